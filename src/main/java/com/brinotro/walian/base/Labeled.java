/*
 * Declares getLabel, the single text label an implementing type supplies.
 */
package com.brinotro.walian.base;

public interface Labeled
{
	public String getLabel();

}

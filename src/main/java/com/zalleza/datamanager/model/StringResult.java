/*
 * A reply with one text field, result, which starts null.
 */
package com.zalleza.datamanager.model;

public class StringResult {

    public String result;
}

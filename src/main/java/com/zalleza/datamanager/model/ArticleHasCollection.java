/*
 * Carries a single boolean result, which is false until assigned.
 */
package com.zalleza.datamanager.model;

public class ArticleHasCollection {

    public boolean result;

}

/*
 * A reply with one text field, result, which starts null.
 */
package com.zalleza.datamanager.model;

/**
 * result is the server's text about the upload and is shown as a toast.
 */
public class HeadPortraitModel {

    public String result;
}

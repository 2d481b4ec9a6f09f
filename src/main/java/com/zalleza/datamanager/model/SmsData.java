/*
 * Holds one string field, data, null until assigned.
 */
package com.zalleza.datamanager.model;

public class SmsData {

    public String  data;
}

/*
 * Holds two earnings figures as strings, both null until assigned.
 */
package com.zalleza.datamanager.model;

public class CalculatorResultModel {

    public String earningUsd;
    public String earningNumber;
}

/*
 * Holds a list of coin strings that starts empty rather than null.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class CoinModel {
    public List<String> coins = new ArrayList<>();

}

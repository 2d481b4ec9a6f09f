/*
 * Holds a city name and builds one County per given name, in argument order; with no names the
 * list is empty.
 */
package com.zalleza.widget.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of a {@link Province}, with its counties.
 */
public class City {

    private final String name;
    private final List<County> counties = new ArrayList<>();

    public City(String name, String... countyNames) {
        this.name = name;
        for (String countyName : countyNames) {
            counties.add(new County(countyName));
        }
    }

    public String getName() {
        return name;
    }

    public List<County> getCounties() {
        // Returns the live list, so changes made through it alter this city.
        return counties;
    }
}

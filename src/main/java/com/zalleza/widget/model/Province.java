/*
 * Holds a province name and its cities, copied in argument order from the varargs into its own
 * list, which getCities() returns directly.
 */
package com.zalleza.widget.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province with its cities.
 */
public class Province {

    private final String name;
    private final List<City> cities = new ArrayList<>();

    public Province(String name, City... cities) {
        this.name = name;
        for (City city : cities) {
            this.cities.add(city);
        }
    }

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }
}

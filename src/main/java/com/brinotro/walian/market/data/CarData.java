/*
 * Builds a fresh sample list of sixteen cars on each loadCars call: seven Audi, six BMW and three
 * Porsche models. Each brand is a single Brand object shared by its cars. Prices are whole numbers
 * written with underscores, and horsepower feeds Car's kilowatt conversion.
 */
package com.brinotro.walian.market.data;

import com.brinotro.market.R;

import java.util.ArrayList;
import java.util.List;

public final class CarData {

    /**
     * Returns a new mutable ArrayList on each call, so callers may sort or edit it without
     * affecting later calls.
     */
    public static List<Car> loadCars() {

        final Brand brandAudi = new Brand(R.mipmap.audi, "Audi");
        final Car audiA1 = new Car(brandAudi, "A1", 150, 25_000);
        final Car audiA3 = new Car(brandAudi, "A3", 120, 35_000);
        final Car audiA4 = new Car(brandAudi, "A4", 210, 42_000);
        final Car audiS5 = new Car(brandAudi, "S5", 333, 60_000);
        final Car audiA6 = new Car(brandAudi, "A6", 250, 55_000);
        final Car audiA7 = new Car(brandAudi, "A7", 420, 87_000);
        final Car audiA8 = new Car(brandAudi, "A8", 320, 110_000);

        final Brand brandBmw = new Brand(R.mipmap.bmw, "BMW");
        final Car bmwSeries1 = new Car(brandBmw, "1er", 170, 25_000);
        final Car bmwSeries3 = new Car(brandBmw, "3er", 230, 42_000);
        final Car bmwX3 = new Car(brandBmw, "X3", 230, 45_000);
        final Car bmwSeries4 = new Car(brandBmw, "4er", 250, 39_000);
        final Car bmwM4 = new Car(brandBmw, "M4", 350, 60_000);
        final Car bmwSeries5 = new Car(brandBmw, "5er", 230, 46_000);

        final Brand brandPorsche = new Brand(R.mipmap.porsche, "Porsche");
        final Car porsche911 = new Car(brandPorsche, "911", 280, 45_000);
        final Car porsche718Cayman = new Car(brandPorsche, "Cayman", 330, 52_000);
        final Car porsche718CaymanGt4 = new Car(brandPorsche, "Cayman GT4", 385, 86_000);

        // The returned order is the add order below, not grouped by brand nor sorted by price or
        // power. A3 comes first and 4er last, so a caller that wants a particular order must sort
        // the list itself.
        final List<Car> list = new ArrayList<>();

        list.add(audiA3);
        list.add(audiA1);
        list.add(porsche718Cayman);
        list.add(audiA7);
        list.add(audiA8);
        list.add(audiA4);
        list.add(bmwX3);
        list.add(porsche911);
        list.add(bmwSeries1);
        list.add(audiA6);
        list.add(audiS5);
        list.add(bmwM4);
        list.add(bmwSeries5);
        list.add(porsche718CaymanGt4);
        list.add(bmwSeries3);
        list.add(bmwSeries4);

        return list;
    }
}

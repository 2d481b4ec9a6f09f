/*
 * Holds one car's brand, name, horsepower and price, and exposes the price through Priced. Only
 * the name can change after construction.
 */
package com.brinotro.walian.market.data;

public class Car implements Priced {
    private final Brand brand;
    private String name;
    private final int horsepower;
    private final double price;

    public Car(Brand brand,
               String name,
               int horsepower,
               double price) {

        this.brand = brand;
        this.name = name;
        this.horsepower = horsepower;
        this.price = price;
    }

    public Brand getBrand() {
        return brand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHorsepower() {
        return horsepower;
    }

    public int getKilowatts() {
        // Divides by 1.36 and truncates toward zero: 150 hp gives 110.29, which is returned as
        // 110.
        return (int) (horsepower / 1.36);
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String toString() {
        // Gives the brand, then the model, as in "Audi A1".
        return brand.getName() + " " + name;
    }
}

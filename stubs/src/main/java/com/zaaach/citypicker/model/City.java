// Stand-in for CityPicker 2.x (com.zaaach.citypicker, not served): a city by name and code.
package com.zaaach.citypicker.model;

public class City {
    private final String name;
    private final String code;

    public City(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}

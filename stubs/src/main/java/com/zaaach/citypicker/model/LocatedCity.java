// Stand-in for CityPicker 2.x (com.zaaach.citypicker, not served): the city the app has located.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    public LocatedCity(String name, String code) {
        super(name, code);
    }
}

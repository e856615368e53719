// Stand-in for CityPicker 2.x (com.zaaach.citypicker, not served): a city offered in the hot list.
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String code) {
        super(name, code);
    }
}

package com.gz.goodneighbor.mvp_m.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a request map through an Intent extra ("map"), since a Map itself is not put there.
 */
public class SerializableMap implements Serializable {

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}

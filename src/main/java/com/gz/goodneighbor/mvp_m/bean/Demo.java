package com.gz.goodneighbor.mvp_m.bean;

/**
 * One row of TwoCommonAdapter: a type and a name.
 */
public class Demo extends BaseModel {

    private String type;//类型
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}

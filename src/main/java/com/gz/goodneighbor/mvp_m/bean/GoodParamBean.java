/*
 * Holds one spec option's title, and has no setter to change it.
 */
package com.gz.goodneighbor.mvp_m.bean;

/**
 * 商品规格参数的一个可选项 (GoodParamAdapter 单选列表的一行).
 */
public class GoodParamBean extends BaseModel {

    private String title;//规格名称

    public String getTitle() {
        return title;
    }
}

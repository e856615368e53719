package com.gz.goodneighbor.mvp_m.bean;

/**
 * 代码定义：a code (first), its display name (second) and a spare note (third), e.g. the car use
 * and car type codes of the insurance info form.
 */
public class DaimaDingyiBean extends BaseModel {

    private String first;
    private String second;
    private String third;

    public DaimaDingyiBean(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.gz.goodneighbor.mvp_m.bean;

public class GoodBean {
}

/*
 * An empty class that has no fields or methods.
 */
package com.gz.goodneighbor.mvp_v.mine.wodezhanghu;

public class WodeZhanghuPlaceholder {}

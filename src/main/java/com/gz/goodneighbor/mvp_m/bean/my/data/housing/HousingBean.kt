/*
 * Declares an empty class with no properties, constructor parameters or members.
 */
package com.gz.goodneighbor.mvp_m.bean.my.data.housing

class HousingBean

/*
 * Declares a class with no members, so its instances hold no state.
 */
package com.gz.goodneighbor.mvp_m.bean.home.classes

class ClassesBean {

}

/*
 * Declares an empty class with no fields, constructor parameters or members.
 */
package com.gz.goodneighbor.mvp_m.bean.my.card

class CardRuleBean

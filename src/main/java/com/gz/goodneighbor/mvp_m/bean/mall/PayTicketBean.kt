/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

class PayTicketBean

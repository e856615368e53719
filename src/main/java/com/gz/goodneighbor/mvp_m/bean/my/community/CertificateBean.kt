/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package com.gz.goodneighbor.mvp_m.bean.my.community

class CertificateBean

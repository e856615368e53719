/*
 * Wraps one UploadImageBean in map, which has no default and must be supplied.
 */
package com.gz.goodneighbor.mvp_m.bean.home

data class ReturnObject(

	var map: UploadImageBean

)

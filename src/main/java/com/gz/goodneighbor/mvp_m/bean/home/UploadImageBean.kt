/*
 * Holds three nullable strings, id, location and userId, each defaulting to null.
 */
package com.gz.goodneighbor.mvp_m.bean.home

data class UploadImageBean(

	var id: String? = null,
	var location: String? = null,
	var userId: String? = null

)

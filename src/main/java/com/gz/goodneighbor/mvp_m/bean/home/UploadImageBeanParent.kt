/*
 * Nests ReturnObject inside a result record whose three properties have no defaults.
 */
package com.gz.goodneighbor.mvp_m.bean.home

data class UploadImageBeanParent(

	var message: Any,
	var resultCode: String,
	var returnObject: ReturnObject

)

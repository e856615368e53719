package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/*
 * 日常运营 专题类型
 * */
@Parcelize
data class DOMTypesBean(
	var CATEGORYNAME : String ?= null, //分类名称
	var CATEGORYSTATUS : String ?= null, //分类状态
	var CLASSIFICATIONID : String ?= null //ID
) : Parcelable

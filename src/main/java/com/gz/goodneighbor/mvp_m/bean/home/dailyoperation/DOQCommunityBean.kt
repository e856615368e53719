package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

/*
 * 日常运营 选择小区数据
 * */
data class DOQCommunityBean(
	var ADDRESS : String ?= null, //详细地址
	var CITY : String ?= null, //市
	var DISTANCE : Double ?= null, //距离
	var DISTRICT : String ?= null, //区
	var ID : String ?= null, //ID
	var PROVINCE : String ?= null, //省
	var TITLE : String ?= null //小区名称
)

package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

/*
 * 日常运营 -- 查看小区信息
 * */
data class DOQCommunityInfoBean(
	var ADDRESS : String ?= null, //详细地址
	var CITY : String ?= null, //市
	var COMMUNITYPIC : String ?= null, //小区照片
	var DISTRICT : String ?= null, //区
	var ID : String ?= null, //ID
	var PROVINCE : String ?= null, //省
	var TITLE : String ?= null //小区名称
)

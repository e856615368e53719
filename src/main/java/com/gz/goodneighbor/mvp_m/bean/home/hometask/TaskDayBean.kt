package com.gz.goodneighbor.mvp_m.bean.home.hometask

//任务某天对象，第一绑定的list / 每日运营list 每一项
data class TaskDayBean(var COUNTS: Int = 0,//当天任务数
                       var DAYS: String? = null,//所属日期
                       var week: Int? = null,//第几周
                       var OK_COUNT: Int = 0,//已结任务数
                       var USERID: String? = null,//用户id
                       var day: Int = 0,//星期天对应-1的对象
                       var progress: Int = -1)//进度， 简单来说0~8 ，时间线上任务对应图标

package com.gz.goodneighbor.mvp_m.bean.home.hometask

//任务对象
class TaskBean

package com.gz.goodneighbor.mvp_m.bean.home.trainingcamp

/*************************
 *路径：com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampJobBean
 *描述：实训作业实体类
 *************************/
data class TrainingCampJobBean (
        var ID: String? = null,
        var ISGOOD: String? = null,
        var PHASE: String? = null,
        var PICS: String? = null,
        var RN: Int? = null,
        var TASKID: String? = null,
        var TEXT: String? = null,
        var USERID: String? = null,
        var CREATE_DATE: String? = null,
        var USERNAME: String? = null,
        var USERPIC: String? = null,
        var UPLOADDATE: String? = null,
        var EVALUATE: String? = null,       //评价
        var EVALUATEDATE: String? = null    //评价时间
        )

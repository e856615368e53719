package com.gz.goodneighbor.mvp_m.bean.login

/*************************
 *路径：com.gz.goodneighbor.mvp_m.bean.login.GroupBean
 *描述：所在组实体类
 *************************/
data class GroupBean(var GROUPID: String?=null,
                     var GROUPNAME: String?=null)

package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

//伴侣的信息 求偶的信息
class MAInfoBean

package com.gz.goodneighbor.mvp_m.bean.home.trainingcamp

/*************************
 *路径：com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampMyJobBean
 *描述：我的作业列表实体类
 *************************/
class TrainingCampMyJobBean

package com.gz.goodneighbor.mvp_m.bean.home.robot

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 欢迎语
 */
@Parcelize
class RobotGreetingBean : Parcelable

/*
 * Mutable holder pairing an integer stage with a title string, both defaulted.
 */
package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

class MatchmakingAnthenticaionStageBean(stage: Int = 0, title: String = ""){

    var stage:Int = stage

    var title:String = title
}

/*
 * Pairs a normal-state icon and a selected icon with a poster style code.
 */
package com.gz.goodneighbor.mvp_m.bean.app.poster

data class NewsPosterStyleBean(
        var icNormal:Int,//正常状态图标
        var icSelect:Int, //选中
        var style:Int//样式
){
        /**
         * The style codes run from one to five and are meant for the style field.
         */
        companion object {
                val STYLE1=1
                val STYLE2=2
                val STYLE3=3
                val STYLE4=4
                val STYLE5=5
        }
}

// Stand-in for EasyAndroid's guide layer (com.obtenia.easyandroid.easy, not served): what item listeners get to
// act on the layer that shows them.
package com.obtenia.easyandroid.easy

class Controller internal constructor(val guideLayer: EasyGuideLayer) {
    fun dismiss() = guideLayer.dismiss()
}

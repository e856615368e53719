/*
 * A dialog trigger callback whose onTrigger does nothing when called.
 */
package com.gz.goodneighbor.mvp_v.home.classes

import com.gz.goodneighbor.widget.dialog.MyDialog

class PlayMusicDialogListener : MyDialog.OnDialogListener {
    override fun onTrigger(d: MyDialog) {

    }

}

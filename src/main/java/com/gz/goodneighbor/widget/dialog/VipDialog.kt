/*
 * Declares VipDialog, a class with no members or behavior.
 */
package com.gz.goodneighbor.widget.dialog

class VipDialog {
}

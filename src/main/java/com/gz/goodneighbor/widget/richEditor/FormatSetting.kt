package com.gz.goodneighbor.widget.richEditor

/**
 * Formatting at the caret of a RichEditor, as the editor page reports it: the decorations that are
 * on, the font size (1-7), the block format ("p", "h1".."h6", ...) and the text colour as
 * "AARRGGBB" hex (textColor is left for the caller to fill from it).
 */
class FormatSetting {
    var isBold: Boolean = false
    var isItalic: Boolean = false
    var isUnderline: Boolean = false
    var isStrikeThrough: Boolean = false
    var isOrderedList: Boolean = false
    var isUnorderedList: Boolean = false
    var isJustifyLeft: Boolean = false
    var isJustifyCenter: Boolean = false
    var isJustifyRight: Boolean = false
    var textSize: Int = 3
    var formatBlock: String? = null
    var textColorStr: String? = null
    var textColor: Int = 0xFF000000.toInt()

    override fun toString(): String {
        return "FormatSetting(isBold=$isBold, isItalic=$isItalic, isUnderline=$isUnderline, " +
                "isStrikeThrough=$isStrikeThrough, isOrderedList=$isOrderedList, isUnorderedList=$isUnorderedList, " +
                "isJustifyLeft=$isJustifyLeft, isJustifyCenter=$isJustifyCenter, isJustifyRight=$isJustifyRight, " +
                "textSize=$textSize, formatBlock=$formatBlock, textColorStr=$textColorStr)"
    }
}

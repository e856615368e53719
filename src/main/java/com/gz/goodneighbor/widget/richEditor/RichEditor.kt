package com.gz.goodneighbor.widget.richEditor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject

/**
 * A rich text editor on a WebView: the page is one contenteditable body driven by
 * document.execCommand. After each input or caret move the page reports the html (OnTextChangeListener)
 * and the formatting at the caret (OnDecorationStateListener) through a javascript interface.
 */
@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
class RichEditor @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface OnTextChangeListener {
        fun onTextChange(text: String?)
    }

    interface OnDecorationStateListener {
        fun onStateChangeListener(text: String?, types: FormatSetting?)
    }

    private val mHandler = Handler(Looper.getMainLooper())
    private var mTextChangeListener: OnTextChangeListener? = null
    private var mDecorationStateListener: OnDecorationStateListener? = null
    private var mContents: String? = null
    /** Scripts sent before the page has finished loading; run in order once it has, null afterwards. */
    private var mPending: ArrayList<String>? = ArrayList()

    /** The editor's html as last reported by the page; setting it replaces the content. */
    var html: String?
        get() = mContents
        set(value) {
            mContents = value ?: ""
            exec("RE.setHtml(${JSONObject.quote(mContents)});")
        }

    init {
        settings.javaScriptEnabled = true
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        addJavascriptInterface(Bridge(), "RichEditorBridge")
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                val pending = mPending ?: return
                mPending = null
                pending.forEach { exec(it) }
            }
        }
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "utf-8", null)
    }

    fun setOnTextChangeListener(listener: OnTextChangeListener?) {
        mTextChangeListener = listener
    }

    fun setOnDecorationChangeListener(listener: OnDecorationStateListener?) {
        mDecorationStateListener = listener
    }

    fun setPlaceholder(placeholder: String) = exec("RE.editor.setAttribute('placeholder', ${JSONObject.quote(placeholder)});")

    /** Base font size of the page, in px. */
    fun setEditorFontSize(px: Int) = exec("document.body.style.fontSize = '${px}px';")

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        exec("document.body.style.padding = '${top}px ${right}px ${bottom}px ${left}px';")
    }

    fun focusEditor() {
        requestFocus()
        exec("RE.editor.focus();")
    }

    fun clearFocusEditor() = exec("RE.editor.blur();")

    fun setBold() = command("bold")
    fun setItalic() = command("italic")
    fun setUnderline() = command("underline")
    fun setStrikeThrough() = command("strikeThrough")
    fun setBullets() = command("insertUnorderedList")
    fun setNumbers() = command("insertOrderedList")
    fun setIndent() = command("indent")
    fun setOutdent() = command("outdent")
    fun setAlignLeft() = command("justifyLeft")
    fun setAlignCenter() = command("justifyCenter")
    fun setAlignRight() = command("justifyRight")
    fun setBlockquote() = command("formatBlock", "<blockquote>")
    fun setNormal() = command("formatBlock", "<p>")

    /** Heading level 1-6. */
    fun setHeading(heading: Int) = command("formatBlock", "<h$heading>")

    /** HTML font size 1-7. */
    fun setFontSize(size: Int) = command("fontSize", size.toString())

    fun setTextColor(color: Int) {
        command("foreColor", String.format("#%06X", 0xFFFFFF and color))
    }

    fun insertImage(url: String, alt: String) {
        exec("RE.insertHtml(${JSONObject.quote("<img src=\"$url\" alt=\"$alt\" style=\"max-width:100%\"/><br/>")});")
    }

    /** A checkbox at the caret, for a to-do item. */
    fun insertTodo() {
        exec("RE.insertHtml('<input type=\"checkbox\" onclick=\"RE.toggleCheck(this)\"/>&nbsp;');")
    }

    private fun command(name: String, value: String? = null) {
        exec("RE.exec('$name', ${if (value == null) "null" else JSONObject.quote(value)});")
    }

    private fun exec(js: String) {
        if (mPending != null) mPending!!.add(js) else mHandler.post { evaluateJavascript(js, null) }
    }

    private inner class Bridge {
        @JavascriptInterface
        fun onChange(html: String?, state: String?) {
            mHandler.post {
                mContents = html
                mTextChangeListener?.onTextChange(html)
                mDecorationStateListener?.onStateChangeListener(html, parseState(state))
            }
        }
    }

    private fun parseState(state: String?): FormatSetting? {
        if (state.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(state)
            FormatSetting().apply {
                isBold = json.optBoolean("bold")
                isItalic = json.optBoolean("italic")
                isUnderline = json.optBoolean("underline")
                isStrikeThrough = json.optBoolean("strikeThrough")
                isOrderedList = json.optBoolean("insertOrderedList")
                isUnorderedList = json.optBoolean("insertUnorderedList")
                isJustifyLeft = json.optBoolean("justifyLeft")
                isJustifyCenter = json.optBoolean("justifyCenter")
                isJustifyRight = json.optBoolean("justifyRight")
                textSize = json.optString("fontSize").toIntOrNull() ?: 3
                formatBlock = json.optString("formatBlock")
                textColorStr = json.optString("foreColor", "ff000000")
                textColor = Color.parseColor("#" + textColorStr)
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /** The editor page: a contenteditable body that reports html and caret state after each change. */
        private const val PAGE = """<!DOCTYPE html><html><head><meta name="viewport" content="width=device-width,user-scalable=no">
<style>body{margin:0;min-height:100%;outline:none;word-wrap:break-word}body:empty:before{content:attr(placeholder);color:#999}blockquote{border-left:3px solid #ccc;margin:0;padding-left:8px}</style>
</head><body contenteditable="true"></body><script>
var RE={editor:document.body};
RE.hex=function(c){var m=/rgba?\((\d+),\s*(\d+),\s*(\d+)/.exec(c||'');if(!m)return 'ff000000';
 return 'ff'+[m[1],m[2],m[3]].map(function(v){v=parseInt(v).toString(16);return v.length<2?'0'+v:v;}).join('');};
RE.state=function(){var s={};['bold','italic','underline','strikeThrough','insertOrderedList','insertUnorderedList','justifyLeft','justifyCenter','justifyRight']
 .forEach(function(k){s[k]=document.queryCommandState(k);});
 s.fontSize=document.queryCommandValue('fontSize');s.formatBlock=document.queryCommandValue('formatBlock');
 s.foreColor=RE.hex(document.queryCommandValue('foreColor'));return JSON.stringify(s);};
RE.report=function(){RichEditorBridge.onChange(RE.editor.innerHTML,RE.state());};
RE.exec=function(c,v){RE.editor.focus();document.execCommand(c,false,v);RE.report();};
RE.insertHtml=function(h){RE.exec('insertHTML',h);};
RE.setHtml=function(h){RE.editor.innerHTML=h;RE.report();};
RE.toggleCheck=function(e){if(e.checked)e.setAttribute('checked','checked');else e.removeAttribute('checked');RE.report();};
document.addEventListener('input',RE.report);document.addEventListener('selectionchange',RE.report);
</script></html>"""
    }
}

/*
 * Declares an empty class with no members, fields or behaviour.
 */
package com.gz.goodneighbor.widget.webview2.js

class WebViewJsBridge {
}

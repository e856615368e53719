/*
 * An empty public class with no fields or methods.
 */
package com.gz.goodneighbor.widget.ScrollWebview;

public class Nest {
}

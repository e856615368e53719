/*
 * Declares an empty class with no members or supertype.
 */
package com.gz.goodneighbor.widget

class EditWithTextLengthView

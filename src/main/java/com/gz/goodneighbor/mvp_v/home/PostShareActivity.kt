/*
 * Holds an empty class with no members, supertype or behavior.
 */
package com.gz.goodneighbor.mvp_v.home

class PostShareActivity {

}

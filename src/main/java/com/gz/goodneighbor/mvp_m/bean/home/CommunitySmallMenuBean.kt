/*
 * Declares an empty class that has no properties, methods or behavior.
 */
package com.gz.goodneighbor.mvp_m.bean.home

class CommunitySmallMenuBean

/*
 * Gives Gson the generic PageViewBean list type for parsing records.
 */
package com.gz.goodneighbor.mvp_v.find.pageview

import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.mvp_m.bean.store.PageViewBean

class PageViewListTypeToken : TypeToken<List<PageViewBean>>()

/*
 * Gives Gson the generic List of OrderBean type for parsing order pages.
 */
package com.gz.goodneighbor.mvp_v.find.order

import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.mvp_m.bean.store.OrderBean

class OrderRecordListTypeToken : TypeToken<List<OrderBean>>() {}

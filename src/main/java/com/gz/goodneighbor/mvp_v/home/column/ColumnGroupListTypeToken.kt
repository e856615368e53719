/*
 * Gives Gson the generic List<ColumnBean> type for parsing content pages.
 */
package com.gz.goodneighbor.mvp_v.home.column

import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnBean

class ColumnGroupListTypeToken : TypeToken<List<ColumnBean>>()

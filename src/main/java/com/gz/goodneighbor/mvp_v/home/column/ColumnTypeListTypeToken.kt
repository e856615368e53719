/*
 * Gives Gson the generic List<ColumnTypeBean> type for parsing categories.
 */
package com.gz.goodneighbor.mvp_v.home.column

import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnTypeBean

class ColumnTypeListTypeToken : TypeToken<List<ColumnTypeBean>>()

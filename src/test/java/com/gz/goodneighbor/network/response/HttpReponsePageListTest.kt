/*
 * Checks that Gson, given the full generic type, reads a paged envelope of AddressBean items, with
 * resultCode and message at the top and returnObject.page holding count, pageCount and the list.
 */
package com.gz.goodneighbor.network.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.mvp_m.bean.mall.AddressBean
import org.junit.Assert.assertEquals
import org.junit.Test

class HttpReponsePageListTest {
    @Test
    fun pageOfAddressesParsesAsTheRetrofitConverterReadsIt() {
        val json = """{"resultCode":"0","message":"ok","returnObject":{"page":{"count":"2","pageCount":"1",
            "list":[{"ID":"a1","CONSIGNEE":"Li","ISDEFAULT":1},{"ID":"a2","CONSIGNEE":"Wang"}]}}}"""
        // The anonymous TypeToken subclass keeps the AddressBean type argument, so the list
        // elements become AddressBean objects rather than plain maps.
        val type = object : TypeToken<HttpReponsePageList<AddressBean>>() {}.type
        val response: HttpReponsePageList<AddressBean> = Gson().fromJson(json, type)
        val page = response.returnObject!!.page!!
        assertEquals("2", page.count)
        assertEquals(listOf("Li", "Wang"), page.list!!.map { it.CONSIGNEE })
        // The second item has no ISDEFAULT, so only the first item's value is checked.
        assertEquals(1, page.list!![0].ISDEFAULT)
    }
}

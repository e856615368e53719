/*
 * Holds one keyword entry: a type flag that defaults to TYPE_NORMAL plus optional text, list and
 * offset fields, each nullable and null by default, so the no-argument constructor yields an empty
 * normal entry.
 */
package com.gz.goodneighbor.mvp_m.bean.home.robot

data class RobotKeywordBean(var type: Int = TYPE_NORMAL,
                            var str: String? = null,
                            var basic_words: List<String>? = null,
                            var byte_length: Int? = null,
                            var byte_offset: Int? = null,
                            var formal: String? = null,
                            var item: String? = null,
                            var loc_details: List<Any>? = null,
                            var ne: String? = null,
                            var pos: String? = null,
                            var uri: String? = null) {
    companion object {

        /**
         * TYPE_NORMAL and TYPE_ADD are the only values declared for the type field; they are plain
         * vals rather than const.
         */
        val TYPE_NORMAL = 1
        val TYPE_ADD = 2
    }


}

/*
 * Wraps one nullable tag; two instances are equal only when they share the same class and equal
 * tags.
 */
package com.gz.goodneighbor.mvp_m.bean.my.userinfo

data class BuinessTagBean(var tag: String? = null){

    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        if (tag != (other as BuinessTagBean).tag) return false

        return true
    }

    override fun hashCode(): Int {
        // Every instance returns the class hash, so hashed collections separate entries by equals
        // alone.
        return javaClass.hashCode()
    }

}

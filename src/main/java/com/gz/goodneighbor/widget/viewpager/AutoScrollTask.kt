/*
 * A Runnable whose run asks the subclass for the next position and animates to it.
 */
package com.gz.goodneighbor.widget.viewpager

abstract class AutoScrollTask : Runnable {
    override fun run() {
        animation(getNext())
    }

    /**定义一个方法，处理下一次的动画，获取无限轮播*/
    abstract fun animation(position: Int)

    /**当前下一页的位置*/
    abstract fun getNext():Int
}

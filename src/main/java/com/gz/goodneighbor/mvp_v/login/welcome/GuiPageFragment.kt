/*
 * One page of the guide pager. newInstance stores the image resource and a last-page flag in the
 * arguments bundle, and onCreateView reads them back. Only the last page gets a tap handler, which
 * forwards to mGuidePageListeneer; the host must set that listener, or the tap does nothing.
 */
package com.gz.goodneighbor.mvp_v.login.welcome

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.gz.goodneighbor.R

class GuiPageFragment :Fragment(){

    companion object {

        /**
         * Storing the values in arguments lets them survive when the system recreates the
         * fragment.
         */
        fun newInstance(imgRes: Int, isLast:Boolean): GuiPageFragment {
            val fragment= GuiPageFragment()
            val bundle= Bundle()
            bundle.putInt("img_res",imgRes)
            bundle.putBoolean("is_last",isLast)
            fragment.arguments=bundle
            return fragment
        }

    }


    var mGuidePageListeneer:GuidePageListeneer?=null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_guide_page, null)
        val iv_guide_page = view.findViewById(R.id.iv_guide_page) as ImageView
        // Without arguments the resource id falls back to 0, so no image is set.
        iv_guide_page.setImageResource(arguments?.getInt("img_res")?:0)





        // Earlier pages stay non-interactive; only the final page ends the guide when tapped.
        if (arguments != null && arguments?.getBoolean("is_last") == true){
            iv_guide_page.isClickable=true

            iv_guide_page.setOnClickListener {

                mGuidePageListeneer?.onClickListener()

            }
        }

        return view

    }

    interface GuidePageListeneer{
        fun onClickListener()
    }


}

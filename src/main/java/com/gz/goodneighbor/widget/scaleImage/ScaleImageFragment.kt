package com.gz.goodneighbor.widget.scaleImage

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.gz.goodneighbor.R

/**
 * Full-screen image viewer: swipes through the given urls starting at index, shows "n/total",
 * and closes on a tap.
 */
class ScaleImageFragment : DialogFragment() {

    private var mUrls: ArrayList<String> = ArrayList()
    private var mIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        mUrls = arguments?.getStringArrayList("urls") ?: ArrayList()
        mIndex = arguments?.getInt("index", 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_scale_image, container, false)
        val vp = root.findViewById<ViewPager>(R.id.vp_scale_image)
        val tvIndex = root.findViewById<TextView>(R.id.tv_scale_image_index)
        vp.adapter = object : PagerAdapter() {
            override fun getCount() = mUrls.size

            override fun isViewFromObject(view: View, `object`: Any) = view === `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val iv = ImageView(container.context)
                iv.scaleType = ImageView.ScaleType.FIT_CENTER
                iv.setOnClickListener { dismiss() }
                Glide.with(iv).load(mUrls[position]).into(iv)
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return iv
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tvIndex.text = "${position + 1}/${mUrls.size}"
            }
        })
        if (mIndex in mUrls.indices) vp.currentItem = mIndex
        tvIndex.text = "${vp.currentItem + 1}/${mUrls.size}"
        tvIndex.visibility = if (mUrls.size > 1) View.VISIBLE else View.GONE
        return root
    }

    companion object {
        @JvmStatic
        fun newIntance(urls: List<String>?, index: Int): ScaleImageFragment {
            val fragment = ScaleImageFragment()
            val args = Bundle()
            args.putStringArrayList("urls", ArrayList(urls ?: emptyList()))
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }
}

package com.gz.goodneighbor.mvp_m.bean.home

import com.gz.goodneighbor.mvp_m.bean.BannerBean

/**
 * The start-up advert is the same record as any other banner (getAdv answers BannerBean and
 * ForegroundAdvActivity reads it back as one), so this is that type under its home-page name.
 */
typealias BannerInfoBean = BannerBean

package com.gz.goodneighbor.widget.video

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * The player engine for Jzvd screens. ijkplayer is not available here, so it plays through the
 * system MediaPlayer (Jzvd's JZMediaSystem), which handles the same http/hls sources on Android.
 * Jzvd 7 creates it from its class: setUp(url, title, screen, JZMediaIjkplayer::class.java).
 */
class JZMediaIjkplayer(jzvd: Jzvd) : JZMediaSystem(jzvd)

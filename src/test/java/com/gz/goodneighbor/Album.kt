package com.gz.goodneighbor

import android.app.Activity
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The device's album holds one picture: a PNG file in its storage, and its row in the MediaStore. */
fun putInAlbum(name: String): File {
    val dir = File(Environment.getExternalStorageDirectory(), "DCIM/Camera").apply { mkdirs() }
    val file = File(dir, name)
    val image = BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 120) for (y in 0 until 120) image.setRGB(x, y, if ((x / 20 + y / 20) % 2 == 0) 0x000000 else 0xFFFFFF)
    ImageIO.write(image, "png", file)
    val rows = RoboCursor().apply {
        setColumnNames(listOf(MediaStore.Images.Media.DATA))
        setResults(arrayOf(arrayOf<Any>(file.absolutePath)))
    }
    shadowOf(MyApplication.context.contentResolver).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows)
    return file
}

/** On the album screen, taps the first picture and then 完成, as a user picks one. */
fun pickFirstInAlbum(album: Activity) {
    fun <T : View> find(v: View, cls: Class<T>, text: String? = null): T? {
        if (cls.isInstance(v) && (text == null || (v as TextView).text.toString() == text)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls, text)?.let { return it }
        return null
    }
    val grid = find(album.window.decorView, GridView::class.java)!!
    grid.layout(0, 0, 1080, 1920)
    grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
    find(album.window.decorView, TextView::class.java, "完成")!!.performClick()
}

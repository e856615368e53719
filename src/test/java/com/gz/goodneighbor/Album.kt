package com.gz.goodneighbor

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import cn.finalteam.galleryfinal.PhotoSelectActivity
import com.gz.goodneighbor.widget.choosephoto.ActionSheet
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
    MediaRows.paths.clear()
    MediaRows.paths.add(file.absolutePath)
    Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
    return file
}

/** The device's MediaStore as the pickers read it: the DATA column of its pictures. */
class MediaRows : ContentProvider() {
    companion object {
        val paths = ArrayList<String>()
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }

    override fun getType(uri: Uri): String? = "image/png"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}

/** On the album screen, taps the first picture (past the camera's tile) and then 完成, as a user picks one. */
fun pickFirstInAlbum(album: Activity) {
    fun <T : View> find(v: View, cls: Class<T>, text: String? = null): T? {
        if (cls.isInstance(v) && (text == null || (v as TextView).text.toString() == text)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls, text)?.let { return it }
        return null
    }
    val grid = find(album.window.decorView, GridView::class.java)!!
    grid.layout(0, 0, 1080, 1920)
    val first = (0 until grid.adapter.count).first { grid.adapter.getItem(it) != null }
    grid.performItemClick(grid.adapter.getView(first, null, grid), first, first.toLong())
    find(album.window.decorView, TextView::class.java, "完成")!!.performClick()
}

/** On a screen that chooses its picture through ChoosePhoto's sheet, once the sheet is opened: 相册, then the album's first picture. */
fun AppTest.pickInPhotoSheet(screen: FragmentActivity) {
    shadowOf(Looper.getMainLooper()).idle()
    fun button(v: View): View? = when {
        v is TextView && v.text.toString() == "相册" -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { button(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }
    button(screen.supportFragmentManager.fragments.filterIsInstance<ActionSheet>().first().view!!)!!.performClick()
    val toAlbum = generateSequence { shadowOf(MyApplication.getApp()).nextStartedActivity }
        .first { it.component?.className == PhotoSelectActivity::class.java.name }
    pickFirstInAlbum(start(PhotoSelectActivity::class.java, toAlbum))
}

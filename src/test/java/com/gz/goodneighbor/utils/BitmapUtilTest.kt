package com.gz.goodneighbor.utils

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.util.DisplayMetrics
import com.gz.goodneighbor.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Pictures read for display and upload: sampled to the screen, and nothing for a path that is no picture.
 * Decoded as a device decodes them: the legacy shadows make a picture of any path.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapUtilTest : AppTest() {

    /** A picture four times the screen each way comes back at the screen's size, not an eighth of its own. */
    @Test
    fun aPickedPictureIsSampledToTheScreen() {
        val activity = start(Activity::class.java)
        val dm = DisplayMetrics().also { activity.windowManager.defaultDisplay.getMetrics(it) }
        val file = File(activity.cacheDir, "big.png")
        FileOutputStream(file).use { Bitmap.createBitmap(dm.widthPixels * 4, dm.heightPixels * 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(dm.widthPixels, BitmapUtil.bitmapFactory(Uri.fromFile(file), activity).width)
    }

    @Test
    fun aMissingPathGivesNoPicture() {
        assertNull(BitmapUtil.getimageTwo(File("/nowhere/missing.jpg").path))
    }
}

package com.gz.carinsurancebusiness.utils.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File

/**
 * Picking (Matisse), cropping (UCrop) and taking pictures. Results come back to the activity's
 * onActivityResult with Constants.REQUEST_CODE_CHOOSE_IMG, REQUEST_CODE_CROP_IMG and
 * REQUEST_CODE_CAMERA.
 */
object ImageChooseUtils {

    val TYPE_IMG: Set<MimeType> = MimeType.ofImage()
    val TYPE_ALL: Set<MimeType> = MimeType.ofAll()

    /**
     * @param maxCount how many may be picked
     * @param isCamera offers taking a picture in the picker
     * @param type what may be picked: TYPE_IMG or TYPE_ALL (pictures and videos)
     */
    @JvmOverloads
    fun chooseImage(activity: Activity, maxCount: Int, isCamera: Boolean = false, type: Set<MimeType> = TYPE_IMG) {
        val creator = Matisse.from(activity)
                .choose(type)
                .countable(true)
                .maxSelectable(maxCount)
                .capture(isCamera)
        if (isCamera) {
            creator.captureStrategy(CaptureStrategy(true, authority(activity)))
        }
        creator.forResult(Constants.REQUEST_CODE_CHOOSE_IMG)
    }

    /**
     * Crops the picture at path into a new cache file.
     *
     * @param x, y aspect ratio of the crop; 0 or less lets the user choose freely
     */
    fun cropImage(activity: Activity, path: String, x: Float, y: Float) {
        cropImage(activity, File(path), x, y)
    }

    fun cropImage(activity: Activity, file: File, x: Float, y: Float) {
        val dir = File(Constants.FILE_CACHE_IMG_PATH)
        dir.mkdirs()
        val dest = File(dir, "crop_${System.currentTimeMillis()}.jpg")
        val uCrop = UCrop.of(Uri.fromFile(file), Uri.fromFile(dest))
        if (x > 0 && y > 0) {
            uCrop.withAspectRatio(x, y)
        }
        uCrop.start(activity, Constants.REQUEST_CODE_CROP_IMG)
    }

    /**
     * Opens the camera app to take a picture into the file getFileForCamera returns.
     */
    fun toCamera(activity: Activity) {
        val file = cameraFile()
        file.parentFile?.mkdirs()
        file.delete()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority(activity), file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, Constants.REQUEST_CODE_CAMERA)
    }

    /**
     * The picture toCamera took, or null if there is none.
     */
    fun getFileForCamera(): File? = cameraFile().takeIf { it.exists() }

    /**
     * The local file behind uri (a file: uri, or a content: uri of the media store); null if it
     * has none.
     */
    fun uri2File(context: Context, uri: Uri): File? {
        if (uri.scheme == null || uri.scheme == "file") {
            return uri.path?.let { File(it) }
        }
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val path = cursor.getString(0)
                if (path != null) return File(path)
            }
        }
        return null
    }

    private fun cameraFile() = File(Constants.FILE_CACHE_IMG_PATH, "camera.jpg")

    /** The FileProvider declared in the manifest for sharing pictures with the camera app. */
    private fun authority(context: Context) = context.packageName + ".fileprovider"
}

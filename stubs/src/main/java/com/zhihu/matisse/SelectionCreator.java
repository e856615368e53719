// Stand-in for Matisse 0.5.x (com.zhihu.matisse, not served): the picker options, started as the PhotoPicker
// stand-in's activity (it lists pictures, so the mime types and the capture strategy have no effect there).
package com.zhihu.matisse;

import android.app.Activity;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

import me.iwf.photopicker.PhotoPicker;

public final class SelectionCreator {
    private final Activity mActivity;
    private final PhotoPicker.PhotoPickerBuilder mBuilder = PhotoPicker.builder().setPreviewEnabled(false);

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        mActivity = activity;
        mBuilder.setShowCamera(false);
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        mBuilder.setPhotoCount(maxSelectable);
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mBuilder.setShowCamera(enable);
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    /** The chosen paths come back to the activity's onActivityResult; read them with Matisse.obtainPathResult. */
    public void forResult(int requestCode) {
        mBuilder.start(mActivity, requestCode);
    }
}

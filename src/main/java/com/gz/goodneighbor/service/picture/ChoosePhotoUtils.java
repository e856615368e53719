package com.gz.goodneighbor.service.picture;

import android.content.Context;

import java.util.List;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Opens GalleryFinal's camera or album with the options set here; the photos come back to
 * onSuccess, a failure to onFailure. Set the options, call build(), then open.
 */
public abstract class ChoosePhotoUtils {

    private final int requestCode;
    private final FunctionConfig.Builder builder = new FunctionConfig.Builder();
    private FunctionConfig config;

    private final GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            onSuccess(reqeustCode, resultList);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            onFailure(requestCode, errorMsg);
        }
    };

    /**
     * @param context the screen that opens the picker
     */
    public ChoosePhotoUtils(Context context, int requestCode) {
        this.requestCode = requestCode;
    }

    public abstract void onSuccess(int requestCode, List<PhotoInfo> resultList);

    public abstract void onFailure(int requestCode, String errorMsg);

    public ChoosePhotoUtils setEnableCrop() {
        builder.setEnableCrop(true);
        return this;
    }

    /** Crops every photo without asking. */
    public ChoosePhotoUtils setForceCrop() {
        builder.setForceCrop(true);
        return this;
    }

    public ChoosePhotoUtils setCropSquare() {
        builder.setCropSquare(true);
        return this;
    }

    public ChoosePhotoUtils setEnableEdit() {
        builder.setEnableEdit(true);
        return this;
    }

    public ChoosePhotoUtils setMutiSelectMax(int max) {
        builder.setMutiSelectMaxSize(max);
        return this;
    }

    /** Fixes the options set so far for the next open. */
    public ChoosePhotoUtils build() {
        config = builder.build();
        return this;
    }

    public void setOpenCamera() {
        GalleryFinal.openCamera(requestCode, config, callback);
    }

    public void setSingleSelect() {
        GalleryFinal.openGallerySingle(requestCode, config, callback);
    }

    public void setMutiSelect() {
        GalleryFinal.openGalleryMuti(requestCode, config, callback);
    }
}

// Stand-in for Matisse 0.5.x (com.zhihu.matisse, not served): reads the paths a picker returned. The picker
// here is the PhotoPicker stand-in's activity (me.iwf.photopicker.PhotoPicker.builder()...start(activity,
// requestCode)), which returns them under PhotoPicker.KEY_SELECTED_PHOTOS.
package com.zhihu.matisse;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public final class Matisse {
    private Matisse() {
    }

    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        return paths != null ? paths : new ArrayList<String>();
    }
}

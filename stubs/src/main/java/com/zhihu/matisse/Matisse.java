// Stand-in for Matisse 0.5.x (com.zhihu.matisse, not served): Matisse.from(activity).choose(...)...forResult(code)
// opens the PhotoPicker stand-in's activity (see SelectionCreator), which returns the chosen paths under
// PhotoPicker.KEY_SELECTED_PHOTOS; obtainPathResult reads them.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.iwf.photopicker.PhotoPicker;

public final class Matisse {
    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(mActivity, mimeTypes);
    }

    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        return paths != null ? paths : new ArrayList<String>();
    }
}

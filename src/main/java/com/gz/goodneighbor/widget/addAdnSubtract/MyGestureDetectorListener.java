/*
 * A gesture listener that reacts only to a long press. Based on the type given at construction, it
 * calls the callback's add-start or subtract-start method. The stop methods of Callback are not
 * called here.
 */
package com.gz.goodneighbor.widget.addAdnSubtract;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.gz.goodneighbor.utils.LogUtil;

public class MyGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_SUBTRACT = 2;

    interface Callback {
        void onAddStart();

        void onAddStop();

        void onSubtractStart();

        void onSubtractStop();
    }

    /**
     * The constructor always sets this. A value other than the two constants makes a long press
     * only log.
     */
    private int mType = TYPE_ADD;
    private Callback mCallback;

    public MyGestureDetectorListener(int type, Callback callback) {
        this.mType = type;
        this.mCallback = callback;
    }


    @Override
    public void onLongPress(MotionEvent e) {
        LogUtil.d("222222222", "long press");
        switch (mType) {
            case TYPE_ADD:
                if (mCallback != null) {
                    mCallback.onAddStart();
                }
                break;
            case TYPE_SUBTRACT:
                if (mCallback != null) {
                    mCallback.onSubtractStart();
                }
                break;
        }
    }
}

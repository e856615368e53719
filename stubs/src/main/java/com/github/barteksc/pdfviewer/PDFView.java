// Stand-in for AndroidPdfViewer 2.x (com.github.barteksc.pdfviewer, not served): shows a PDF file's pages one
// under the other at the view's width, rendered with the platform PdfRenderer, and scrolls them vertically
// (what swipeHorizontal(false) asks for). At either end of the document a drag goes back to the parent.
// getCurrentYOffset runs from 0 down to height - calculateDocLength().
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {
    private ParcelFileDescriptor mFileDescriptor;
    private PdfRenderer mRenderer;
    private int[] mPageWidths = new int[0];
    private int[] mPageHeights = new int[0];
    private final SparseArray<Bitmap> mBitmaps = new SparseArray<>();
    private float mCurrentYOffset;
    private OnPageScrollListener mOnPageScrollListener;
    private final GestureDetector mGestureDetector;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only one-finger drags are handled and there is no pinch or double-tap zoom, unlike
        // AndroidPdfViewer, which zooms on those gestures by default.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float before = mCurrentYOffset;
                moveTo(mCurrentYOffset - distanceY);
                if (before == mCurrentYOffset && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public float getCurrentYOffset() {
        return mCurrentYOffset;
    }

    public int getPageCount() {
        return mPageHeights.length;
    }

    /** The pages' total height at the view's width. */
    private float calculateDocLength() {
        float length = 0f;
        for (int i = 0; i < mPageHeights.length; i++) {
            length += pageHeight(i);
        }
        return length;
    }

    private float pageHeight(int index) {
        return mPageWidths[index] == 0 ? 0f : (float) mPageHeights[index] * getWidth() / mPageWidths[index];
    }

    public void recycle() {
        for (int i = 0; i < mBitmaps.size(); i++) {
            mBitmaps.valueAt(i).recycle();
        }
        mBitmaps.clear();
        if (mRenderer != null) {
            mRenderer.close();
            mRenderer = null;
        }
        if (mFileDescriptor != null) {
            try {
                mFileDescriptor.close();
            } catch (IOException ignored) {
            }
            mFileDescriptor = null;
        }
        mPageWidths = new int[0];
        mPageHeights = new int[0];
        mCurrentYOffset = 0f;
    }

    private void load(Configurator configurator) {
        recycle();
        mOnPageScrollListener = configurator.mOnPageScrollListener;
        try {
            mFileDescriptor = ParcelFileDescriptor.open(configurator.mFile, ParcelFileDescriptor.MODE_READ_ONLY);
            mRenderer = new PdfRenderer(mFileDescriptor);
            int count = mRenderer.getPageCount();
            mPageWidths = new int[count];
            mPageHeights = new int[count];
            for (int i = 0; i < count; i++) {
                PdfRenderer.Page page = mRenderer.openPage(i);
                mPageWidths[i] = page.getWidth();
                mPageHeights[i] = page.getHeight();
                page.close();
            }
        } catch (IOException | RuntimeException e) {
            recycle();
            invalidate();
            if (configurator.mOnErrorListener != null) {
                configurator.mOnErrorListener.onError(e);
            }
            return;
        }
        invalidate();
        if (configurator.mOnLoadCompleteListener != null) {
            configurator.mOnLoadCompleteListener.loadComplete(mPageHeights.length);
        }
    }

    private void moveTo(float offset) {
        float min = Math.min(0f, getHeight() - calculateDocLength());
        mCurrentYOffset = Math.max(min, Math.min(0f, offset));
        invalidate();
        if (mOnPageScrollListener != null && mPageHeights.length > 0) {
            float center = -mCurrentYOffset + getHeight() / 2f;
            int page = 0;
            float top = 0f;
            for (int i = 0; i < mPageHeights.length; i++) {
                if (center >= top) {
                    page = i;
                }
                top += pageHeight(i);
            }
            float range = calculateDocLength() - getHeight();
            mOnPageScrollListener.onPageScrolled(page, range <= 0f ? 0f : -mCurrentYOffset / range);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBitmaps.clear();
        moveTo(mCurrentYOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRenderer == null || getWidth() == 0) {
            return;
        }
        int first = -1, last = -1;
        float top = mCurrentYOffset;
        for (int i = 0; i < mPageHeights.length; i++) {
            float height = pageHeight(i);
            if (top < getHeight() && top + height > 0) {
                canvas.drawBitmap(bitmap(i, (int) Math.max(1, height)), null,
                        new Rect(0, (int) top, getWidth(), (int) (top + height)), null);
                first = first < 0 ? i : first;
                last = i;
            }
            top += height;
        }
        // rendered pages are kept while they are within two pages of the ones on screen
        for (int i = mBitmaps.size() - 1; i >= 0; i--) {
            int page = mBitmaps.keyAt(i);
            if (page < first - 2 || page > last + 2) {
                mBitmaps.removeAt(i);
            }
        }
    }

    private Bitmap bitmap(int index, int height) {
        Bitmap bitmap = mBitmaps.get(index);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            PdfRenderer.Page page = mRenderer.openPage(index);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            mBitmaps.put(index, bitmap);
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public class Configurator {
        private final File mFile;
        private OnPageScrollListener mOnPageScrollListener;
        private OnErrorListener mOnErrorListener;
        private OnLoadCompleteListener mOnLoadCompleteListener;

        private Configurator(File file) {
            mFile = file;
        }

        /** Pages always scroll vertically here, which is what false asks for. */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            mOnPageScrollListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            mOnErrorListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoadCompleteListener = listener;
            return this;
        }

        /**
         * This stub opens and measures the file synchronously on the calling thread, so onLoad or
         * onError fires before load() returns. AndroidPdfViewer decodes in a background task and
         * reports afterwards.
         */
        public void load() {
            PDFView.this.load(this);
        }
    }
}

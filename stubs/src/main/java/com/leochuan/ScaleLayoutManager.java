// Stand-in for ViewPagerLayoutManager 1.x (com.leochuan, not served): the centred item at full size, the others
// shrinking to 0.8 one item width away.
package com.leochuan;

import android.content.Context;
import android.view.View;

public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private static final float MIN_SCALE = 0.8f;

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context, itemSpace);
    }

    @Override
    protected void transformItem(View item, float fraction) {
        float scale = 1f - Math.min(1f, Math.abs(fraction)) * (1f - MIN_SCALE);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final Context mContext;
        private final int mItemSpace;

        public Builder(Context context, int itemSpace) {
            mContext = context;
            mItemSpace = itemSpace;
        }

        /** The items laid out are those that fit the width, so this count has nothing to limit here. */
        public Builder setMaxVisibleItemCount(int maxVisibleItemCount) {
            return this;
        }

        public ScaleLayoutManager build() {
            return new ScaleLayoutManager(mContext, mItemSpace);
        }
    }
}

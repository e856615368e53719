/*
 * Shows a grid of picked photo file paths followed by one add slot, capped at MAX items in total.
 * getItemCount returns the photo count plus one, limited to MAX. getItemViewType marks the
 * position just past the last photo as the add slot, unless that position equals MAX. Photo rows
 * load the local file through MyImageLoader, and the add slot uses the same layout but is left
 * unbound.
 */
package com.gz.goodneighbor.mvp_m.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.service.imageloader.MyImageLoader;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class WXGroupAddAdapter extends RecyclerView.Adapter<WXGroupAddAdapter.PhotoViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * A public static, non-final field shared by all instances, so changing it changes the cap for
     * every adapter.
     */
    public static int MAX = 4;


    public WXGroupAddAdapter(Context mContext, ArrayList<String> photoPaths) {
        // The caller's list is kept by reference, so paths the caller adds show up after the
        // adapter is notified.
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with MAX 4: with 2 photos the count is 3, positions 0 and 1 are photos and 2 is
        // the add slot. With 4 photos the count is capped at 4, so there is no add slot.
        return position == photoPaths.size() && position != MAX ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // Both view types inflate the same layout. They differ only in whether onBindViewHolder
        // loads an image.
        switch (viewType) {
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_wxgroup_add_recycler, parent, false);
                break;
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.item_wxgroup_add_recycler, parent, false);
                break;
        }
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            final Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
            // Each path is turned into a file Uri. The image is loaded only when
            // AndroidLifecycleUtils.canLoadImage accepts the view's context.
            if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
                MyImageLoader.INSTANCE.load(mContext, uri, holder.ivPhoto, MyImageLoader.INSTANCE.getDEFAULT_IMG_1(), MyImageLoader.INSTANCE.getERROR_IMG_1(), true, true);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Example: 0 photos give 1 item (only the add slot), 3 photos give 4, and 5 photos are
        // capped at 4.
        int count = photoPaths.size() + 1;
        if (count > MAX) {
            count = MAX;
        }
        return count;
    }


    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.recycler_pic);
        }
    }


}

/*
 * Binds each picked photo path to an image cell and puts one add cell after them, while
 * getItemCount caps the total at MAX. Both view types inflate the same layout and differ only in
 * what onBindViewHolder puts into ivPhoto. The adapter reads the caller's list on every call and
 * keeps no copy of it.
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

/**
 * Photos picked for a task feedback, followed by one "add" cell (view type 1), with at most MAX
 * cells. The list is the caller's; notify after changing it.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int MAX = 4;
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<String> photoPaths;

    public PhotoAdapter(Context mContext, ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 photos there are 3 cells and position 2 is the add cell. With 4 photos there are
        // 4 cells, all photos, and no add cell.
        return position == photoPaths.size() && position != MAX ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.item_feedback_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            // The path is treated as a local file and turned into a file Uri before loading, with
            // the loader's default and error images set as placeholders.
            Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
            MyImageLoader.INSTANCE.load(mContext, uri, holder.ivPhoto, MyImageLoader.INSTANCE.getDEFAULT_IMG_1(), MyImageLoader.INSTANCE.getERROR_IMG_1(), true, true);
        } else {
            holder.ivPhoto.setImageResource(R.drawable.ic_photo_add);
        }
    }

    @Override
    public int getItemCount() {
        // The plus one makes room for the add cell. With 0 photos this gives 1, so only the add
        // cell shows, and with 5 or more it stays at 4, so only the first four paths appear.
        return Math.min(photoPaths.size() + 1, MAX);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_feedback_photo);
        }
    }
}

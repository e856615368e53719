// Stand-in for PhotoPicker 0.9.x (me.iwf.photopicker, not served): a grid of the device's images (MediaStore)
// with an optional camera tile. Tapping the corner mark selects a photo (up to the count); tapping the photo
// opens it when preview is on, else selects it. 完成 returns the chosen paths under KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private final ArrayList<String> mPhotos = new ArrayList<>();
    private ArrayList<String> mSelected;
    private int mMaxCount;
    private boolean mShowCamera;
    private boolean mPreviewEnabled;
    private TextView mTitle;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        mShowCamera = intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        mPreviewEnabled = intent.getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, true);
        ArrayList<String> selected = intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        mSelected = selected != null ? new ArrayList<>(selected) : new ArrayList<>();
        loadPhotos();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText("返回");
        back.setOnClickListener(v -> finish());
        mTitle = barText("");
        mTitle.setGravity(Gravity.CENTER);
        TextView done = barText("完成");
        done.setOnClickListener(v -> finishWithResult());
        bar.addView(back);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(done);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        int gap = dp(2);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        final int tileSize = (getResources().getDisplayMetrics().widthPixels - 2 * gap) / 3;
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size() + (mShowCamera ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return photoAt(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout tile = new FrameLayout(PhotoPickerActivity.this);
                tile.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tileSize));
                final String path = photoAt(position);
                if (path == null) {
                    TextView camera = new TextView(PhotoPickerActivity.this);
                    camera.setText("拍照");
                    camera.setGravity(Gravity.CENTER);
                    camera.setBackgroundColor(Color.LTGRAY);
                    tile.addView(camera);
                    return tile;
                }
                ImageView image = new ImageView(PhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(PhotoPickerActivity.this).load(new File(path)).into(image);
                tile.addView(image);
                TextView mark = new TextView(PhotoPickerActivity.this);
                boolean checked = mSelected.contains(path);
                mark.setText(checked ? String.valueOf(mSelected.indexOf(path) + 1) : "");
                mark.setGravity(Gravity.CENTER);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(checked ? 0xFFFF5A5F : 0x80000000);
                mark.setOnClickListener(v -> toggle(path));
                tile.addView(mark, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
                return tile;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = photoAt(position);
            if (path == null) {
                try {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                }
            } else if (mPreviewEnabled) {
                ArrayList<String> one = new ArrayList<>();
                one.add(path);
                startActivity(new Intent(this, PhotoPagerActivity.class)
                        .putStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS, one)
                        .putExtra(PhotoPreview.EXTRA_SHOW_DELETE, false));
            } else {
                toggle(path);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        showTitle();
    }

    private String photoAt(int position) {
        if (mShowCamera) {
            position--;
        }
        return position >= 0 && position < mPhotos.size() ? mPhotos.get(position) : null;
    }

    private void loadPhotos() {
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    mPhotos.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no permission or no media store: an empty grid
        }
        for (String path : mSelected) {
            if (!mPhotos.contains(path)) {
                mPhotos.add(0, path);
            }
        }
    }

    private void toggle(String path) {
        if (mSelected.remove(path)) {
            // deselected
        } else if (mMaxCount <= 1) {
            mSelected.clear();
            mSelected.add(path);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "最多选择" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        showTitle();
        mAdapter.notifyDataSetChanged();
    }

    private void showTitle() {
        mTitle.setText("已选 " + mSelected.size() + "/" + mMaxCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Object shot = data.getExtras().get("data");
        if (!(shot instanceof Bitmap)) {
            return;
        }
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) shot).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mPhotos.add(0, file.getAbsolutePath());
        toggle(file.getAbsolutePath());
    }

    /** 完成: hands back the chosen paths (GalleryFinal's album hands them to its callback instead). */
    protected void finishWithResult() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mSelected));
        finish();
    }

    protected ArrayList<String> selected() {
        return mSelected;
    }

    private TextView barText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        int pad = dp(12);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}

// Stand-in for CityPicker 2.x (com.zaaach.citypicker, not served): a full-screen dialog with a city search box,
// the located city (position 0, with 重新定位 asking onLocate) and the hot cities (positions 1..n). A hot or
// located city is picked by a tap; a typed name is picked with the keyboard's done key (position -1).
// There is no bundled city database here, so the search takes the typed name as the city.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private final Context mContext;
    private boolean mAnimation;
    private LocatedCity mLocatedCity;
    private List<HotCity> mHotCities = new ArrayList<>();
    private OnPickListener mListener;

    private CityPicker(Context context) {
        mContext = context;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public static CityPicker from(Fragment fragment) {
        return new CityPicker(fragment.getActivity());
    }

    public CityPicker enableAnimation(boolean enable) {
        mAnimation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        mLocatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        mHotCities = cities != null ? cities : new ArrayList<>();
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        // A plain Dialog with a system window animation stands in for the library's DialogFragment
        // and its own animation style.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Light_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null && mAnimation) {
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        dialog.setOnCancelListener(d -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout searchBar = new LinearLayout(mContext);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        final EditText search = new EditText(mContext);
        search.setHint("输入城市名");
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_DONE);
        search.setOnEditorActionListener((v, actionId, event) -> {
            String name = v.getText().toString().trim();
            if (name.isEmpty()) {
                return true;
            }
            pick(dialog, -1, new City(name, ""));
            return true;
        });
        TextView cancel = text("取消");
        cancel.setOnClickListener(v -> dialog.cancel());
        searchBar.addView(search, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        searchBar.addView(cancel);
        root.addView(searchBar);

        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(label("当前定位"));
        LinearLayout locatedRow = new LinearLayout(mContext);
        locatedRow.setGravity(Gravity.CENTER_VERTICAL);
        if (mLocatedCity != null) {
            TextView located = text(mLocatedCity.getName());
            located.setOnClickListener(v -> pick(dialog, 0, mLocatedCity));
            locatedRow.addView(located, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        TextView relocate = text("重新定位");
        // Nothing on screen changes here after onLocate, so the row keeps the city given before
        // show(). CityPicker instead shows a locating state until the app calls its
        // locateComplete, which this stub lacks.
        relocate.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLocate();
            }
        });
        locatedRow.addView(relocate);
        list.addView(locatedRow);

        // Only the located and hot cities are listed, unlike CityPicker, which also shows every
        // city from A to Z with a letter index.
        list.addView(label("热门城市"));
        LinearLayout row = null;
        for (int i = 0; i < mHotCities.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(mContext);
                list.addView(row);
            }
            final int position = i + 1;
            final HotCity city = mHotCities.get(i);
            TextView item = text(city == null ? "" : city.getName());
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> pick(dialog, position, city));
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        dialog.setContentView(root);
        dialog.show();
    }

    private void pick(Dialog dialog, int position, City city) {
        dialog.dismiss();
        if (mListener != null) {
            mListener.onPick(position, city);
        }
    }

    private TextView text(String text) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(15);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density + 0.5f);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private TextView label(String text) {
        TextView tv = text(text);
        tv.setTextSize(13);
        tv.setTextColor(Color.GRAY);
        tv.setBackgroundColor(0xFFF4F4F4);
        return tv;
    }
}

/*
 * A category tab list and a paged list of news items for one display style, with a per-category
 * cache of loaded items and scroll positions. When first shown it requests the categories (request
 * code 57); that response builds mTypeList, selects one entry and requests its first page of items
 * (code 58), whose response appends beans to mInfoList. Switching category saves the current
 * items, page and scroll offset under mCurrentId, then either restores the target category's cache
 * or fetches it. The int type_show from the arguments picks the layout manager and the one item
 * layout every bean uses. In voice mode a single MediaPlayer, tracked by playPos, is released
 * whenever the fragment pauses, is hidden, switches category or refreshes.
 */
package com.gz.goodneighbor.mvp_v.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.NewsInfoBean;
import com.gz.goodneighbor.mvp_m.bean.NewsTypeBean;
import com.gz.goodneighbor.mvp_m.bean.post.PostBean;
import com.gz.goodneighbor.mvp_m.constant.Constants;
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory;
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory_Table;
import com.gz.goodneighbor.mvp_v.home.news.NewsPosterStyleActivity;
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity;
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment;
import com.gz.goodneighbor.network.helper.AppPresneter;
import com.gz.goodneighbor.service.imageloader.MyImageLoader;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.AntiShakeUtils;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.LogUtils;
import com.gz.goodneighbor.utils.image.ImageUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields are reset in initData, so a fresh instance must go through initView before any
 * request result or click arrives.
 */
public class NewsFragment extends MyVpBaseFragment {

    /**
     * Argument keys. All three values are stored as strings; type_show is parsed to an int in
     * initData.
     */
    private static final String K_TYPE_SHOW = "type_show";
    private static final String K_TYPE_ID = "type_Id";
    private static final String K_SELECT_ID = "select_id";

    /**
     * news_rv_type shows the categories, news_rv_info the items of the selected category.
     */
    private RecyclerView news_rv_type, news_rv_info;
    private SmartRefreshLayout news_info_refresh;

    private TextView tv_type;
    private NewsTypeRecyclerViewAdapter mTypeAdapter;
    /**
     * mTypeList and mInfoList are the same list objects the two adapters hold, so every change to
     * them must be followed by a notify call on the matching adapter.
     */
    private ArrayList<NewsTypeBean> mTypeList;
    private ArrayList<NewsInfoBean> mInfoList;
    /**
     * Per-category cache of item beans, keyed by category ID; filled when the user leaves a
     * category and read back when they return.
     */
    private Map<String, ArrayList<NewsInfoBean>> mData;

    /**
     * All three maps are keyed by category ID: mPageNums holds the last requested page (starting
     * at 1), mPositions and mOffsets the saved first visible row and its top offset.
     */
    private Map<String, Integer> mPageNums, mPositions, mOffsets;
    private String type_id;

    /**
     * Always 10 in the shown code; sent as the page size of every item request.
     */
    private int pageSize;
    //滚动过程中最后一个状态保持的position 和偏移量offset
    private int mLastPosition, mLastOffset;
    /**
     * Index into mTypeList of the selected category; onRefreshData and onLoadMoreData use it to
     * pick the ID to request.
     */
    private int clickPos; // 记录下来在哪个id模块点击的
    /**
     * Category ID whose items are currently in mInfoList; set by getInfoData and by the category
     * click handler, and used as the key for page numbers and the cache.
     */
    private String mCurrentId;

    /**
     * Adapter position of the voice item loaded into mediaPlayer, or -1 when no player exists.
     */
    private int playPos = -1;

    /**
     * Display style for the whole fragment; the same value is the item type of every bean, so it
     * decides both layout manager and row layout.
     */
    private int type_show;

    /**
     * Category ID to preselect when the category list arrives; if no ID matches, the first
     * category is selected.
     */
    private String mSelectedId = ""; // 点击了某item的id

    /**
     * The three strings go into the fragment arguments; type_show must be a parseable integer or
     * initData throws NumberFormatException.
     */
    public static NewsFragment newInstance(String type_show, String id, String selectedId) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(K_TYPE_SHOW, type_show);
        args.putString(K_TYPE_ID, id);
        args.putString(K_SELECT_ID, selectedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initResource() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView(View view) {
        // Views are looked up before initData runs, since initData attaches adapters and layout
        // managers to them.
        news_rv_type = view.findViewById(R.id.news_rv_type);
        news_rv_info = view.findViewById(R.id.news_rv_info);
        tv_type = view.findViewById(R.id.tv_type);
        news_info_refresh = view.findViewById(R.id.news_info_refresh);
        // Translate spinner style moves the header and footer together with the list content
        // instead of drawing them behind it.
        news_info_refresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        news_info_refresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        // initData is driven from here, so argument parsing and adapter setup happen as part of
        // view creation.
        initData();
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

        } else {
            // 语音类型不可见时停止播放
            if (type_show == 60) {
                // The size check guards against mInfoList having been cleared while playPos still
                // pointed into it.
                if (playPos != -1) {
                    if (mInfoList.size() > playPos) {
                        // Marking the bean closed makes the rebind stop its AnimationDrawable;
                        // without it the item would keep animating with no audio.
                        mInfoList.get(playPos).setClose(true); // 停止播放了
                        mInfoAdapter.notifyItemChanged(playPos);
                    }
                }
                // Releases the player and resets playPos to -1, so the next tap goes through the
                // nothing-playing branch.
                destoryMusic();
            }
        }
    }

    @Override
    public void onPause() {
        // Same stop-and-release as when the page is hidden, so audio never continues after the
        // page pauses.
        if (type_show == 60) { // 语音类型时页面暂停即销毁播放器
            if (playPos != -1 && mInfoList.size() > playPos) {
                mInfoList.get(playPos).setClose(true); // 停止播放了
                mInfoAdapter.notifyItemChanged(playPos);
            }
            destoryMusic();
        }
        // The player is released before the base onPause runs.
        super.onPause();
    }

    @Override
    public void initData() {
        // Defaults for the first category response: selection index 0 and 10 items per page.
        clickPos = 0;
        pageSize = 10;

        Bundle arguments = getArguments();
        // Integer.valueOf fails if the argument is missing or not a number, so newInstance must
        // always be given a numeric string.
        this.type_show = Integer.valueOf(arguments.getString(K_TYPE_SHOW));
        this.type_id = arguments.getString(K_TYPE_ID);
        this.mSelectedId = arguments.getString(K_SELECT_ID);

        // Fresh collections each time, so no items or cached pages survive from an earlier view.
        mTypeList = new ArrayList<>();
        mInfoList = new ArrayList<>();
        mData = new HashMap<>();
        mPageNums = new HashMap<>();
        mPositions = new HashMap<>();
        mOffsets = new HashMap<>();

        news_rv_type.setLayoutManager(new LinearLayoutManager(getContext()));
        mTypeAdapter = new NewsTypeRecyclerViewAdapter(R.layout.item_news_type, mTypeList);
        news_rv_type.setAdapter(mTypeAdapter);

        // Value 10 gets a two-column grid; 20, 40, 50, 60 and any other value get a single column.
        // Both are LinearLayoutManager subtypes, which getPositionAndOffset relies on.
        switch (type_show) {
            case 40:
                news_rv_info.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            case 10:
                news_rv_info.setLayoutManager(new GridLayoutManager(getContext(), 2));
                break;
            case 20:
                news_rv_info.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            case 50:
                news_rv_info.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            case 60:
                news_rv_info.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            default:
                news_rv_info.setLayoutManager(new LinearLayoutManager(getContext()));
                // For an unknown type_show one placeholder bean is added so the list is not empty;
                // resetInfoList removes it when a non-empty category list arrives.
                NewsInfoBean itemBean = new NewsInfoBean(20);
                mInfoList.add(itemBean);
                break;
        }
        // The adapter wraps mInfoList itself, not a copy.
        mInfoAdapter = new NewsInfoAdapter(mInfoList);
        news_rv_info.setAdapter(mInfoAdapter);


        // Refresh and load-more stay off until the category response has set up mPageNums and
        // mCurrentId, which both gestures depend on.
        news_info_refresh.setEnableRefresh(false); //是否启用下拉刷新功能
        news_info_refresh.setEnableLoadMore(false); //是否启用上拉加载功能
    }

    @Override
    public void onFirstVisible() {
        // Categories load lazily on first visibility; items load only after the categories
        // response.
        getTypeData(type_id);
    }

    /**
     * 获取所有种类列表
     */
    private void getTypeData(String typeId) {
        // groupId and userId come from the logged-in user; adId is sent only when a current city
        // is set.
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId()); // 部落Id
        map.put("typeId", typeId);
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        if (Constants.INSTANCE.getMCurrentCityId() != null) {
            map.put("adId", Constants.INSTANCE.getMCurrentCityId());
        }
        // Request code 57 routes the response to the category branch of requestSuccess.
        VolleyManager.sendVolleyPost(TAG, context, this, 57, "information/v1/informationTypeList", map);

    }

    /**
     * 获取当前选中栏目下的品牌所有文章列表数据
     */
    private void getInfoData(String current_Id) {
        // mCurrentId is set before the request goes out; the response is appended to mInfoList,
        // which is assumed to hold this category.
        mCurrentId = current_Id;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(pageSize)); //当前页大小 默认10条数据
        // Page comes from mPageNums for this category: 1 after a category loads or refreshes, then
        // 2, 3 after each load-more.
        map.put("pageNumber", "" + String.valueOf(mPageNums.get(mCurrentId))); // 当前页码 默认第1页
        map.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId()); // 部落Id
        map.put("typeId", current_Id);
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        if (Constants.INSTANCE.getMCurrentCityId() != null) {
            map.put("adId", Constants.INSTANCE.getMCurrentCityId());
        }
        // Request code 58 routes the response to the item branch of requestSuccess.
        VolleyManager.sendVolleyPost(TAG, context, this, 58, "information/v1/informationList", map);
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject response) throws Exception {
        switch (requestCode) {
            case 57: // 获取文章种类列表
                // A missing or empty list leaves the fragment with no categories and refresh still
                // disabled.
                if (!response.isNull("list")) {
                    JSONArray obj = response.getJSONArray("list");
                    if (obj.length() > 0) {
                        // Reset to the first category; the loop below moves it to the entry
                        // matching mSelectedId, and with duplicate matches the last one wins.
                        clickPos = 0; // 将选中移动到头部 原来的选择状态去掉 放在头部
                        for (int i = 0; i < obj.length(); i++) {
                            JSONObject o = obj.getJSONObject(i);
                            NewsTypeBean typeBean = new NewsTypeBean();
                            if (!o.isNull("ID")) {
                                typeBean.setID(o.getString("ID"));
                            }
                            if (!o.isNull("TYPE_NAME")) {
                                typeBean.setTYPE_NAME(o.getString("TYPE_NAME"));
                            }
                            if (!o.isNull("TYPE_SHOW")) {
                                typeBean.setTYPE_SHOW(o.getString("TYPE_SHOW"));
                            }
                            if (!o.isNull("TYPE_PIC")) {
                                typeBean.setTYPE_PIC(o.getString("TYPE_PIC"));
                            }
                            // Example: with categories A, B, C and mSelectedId equal to B's ID,
                            // clickPos ends as 1.
                            if (mSelectedId != null && mSelectedId.equals(typeBean.getID())) {
                                clickPos = i;
                            }
                            // Each category starts unselected, on page 1, with an empty cache; a
                            // repeated ID overwrites the earlier map entries.
                            typeBean.setSelected(false);
                            mTypeList.add(typeBean);
                            mPageNums.put(typeBean.getID(), 1);
                            mData.put(typeBean.getID(), new ArrayList<NewsInfoBean>());
                        }
                        // Exactly one category is selected after the loop: the one at clickPos.
                        mTypeList.get(clickPos).setSelected(true);
                        mTypeAdapter.notifyDataSetChanged();

                        // Clears any placeholder or old items before the first page of the chosen
                        // category is appended.
                        resetInfoList();
                        news_info_refresh.setEnableRefresh(true); //是否启用下拉刷新功能
                        news_info_refresh.setEnableLoadMore(true); //是否启用上拉加载功能
                        // Loads page 1 of the selected category; its response arrives as code 58.
                        getInfoData(mTypeList.get(clickPos).getID());
                    }
                }

                break;
            case 58: // 获取文章列表
                // Items are nested as page.list; a missing page or list leaves mInfoList and the
                // adapter unchanged.
                if (!response.isNull("page")) {
                    JSONObject obj = response.getJSONObject("page");
                    if (!obj.isNull("list")) {
                        JSONArray arr = obj.getJSONArray("list");
                        Gson gson = new Gson();
                        for (int i = 0; i < arr.length(); i++) {
                            // Each element is round-tripped through its JSON text so Gson can map
                            // it onto NewsInfoBean.
                            NewsInfoBean infoBean = gson.fromJson(arr.get(i).toString(), NewsInfoBean.class);
                            // Only articles get a "new" flag: EFFECTIVE_TIME within the last 24
                            // hours and no NewsPageHistory row for this news ID. Example:
                            // published 3 hours ago and never opened gives true; published 30
                            // hours ago gives false.
                            if (type_show == 40) {
                                if (infoBean.getEFFECTIVE_TIME() != null && !infoBean.getEFFECTIVE_TIME().isEmpty()) {
                                    long now = TimeUtils.getNowMills();
                                    long startTime = TimeUtils.string2Millis(infoBean.getEFFECTIVE_TIME(), dateTimeFormat);
                                    // 24 hours is 86,400,000 ms, which still fits in an int before
                                    // being compared with the long difference.
                                    boolean is24hours = (now - startTime) < (1000 * 60 * 60 * 24);
                                    if (is24hours) {
                                        // A local read-history row for this ID means the item has
                                        // already been opened, so it is not shown as new.
                                        List<NewsPageHistory> list = SQLite.select().from(NewsPageHistory.class).where(NewsPageHistory_Table.newsId.is(infoBean.getINFORMATIONID())).queryList();
                                        if (list.size() == 0) {
                                            // 本地没有阅读记录，即为最新资讯
                                            infoBean.setNew(true);
                                        } else {
                                            infoBean.setNew(false);
                                        }
                                    } else {
                                        infoBean.setNew(false);
                                    }
                                } else {
                                    infoBean.setNew(false);
                                }
                            }
                            // Every bean gets the fragment's display style as its item type, which
                            // picks the row layout in NewsInfoAdapter.
                            infoBean.setItemType(type_show);
                            // Pages are appended; refresh and category change clear the list
                            // before requesting, so appending here never duplicates a first page.
                            mInfoList.add(infoBean);

                        }

                        // The empty view is installed once, only when nothing has been loaded at
                        // all.
                        if (mInfoList.size() == 0) {
                            if (mInfoAdapter.getEmptyView() == null)
                                mInfoAdapter.setEmptyView(getEmptyListView("暂无资讯数据"));
                        }

                        mInfoAdapter.notifyDataSetChanged();
                    }
                }

                break;
            default:
                super.requestSuccess(requestCode, response);
                break;
        }

    }

    /**
     * Category tab adapter: a selected tab gets the main colour, an underline and a selected
     * background; each tab shows its picture if TYPE_PIC is set, else its name.
     */
    private class NewsTypeRecyclerViewAdapter extends BaseQuickAdapter<NewsTypeBean, BaseViewHolder> {


        public NewsTypeRecyclerViewAdapter(int layoutResId, List<NewsTypeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsTypeBean item) {
            TextView item_news_type_tv = helper.getView(R.id.item_news_type_tv);
            View item_news_type_select = helper.getView(R.id.item_news_type_select);
            View item_news_type_view = helper.getView(R.id.item_news_type_view);
            ImageView iv_item_news_type = helper.getView(R.id.iv_item_news_type);
            boolean selected = item.isSelected();
            // The background drawable is expected to react to the selected state.
            item_news_type_view.setSelected(selected);// 背景
            if (selected) {
                item_news_type_tv.setTextColor(ContextCompat.getColor(NewsFragment.this.getContext(), R.color.main));
                item_news_type_select.setVisibility(View.VISIBLE); // 底部绿色线
            } else {
                item_news_type_tv.setTextColor(ContextCompat.getColor(NewsFragment.this.getContext(), R.color.colorBlackAlpha87));
                item_news_type_select.setVisibility(View.GONE);
            }
            // TYPE_PIC is only assigned when the JSON field is non-null, so null means no picture;
            // an empty string still takes the image branch.
            if (item.getTYPE_PIC() == null) {
                iv_item_news_type.setVisibility(View.GONE);
                item_news_type_tv.setVisibility(View.VISIBLE);
                item_news_type_tv.setText(item.getTYPE_NAME());
            } else {
                iv_item_news_type.setVisibility(View.VISIBLE);
                item_news_type_tv.setVisibility(View.GONE);
                MyImageLoader.INSTANCE.load(mContext, item.getTYPE_PIC(), iv_item_news_type, R.drawable.ic_default_2, R.drawable.ic_default_2, false, true);
            }


        }
    }

    NewsInfoAdapter mInfoAdapter;

    /**
     * Multi-type item adapter; the item type stored on each bean picks one of five row layouts
     * registered in the constructor.
     */
    private class NewsInfoAdapter extends BaseMultiItemQuickAdapter<NewsInfoBean, BaseViewHolder> {

        public NewsInfoAdapter(List<NewsInfoBean> data) {
            super(data);
            addItemType(10, R.layout.item_news_poster);
            addItemType(40, R.layout.item_news_article);
            addItemType(20, R.layout.item_news_text);
            addItemType(60, R.layout.item_news_voice);
            addItemType(50, R.layout.item_news_video);
        }


        @Override
        protected void convert(BaseViewHolder helper, NewsInfoBean item) {
            // Captured at bind time and used by the voice click handler; each notifyItemChanged
            // rebinds the row and refreshes the captured value.
            final int layoutPosition = helper.getLayoutPosition();
            String name = item.getNAME(); //标题信息
            // Sharing is allowed only when CANUSE equals "0"; null or any other value refuses,
            // since TextUtils.equals handles null.
            String canuse = item.getCANUSE(); // 为 "0" 时允许分享
            String tag = item.getTAGS_NAME(); // 获取到的tag标签字符串
            final String imgUrl = item.getINFORMATION_MEDIA(); // 媒体地址
            List<String> strings = new ArrayList<>();
            // Tags are comma separated: "a,b" becomes ["a","b"], while a null tag string leaves an
            // empty list and so no chips.
            if (tag != null) {
                String[] split = tag.split(",");
                strings = Arrays.asList(split);

            }
            // A new layout manager and tag adapter are made on every bind, because a layout
            // manager can belong to only one RecyclerView at a time.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(NewsFragment.this.getContext());
            manager.setFlexDirection(FlexDirection.ROW); // 横向
            manager.setFlexWrap(FlexWrap.WRAP); // 换行
            manager.setAlignItems(AlignItems.STRETCH);

            FlexboxAdapter adapter = new FlexboxAdapter(strings);
            // Only one branch runs per row, chosen by the bean's item type.
            switch (helper.getItemViewType()) {
                case 10:
                    final ImageView item_news_poster_img = helper.getView(R.id.item_news_poster_img);
                    TextView item_news_poster_name = helper.getView(R.id.item_news_poster_name);
                    RecyclerView item_news_poster_tag = helper.getView(R.id.item_news_poster_tag);

                    // The thumbnail is loaded once to read its size, then loaded again into the
                    // view with a flag from its height-to-width ratio: 1000x1500 gives 1.5, which
                    // is at most 1.66, so true; 1000x2000 gives 2.0, so false.
                    if (imgUrl != null) {
                        // 先取得图片的高宽比，再按比例重新加载
                        MyImageLoader.INSTANCE.loadForCallback(mContext, ImageUtil.INSTANCE.getNormalThumbnail(imgUrl), new MyImageLoader.CallBack() {
                            @Override
                            public void onSuccess(Bitmap bitmap, Object t) {
                                int height = bitmap.getHeight();
                                int width = bitmap.getWidth();
                                float heightToWidth = height / (float) width;
                                LogUtils.INSTANCE.d("scale :" + heightToWidth);
                                boolean isFourThree = heightToWidth <= 1.66f;
                                MyImageLoader.INSTANCE.load(mContext, ImageUtil.INSTANCE.getNormalThumbnail(imgUrl), item_news_poster_img, R.drawable.ic_default_3, R.drawable.ic_default_3, isFourThree, true);
                            }

                            @Override
                            public void onError(String error) {

                            }
                        }, R.drawable.ic_default_3, R.drawable.ic_default_3, false, true);

                    }

                    // Shows a fallback title when NAME is empty or null.
                    item_news_poster_name.setText(TextUtils.isEmpty(name) ? "海报" : name);
                    item_news_poster_tag.setLayoutManager(manager);
                    item_news_poster_tag.setAdapter(adapter);

                    item_news_poster_img.setOnClickListener(v -> {
                        // Clicks within 1000 ms of the previous one on the same view are ignored,
                        // so a double tap opens one screen.
                        if (AntiShakeUtils.isInvalidClick(item_news_poster_img, 1000)) return;
                        Intent intent = new Intent(context, NewsPosterStyleActivity.class);
                        // The poster screen gets the item's image URL and ID plus the user's name
                        // and mobile as title and text lines.
                        PostBean postBean = new PostBean();
                        postBean.setType(GoodPosterActivity.Companion.getTYPE_NEWS());
                        postBean.setMsgId(item.getINFORMATIONID());
                        postBean.setImageType(GoodPosterActivity.Companion.getIMAGE_TYPE_URL());
                        postBean.setImageUrl(item.getINFORMATION_MEDIA());

                        postBean.setTitle(MyApplication.getApp().getUserInfo().getCUNAME());
                        postBean.setText(MyApplication.getApp().getUserInfo().getMobile());

                        // A non-empty WXURLCODE is used as a URL-type QR code; otherwise the
                        // long-type QR code uses WXURLCODEURL.
                        if (MyApplication.getApp().getUserInfo().getWXURLCODE() != null && !MyApplication.getApp().getUserInfo().getWXURLCODE().equals("")) {

                            postBean.setQrType(GoodPosterActivity.Companion.getQR_TYPE_URL());
                            postBean.setQrUrl(MyApplication.getApp().getUserInfo().getWXURLCODE());
                        } else {
                            postBean.setQrType(GoodPosterActivity.Companion.getQR_TYPE_LONG());
                            postBean.setQrUrl(MyApplication.getApp().getUserInfo().getWXURLCODEURL());
                        }
                        postBean.setShowCopyText(false);
                        postBean.setCopyText(null);

                        // The bean and the item's role level travel as intent extras under
                        // "post_bean" and "rolel_level".
                        intent.putExtra("post_bean", postBean);
                        intent.putExtra("rolel_level", item.getROLELLEVEL());
                        startActivity(intent);
                    });

                    // The cb_item view is shown only for role level 4, both here and in the
                    // article layout.
                    if (item.getROLELLEVEL() == 4) {
                        helper.setVisible(R.id.cb_item, true);
                    } else {
                        helper.setVisible(R.id.cb_item, false);
                    }
                    break;
                case 20: // 文字
                    CardView item_news_text_cardView = helper.getView(R.id.item_news_text_cardView);
                    TextView item_news_text_content = helper.getView(R.id.item_news_text_content);
                    TextView item_news_text_more = helper.getView(R.id.item_news_text_more);
                    TextView item_news_text_copy = helper.getView(R.id.item_news_text_copy);
                    TextView item_news_text_shareWeChat = helper.getView(R.id.item_news_text_shareWeChat);
                    TextView item_news_text_shareWeChatMoments = helper.getView(R.id.item_news_text_shareWeChatMoments);
                    RecyclerView item_news_text_tag = helper.getView(R.id.item_news_text_tag);
                    View item_news_text_tab = helper.getView(R.id.item_news_text_tab);
                    // The action tab is visible only on the selected text item; the card click
                    // clears all other selections first, so at most one tab shows.
                    boolean newsTextSelected = item.isSelected();
                    if (newsTextSelected) {
                        item_news_text_tab.setVisibility(View.VISIBLE);
                    } else {
                        item_news_text_tab.setVisibility(View.GONE);
                    }
                    item_news_text_tag.setLayoutManager(manager);
                    item_news_text_tag.setAdapter(adapter);

                    final String text = item.getINFORMATION_CONTENT();
                    // The text is indented by four spaces; an empty text shows a placeholder and
                    // leaves the copy button doing nothing.
                    item_news_text_content.setText(TextUtils.isEmpty(text) ? "文字" : "    " + text);

                    // 就是说当前处于折叠状态
                    if (item.isClosed()) {
                        item_news_text_content.setEllipsize(TextUtils.TruncateAt.END);
                        item_news_text_content.setLines(3);
                        item_news_text_more.setText("更多");
                    } else {
                        item_news_text_content.setEllipsize(null);
                        item_news_text_content.setSingleLine(false);
                        item_news_text_more.setText("收起");
                    }

                    item_news_text_copy.setOnClickListener(view -> {
                        if (!TextUtils.isEmpty(text)) {//        拿到剪切板管理器
                            // getContext() is read at click time, when the fragment is attached.
                            ClipboardManager cm = (ClipboardManager) NewsFragment.this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);//        声明一个ClipData对象
                            ClipData mClipData = ClipData.newPlainText(null, text);//        将ClipData对象内容放到系统剪切板里。
                            cm.setPrimaryClip(mClipData);
                            showToast("复制成功");
                        }

                    });

                    item_news_text_shareWeChat.setOnClickListener(view -> {
                        // Sharing text requires CANUSE "0"; otherwise only a refusal toast is
                        // shown.
                        if (TextUtils.equals("0", canuse)) {
                            shareWeChat(item, "text", Wechat.NAME);
                        } else {
                            showToast("抱歉,当前内容不允许分享!");

                        }
                    });

                    item_news_text_shareWeChatMoments.setOnClickListener(view -> {
                        if (TextUtils.equals("0", canuse)) {
                            shareWeChat(item, "text", WechatMoments.NAME);
                        } else {
                            showToast("抱歉,当前内容不允许分享!");

                        }
                    });

                    // A tap makes this the only selected item, flips its collapsed state, updates
                    // its views at once and then rebinds every row so other items hide their tabs.
                    item_news_text_cardView.setOnClickListener(view -> {
                        if (!item.isSelected()) {
                            clearInfoListItemSelected();
                            item.setSelected(true);
                        }

                        if (item.isClosed()) {
                            // The state is stored on the bean so a later rebind and the category
                            // cache show the same collapse state.
                            item.setClose(false);// 记录自己的状态
                            item_news_text_content.setEllipsize(null);
                            item_news_text_content.setSingleLine(false);
                            item_news_text_more.setText("收起");
                        } else {
                            item.setClose(true);// 记录自己的状态
                            item_news_text_content.setEllipsize(TextUtils.TruncateAt.END);
                            item_news_text_content.setLines(3);
                            item_news_text_more.setText("更多");
                        }
                        notifyDataSetChanged();
                    });

                    break;
                case 40: // 文章
                    TextView item_news_article_content = helper.getView(R.id.item_news_article_content);
                    CardView item_news_article_cardView = helper.getView(R.id.item_news_article_cardView);
                    RecyclerView item_news_article_tag = helper.getView(R.id.item_news_article_tag);
                    ImageView item_news_article_pic = helper.getView(R.id.item_news_article_pic);
                    TextView item_news_article_BrowseNum = helper.getView(R.id.item_news_article_BrowseNum);
                    TextView item_news_article_forwardNum = helper.getView(R.id.item_news_article_forwardNum);
                    TextView item_news_article_source = helper.getView(R.id.item_news_article_source);
                    View new_icon = helper.getView(R.id.view_home_news_readed); // 最新
                    View item_news_article_tab = helper.getView(R.id.item_news_article_tab);
                    boolean selected = item.isSelected();
                    if (selected) {
                        item_news_article_tab.setVisibility(View.VISIBLE);
                    } else {
                        item_news_article_tab.setVisibility(View.GONE);
                    }
                    item_news_article_content.setText(TextUtils.isEmpty(name) ? "文章" : name);
                    // The article picture uses the normal thumbnail of INFORMATION_IMAGE.
                    ImageLoaderUtil.setDisplayImage(item_news_article_pic, ImageUtil.INSTANCE.getNormalThumbnail(item.getINFORMATION_IMAGE()), 0);

                    String view_time = item.getBROWSE_TIME();
                    String start_time = item.getEFFECTIVE_TIME();
                    String source = item.getREMARKS();

                    // The browse count is shown as text as received; empty or null shows zero.
                    item_news_article_BrowseNum.setText(TextUtils.isEmpty(view_time) ? "浏览0" : "浏览 " + view_time);
                    if (start_time != null && !start_time.isEmpty()) {
                        long now = TimeUtils.getNowMills();
                        long startTime1 = TimeUtils.string2Millis(start_time, dateTimeFormat);
                        long diffTime = now - startTime1; // 毫秒数
                        // The badge needs both the flag from loading and a still-valid 24-hour
                        // window at bind time, so a rebind after the day has passed hides it.
                        if (item.isNew() && diffTime < (1000 * 60 * 60 * 24)) {
                            new_icon.setVisibility(View.VISIBLE);
                        } else {
                            new_icon.setVisibility(View.GONE);
                        }

                        // Under an hour shows minutes, with future times clamped to 0: 90 s gives
                        // 1. Under a day shows whole hours rounded down: 5.9 h gives 5. Older
                        // items show a date.
                        if (diffTime < (1000 * 60 * 60)) {
                            item_news_article_forwardNum.setText((Math.max(0, diffTime) / 60 / 1000) + "分钟前");
                        } else if (diffTime < (1000 * 60 * 60 * 24)) {
                            item_news_article_forwardNum.setText((diffTime / 60 / 60 / 1000) + "小时前");
                        } else {
                            Calendar now2 = Calendar.getInstance();
                            Calendar mCalendar = Calendar.getInstance();
                            mCalendar.setTime(new Date(startTime1));
                            // Dates from another calendar year show as yyyy-MM-dd (fullDateFormat), and
                            // dates from this year show as MM-dd (monthDayFormat).
                            if (mCalendar.get(Calendar.YEAR) != now2.get(Calendar.YEAR)) { // 显示年月日
                                item_news_article_forwardNum.setText(TimeUtils.millis2String(startTime1, fullDateFormat));
                            } else { // 显示月日
                                item_news_article_forwardNum.setText(TimeUtils.millis2String(startTime1, monthDayFormat));
                            }
                        }
                    } else {
                        // An empty EFFECTIVE_TIME leaves the time field blank and never shows the
                        // new badge.
                        item_news_article_forwardNum.setText("");
                    }
                    item_news_article_source.setText(TextUtils.isEmpty(source) ? "未知" : source);
                    item_news_article_tag.setLayoutManager(manager);
                    item_news_article_tag.setAdapter(adapter);

                    item_news_article_cardView.setOnClickListener(view -> {

                    });

                    if (item.getROLELLEVEL() == 4) {
                        helper.setVisible(R.id.cb_item, true);
                    } else {
                        helper.setVisible(R.id.cb_item, false);
                    }
                    break;
                case 50: // 视频
                    // The player gets the media URL and name, plus author name and picture through
                    // setCustomInfo; the thumbnail is INFORMATION_IMAGE.
                    MyJZVideoPlayerStandard item_news_video_player = helper.getView(R.id.item_news_video_player);
                    RecyclerView item_news_video_tag = helper.getView(R.id.item_news_video_tag);
                    TextView item_news_video_weChat = helper.getView(R.id.item_news_video_weChat);
                    TextView item_news_video_weMoments = helper.getView(R.id.item_news_video_weMoments);
                    item_news_video_tag.setLayoutManager(manager);
                    item_news_video_tag.setAdapter(adapter);
                    item_news_video_player.setUp(item.getINFORMATION_MEDIA(), item.getNAME(), 1);
                    item_news_video_player.setCustomInfo(item.getNAME(), item.getUSERNAME(), item.getCUPIC());
                    ImageLoaderUtil.setDisplayImage(item_news_video_player.thumbImageView, item.getINFORMATION_IMAGE(), 0);


                    item_news_video_weChat.setOnClickListener(view -> {
                        // Video sharing follows the same CANUSE "0" rule as text.
                        if (TextUtils.equals("0", canuse)) {
                            shareWeChat(item, "video", Wechat.NAME);
                        } else {
                            showToast("抱歉,当前内容不允许分享!");

                        }
                    });

                    item_news_video_weMoments.setOnClickListener(view -> {
                        if (TextUtils.equals("0", canuse)) {
                            shareWeChat(item, "video", WechatMoments.NAME);
                        } else {
                            showToast("抱歉,当前内容不允许分享!");

                        }
                    });

                    break;
                case 60: // 语音
                    LinearLayout item_news_voice_playpause = helper.getView(R.id.item_news_voice_playpause);
                    ImageView item_news_voice_pic = helper.getView(R.id.item_news_voice_pic);
                    TextView item_news_voice_name = helper.getView(R.id.item_news_voice_name);
                    RecyclerView item_news_voice_tag = helper.getView(R.id.item_news_voice_tag);
                    TextView item_news_voice_share_weChat = helper.getView(R.id.item_news_voice_share_weChat);
                    TextView item_news_voice_share_weMoments = helper.getView(R.id.item_news_voice_share_weMoments);

                    // The animation drawable is set on every bind, and the cast depends on
                    // animation_news_voice being an AnimationDrawable.
                    item_news_voice_pic.setImageResource(R.drawable.animation_news_voice);
                    final AnimationDrawable animationDrawable = (AnimationDrawable) item_news_voice_pic.getDrawable();

                    // The animation reflects the bean's closed flag, so the handlers below drive
                    // it by flipping that flag and rebinding the row.
                    if (item.isClosed()) {
                        animationDrawable.stop();
                    } else {
                        animationDrawable.start();
                    }

                    item_news_voice_name.setText(item.getNAME());
                    item_news_voice_tag.setLayoutManager(manager);
                    item_news_voice_tag.setAdapter(adapter);


                    // Three cases: tapping the loaded item toggles pause and play; tapping another
                    // item while one is loaded stops the old animation and starts the new item;
                    // with nothing loaded it just starts playback.
                    item_news_voice_playpause.setOnClickListener(view -> {
                        boolean paused = false;
                        if (playPos != -1) {// 当前有播放的
                            if (layoutPosition == playPos) { // 就是点击当前在播放的，不做bean的更改了 直接改变播放状态  播放・暂停
                                // togglePlayPause returns true when it has just paused, so the
                                // bean is marked closed and the animation stops.
                                paused = togglePlayPause(); // 当前正在播放 变成暂停 这个地方的pause方法内嵌了判断正在播放状态的代码
                                if (paused) { // 正在播放 -> 暂停      要变成 暂停 -> 播放  真实的状态与下面相反
                                    item.setClose(true); // 要变成关闭状态 即是其动画是停止
                                } else {
                                    item.setClose(false); //真实的状态与上面相反
                                }
                                notifyItemChanged(layoutPosition);
                            } else {// 处于播放状态别的item  就让之前的暂停 然后播放自己
                                // The old row is marked closed before playMusic resets the shared
                                // player and moves playPos to the new row.
                                mInfoList.get(playPos).setClose(true); // 之前播放的position  变成暂停状态 就是动画是停止
                                notifyItemChanged(playPos);
                                item.setClose(false);
                                notifyItemChanged(layoutPosition);
                                // The audio source is INFORMATION_MEDIA, the same field used as
                                // image or video address in the other layouts.
                                playMusic(imgUrl, layoutPosition);
                            }
                        } else {
                            // With nothing loaded, playMusic creates the player and sets playPos
                            // for later taps.
                            item.setClose(false);
                            notifyItemChanged(layoutPosition);
                            playMusic(imgUrl, layoutPosition);
                        }
                    });

                    item_news_voice_share_weChat.setOnClickListener(view -> { // 分享微信
                        if (TextUtils.equals("0", canuse)) {
                            // Voice sharing follows the same CANUSE rule and uses the music share
                            // type.
                            shareWeChat(item, "music", Wechat.NAME);
                        } else {
                            showToast("抱歉,当前内容不允许分享!");

                        }
                    });

                    item_news_voice_share_weMoments.setOnClickListener(view -> { // 分享朋友圈
                        if (TextUtils.equals("0", canuse)) {
                            shareWeChat(item, "music", WechatMoments.NAME);
                        } else {
                            showToast("抱歉,当前内容不允许分享!");

                        }
                    });


                    break;
            }
        }
    }


    /**
     * Tag chip adapter for the flexbox rows in each item.
     */
    private class FlexboxAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public FlexboxAdapter(List<String> data) {
            super(R.layout.item_news_flexbox, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.item_news_flexbox_tv);

            textView.setText(item);

            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            // The params are flexbox params only when hosted by a FlexboxLayoutManager; flexGrow 1
            // stretches the chips of a row to fill its width.
            if (lp instanceof FlexboxLayoutManager.LayoutParams) {
                FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) lp;
                flexboxLp.setFlexGrow(1.0f);
            }
        }
    }

    @Override
    public void registerListener() {

        // Every scroll state change records the first visible row and its offset; the category
        // click handler saves these values for the category being left.
        news_rv_info.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });


        mTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the already selected category does nothing, so its list and scroll are not
            // reset.
            if (clickPos == position) {
                return;
            }
            // Voice playback is stopped before leaving, so audio from one category does not
            // continue under another.
            if (type_show == 60) { // 只有语音播放的时候切换到下一个消息分类 直接关闭当前播放的
                if (playPos != -1 && mInfoList.size() > playPos) {
                    mInfoList.get(playPos).setClose(true); // 停止播放了
                    mInfoAdapter.notifyItemChanged(playPos);
                }
                destoryMusic();
            }
            // Clears every tab and selects the tapped one, keeping exactly one selected.
            clearTypeListItemSelected();
            mTypeList.get(position).setSelected(true);
            mTypeAdapter.notifyDataSetChanged();

            clickPos = position;

            // 切换到了不同的分类  下面的数据进行缓存状态处理
            mData.get(mCurrentId).clear();
            mData.get(mCurrentId).addAll((ArrayList) mInfoList.clone()); // 缓存当前分类的数据
            // mLastPosition and mLastOffset hold whatever the most recent scroll event recorded.
            mPositions.put(mCurrentId, mLastPosition);
            mOffsets.put(mCurrentId, mLastOffset);
            LogUtil.d(TAG, "current scrollY:" + String.valueOf(mPositions.get(mCurrentId)));

            // 缓存完当前的 就直接更新下要显示的view了
            String next_Id = mTypeList.get(position).getID();
            mCurrentId = next_Id;
            // A cached, non-empty list is restored together with its scroll position, and its page
            // number is kept so load-more continues; otherwise the list is cleared and page
            // mPageNums.get(next_Id) is requested.
            if (mData.get(next_Id) != null && mData.get(next_Id).size() > 0) {
                //之前缓存过，使用缓存数据
                mInfoList.clear();
                mInfoList.addAll((ArrayList) mData.get(next_Id).clone());
                mInfoAdapter.notifyDataSetChanged();
                if (mPositions.get(next_Id) != null && mOffsets.get(next_Id) != null) {
                    scrollToPosition(mPositions.get(next_Id), mOffsets.get(next_Id));
                }
            } else {
                //没有缓存，需要重新请求
                mInfoList.clear();//先置空
                mInfoAdapter.notifyDataSetChanged();
                getInfoData(next_Id);
            }

        });

        // 下拉刷新   和上啦加载
        news_info_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Finish is called right after the request is sent, so the spinner closes before the
            // response arrives.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                onLoadMoreData();
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRefreshData();
                refreshlayout.finishRefresh();
            }
        });

        news_rv_info.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only video lists: the playing video stops when its row scrolls out of view
                // (Jzvd 7 has no list helpers, so this is done here).
                if (type_show == 50) {
                    // Only video lists act: the detached row's player is released if it is the
                    // current one and not fullscreen, so audio stops when its row scrolls away.
                    Jzvd jzvd = view.findViewById(R.id.item_news_video_player);
                    if (jzvd != null && jzvd == Jzvd.CURRENT_JZVD && jzvd.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    /**
     * 下拉刷新数据
     */
    private void onRefreshData() {
        // Refresh releases the voice player first, because the rows it pointed at are about to be
        // cleared.
        if (type_show == 60) { // 下拉刷新 类似切换Fragment相似逻辑
            destoryMusic();
        }

        if (mInfoList == null) {
            mInfoList = new ArrayList<>();
        } else {
            // The list is cleared and the adapter notified before the request, so refreshed pages
            // replace rather than join the old ones.
            mInfoList.clear();
        }
        mInfoAdapter.notifyDataSetChanged();
        // Example: after three load-mores the page is back to 1 and only the first ten items are
        // fetched again.
        mPageNums.put(mCurrentId, 1);
        getInfoData(mTypeList.get(clickPos).getID());
    }

    /**
     * 上拉加载更多数据
     */
    private void onLoadMoreData() {
        // Advances the current category's page: 2 becomes 3, and that page is appended when its
        // response arrives.
        isLoadMore = true;
        mPageNums.put(mCurrentId, mPageNums.get(mCurrentId) + 1);
        getInfoData(mTypeList.get(clickPos).getID());
    }

    /**
     * 清除目录的选中
     */
    private void clearTypeListItemSelected() {
        // Used before selecting a new tab so only one category is ever selected.
        int size = mTypeList.size();
        for (int i = 0; i < size; i++) {
            mTypeList.get(i).setSelected(false);
        }
    }

    /**
     * Clears mInfoList and resets the page size to 10 and the page of mCurrentId to 1.
     */
    private void resetInfoList() {
        if (mInfoList != null) mInfoList.clear();
        else mInfoList = new ArrayList<>();
        pageSize = 10;
        mPageNums.put(mCurrentId, 1);
    }

    /**
     * 清除资讯列表item的选中 文章View的选中，文字View的选中
     */
    private void clearInfoListItemSelected() {
        // Used by the text card click so only one text item shows its action tab.
        int size = mInfoList.size();
        for (int i = 0; i < size; i++) {
            mInfoList.get(i).setSelected(false);
        }
    }

    private boolean isLoadMore = false;
    /**
     * dateTimeFormat parses EFFECTIVE_TIME. The other two format dates for articles older than a day.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    /**
     * One player is shared by all voice rows; it is created lazily in playMusic and released and
     * nulled in destoryMusic.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Reuses or creates the player, loads the URL and starts playback once it is prepared; any
     * exception shows a failure toast instead of playing.
     */
    private void playMusic(String url, int position) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset returns a reused player to its idle state, which setDataSource requires.
            mediaPlayer.reset();
            // playPos is set before loading, so it already names the new row even if setDataSource
            // then throws.
            playPos = position;
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous; playback starts only in the prepared callback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mediaPlayer1 -> {
                mediaPlayer.start();
            });
            mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {

            });
        } catch (Exception e) {
            e.printStackTrace();
            showToast("播放失败");
        }
    }

    /**
     * 切换播放/暂停：原本在播放则暂停并返回true，否则开始播放并返回false
     */
    public boolean togglePlayPause() {
        // Called only while playPos is not -1, which destoryMusic keeps paired with a non-null
        // player; returns true when it paused.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            return true;
        } else {
            mediaPlayer.start();
            return false;
        }

    }

    /**
     * 停止播放
     */
    public void stopMusic() {
        // stop is skipped when the player is not playing.
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
    }

    /**
     * 销毁音源
     */
    public void destoryMusic() {
        // The rule this keeps is that playPos is -1 whenever mediaPlayer is null. The voice click
        // handler relies on it, because it calls togglePlayPause only when playPos is not -1.
        if (mediaPlayer != null) {
            stopMusic();
            mediaPlayer.release();
            playPos = -1;
            mediaPlayer = null;
        }
    }

    /**
     * Maps the platform name to a share type: Wechat.NAME gives the chat type, any other name the
     * moments type; then records the share for this item.
     */
    private void shardChangeCounts(String way, String msgId, String msgType) {
        String shareType;
        if (way.equals(Wechat.NAME)) {
            shareType = Constants.INSTANCE.getSHARE_TYPE_WECHAT();
        } else {
            shareType = Constants.INSTANCE.getSHARE_TYPE_MOMENTS();
        }

        sendSaveMessage(GoodPosterActivity.Companion.getTYPE_TASK(), msgId, shareType, msgType);

    }

    private void sendSaveMessage(int msgType, String msgId, String shareType, String infoType) {
        // The share record request has no result callback here.
        AppPresneter.INSTANCE.saveShareRecord(msgId, "" + msgType, shareType, infoType); // 没有加载的回调了
    }

    /**
     * @param item      选中的1个bean
     * @param shareType 判断分享类型
     * @param platName  具体的两个平台
     */
    private void shareWeChat(NewsInfoBean item, String shareType, String platName) {
        // ShareSDK looks up the platform by name; if its client check fails, a toast is shown and
        // neither the share nor its record happens.
        Platform wechat = ShareSDK.getPlatform(platName);
        Platform.ShareParams sp = new Platform.ShareParams();
        if (!wechat.isClientValid()) {
            // 判断客户端是否合法
            showToast("您目前微信版本过低或未安装微信,需要安装微信才能使用");
            return;
        }


        // For text, video and music the share is recorded before it is sent, so it is counted even
        // if later cancelled or failed.
        switch (shareType) {
            case "text":
                String text = item.getINFORMATION_CONTENT();
                shardChangeCounts(platName, item.getINFORMATIONID(), Constants.INSTANCE.getMSG_TYPE_TEXT());
                // Text shares send only the item's content with the text share type.
                sp.setText(text);
                sp.setShareType(Platform.SHARE_TEXT);
                break;
            case "pic":
                break;
            case "video":
                shardChangeCounts(platName, item.getINFORMATIONID(), Constants.INSTANCE.getMSG_TYPE_VIDEO());
                // Video and music shares use the item's share title, detail, picture and URL;
                // music also sends the share URL as its music URL.
                sp.setTitle(item.getSHARE_TITLE());
                sp.setText(item.getSHARE_DETAIL());
                sp.setImageUrl(item.getSHARE_PIC()); //网络图片rul
                sp.setUrl(item.getSHARE_URL());
                sp.setShareType(Platform.SHARE_VIDEO);
                break;
            case "music":
                shardChangeCounts(platName, item.getINFORMATIONID(), Constants.INSTANCE.getMSG_TYPE_VOICE());
                sp.setTitle(item.getSHARE_TITLE()); //分享的标题
                sp.setText(item.getSHARE_DETAIL());
                sp.setImageUrl(item.getSHARE_PIC()); //网络图片rul
                sp.setUrl(item.getSHARE_URL());      //网友点进链接后，可以看到分享的详情
                sp.setMusicUrl(item.getSHARE_URL());
                sp.setShareType(Platform.SHARE_MUSIC);
                break;
            default:
                break;
        }

        // The listener only logs success, and shows a toast on error or cancel.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtil.i("分享成功", "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.i("----分享", "失败" + i);
                showToast("分享失败！");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.i("----分享", "取消");
                showToast("分享取消！");
            }
        });
        wechat.share(sp);

    }


    private void getPositionAndOffset() {
        // The cast also works for the two-column grid, because GridLayoutManager extends
        // LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) news_rv_info.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        // Example: if row 7 is first and 120 px is scrolled off above, this records position 7 and
        // offset -120; nothing is recorded when the list has no children.
        if (topView != null) {
            //获取与该view的顶部的偏移量
            mLastOffset = topView.getTop();
            //得到该View的数组位置
            mLastPosition = layoutManager.getPosition(topView);
        }
    }

    /**
     * 跳转到指点的位置
     *
     * @param position
     * @param offset
     */
    private void scrollToPosition(int position, int offset) {
        //将RecyclerView定位到指定位置，并且要偏移一定的距离
        if (news_rv_info.getLayoutManager() != null && position >= 0) {
            ((LinearLayoutManager) news_rv_info.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

}

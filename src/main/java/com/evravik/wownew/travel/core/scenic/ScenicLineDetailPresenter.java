/*
 * Loads and displays one scenic line's detail screen. attachActivity binds the
 * ScenicLineDetailActivity and, when opened from an advert with a line_no, requests the line from
 * the server; otherwise it takes tourDetailList from the intent and calls bindLineData, then
 * setupImageGallery. bindLineData copies the line maps into activity fields, presenter fields and
 * MyApp app info. setupImageGallery builds the image carousel, its dot indicators and a 5-second
 * timer. The line, favourite and comment requests follow one pattern: a RequestConfig built from
 * fresh UserApp credentials, handed to RequestHelper with a callback that receives this presenter.
 */
package com.evravik.wownew.travel.core.scenic;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.core.ImageGalleryAdapter;
import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 景点线路详情 Presenter
 */
public final class ScenicLineDetailPresenter {
    protected String lineExplain;// 线路说明
    protected String lineIllustrate;// 预订说明
    /**
     * Static, so the latest carousel adapter is shared by every instance and is replaced on each
     * setupImageGallery call.
     */
    public static ImageGalleryAdapter adapter = null;
    protected String lineId;
    private String lowPrice;
    private String companyName;
    private String companyAddress;
    private String companyTel;
    private String refundDesc;
    private String currentDate;
    ScenicLineDetailActivity activity;

    /**
     * Supplies cached hashes: queryLineDetail and queryComments send the hash stored under their
     * action and key, and pass both hash and key on to their callbacks.
     */
    CacheDb hashHelper = new CacheDb();
    /**
     * Line records from the intent; bindLineData walks all of them, so with several entries the
     * last one sets every field.
     */
    List lineList = new ArrayList();
    List pendingList = new ArrayList();
    public List commentList = new ArrayList();
    List imgUrlList = null;
    /**
     * Set by markNeedsReload; reloadIfNeeded reads it without resetting it.
     */
    boolean needsReload = false;
    List imageViews = new ArrayList();
    /**
     * Number of carousel images, taken from imageUrls.size() in setupImageGallery.
     */
    int imageCount = 0;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Gallery position that ScenicLineHandler selects when it receives message 1.
     */
    int selectedPosition = 0;
    List imageUrls = new ArrayList();
    public List comments = new ArrayList();
    // 星级
    String globalIndex;
    /**
     * Star ratings kept as strings, defaulting to 5.0 when absent or empty.
     */
    String popularityIndex;
    String sightIndex;
    String serviceIndex;
    /**
     * 1 or 0 picks the favourite icon; 2 is the default when fav_type is missing and leaves the
     * icon unchanged.
     */
    String favType;
    final String createFavoriteAction = "createLineFavorite";
    // 删除喜爱请求
    final String deleteFavoriteAction = "deleteLineFavorite";
    final String queryCommentAction = "queryLineComment";

    /**
     * The field initializer creates the Handler when the presenter is constructed; Handler's
     * no-argument constructor binds it to that thread's Looper.
     */
    Handler handler = new ScenicLineHandler(this);

    private AdapterView.OnItemSelectedListener itemSelectedListener = new IndicatorSelectListener(this);

    // 展示景区线路详细信息
    private void queryLineDetail(final String lineNo) {
        String url = UserApp.getInstance().getServerUrl();
        String token = UserApp.getInstance().token;
        String sign = UserApp.getInstance().sign;
        String ticket = UserApp.getInstance().ticket;
        RequestConfig requestConfig = new RequestConfig(url, "queryLineInf", token, sign, ticket);
        requestConfig.putExtra("line_no", lineNo);
        // The key is computed after line_no is added, so each line has its own cached hash. The
        // returned key string cannot change when hash is added afterwards.
        String hashKey = RequestHelper2.cacheHashKey(requestConfig);
        String hash = hashHelper.getHash("queryLineInf", hashKey);
        requestConfig.putExtra("hash", hash);
        RequestHelper.execute(requestConfig, new LineInfoCallback(this, activity,
                hash, hashKey));
    }

    final void startRefreshTimer() {
        // The guard keeps one timer at a time: a second call while it runs does nothing.
        // stopRefreshTimer nulls the field so the next start builds a new Timer, since a cancelled
        // Timer cannot be rescheduled.
        if (refreshTimer == null) {
            refreshTask = new SlideshowTask(this);
            refreshTimer = new Timer();
            // First run after 5000 ms, then every 5000 ms, on the Timer's own background thread.
            refreshTimer.schedule(refreshTask, 5000, 5000);
        }
    }

    // 提示需要先登录
    final void showLoginDialog() {
        AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
        builder.setTitle("温馨提示");
        builder.setMessage("此功能需登录后才能使用，请先登录");
        builder.setPositiveButton("确定", new LoginDialogListener(this));
        builder.setNegativeButton("取消", new CancelDialogListener(this));
        builder.create().show();
    }

    final void markNeedsReload() {
        needsReload = true;
    }

    public final void bindLineData() {

        int width = NetworkUtils.getScreenWidth(activity);
        // Screen width is bucketed for the image request: below 320 becomes 320, 321–640 becomes
        // 640, above 640 becomes 800, and exactly 320 stays 320. For example, 480 gives
        // &width=640.
        if (width < 320) {
            width = 320;
        } else if (width > 320 && width <= 640) {
            width = 640;
        } else if (width > 640) {
            width = 800;
        }
        for (int i = 0; i < lineList.size(); i++) {
            Map lineMap = (Map) lineList.get(i);
            // Because toString() is called here, line_no, line_name, low_price and the company
            // keys must be present or a NullPointerException ends the bind. Plain String casts
            // further down accept a missing key as null.
            activity.sceneRating = lineMap.get("line_no").toString();
            activity.cityName = lineMap.get("line_name").toString();
            lowPrice = lineMap.get("low_price").toString();
            companyName = lineMap.get("company_name").toString();
            companyAddress = lineMap.get("company_address").toString();
            companyTel = lineMap.get("company_tel").toString();
            // A missing imgUrl or smallimg_id appears as the text null in the URL, e.g.
            // ...?id=null.
            activity.sceneTime = lineMap.get("imgUrl") + "?id="
                    + lineMap.get("smallimg_id");
            activity.sceneTraffic = lineMap.get("line_type").toString();
            activity.sceneType = (String) lineMap.get("line_status");
            activity.sceneId = (String) lineMap.get("share_content");

            activity.regionName = (String) lineMap.get("line_distance");
            activity.lineName = (String) lineMap.get("recommend_reason");

            // station must be a Map. Its id and station_name later become station_id and
            // station_name in the booking Bundle.
            activity.lineId = (String) ((Map) lineMap.get("station")).get("address");
            activity.lineType = (String) ((Map) lineMap.get("station")).get("long");
            activity.sceneName = (String) ((Map) lineMap.get("station")).get("lat");
            // 景点id
            activity.sceneAddress = (String) ((Map) lineMap.get("station")).get("id");
            activity.sceneIntro = (String) ((Map) lineMap.get("station")).get("station_name");

            activity.scenePrice = (String) lineMap.get("line_intr");

            // 活动状态，常规或优惠
            if (lineMap.get("activity_state") != null) {
                activity.sceneCity = (String) lineMap.get("activity_state");
                if (activity.sceneCity.equals("1")) {
                    activity.sceneTips = (String) lineMap.get("reduce_price");
                } else if (activity.sceneCity.equals("0")) {
                    activity.sceneTips = "0";
                }
            } else {
                activity.sceneTips = "0";
                activity.sceneCity = "0";
            }

            if (lineMap.get("share_desc") != null) {
                activity.sceneImageUrl = (String) lineMap.get("share_desc");
            } else {
                activity.sceneImageUrl = "";
            }

            // The image URL and line type are also written to MyApp's app info store.
            MyApp.getInstance().putAppInfo("lineImgUrl", activity.sceneTime);
            MyApp.getInstance().putAppInfo("lineType", activity.sceneTraffic);

            if (lineMap.get("global_index") != null
                    && !lineMap.get("global_index").equals(""))
                globalIndex = lineMap.get("global_index").toString();
            else
                globalIndex = "5.0";

            if (lineMap.get("popularity_index") != null
                    && !lineMap.get("popularity_index").equals(""))
                popularityIndex = lineMap.get("popularity_index").toString();
            else
                popularityIndex = "5.0";

            if (lineMap.get("sight_index") != null
                    && !lineMap.get("sight_index").equals(""))
                sightIndex = lineMap.get("sight_index").toString();
            else
                sightIndex = "5.0";

            if (lineMap.get("service_index") != null
                    && !lineMap.get("service_index").equals(""))
                serviceIndex = lineMap.get("service_index").toString();
            else
                serviceIndex = "5.0";
            // 是否已收藏
            if (lineMap.get("fav_type") != null) {
                favType = lineMap.get("fav_type").toString();
            } else {
                favType = "2";
            }

            if (lineMap.get("line_explain") != null) {
                lineExplain = lineMap.get("line_explain").toString();
            } else {
                lineExplain = "";
            }
            if (lineMap.get("line_illustrate") != null) {
                lineIllustrate = lineMap.get("line_illustrate").toString();
            } else {
                lineIllustrate = "";
            }
            if (lineMap.get("refundticket_desc") != null) {
                refundDesc = lineMap.get("refundticket_desc").toString();
            } else {
                refundDesc = "";
            }

            // id must be present, and imgUrlList must be a non-null List for the loop below.
            lineId = lineMap.get("id").toString();
            imgUrlList = (List) lineMap.get("imgUrlList");
            // Cleared before refilling so rebinding does not duplicate URLs. An entry is kept only
            // if imgurl is non-empty and not the text null in any letter case, and it gets &width=
            // appended, e.g. &width=640.
            imageUrls.clear();
            for (int j = 0; j < imgUrlList.size(); j++) {
                if (((Map) imgUrlList.get(j)).get("imgurl") != null
                        && ((Map) imgUrlList.get(j)).get("imgurl").toString().length() > 0
                        && !"null".equals(((Map) imgUrlList.get(j)).get("imgurl").toString().toLowerCase()))
                    imageUrls.add(((Map) imgUrlList.get(j)).get("imgurl").toString() + "&width=" + width);
            }

            activity.ticketList = (List) lineMap.get("priceList");
        }

        // favType stays null only when lineList was empty; a value of 2 leaves the background
        // unchanged.
        if (favType != null) {
            if (favType.equals("1")) {
                activity.nextImage.setBackgroundResource(R.drawable.collection2);
            } else if (favType.equals("0")) {
                activity.nextImage.setBackgroundResource(R.drawable.btn_collection);
            }
        }

        // The title shows sceneRating, which holds line_no after the loop above.
        activity.titleText.setText(activity.sceneRating);
        MyApp.getInstance().putAppInfo("line_illustrate", this.lineIllustrate);
        MyApp.getInstance().putAppInfo("line_explain", this.lineExplain);
        MyApp.getInstance().putAppInfo("refundticket_desc", this.refundDesc);

        // The favourite and share listeners are set again on every bind, replacing earlier ones.
        activity.nextImage.setOnClickListener(new FavoriteClickListener(this));

        activity.prevImage.setOnClickListener(new ShareClickListener(this));

        activity.ticketLabel.setText(activity.cityName);
    }

    public final void attachActivity(final ScenicLineDetailActivity scenicLineDetailActivity) {
        // 关闭按钮
        activity = scenicLineDetailActivity;
        activity.backButton.setOnClickListener(new CloseClickListener(this));

        // fromAdvert must be the string "true". If line_no is then missing or empty, nothing is
        // loaded.
        if (activity.getIntent().getStringExtra("fromAdvert") != null
                && activity.getIntent().getStringExtra("fromAdvert").equals("true")) {
            if (activity.getIntent().getStringExtra("line_no") != null
                    && !activity.getIntent().getStringExtra("line_no").equals("")) {
                this.queryLineDetail(activity.getIntent().getStringExtra("line_no"));
            }

        } else {
            lineList = (ArrayList) activity.getIntent().getSerializableExtra(
                    "tourDetailList");
            // bindLineData must run before setupImageGallery, because the gallery reads the
            // imageUrls it fills.
            bindLineData();
            setupImageGallery();
        }
    }

    // 收藏线路
    public final void addFavorite(String lineId) {
        String url = UserApp.getInstance().getServerUrl();
        String token = UserApp.getInstance().token;
        String sign = UserApp.getInstance().sign;
        String ticket = UserApp.getInstance().ticket;
        RequestConfig request = new RequestConfig(url, createFavoriteAction, token, sign, ticket);
        request.putExtra("mobile", UserApp.getInstance().getMobile());
        // Sends the user's mobile and line_id; FavoriteAddCallback receives the result.
        request.putExtra("line_id", lineId);
        RequestHelper.execute(request, new FavoriteAddCallback(this, activity));
    }

    /**
     * 初始化线路图片
     */
    public final void setupImageGallery() {
        // 设置图片加载默认图
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Formats the current time as yyyy-MM-dd into currentDate.
        this.currentDate = sdf.format(calendar.getTime());
        String isOpen = NetworkUtils.getNetworkType(activity);
        // On WIFI, or when the isShowImg app param is "true", the loading placeholder is cached
        // under img_detail_click_loading; otherwise a different placeholder is cached under
        // img_detail_click_load. imageCache is a static field, shared process-wide.
        if (isOpen.equals("WIFI")) {
            Drawable loading = activity.getResources().getDrawable(R.drawable.img_detail_click_loading);
            AsyncImageLoader.imageCache.put("img_detail_click_loading", NetworkUtils.drawableToBitmap(loading));
        } else {
            if (MyApp.getInstance().getAppParam("isShowImg", "").equals("true")) {
                Drawable loading = activity.getResources().getDrawable(R.drawable.img_detail_click_loading);
                AsyncImageLoader.imageCache.put("img_detail_click_loading", NetworkUtils.drawableToBitmap(loading));
            } else {
                Drawable loading = activity.getResources().getDrawable(R.drawable.img_detail_click_load);
                AsyncImageLoader.imageCache.put("img_detail_click_load", NetworkUtils.drawableToBitmap(loading));
            }
        }

        imageCount = imageUrls.size();

        // 设置图片轮播
        adapter = new ImageGalleryAdapter(imageUrls, activity, 233);
        // The static adapter is replaced on every call.
        activity.imageGallery.setAdapter(adapter);
        activity.imageGallery.setOnItemSelectedListener(itemSelectedListener);
        // 开启定时滑动图片
        activity.imageGallery.setOnTouchListener(new ScenicTouchListener(this));
        startRefreshTimer();

        // 滚动条的信息等于点的数量
        activity.indicatorLayout.removeAllViews();
        imageViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView im = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            im.setLayoutParams(params);
            // View ids are 100 plus the index, e.g. the third dot gets 102.
            im.setId(100 + i);
            if (i == 0) {
                // 设置可变的图片
                im.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_dot_focused));
            } else {
                im.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_dot_normal));
            }

            activity.indicatorLayout.addView(im);
            imageViews.add(im);
        }
    }

    // 删除收藏
    public final void removeFavorite(final String lineId) {
        String url = UserApp.getInstance().getServerUrl();
        String token = UserApp.getInstance().token;
        String sign = UserApp.getInstance().sign;
        String ticket = UserApp.getInstance().ticket;
        RequestConfig request = new RequestConfig(url, deleteFavoriteAction, token, sign, ticket);
        request.putExtra("mobile", UserApp.getInstance().getMobile());
        // Same request shape as addFavorite, differing only in the deleteLineFavorite action and
        // the callback.
        request.putExtra("line_id", lineId);
        RequestHelper.execute(request,
                new FavoriteRemoveCallback(this, activity));
    }

    // 是否重载
    public final void reloadIfNeeded() {
        // 重新加载
        if (this.needsReload) {
            // Re-queries with sceneRating, which bindLineData filled from line_no.
            this.queryLineDetail(activity.sceneRating);
        }
    }

    public final void queryComments(String lineId) {
        String url = UserApp.getInstance().getServerUrl();
        String token = UserApp.getInstance().token;
        String sign = UserApp.getInstance().sign;
        String ticket = UserApp.getInstance().ticket;
        RequestConfig request = new RequestConfig(url, queryCommentAction, token, sign, ticket);
        // Asks for 10 comments; the hash lookup is keyed by queryLineComment, the same way
        // queryLineDetail does it.
        request.putExtra("pageSize", "10");
        request.putExtra("line_id", lineId);
        String hashKey = RequestHelper2.cacheHashKey(request);
        String hash = hashHelper.getHash(queryCommentAction, hashKey);
        request.putExtra("hash", hash);
        RequestHelper.execute(request, new CommentLoadCallback(this, activity,
                hash, hashKey));

    }

    // 停止图片轮播
    protected final void stopRefreshTimer() {
        if (refreshTimer != null) {
            // Cancelling stops future runs; both references are nulled so that startRefreshTimer's
            // null check lets it create a fresh timer.
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTask != null) {
            refreshTask = null;
        }
    }
}

/*
 * Drives the line detail screen in a LineDetailActivity. attach wires the screen and then either
 * sends a queryLineInf request for an advert's line_no, or reads a serialized tourDetailList from
 * the intent, binds it with bindLineData and builds the photo gallery. bindLineData copies each
 * detail map into fields that the click listeners and server callbacks later read back through
 * this presenter, so those fields are the screen's shared state. The gallery auto-scrolls through
 * a Timer started in setupImageGallery and the ScrollHandler built in the constructor;
 * stopAutoScroll ends it.
 */
package com.evravik.wownew.travel.core;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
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
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MyApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class LineDetailPresenter {
    // 相册适配器
    public static ImageGalleryAdapter adapter;
    // 缓存Hash值
    CacheDb hashHelper;
    // 旅游线路详情列表
    List tourDetailList;
    List cachedList;
    public List lines;
    // 获取线路id
    String lineId;
    // 获取线路名称
    String lineName;
    // 线路编号
    String lineNo;
    // 设置参考价格
    private String marketPrice;
    // 设置最低价格
    private String lowPrice;
    // 获取收藏类型
    String favType;
    // 获取图片路径
    String imageUrl;
    // 获取线路类型
    String lineType;
    // 重点特色
    private String recommendReason;
    // 获取线路简介
    String lineIntro;
    // 获取线路距离约
    String lineDistance;
    // 获取费用说明
    String lineExplain;
    // 获取预定须知
    String lineIllustrate;
    // 获取总体评分指数
    String globalIndex;
    // 获取人气评分指数
    String popularityIndex;
    // 获取景点评分指数
    String sightIndex;
    // 获取服务评分指数
    String serviceIndex;
    // 线路状态，1为在售
    String lineStatus;
    // 当前日期
    private String currentDate;
    // 分享内容
    String shareContent;
    // 活动状态
    String activityStatus;
    // 减价价格
    String reducePrice;
    // 分享描述
    String shareDesc;
    // 公司名称
    String companyName;
    // 公司地址
    String companyAddress;
    // 公司电话
    String companyTel;
    // 自动滚动定时器
    private Timer refreshTimer;
    // 自动滚动任务
    private TimerTask refreshTask;
    // 图片列表
    List imgUrlList;
    // 刷新标致
    boolean needsRefresh;
    // 导航圆点集合
    List dotViews;
    // 当前导航的索引
    int currentIndex;
    // 图片数量
    int imageCount;
    public List extraList;
    // 图片路径
    List imageUrls;
    // 图片切换处理器
    Handler handler;
    // 当前的Activity
    LineDetailActivity activity;

    final String createFavoriteMethod;

    final String deleteFavoriteMethod;

    final String queryCommentMethod;

    private AdapterView.OnItemSelectedListener itemSelectedListener;
    // 登录提示对话框
    private AlertDialog loginDialog;

    /**
     * Only allocates state: no view is touched until attach supplies the activity, and imgUrlList
     * stays null until bindLineData reads it from a detail map.
     */
    public LineDetailPresenter() {
        this.hashHelper = new CacheDb();
        this.tourDetailList = new ArrayList();
        this.cachedList = new ArrayList();
        this.lines = new ArrayList();
        this.imgUrlList = null;
        this.needsRefresh = false;
        this.createFavoriteMethod = "createLineFavorite";
        this.deleteFavoriteMethod = "deleteLineFavorite";
        this.queryCommentMethod = "queryLineComment";
        this.dotViews = new ArrayList();
        this.imageCount = 0;
        this.currentIndex = 0;
        this.imageUrls = new ArrayList();
        this.extraList = new ArrayList();

        // Handler's no-argument constructor binds to the looper of the constructing thread, so the
        // presenter must be built on a thread with a looper, normally the main one, for scroll
        // messages to reach the gallery there.
        this.handler = new ScrollHandler(this);
        this.itemSelectedListener = new BannerPageSelectedListener(this);
    }

    /**
     * The cache key is computed from the config before the hash extra is added, so the key never
     * includes the hash; LineInfoCallback receives both the hash and the key.
     */
    private void loadLineDetail(String param) {
        UserApp app = UserApp.getInstance();
        String url = app.getServerUrl();
        String token = UserApp.getInstance().token;
        String key = UserApp.getInstance().sign;
        String userId = UserApp.getInstance().ticket;
        RequestConfig config = new RequestConfig(url, "queryLineInf", token,
                key, userId);
        config.putExtra("line_no", param);
        String hashKey = RequestHelper2.cacheHashKey(config);
        String newHash = hashHelper.getHash("queryLineInf", hashKey);
        config.putExtra("hash", newHash);
        LineDetailActivity activity = this.activity;
        RequestHelper.execute(config, new LineInfoCallback(this, activity,
                newHash, hashKey));
    }

    /**
     * Appends 50 default-image views to reviewLayout without removing any first, so every
     * bindLineData call adds another 50.
     */
    private void addGalleryPlaceholders() {
        int i = 0;
        while (true) {
            if (i >= 50) {
                break;
            }
            ImageView image = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            image.setImageResource(R.drawable._default_image);
            image.setLayoutParams(params);
            activity.reviewLayout.addView(image);

            i++;
        }
    }

    /**
     * The null check keeps repeated calls from starting a second Timer; the one Timer first fires
     * after 5 s, then every 5 s, on its own background thread.
     */
    final void startAutoScroll() {
        if (refreshTimer == null) {
            refreshTask = new BannerAutoScrollTask(this);
            refreshTimer = new Timer();
            // 每隔5秒钟播放一次
            refreshTimer.schedule(refreshTask, 5000, 5000);
        }
    }

    public final void bindLineData() {
        // Rounds the screen width into the width asked for in gallery image URLs: below 320 gives
        // 320, exactly 320 stays 320, 321–640 gives 640, anything wider gives 800. For example,
        // 480 becomes 640 and 1080 becomes 800.
        int screenWidth = NetworkUtils.getScreenWidth(activity);
        int maxWidth = screenWidth;
        if (screenWidth < 320)
            maxWidth = 320;
        else if ((screenWidth > 320) && (screenWidth <= 640))
            maxWidth = 640;
        else if (screenWidth > 640) {
            maxWidth = 800;
        }
        int size = this.tourDetailList.size();
        // Each map overwrites the same fields, so when the list holds several maps the last one
        // decides what is shown, and the view work after the loop uses those final values.
        for (int i = 0; i < size; i++) {
            Map map = (Map) tourDetailList.get(i);
            // 获取线路编号
            this.lineNo = map.get("line_no").toString();
            // 获取线路名称
            this.lineName = map.get("line_name").toString();
            // 获取线路价格
            this.lowPrice = map.get("low_price").toString();
            // 获取公司名称
            this.companyName = map.get("company_name").toString();
            // 获取公司地址
            this.companyAddress = map.get("company_address").toString();
            // 获取公司电话
            this.companyTel = map.get("company_tel").toString();
            // 获取图片路径
            this.imageUrl = map.get("imgUrl") + "?id="
                    + map.get("smallimg_id");
            // 获取线路类型
            this.lineType = map.get("line_type").toString();
            // 获取线路状态值
            this.lineStatus = (String) map.get("line_status");
            // 分享内容
            this.shareContent = (String) map.get("share_content");
            // 活动状态
            if (map.get("activity_status") != null) {
                // Status "1" takes reduce_price, "0" sets it to "0", and any other present status
                // leaves reducePrice as it was; a missing status sets both to "0".
                this.activityStatus = (String) map.get("activity_status");
                // 活动状态为1时，设置减价价格
                if (this.activityStatus.equals("1")) {
                    this.reducePrice = (String) map.get("reduce_price");
                } else if (this.activityStatus.equals("0")) {
                    this.reducePrice = "0";
                }
            } else {
                this.reducePrice = "0";
                this.activityStatus = "0";
            }

            if (map.get("share_desc") != null) {
                this.shareDesc = (String) map.get("share_desc");
            } else {
                this.shareDesc = "";
            }
            // 存储图片路径
            MyApp.requireInstance().putAppInfo("lineImgUrl", (Object) this.imageUrl);
            // 存储线路类型
            MyApp.requireInstance().putAppInfo("lineType", (Object) this.lineType);
            // 总体评分指数
            if ((map.get("global_index") != null)
                    && (!(map.get("global_index").equals("")))) {
                // Each of the four scores falls back to "5.0" when missing or empty.
                this.globalIndex = map.get("global_index").toString();
            } else {
                this.globalIndex = "5.0";
            }
            // 人气评分指数
            if ((map.get("popularity_index") != null)
                    && (!(map.get("popularity_index").equals("")))) {
                this.popularityIndex = map.get("popularity_index").toString();
            } else {
                this.popularityIndex = "5.0";
            }
            // 景点评分指数
            if ((map.get("sight_index") != null)
                    && (!(map.get("sight_index").equals("")))) {
                this.sightIndex = map.get("sight_index").toString();
            } else {
                this.sightIndex = "5.0";
            }
            // 服务评分指数
            if ((map.get("service_index") != null)
                    && (!(map.get("service_index").equals("")))) {
                this.serviceIndex = map.get("service_index").toString();
            } else {
                this.serviceIndex = "5.0";
            }
            // 获取收藏类型
            if(map.get("fav_type") != null){
            	this.favType = map.get("fav_type").toString();
            }else{
            	// "2" matches neither "1" nor "0" in the icon check after the loop, so the collect
            	// icon keeps its layout background.
            	this.favType = "2";
            }
            // 重点特色
            if (map.get("recommend_reason") != null) {				
                // This and the next four sections are only hidden here, never made visible, when
                // their text is missing or empty. A missing value becomes an empty string, which
                // the recommendReason handling after the loop relies on.
                this.recommendReason = map.get("recommend_reason").toString();
                if (this.recommendReason.equals(""))
                    activity.tagLayout.setVisibility(View.GONE);
			} else {
				this.recommendReason = "";
				activity.tagLayout.setVisibility(View.GONE);
			}
            // 线路简介
            if (map.get("line_intr") != null) {
                this.lineIntro = map.get("line_intr").toString();
				if (this.lineIntro.equals(""))
					activity.headerContainer.setVisibility(View.GONE);
			} else {
				this.lineIntro = "";
				activity.headerContainer.setVisibility(View.GONE);
			}
            // 线路距离
            if (map.get("line_distance") != null) {
            	this.lineDistance = map.get("line_distance").toString();
            	if (this.lineDistance.equals(""))
                    activity.priceContainer.setVisibility(View.GONE);
			} else {
				this.lineDistance = "";
				activity.priceContainer.setVisibility(View.GONE);
			}
                        
         // 费用说明
            if (map.get("line_explain") != null) {
            	this.lineExplain = map.get("line_explain").toString();
            	  if (this.lineExplain.equals(""))
                      activity.bottomLayout.setVisibility(View.GONE);
				} else {
					this.lineExplain = "";
					activity.bottomLayout.setVisibility(View.GONE);
				}
                    
            // 预定须知
            if (map.get("line_illustrate") != null) {
            	this.lineIllustrate = map.get("line_illustrate").toString();
            	if (this.lineIllustrate.equals(""))
                    activity.infoLayout.setVisibility(View.GONE);
			 } else {
					this.lineIllustrate = "";
					activity.infoLayout.setVisibility(View.GONE);
			 }

            // 线路ID
            this.lineId = map.get("id").toString();
            // 获取参考价格
            if (map.get("market_price") != null) {
                // A price of "0", "0.0" or empty makes priceLayout INVISIBLE, which keeps its
                // space, and leaves marketPrice unchanged; only a missing key sets it to "0".
                if (!(map.get("market_price").toString().equals("")))
                    if ((map.get("market_price").toString().equals("0"))
                            || (map.get("market_price").toString().equals("0.0")))
                        activity.priceLayout.setVisibility(View.INVISIBLE);
                    else
                        this.marketPrice = map.get("market_price").toString();
                else
                    activity.priceLayout.setVisibility(View.INVISIBLE);
            } else {
                this.marketPrice = "0";
                activity.priceLayout.setVisibility(View.INVISIBLE);
            }
            // 取出图片路径
            this.imgUrlList = ((List) map.get("imgUrlList"));

            // Cleared for each map, so the list ends up with only the last map's images.
            this.imageUrls.clear();

            // Keeps entries whose imgurl is non-empty and not the text "null" in any letter case,
            // and appends the bucketed width; at screen width 480, each kept URL gains
            // "&width=640".
            for (int j = 0; j < this.imgUrlList.size(); ++j) {

                if ((((Map) (this.imgUrlList.get(j))).get("imgurl") != null)
                        && (((Map) (this.imgUrlList.get(j))).get("imgurl")
                                .toString().length() > 0)
                        && (!("null".equals(((Map) (this.imgUrlList.get(j)))
                                .get("imgurl").toString().toLowerCase()))))
                    this.imageUrls.add(((Map) (this.imgUrlList.get(j)))
                            .get("imgurl").toString()
                            + "&width="
                            + maxWidth);
            }
            // Any status other than "1" greys the book button and gives it the off-sale label.
            if (!("1".equals(this.lineStatus))) {
                activity.bookButton.setText("现已停售");
                activity.bookButton.setBackgroundResource(R.drawable.button_gray_normal);
            }
        }
        addGalleryPlaceholders();
        if(this.favType != null){
        	if (this.favType.equals("1")) {
                activity.rightArrow.setBackgroundResource(R.drawable.ic_collect_step);
            } else if (this.favType.equals("0")) {
            	activity.rightArrow.setBackgroundResource(R.drawable.ic_collect_blue);
            }
        }		
        activity.pageCountText.setText(this.lineNo);
        activity.nameText.setText(this.lineName);
        activity.priceText.setText(Html.fromHtml("¥ " + this.lowPrice));
        activity.reviewCountText.setText(Html.fromHtml("¥ "
                + this.marketPrice));
        // Only the property names font-size, line-height and background-color are removed, so
        // inline declarations of them no longer take effect and the wrapper's own styles apply.
        // Text without a <p> is first wrapped in one.
        if (this.recommendReason.contains("font-size")) {
            this.recommendReason = this.recommendReason.replace(
                    "font-size", "");
        }
        if (this.recommendReason.contains("line-height")) {
            this.recommendReason = this.recommendReason.replace(
                    "line-height", "");
        }
        if(this.recommendReason.contains("background-color")){
        	this.recommendReason = this.recommendReason.replace(
                    "background-color", "");
        }
        if (this.recommendReason.indexOf("<p>") == -1) {
            this.recommendReason = ("<p>" + this.recommendReason + "</p>");
        }
        this.recommendReason = ("<div style=background-color:#F8F8F8><span style='line-height:20pt;font-family:宋体; font-size:14px'>"
                + this.recommendReason + "</span></div>");
        // With a null base URL, the WebView uses about:blank as the page's base.
        activity.detailWebView.loadDataWithBaseURL(null,
                this.recommendReason, "text/html", "utf-8", null);

        // Each listener keeps this presenter and reads its fields when clicked, so it acts on the
        // values left by the latest bind.
        activity.scheduleLayout.setOnClickListener(new FeatureDetailClickListener(
                this)); // 添加点击事件
        activity.feeLayout.setOnClickListener(new ReferenceItineraryClickListener(
                this)); // 参考路线
        activity.noticeLayout.setOnClickListener(new FeeDescriptionClickListener(
                this)); // 费用说明
        activity.bookingLayout.setOnClickListener(new BookNoticeClickListener(
                this)); // 预订须知

        activity.rightArrow.setOnClickListener(new CollectToggleClickListener(
                this)); // 收藏
        activity.leftArrow.setOnClickListener(new ShareClickListener(this)); // 分享

        activity.shareButton.setOnClickListener(new ConsultClickListener(this)); // 立即咨询
        activity.bookButton.setOnClickListener(new OrderClickListener(this)); // 立即预订
        activity.favButton.setOnClickListener(new LineIdClickListener(this));
    }

    /**
     * Must run before the methods that reach views through activity. An advert launch needs a
     * non-empty line_no and only sends a request; with an empty line_no, nothing is loaded.
     * Otherwise the intent's tourDetailList is bound at once and then the gallery is built, in
     * that order because setupImageGallery reads the imageUrls that bindLineData fills.
     */
    public final void attach(LineDetailActivity activity) {
        this.activity = activity;
        this.activity.backButton.setOnClickListener(new ActivityFinishClickListener(
                this));
        if ((this.activity.getIntent().getStringExtra("fromAdvert") != null)
                && (this.activity.getIntent().getStringExtra("fromAdvert")
                        .equals("true"))) {
            if ((this.activity.getIntent().getStringExtra("line_no") != null)
                    && (!(this.activity.getIntent().getStringExtra("line_no")
                            .equals("")))) {
                loadLineDetail(this.activity.getIntent().getStringExtra(
                        "line_no"));
            }
        } else {
            this.tourDetailList = ((ArrayList) this.activity.getIntent()
                    .getSerializableExtra("tourDetailList"));
            bindLineData();
            // 初始化相册以及导航圆点
            setupImageGallery();
        }
    }

    /**
     * Sends createLineFavorite with the user's mobile and the line id. Unlike the detail and
     * comment loads, it sends no cache hash; CollectSuccessCallback handles the reply.
     */
    public final void addFavorite(String lineId) {
        LineDetailActivity activity1 = this.activity;
        CollectSuccessCallback callback = new CollectSuccessCallback(
                this, activity1);
        UserApp app = UserApp.getInstance();
        String url = app.getServerUrl();
        String token = UserApp.getInstance().token;
        String key = UserApp.getInstance().sign;
        String userId = UserApp.getInstance().ticket;
        RequestConfig config = new RequestConfig(url, "createLineFavorite",
                token, key, userId);
        config.putExtra("mobile", UserApp.getInstance().getMobile());
        config.putExtra("line_id", lineId);
        RequestHelper.execute(config, callback);
    }

    /**
     * Caches a placeholder bitmap, sets up the gallery adapter and listeners, starts auto-scroll
     * and rebuilds one dot per image URL.
     */
    public final void setupImageGallery() {
        // 当前日期
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        this.currentDate = formatter2.format(calendar.getTime());
        // 加载加载中图片
        if (NetworkUtils.getNetworkType(activity).equals("WIFI")) {
            Drawable defaultDrawable = activity.getResources().getDrawable(
                    R.drawable.img_detail_click_loading);
            AsyncImageLoader.imageCache
                    .put("img_detail_click_loading", NetworkUtils
                            .drawableToBitmap(defaultDrawable));

        } else {
            String picLoadState = MyApp.requireInstance().getAppParam("isShowImg",
                    "");
            if (picLoadState.equals("true")) {
                Drawable defaultDrawable = activity.getResources()
                        .getDrawable(R.drawable.img_detail_click_loading);
                AsyncImageLoader.imageCache
                        .put("img_detail_click_loading", NetworkUtils
                                .drawableToBitmap(defaultDrawable));

            } else {
                Drawable defaultDrawable = activity.getResources()
                        .getDrawable(R.drawable.img_detail_click_load);
                AsyncImageLoader.imageCache
                        .put("img_detail_click_load", NetworkUtils
                                .drawableToBitmap(defaultDrawable));

            }
        }
        imageCount = this.imageUrls.size();
        adapter = new ImageGalleryAdapter(this.imageUrls, activity, 233);
        activity.photoGallery.setAdapter(adapter);
        activity.photoGallery.setOnItemSelectedListener(itemSelectedListener);
        activity.photoGallery
                .setOnTouchListener(new PressTouchListener(this));
        // 开始滚动
        startAutoScroll();
        // 添加提示圆点
        activity.photoContainer.removeAllViews();
        dotViews.clear();
        for (int j = 0; j < this.imageUrls.size(); ++j) {
            ImageView image = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            image.setLayoutParams(params);
            image.setId(j + 100);
            if (j == 0) {
                image.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.bk_dot_check));
            } else {
                image.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.bk_dot_selected));
            }
            activity.photoContainer.addView(image);
            this.dotViews.add(image);
        }
    }

    /**
     * Mirror of addFavorite, using deleteLineFavorite and CancelCollectCallback.
     */
    public final void removeFavorite(String lineId) {
        LineDetailActivity activity1 = this.activity;
        CancelCollectCallback callback = new CancelCollectCallback(this,
                activity1);
        UserApp app = UserApp.getInstance();
        String url = app.getServerUrl();
        String token = UserApp.getInstance().token;
        String key = UserApp.getInstance().sign;
        String userId = UserApp.getInstance().ticket;
        RequestConfig config = new RequestConfig(url, "deleteLineFavorite",
                token, key, userId);
        config.putExtra("mobile", UserApp.getInstance().getMobile());
        config.putExtra("line_id", lineId);
        RequestHelper.execute(config, callback);
    }

    /**
     * Re-requests the details by the current lineNo only while needsRefresh is set; it does not
     * clear the flag itself.
     */
    public final void reloadIfPending() {
        if (this.needsRefresh) {
            loadLineDetail(this.lineNo);
        }
    }

    /**
     * Requests a line's comments with a page size of 10, computing the key before adding the hash
     * as loadLineDetail does; CommentListCallback gets the hash and the key.
     */
    public final void loadComments(String lineId) {
        UserApp app = UserApp.getInstance();
        String url = app.getServerUrl();
        String token = UserApp.getInstance().token;
        String key = UserApp.getInstance().sign;
        String userId = UserApp.getInstance().ticket;
        RequestConfig config = new RequestConfig(url, "queryLineComment",
                token, key, userId);
        config.putExtra("pageSize", "10");
        config.putExtra("line_id", lineId);
        String hashKey = RequestHelper2.cacheHashKey(config);
        String newHash = hashHelper.getHash("queryLineComment", hashKey);
        config.putExtra("hash", newHash);
        LineDetailActivity activity = this.activity;
        RequestHelper.execute(config, new CommentListCallback(this,
                activity, newHash, hashKey));
    }

    /**
     * 提示登录: OK starts the login screen for a result (LoginOnClickListener), cancel does nothing.
     */
    final void showLoginDialog() {
        AlertDialog.Builder alertDialog = UserApp
                .createDialogBuilder(this.activity);// 创建对话框
        alertDialog.setTitle(
                "温馨提示");
        alertDialog.setMessage("此功能需登录后才能使用，请先登录");
        alertDialog.setPositiveButton("确定",
                new LoginOnClickListener(this));
        alertDialog.setNegativeButton("取消",
                new NoOpClickListener(this));
        // Kept so dismissLoginDialog can close it later.
        this.loginDialog = alertDialog.create();
        this.loginDialog.show();
    }

    /**
     * Nulls the reference after dismissing, so a second call does nothing.
     */
    final void dismissLoginDialog() {
        if (this.loginDialog != null) {
            this.loginDialog.dismiss();
            this.loginDialog = null;
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so both fields are cleared to let
     * startAutoScroll create a fresh Timer and task next time.
     */
    protected final void stopAutoScroll() {
        if (this.refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (this.refreshTask != null) {
            refreshTask = null;
        }
    }
}

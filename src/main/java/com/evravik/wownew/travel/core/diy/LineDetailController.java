/*
 * Drives the line detail screen: it fills DiyLineDetailActivity with one tour line's data, runs
 * the image gallery and its auto-scroll timer, and sends the line-info, comment and favorite
 * requests. init must be called first, because every other method uses the activity field it sets.
 * Line data comes either from the intent's tourDetailList or, for an advert launch, from
 * queryLineInfo; its LineQueryCallback fills tourDetails and then calls bindLineInfo followed by
 * setupImageGallery. That order matters because the gallery is built from imageUrls, which
 * bindLineInfo fills. The listeners and callbacks in this package all work through these
 * package-private fields.
 */
package com.evravik.wownew.travel.core.diy;

import android.annotation.SuppressLint;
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
import com.evravik.wownew.travel.core.ImageGalleryAdapter;
import com.evravik.wownew.travel.html.HtmlStyler;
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

public final class LineDetailController {
    /**
     * Static, so the adapter built by the most recent setupImageGallery call can be reached
     * without a controller; each call replaces it.
     */
    public static ImageGalleryAdapter imageAdapter;
    /**
     * GalleryHandler created in the constructor; GalleryScrollTask posts to it from the timer
     * thread.
     */
    Handler handler;
    DiyLineDetailActivity activity;
    /**
     * Local store of earlier responses, read by the callbacks when the server reports an unchanged
     * hash.
     */
    CacheDb dataCache = new CacheDb();
    /**
     * Line records to show; bindLineInfo walks all of them, so with several entries the last one's
     * values win.
     */
    List tourDetails = new ArrayList();
    List tourDetailsBackup = new ArrayList();
    public List pendingList = new ArrayList();
    String lineId;
    String lineNo;// 产品编号
    String lineName;// 产品名称
    private String lowPrice;// 优惠价格
    private String marketPrice;// 市场价格
    private String companyName;// 公司名称
    private String recommendReason;// 推荐理由
    private String lineExplain;// 线路说明
    private String lineIllustrate;// 线路详情
    private String refundTicketDesc;// 退票说明
    private String companyAddress;// 公司地址
    String companyTel;// 公司电话
    /**
     * The four index scores default to "5.0" when missing or empty and are forwarded to the
     * comment screen.
     */
    String globalIndex, popularityIndex, sightIndex, serviceIndex, lineStatus;// 综合指数//人气指数//景点指数//服务指数
    /**
     * favType is "1" for favorited and "0" for not; bindLineInfo uses "2" when the server omits
     * it, and "2" leaves the icon unchanged.
     */
    String favType, shareDesc, lineType;
    String activityState;// 活动状态
    String reducePrice;// 阶梯价格
    String shareContent;// 分享文案
    List imageInfoList = null;
    String lineImageUrl;
    /**
     * Set by LoginPromptListener; refreshIfNeeded re-queries the line whenever it is true.
     */
    boolean needRefresh = false;
    /**
     * One dot ImageView per gallery image, in URL order; GallerySelectionListener indexes into it
     * by position.
     */
    List imageViews = new ArrayList();
    /**
     * Set to imageUrls.size() by setupImageGallery; the selection listener uses it to find the
     * last dot.
     */
    int imageCount = 0;
    private String currentDate;
    /**
     * Next gallery position, written by GalleryScrollTask on the timer thread and read by
     * GalleryHandler.
     */
    int currentImageIndex = 0;
    /**
     * Gallery image URLs, each with a width parameter added; bindLineInfo rebuilds the list.
     */
    List imageUrls = new ArrayList();

    //点评内容
    public List commentList = new ArrayList();
    final String createFavoriteAction = "createLineFavorite";
    final String deleteFavoriteAction = "deleteLineFavorite";
    final String queryCommentAction = "queryLineComment";
    /**
     * Non-null while auto-scroll is running; startAutoScroll and stopAutoScroll use it as the
     * on/off flag.
     */
    private Timer autoScrollTimer;
    private TimerTask autoScrollTask;
    private AdapterView.OnItemSelectedListener itemSelectedListener;

public LineDetailController() {
    	// The handler and selection listener are created here, before init, so they exist when
    	// setupImageGallery attaches them.
    	handler = new GalleryHandler(this);
    	itemSelectedListener = new GallerySelectionListener(this);
    }

/**
 * 方法描述：查询详情信息
 * 主要逻辑：
 */
private void queryLineInfo(String lineNo) {
        // Builds a request from the signed-in session with line_no, derives a cache body and its
        // hash, and sends the hash too; LineQueryCallback treats a matching response hash as
        // unchanged data and reads the cache instead.
        final String cacheAction = "queryLineInf";
        String sourceURL = UserApp.getInstance().getServerUrl();
        String sourceToken = UserApp.getInstance().token;
        String sourceSign = UserApp.getInstance().sign;
        String sourceTicket = UserApp.getInstance().ticket;
        RequestConfig apiRequest = new RequestConfig(sourceURL, cacheAction, sourceToken, sourceSign, sourceTicket);
        apiRequest.putExtra("line_no", lineNo);
        // The body is taken before the hash extra is added, so the cache key covers only the
        // request parameters.
        String requestBody = RequestHelper2.cacheHashKey(apiRequest);
        String requestHash = CacheDb.getHash(cacheAction, requestBody);
        apiRequest.putExtra("hash", requestHash);
        // The callback gets the same hash and body so it can fetch the cached copy stored under
        // this key.
        RequestHelper.execute(apiRequest, new LineQueryCallback(this, activity, requestHash, requestBody));

    }

    private void addPlaceholderViews() {
        // placeholder ImageView
        for (int i = 0; i < 50; i++) {
            // Each call appends 50 more ImageViews showing ic_img to dateLayout, without removing
            // views added before.
            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setImageResource(R.drawable.ic_img);
            imageView.setLayoutParams(lp);
            activity.dateLayout.addView(imageView);
        }
    }

// 方法描述：开启计时器，自动滚动
// 主要逻辑：切换时间
final void startAutoScroll() {
        // The null check means repeated calls, such as one after each touch release, start at most
        // one timer; the first step comes after 5 s and then every 5 s.
        if (autoScrollTimer == null) {
            autoScrollTask = new GalleryScrollTask(this);
            autoScrollTimer = new Timer();
            autoScrollTimer.schedule(autoScrollTask, 5000, 5000);
        }
    }

// 提示用户登录后才能使用此功能
final void showLoginDialog() {
        AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
        builder.setTitle("\u6e29\u99a8\u63d0\u793a");
        builder.setMessage("\u6b64\u529f\u80fd\u9700\u767b\u5f55\u540e\u624d\u80fd\u4f7f\u7528\uff0c\u8bf7\u5148\u767b\u5f55");
        // Accepting opens the login screen and sets needRefresh; the negative button only
        // dismisses the dialog.
        builder.setPositiveButton("\u786e\u5b9a", new LoginPromptListener(this));
        builder.setNegativeButton("\u53d6\u6d88", new CancelDialogListener(this));
        builder.create().show();
    }

    public final void bindLineInfo() {
        // Chooses the image width sent with each gallery URL: below 320 gives 320, 321 to 640
        // gives 640, above 640 gives 800, e.g. a 720-px screen gives 800. Exactly 320 falls
        // through and keeps 320.
        int deviceWidth = NetworkUtils.getScreenWidth(activity);// 分辨率
        int imageWidth = deviceWidth;
        if (deviceWidth < 320) {
            imageWidth = 320;
        } else if (deviceWidth > 320 && deviceWidth <= 640) {
            imageWidth = 640;
        } else if (deviceWidth > 640) {
            imageWidth = 800;
        }

        for (int j = 0; j < tourDetails.size(); j++) {
           
            // The keys line_no, line_name, low_price, company_name, company_address, company_tel,
            // line_type, id and imgUrlList are required, because they are read without a null
            // check and a missing one throws NullPointerException; the other keys are checked
            // below.
            Map importHashMap = (Map) tourDetails.get(j);
            // 产品编号
            lineNo = importHashMap.get("line_no").toString();
            // 产品名称
            lineName = importHashMap.get("line_name").toString();
            // 优惠价
            lowPrice = importHashMap.get("low_price").toString();
            // 公司名称
            companyName = importHashMap.get("company_name").toString();
            // 公司地址
            companyAddress = importHashMap.get("company_address").toString();
              // 公司手机号
            companyTel = importHashMap.get("company_tel").toString();
            // 图片URL
            lineImageUrl = importHashMap.get("imgUrl") + "?id="
                    + importHashMap.get("smallimg_id");
            
            // 产品类型
            lineType = importHashMap.get("line_type").toString();
            
            // 状态
            lineStatus = (String) importHashMap.get("line_status");
            
            //分享的内容
            shareContent = (String) importHashMap.get("share_content");  
            
            // activity_state "1" reads reduce_price, and "0" sets reducePrice to "0"; any other
            // value leaves reducePrice unchanged. A missing key sets both fields to "0".
            if(importHashMap.get("activity_state")!=null){
            activityState = (String) importHashMap.get("activity_state");
            //判断是否有参加活动
            if(activityState.equals("1")){
            //阶梯价格
            reducePrice = (String) importHashMap.get("reduce_price"); 
            }else if(activityState.equals("0")){
            reducePrice="0";	
            }
        }else{      	
            reducePrice="0";	
            activityState="0";
        }  
        // The day row and its share_desc text appear only when the activity state is "1".
        if ("1".equals(activityState)) {
        	
            activity.dayLayout.setVisibility(View.VISIBLE);
            activity.routeText.setText((String) importHashMap.get("share_desc"));
        }
        else {
            activity.dayLayout.setVisibility(View.GONE);
        }

        // A new listener is attached for each record in the loop, and the last one set stays.
        activity.routeLayout.setOnClickListener(new DetailClickListener(this));
            
            //分享文案
            if (importHashMap.get("share_desc") != null) {
                shareDesc = (String) importHashMap.get("share_desc");  
            } else {
                shareDesc = "";
            }
             // 将图片路径，传入到app的静态数据中
            MyApp.requireInstance().putAppInfo("lineImgUrl", lineImageUrl);
            MyApp.requireInstance().putAppInfo("lineType", lineType);
            // 综合
            if (importHashMap.get("global_index") != null
                    && !importHashMap.get("global_index").equals("")) {
                globalIndex = importHashMap.get("global_index").toString();
            } else {
                globalIndex = "5.0";
            }
            // 人气
            if (importHashMap.get("popularity_index") != null
                    && !importHashMap.get("popularity_index").equals("")) {
                popularityIndex = importHashMap.get("popularity_index")
                        .toString();
            } else {
                popularityIndex = "5.0";
            }
            // 景点
            if (importHashMap.get("sight_index") != null
                    && !importHashMap.get("sight_index").equals("")) {
                sightIndex = importHashMap.get("sight_index").toString();
            } else {
                sightIndex = "5.0";
            }
            // 服务
            if (importHashMap.get("service_index") != null
                    && !importHashMap.get("service_index").equals("")) {
                serviceIndex = importHashMap.get("service_index").toString();
            } else {
                serviceIndex = "5.0";
            }
            // 是否收藏
            if (importHashMap.get("fav_type") != null) {
                favType = importHashMap.get("fav_type").toString();
            } else {
                // "2" marks an unknown favorite state; after the loop the icon changes only for
                // "1" or "0".
                favType = "2";
            }
            // 商品描述，推荐理由
            if (importHashMap.get("recommend_reason") != null) {
                // Empty or missing text hides the matching section (price, bottom, detail or rule
                // layout); this method never sets those sections visible again.
                recommendReason = importHashMap.get("recommend_reason")
                        .toString();
                if (recommendReason.equals("")) {
                    activity.priceLayout.setVisibility(View.GONE);
                }
            } else {
                recommendReason = "";
                activity.priceLayout.setVisibility(View.GONE);
            }
            // 线路须知
            if (importHashMap.get("line_explain") != null) {
                lineExplain = importHashMap.get("line_explain").toString();
                if (lineExplain.equals("")) {
                    activity.bottomLayout.setVisibility(View.GONE);
                }
            } else {
                lineExplain = "";
                activity.bottomLayout.setVisibility(View.GONE);
            }
            // 线路详情
            if (importHashMap.get("line_illustrate") != null) {
                lineIllustrate = importHashMap.get("line_illustrate").toString();
                if (lineIllustrate.equals("")) {
                    activity.detailLayout.setVisibility(View.GONE);
                }
            } else {
                lineIllustrate = "";
                activity.detailLayout.setVisibility(View.GONE);
            }
            // 退票说明
            if (importHashMap.get("refundticket_desc") != null) {
                refundTicketDesc = importHashMap.get("refundticket_desc")
                        .toString();
                if (refundTicketDesc.equals("")) {
                    activity.ruleLayout.setVisibility(View.GONE);
                }
            } else {
                refundTicketDesc = "";
                activity.ruleLayout.setVisibility(View.GONE);
            }
            // 获取ID
            lineId = importHashMap.get("id").toString();
            // 市场价格
            if (importHashMap.get("market_price") != null) {
                // market_price "0", "0.0" or empty hides callLayout; a missing value sets
                // marketPrice to "0" and hides it too.
                if (!importHashMap.get("market_price").toString().equals("")) {
                    if (importHashMap.get("market_price").toString().equals("0") || 
                    		importHashMap.get("market_price").toString().equals("0.0")) {
                        activity.callLayout.setVisibility(View.INVISIBLE);
                    } else {
                        marketPrice = importHashMap.get("market_price")
                               .toString();
                    }
                } else {
                    activity.callLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                marketPrice = "0";
                activity.callLayout.setVisibility(View.INVISIBLE);
            }
            // 获取图片列表
            imageInfoList = (List) importHashMap.get("imgUrlList");
            // The list is cleared first so the gallery shows only this record's images.
            imageUrls.clear();
            // Keeps each entry whose imgurl is non-null, non-empty and not the text null in any
            // case, and appends &width= with the chosen width.
            for (int i = 0; i < imageInfoList.size(); i++) {
             if (((Map) imageInfoList.get(i)).get("imgurl") != null
                            && ((Map) imageInfoList.get(i)).get("imgurl")
                            .toString().length() > 0&&!"null".equals(((Map) imageInfoList.get(i)).get("imgurl").toString().toLowerCase())) {
                 imageUrls.add((((Map) imageInfoList.get(i)).get("imgurl")
                                .toString()) + "&width=" + imageWidth);
                    
                }
            }
            // Any status other than "1", including a missing one, relabels the order button as
            // sold out; its click listener is still attached below.
            if(!"1".equals(lineStatus)){
            	activity.actionButton.setText("现已停售");
                activity.actionButton.setBackgroundResource(R.drawable.book3);
            }
        }
        addPlaceholderViews();
        // favType is null when there are no records; null, like "2", leaves the icon's current
        // background.
        if (favType != null) {
            if (favType.equals("1")) {// 已收藏
                activity.shareImage.setBackgroundResource(R.drawable.collection2);
            } else if (favType.equals("0")) {// 未收藏
                activity.shareImage.setBackgroundResource(R.drawable.btn_collection);
            }
        }
        // 产品编号
        activity.dateValueText.setText(lineNo);
        // 填充顶部数据
        activity.titleText.setText(lineName);
        // A null price is shown as the word null after the prefix, by string concatenation.
        activity.priceText.setText(Html.fromHtml("\u00A5 "+lowPrice));
        // 划线价格
        activity.dateText.setText(Html.fromHtml("\u00A5 "+marketPrice));
        // The HTML texts are wrapped by HtmlStyler and loaded with no base URL: descWebView shows
        // the recommend reason, noticeWebView the illustrate text and ruleWebView the explain
        // text. The raw texts are also stored in app info.
        activity.descWebView.loadDataWithBaseURL(null, HtmlStyler.wrapHtml(recommendReason), "text/html", "utf-8", null);
        MyApp.requireInstance().putAppInfo("line_illustrate", lineIllustrate);
        activity.noticeWebView.loadDataWithBaseURL(null, HtmlStyler.wrapHtml(lineIllustrate), "text/html", "utf-8", null);
        MyApp.requireInstance().putAppInfo("line_explain", lineExplain);
        activity.ruleWebView.loadDataWithBaseURL(null, HtmlStyler.wrapHtml(lineExplain), "text/html", "utf-8", null);
        MyApp.requireInstance().putAppInfo("refundticket_desc", refundTicketDesc);
        // 退改规则
        activity.ruleText.setText(refundTicketDesc);
        // 收藏按钮
        activity.shareImage.setOnClickListener(new ModeClickListener(this));
        // 分享按钮
        activity.shareButton.setOnClickListener(new ShareClickListener(this));
        // 调用
        activity.contactButton.setOnClickListener(new CallClickListener(this));
        // 立即预定
        activity.actionButton.setOnClickListener(new OrderClickListener(this));
        activity.callButton.setOnClickListener(new ToggleClickListener(this));
    }

public final void init(DiyLineDetailActivity activity) {
        // Must run before any other method, since every view lookup and every request context uses
        // this activity.
        this.activity = activity;
        this.activity.backButton.setOnClickListener(new CloseClickListener(this));
   
// An advert launch carries only line_no, so the line is fetched and bound asynchronously; a
// missing or empty line_no leaves the screen unfilled.
if (this.activity.getIntent().getStringExtra("fromAdvert") != null
                && this.activity.getIntent().getStringExtra("fromAdvert")
                .equals("true")) {
            if (this.activity.getIntent().getStringExtra("line_no") != null
                    && !this.activity.getIntent().getStringExtra("line_no").equals("")) {
                queryLineInfo(this.activity.getIntent().getStringExtra("line_no"));
            }
        } else {
            // Otherwise the caller passes the full records as an ArrayList under tourDetailList
            // and binding happens at once; the gallery is set up after bindLineInfo has filled
            // imageUrls.
            tourDetails = (ArrayList) this.activity.getIntent().getSerializableExtra("tourDetailList");
            bindLineInfo();
            setupImageGallery();
        }
    }

/**
 * 添加收藏
 * @param productId
 */
public final void addFavorite(String productId) {
        // Sends createLineFavorite with the user's mobile and the given line id, and no hash, so
        // the reply is never read from cache; FavoriteAddCallback updates favType and the icon.
        FavoriteAddCallback callback = new FavoriteAddCallback(this, activity);
        String url = UserApp.getInstance().getServerUrl();
        String token = UserApp.getInstance().token;
        String sign = UserApp.getInstance().sign;
        String ticket = UserApp.getInstance().ticket;
        final RequestConfig reqConfig = new RequestConfig(url, "createLineFavorite", token, sign, ticket);
        reqConfig.putExtra("mobile", UserApp.getInstance().getMobile());
        reqConfig.putExtra("line_id", productId);
        RequestHelper.execute(reqConfig, callback);
    }

@SuppressLint("SimpleDateFormat")
public final void setupImageGallery() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // 获取系统当前日期
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        instance.setTimeInMillis(System.currentTimeMillis());
        // currentDate is set to today's date as yyyy-MM-dd on each call.
        currentDate = formatter.format(instance.getTime());
        // The placeholder bitmap put into AsyncImageLoader's shared cache depends on the network:
        // on Wi-Fi, or with isShowImg set to "true", img_detail_click_loading is stored; otherwise
        // img_detail_click_load is stored.
        if (NetworkUtils.getNetworkType(activity).equals("WIFI")) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.img_detail_click_loading);
            AsyncImageLoader.imageCache.put("img_detail_click_loading",NetworkUtils.drawableToBitmap(drawable));
        } else {
            if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true")) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.img_detail_click_loading);
                AsyncImageLoader.imageCache.put("img_detail_click_loading",NetworkUtils.drawableToBitmap(drawable));
            } else {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.img_detail_click_load);
                AsyncImageLoader.imageCache.put("img_detail_click_load",NetworkUtils.drawableToBitmap(drawable));
            }
        }

        // imageCount takes the URL count at this point; GallerySelectionListener relies on it
        // matching the size of imageViews built below.
        imageCount = imageUrls.size();
        // 初始化Gallery容器
        imageAdapter = new ImageGalleryAdapter(imageUrls, activity, 233);
        activity.imageGallery.setAdapter(imageAdapter);
        activity.imageGallery.setOnItemSelectedListener(itemSelectedListener);
        // 手动触动轮播的图片，取消计时器
        activity.imageGallery.setOnTouchListener(new GalleryTouchListener(this));

        // Auto-scroll starts before the dots exist, but its first tick is 5 s away.
        startAutoScroll();

        // 清除布局容器中，原存在的所有View控件
        activity.photoLayout.removeAllViews();
        imageViews.clear();
        for (int id = 0; id < imageUrls.size(); id++) {
            // 添加indicator图标
            ImageView image = new ImageView(activity);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setMargins(0, 0, 10, 0);
            image.setLayoutParams(ll);
            // Dot ids start at 100, e.g. the third image's dot gets 102.
            image.setId(100 + id);
            // The first dot starts focused, matching position 0.
            if (id == 0) {
                image.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_dot_focused));
            } else {
                image.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_dot_normal));
            }
            activity.photoLayout.addView(image);
            imageViews.add(image);
        }
    }

/**
 * 删除收藏
 *
 */
public final void removeFavorite(String productId) {
        // Same request shape as addFavorite, but with deleteLineFavorite; FavoriteRemoveCallback
        // sets favType back to "0".
        FavoriteRemoveCallback favoriteRemoveCallback = new FavoriteRemoveCallback(this, activity);
        String url = UserApp.getInstance().getServerUrl();
        String token = UserApp.getInstance().token;
        String sign = UserApp.getInstance().sign;
        String ticket = UserApp.getInstance().ticket;
        final RequestConfig reqConfig = new RequestConfig(url, "deleteLineFavorite", token, sign, ticket);
        reqConfig.putExtra("mobile", UserApp.getInstance().getMobile());
        reqConfig.putExtra("line_id", productId);
        RequestHelper.execute(reqConfig, favoriteRemoveCallback);
    }

/**
 * 是否需要刷新
 */
public final void refreshIfNeeded() {
        // When true, the line is queried again by lineNo and rebound through LineQueryCallback.
        if (needRefresh) {
            queryLineInfo(lineNo);
        }
    }

/**
 * 方法描述：查询点评信息
 * 主要逻辑：
 */
public final void queryComments(String lineId) {
        // Uses the same cache-hash flow as queryLineInfo and asks for 10 comments of the given
        // line; CommentQueryCallback opens the comment screen with the result.
        final String cacheAction = "queryLineComment";
        String sourceURL = UserApp.getInstance().getServerUrl();
        String sourceToken = UserApp.getInstance().token;
        String sourceSign = UserApp.getInstance().sign;
        String sourceTicket = UserApp.getInstance().ticket;
        RequestConfig apiRequest = new RequestConfig(sourceURL, cacheAction, sourceToken, sourceSign, sourceTicket);
        apiRequest.putExtra("pageSize", "10");
        apiRequest.putExtra("line_id", lineId);
        String requestBody = RequestHelper2.cacheHashKey(apiRequest);
        String requestHash = CacheDb.getHash(cacheAction, requestBody);
        apiRequest.putExtra("hash", requestHash);
        RequestHelper.execute(apiRequest, new CommentQueryCallback(this, activity, requestHash, requestBody));
    }

/**
 * 方法描述：停止自动刷新
 * 主要逻辑：
 */
protected final void stopAutoScroll() {
        if (autoScrollTimer != null) {
            // Timer.cancel drops the scheduled task, and a cancelled Timer cannot be reused, so
            // the field is nulled and startAutoScroll creates a new one.
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        if (autoScrollTask != null) {
            autoScrollTask = null;
        }
    }
    
}

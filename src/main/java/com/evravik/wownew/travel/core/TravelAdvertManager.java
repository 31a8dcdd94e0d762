/*
 * Drives the travel home screen's header title and advert banner. bindActivity wires the header
 * and menu clicks, picks a banner width and shows adverts cached for the default city.
 * updateStartCityText and onCityResult choose the city (the default, the last saved choice, or a
 * returned selection), update the title, and request fresh adverts. loadAdverts parses cached
 * advert JSON into parallel image and event lists, fills the gallery, adds indicator dots and
 * starts a 5-second timer. BannerTimerTask advances currentIndex and BannerHandler applies it.
 * bindActivity must run first, because the other methods use activity and cityId.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.main.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages city selection, banner advertisements, and navigation menu for TravelMainActivity.
 */
public final class TravelAdvertManager {
    public String cityName;
    String cityId;
    int bannerWidth;
    public int bannerInterval = 300;
    /**
     * Indicator dot views, one per image URL, rebuilt in loadAdverts.
     */
    List imageViews = new ArrayList();
    int imageCount = 0;
    /**
     * Next gallery position, computed by BannerTimerTask and applied by BannerHandler; it wraps to
     * 0 after the last image.
     */
    int currentIndex = 0;
    /**
     * imageUrls, eventMethods and eventTypes are parallel: index i in each describes the same
     * advert.
     */
    List imageUrls = new ArrayList();
    List eventMethods = new ArrayList();
    List eventTypes = new ArrayList();
    public List items = new ArrayList();
    List pendingItems = new ArrayList();
    int bannerHeight = 240;
    TravelMainActivity activity;

    /**
     * Server method name for the advert request, also used as the cache table name.
     */
    final String advertMethod = "queryAdvert";
    private Timer bannerTimer;
    private TimerTask bannerTimerTask;
    private CacheDb advertCache = new CacheDb();

    /**
     * Static, so it is shared by all instances; the latest loadAdverts call sets it.
     */
    public static ImageGalleryAdapter bannerAdapter;

    /**
     * Created with the default Handler constructor, so it is bound to the Looper of the thread
     * that constructs this manager.
     */
    Handler bannerHandler = new BannerHandler(this);
    AdapterView.OnItemSelectedListener itemSelectedListener = new AdvertBannerSelectedListener(this);
    AdapterView.OnItemClickListener itemClickListener = new AdvertItemClickListener(this);


    /**
     * Puts the default banner bitmap into AsyncImageLoader's shared cache under "img_no_load".
     */
    protected static void setPlaceholderImage(Activity act) {
        Drawable drawable = act.getResources().getDrawable(R.drawable.default_banner_bg);
        AsyncImageLoader.imageCache.put("img_no_load", NetworkUtils.drawableToBitmap(drawable));
    }

    /**
     * Builds the request, derives its cache key, and runs it through RequestHelper2.execute3 with
     * an AdvertLoadCallback that gets both.
     */
    private void requestAdverts(String cityIdVal) {
        RequestConfig customBaseRequest = buildAdvertRequest(cityIdVal);
        String cachePath = RequestHelper2.cacheHashKey(customBaseRequest);
        RequestHelper2.execute3(customBaseRequest, new AdvertLoadCallback(this,
                this.activity, customBaseRequest, cachePath));
    }

    /**
     * The request carries the UserApp credentials, the city id, and the hash the cache holds for
     * this request's path and key. Its maximum age is 120000 ms, which is 2 minutes.
     */
    private RequestConfig buildAdvertRequest(String cityId2) {
        String serverUrl = UserApp.getInstance().getServerUrl();
        String token = UserApp.getInstance().token;
        String sign = UserApp.getInstance().sign;
        String ticket = UserApp.getInstance().ticket;
        RequestConfig customBaseRequest = new RequestConfig(serverUrl, advertMethod, token, sign,
                ticket);
        customBaseRequest.putExtra("cityId", cityId2);
        String cachePath = RequestHelper2.cacheHashKey(customBaseRequest);
        customBaseRequest.putExtra("hash", this.advertCache.getHash(customBaseRequest.getPath(),
                cachePath));
        customBaseRequest.setMaxAgeMillis(120000L);
        return customBaseRequest;
    }

    /**
     * Does nothing while a timer exists; otherwise the first tick comes after 5 s and then every 5
     * s.
     */
    final void startBannerTimer() {
        if (bannerTimer == null) {
            this.bannerTimerTask = new BannerTimerTask(this);
            this.bannerTimer = new Timer();
            this.bannerTimer.schedule(bannerTimerTask, 5000L, 5000L);
        }
    }

    /**
     * Title precedence: the default-city title, then this city's name, then the saved
     * lastChooseCity name if it is non-empty. cityId switches to lastChooseCityId only when that
     * is also non-empty, and adverts are then requested for the resulting cityId.
     */
    public final void updateStartCityText() {
        this.activity.titleText.setText("珠海出发");
        if (this.cityId.equals(this.activity.getResources().getString(R.string.defaultCityId))) {
            this.activity.titleText.setText("珠海出发");
        } else {
            this.activity.titleText.setText(this.cityName + "出发");
        }

        if (MyApp.requireInstance().getAppParam("lastChooseCity", "") != null) {
            if (!MyApp.requireInstance().getAppParam("lastChooseCity", "").equals("")) {
                this.activity.titleText.setText((String) MyApp.requireInstance()
                        .getAppParam("lastChooseCity", "") + "出发");
            }
        }

        // Unlike the check above, which changes only the title, this block also changes cityId,
        // and only when both the saved name and id are present.
        if ((MyApp.requireInstance().getAppParam("lastChooseCity", "") != null) && (!MyApp
                .requireInstance().getAppParam("lastChooseCity", "").equals(""))) {
            if ((MyApp.requireInstance().getAppParam("lastChooseCityId", "") != null) && (!MyApp
                    .requireInstance().getAppParam("lastChooseCityId", "").equals(""))) {
                this.activity.titleText.setText((String) MyApp.requireInstance().getAppParam
                        ("lastChooseCity", "") + "出发");
                this.cityId = (String) MyApp.requireInstance().getAppParam("lastChooseCityId", "");
            }
        }
        requestAdverts(this.cityId);
    }

    /**
     * Only result code 200, the station-mode result, is handled. A trailing "市" is stripped from
     * the name before it is shown and saved.
     */
    public final void onCityResult(int resultCode, Intent data) {
        if (resultCode == 200) {
            this.cityId = data.getStringExtra("cityid");
            this.cityName = data.getStringExtra("cityname");
            String pureCityName = this.cityName.replace("市", "");
            this.activity.titleText.setText(pureCityName + "出发");
            MyApp.requireInstance().putAppParam("lastChooseCity", pureCityName);
            MyApp.requireInstance().putAppParam("lastChooseCityId", cityId);
            // Cached adverts for the new city are shown at once, then a fresh request is sent.
            String cachePath = RequestHelper2.cacheHashKey(buildAdvertRequest(this.cityId));
            loadAdverts(cachePath);
            requestAdverts(this.cityId);
        }
    }

    public final void bindActivity(TravelMainActivity activity) {
        this.activity = activity;
        this.cityId = this.activity.getResources().getString(R.string.defaultCityId);
        this.bannerWidth = NetworkUtils.getScreenWidth(this.activity);
        // Width buckets: a 300 px screen gives 320, 480 gives 640 and 1080 gives 800; exactly 320
        // is left as 320.
        if (this.bannerWidth < 320) {
            this.bannerWidth = 320;
        } else if (this.bannerWidth > 320 && this.bannerWidth <= 640) {
            this.bannerWidth = 640;
        } else if (this.bannerWidth > 640) {
            this.bannerWidth = 800;
        }

        this.activity.headerLayout.setOnClickListener(new SwitchCityClickListener(this));

        this.activity.menuLayoutOne.setOnClickListener(new TravelClickListener(this));
        this.activity.menuLayoutTwo.setOnClickListener(new RouteClickListener(this));
        this.activity.menuLayoutThree.setOnClickListener(new TicketClickListener(this));

        // Shows cached adverts only; no network request is made here.
        String cachePath = RequestHelper2.cacheHashKey(buildAdvertRequest(this.cityId));
        loadAdverts(cachePath);
    }

    /**
     * Each cached row's "json_data" is parsed in order, and the lists are cleared per row, so the
     * last parsable row decides the banner. Each URL is imgUrl + img_id + "&width=" + bannerWidth;
     * with a width of 640 it ends in "&width=640".
     */
    public final void loadAdverts(String cachePath) {
        List rows = this.advertCache.fetch(advertMethod, cachePath);
        if ((rows == null) || (rows.size() == 0)) {
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            Map cachedData = (Map) rows.get(i);
            JSONObject json;
            try {
                json = new JSONObject(cachedData.get("json_data").toString());
                JSONArray advertArray = json.getJSONArray("advertList");
                String imgUrlBase = json.getString("imgUrl");
                this.imageUrls.clear();
                this.eventMethods.clear();
                this.eventTypes.clear();
                for (int j = 0; j < advertArray.length(); j++) {
                    JSONObject advertObj = advertArray.getJSONObject(j);
                    String imgId = advertObj.getString("img_id");
                    String eventMethod = advertObj.getString("event_method");
                    String eventType = advertObj.getString("event_type");
                    this.eventMethods.add(eventMethod);
                    this.eventTypes.add(eventType);
                    this.imageUrls.add(imgUrlBase + imgId.toString() + "&width=" + bannerWidth);
                }
                // With no adverts, the gallery gets an empty adapter and the default background,
                // the dots are removed, and the method returns without reading later rows.
                if (imageUrls.size() == 0) {
                    bannerAdapter = new ImageGalleryAdapter(this.imageUrls,this.activity, this.bannerHeight);
                    this.activity.bannerGallery.setAdapter(bannerAdapter);
                    this.activity.bannerGallery.setBackgroundResource(R.drawable.default_banner_bg);
                    this.activity.menuLayoutFour.removeAllViews();
                    return;
                }
                this.imageCount = this.imageUrls.size();
                if (this.imageCount == 0) {
                    return;
                }
                bannerAdapter = new ImageGalleryAdapter(this.imageUrls, this.activity,
                        this.bannerHeight);
                this.activity.bannerGallery.setAdapter(bannerAdapter);
                // Selection and click listeners and the timer are attached only when at least one
                // image exists.
                this.activity.bannerGallery.setOnItemSelectedListener(this.itemSelectedListener);
                this.activity.bannerGallery.setOnItemClickListener(this.itemClickListener);
                this.activity.bannerGallery.setOnTouchListener(new BannerTouchListener(this));
                startBannerTimer();
                this.activity.menuLayoutFour.removeAllViews();
                this.imageViews.clear();
                // One dot per image, with view id k + 100 and wrap-content size (-2); only the
                // first dot starts checked.
                for (int k = 0; k < imageUrls.size(); k++) {
                    ImageView localImageView = new ImageView(this.activity);
                    LinearLayout.LayoutParams localParams = new LinearLayout.LayoutParams(-2, -2);
                    localParams.setMargins(0, 0, 10, 0);
                    localImageView.setLayoutParams(localParams);
                    localImageView.setId(k + 100);
                    if (k == 0) {
                        localImageView.setImageDrawable(this.activity
                                .getResources().getDrawable(R.drawable.banner_circle_checked));
                    } else {
                        localImageView.setImageDrawable(this.activity
                                .getResources().getDrawable(R.drawable.banner_circle_default));
                    }
                    this.activity.menuLayoutFour.addView(localImageView);
                    this.imageViews.add(localImageView);
                }
            } catch (JSONException e) {
                // A malformed row is logged and skipped, and the loop goes on to the next row.
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels and nulls the timer so startBannerTimer can create a new one later.
     */
    protected final void stopBannerTimer() {
        if (this.bannerTimer != null) {
            this.bannerTimer.cancel();
            this.bannerTimer = null;
        }
        if (this.bannerTimerTask != null) {
            this.bannerTimerTask = null;
        }
    }
}

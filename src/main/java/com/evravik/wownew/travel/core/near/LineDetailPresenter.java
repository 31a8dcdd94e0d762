/*
 * Drives the line detail screen. attachActivity either reads a ready list of line maps from the
 * intent or asks the server for one line. bindLineData copies the maps' fields into this object
 * and onto the activity's views, and setupGallery builds the banner gallery and its page dots from
 * the image URLs collected during binding. A Timer repeating every 5 seconds runs a banner task,
 * and the Handler made here moves the gallery to selectedIndex when it gets message 1. Every
 * server request is built from UserApp's server URL, an action name and the user's token, sign and
 * ticket, plus extras.
 */
package com.evravik.wownew.travel.core.near;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class LineDetailPresenter {
	private String recommendReason;
	private String lineIntro;
	private String refundDesc;
	private String marketPrice;
	private String lowPrice;
	/**
	 * Non-null only while the slide timer runs. startSlideTimer checks it to avoid scheduling a
	 * second timer, and stopSlideTimer sets it back to null.
	 */
	private Timer timer;
	private TimerTask timerTask;
	CacheDb hashHelper;
	/**
	 * Maps for the lines to show. bindLineData walks every entry, but each one overwrites the same
	 * fields, so the last map's values are what the screen ends up with.
	 */
	List lineList;
	List pendingList;
	public List extraList;
	List imageUrlMaps;
	/**
	 * When set, refreshIfNeeded sends the line query again.
	 */
	boolean needsRefresh;
	List dotViews;
	int imageCount;
	/**
	 * Banner slide that the Handler moves the gallery to on message 1.
	 */
	int selectedIndex;
	/**
	 * Gallery URLs, already filtered and given a width suffix by bindLineData. setupGallery sizes
	 * both the gallery and the dots from this list.
	 */
	List imageUrls;
	public List otherList;
	NearLineDetailActivity activity;
	String lineNo;
	String lineDistance;
	String lineExplain;
	String lineIllustrate;
	String companyName;
	String companyAddress;
	String companyTel;
	String shareContent;
	String reducePrice;
	String activityState;
	String lineId;
	String shareDesc;
	String favType;
	private String currentDate;
	/**
	 * Static, so the adapter from the latest setupGallery call is shared by every presenter
	 * instance.
	 */
	public static ImageGalleryAdapter imageAdapter;
	String lineName;
	String imageUrl;
	String lineType;
	String lineStatus;
	String globalIndex;
	String popularityIndex;
	String sightIndex;
	String serviceIndex;
	String stationId;
	String stationName;
	List stationList;
	/**
	 * These action names appear again as literal strings in addFavorite, removeFavorite and
	 * queryComments. A change here does not reach those requests.
	 */
	final String createFavoriteAction = "createLineFavorite";
	final String deleteFavoriteAction = "deleteLineFavorite";
	final String queryCommentAction = "queryLineComment";
	Handler handler;
	private AdapterView.OnItemSelectedListener itemSelectedListener;

	public LineDetailPresenter() {
		this.hashHelper = new CacheDb();
		this.lineList = new ArrayList();
		this.pendingList = new ArrayList();
		this.extraList = new ArrayList();
		this.imageUrlMaps = null;
		this.needsRefresh = false;
		this.dotViews = new ArrayList();
		this.imageCount = 0;
		this.selectedIndex = 0;
		this.imageUrls = new ArrayList();
		this.otherList = new ArrayList();
		// A Handler built with no arguments is tied to the constructing thread's Looper, so banner
		// messages are handled on that thread.
		this.handler = new LineDetailHandler(this);
		this.itemSelectedListener = new BannerSelectedListener(this);
	}

	/**
	 * The cache key is derived from the request before the hash extra is added. The hash stored
	 * under that key then goes out with the request, and LineInfoCallback receives both the hash
	 * and the key.
	 */
	private void queryLineDetail(String number) {
		RequestConfig request = new RequestConfig(
				UserApp.getInstance().getServerUrl(), "queryLineInf",
				UserApp.getInstance().token, UserApp.getInstance().sign,
				UserApp.getInstance().ticket);
		request.putExtra("line_no", number);
		String key = RequestHelper2.cacheHashKey(request);
		String hash = CacheDb.getHash("queryLineInf", key);
		request.putExtra("hash", hash);
		RequestHelper.execute(request, new LineInfoCallback(this,
				this.activity, hash, key));
	}

	/**
	 * Appends 50 wrap-content image views showing the default picture to reviewLayout on every
	 * call.
	 */
	private void addPlaceholderImages() {
		LinearLayout.LayoutParams params;
		for (int i = 0; i < 50; ++i) {
			ImageView imageView = new ImageView(this.activity);
			params = new LinearLayout.LayoutParams(-2, -2);
			imageView.setImageResource(R.drawable.ic_img);
			imageView.setLayoutParams(params);
			this.activity.reviewLayout.addView(imageView);
		}
	}

	/**
	 * The first run comes after 5000 ms, then one run every 5000 ms. While a timer exists, further
	 * calls do nothing.
	 */
	final void startSlideTimer() {
		if (this.timer == null) {
			this.timerTask = new BannerTimerTask(this);
			this.timer = new Timer();
			this.timer.schedule(this.timerTask, 5000L, 5000L);
		}
	}

	/**
	 * Asks the user to log in. The confirm and cancel buttons are handled by
	 * LoginDialogClickListener and CancelDialogClickListener.
	 */
	final void showLoginDialog() {
		AlertDialog.Builder builder = UserApp.createDialogBuilder(this.activity);
		builder.setTitle("温馨提示");
		builder.setMessage("此功能需登录后才能使用，请先登录");
		builder.setPositiveButton("确定", new LoginDialogClickListener(this));
		builder.setNegativeButton("取消", new CancelDialogClickListener(this));
		builder.create().show();
	}

	public final void bindLineData() {
		// Round the screen width to one of the image widths the server offers
		int width = NetworkUtils.getScreenWidth(this.activity);
		// Widths below 320 become 320, widths from 321 to 640 become 640, and widths above 640
		// become 800. A width of exactly 320 matches no branch and stays 320. For example, a 480
		// px screen asks for 640 px images and a 720 px screen for 800 px images.
		if (width < 320) {
			width = 320;
		} else if ((width > 320) && (width <= 640)) {
			width = 640;
		} else if (width > 640) {
			width = 800;
		}

		for (int i = 0; i < this.lineList.size(); ++i) {
			Map line = (Map) this.lineList.get(i);

			// line_no, line_name, low_price, the three company fields, line_type and id are read
			// with toString(), so each map must contain them.
			this.lineNo = line.get("line_no").toString();
			this.lineName = line.get("line_name").toString();
			
			this.lowPrice = line.get("low_price").toString();
			
			this.companyName = line.get("company_name").toString();
			this.companyAddress = line.get("company_address").toString();
			this.companyTel = line.get("company_tel").toString();
			// The small image URL is imgUrl followed by "?id=" and smallimg_id. It is published to
			// MyApp as lineImgUrl further down.
			this.imageUrl = (line.get("imgUrl") + "?id=" + line
					.get("smallimg_id"));
			this.lineType = line.get("line_type").toString();
			this.lineStatus = ((String) line.get("line_status"));
			this.shareContent = ((String) line.get("share_content"));

			// Only the first station is kept. With a null or empty list, stationId and stationName
			// keep their earlier values.
			this.stationList = ((List) line.get("station"));
			if ((this.stationList != null) && (this.stationList.size() > 0)) {
				Map station = (Map) this.stationList.get(0);
				this.stationId = ((String) station.get("id"));
				this.stationName = ((String) station.get("station_name"));
			}

			// activity_state "1" takes reduce_price, and "0" sets reducePrice to "0". Any other
			// value leaves reducePrice as it was. A missing state counts as "0" for both fields.
			if (line.get("activity_state") != null) {
				this.activityState = ((String) line.get("activity_state"));
				if (this.activityState.equals("1")) {
					this.reducePrice = ((String) line.get("reduce_price"));
				} else if (this.activityState.equals("0")) {
					this.reducePrice = "0";
				}
			} else {
				this.reducePrice = "0";
				this.activityState = "0";
			}

			// The footer, which shows share_desc, is visible only when the activity state is "1"
			// and is gone otherwise.
			if ("1".equals(this.activityState)) {
				this.activity.footerLayout.setVisibility(0);
				this.activity.footerText
						.setText((String) line.get("share_desc"));
			} else {
				this.activity.footerLayout.setVisibility(8);
			}

			this.activity.headerLayout
					.setOnClickListener(new LineDetailClickListener(this));

			if (line.get("share_desc") != null) {
				this.shareDesc = ((String) line.get("share_desc"));
			} else {
				this.shareDesc = "";
			}

			MyApp.requireInstance().putAppInfo("lineImgUrl", this.imageUrl);
			MyApp.requireInstance().putAppInfo("lineType", this.lineType);

			// Each of the four ratings defaults to "5.0" when it is missing or an empty string.
			if ((line.get("global_index") == null)
					|| (line.get("global_index").equals(""))) {
				this.globalIndex = "5.0";
			} else {
				this.globalIndex = line.get("global_index").toString();
			}

			if ((line.get("popularity_index") == null)
					|| (line.get("popularity_index").equals(""))) {
				this.popularityIndex = "5.0";
			} else {
				this.popularityIndex = line.get("popularity_index")
						.toString();
			}

			if ((line.get("sight_index") == null)
					|| (line.get("sight_index").equals(""))) {
				this.sightIndex = "5.0";
			} else {
				this.sightIndex = line.get("sight_index").toString();
			}

			if ((line.get("service_index") == null)
					|| (line.get("service_index").equals(""))) {
				this.serviceIndex = "5.0";
			} else {
				this.serviceIndex = line.get("service_index").toString();
			}

			// A missing fav_type becomes "2". That value matches neither case in the icon check
			// after the loop, so the share icon keeps its current background.
			if (line.get("fav_type") != null) {
				this.favType = line.get("fav_type").toString();
			} else {
				this.favType = "2";
			}

			// For the five text sections that follow, a missing or empty value hides the matching
			// layout. This method only ever hides these layouts; it never shows them again.
			if (line.get("recommend_reason") != null) {
				this.recommendReason = line.get("recommend_reason")
						.toString();
				if (this.recommendReason.equals("")) {
					this.activity.infoLayout.setVisibility(8);
				}
			} else {
				this.recommendReason = "";
				this.activity.infoLayout.setVisibility(8);
			}

			if (line.get("line_intr") != null) {
				this.lineIntro = line.get("line_intr").toString();
				if (this.lineIntro.equals("")) {
					this.activity.commentLayout.setVisibility(8);
				}
			} else {
				this.lineIntro = "";
				this.activity.commentLayout.setVisibility(8);
			}

			if (line.get("line_distance") != null) {
				this.lineDistance = line.get("line_distance").toString();
				if (this.lineDistance.equals("")) {
					this.activity.orderLayout.setVisibility(8);
				}
			} else {
				this.lineDistance = "";
				this.activity.orderLayout.setVisibility(8);
			}

			if (line.get("line_explain") != null) {
				this.lineExplain = line.get("line_explain").toString();
				if (this.lineExplain.equals("")) {
					this.activity.ticketLayout.setVisibility(8);
				}
			} else {
				this.lineExplain = "";
				this.activity.ticketLayout.setVisibility(8);
			}

			if (line.get("line_illustrate") != null) {
				this.lineIllustrate = line.get("line_illustrate").toString();
				if (this.lineIllustrate.equals("")) {
					this.activity.noteLayout.setVisibility(8);
				}
			} else {
				this.lineIllustrate = "";
				this.activity.noteLayout.setVisibility(8);
			}

			// A missing refund text becomes an empty string, so MyApp always receives a non-null
			// value.
			if (line.get("refundticket_desc") != null) {
				this.refundDesc = line.get("refundticket_desc").toString();
			} else {
				this.refundDesc = "";
			}

			this.lineId = line.get("id").toString();

			// mapLayout becomes INVISIBLE, keeping its space, when market_price is missing, empty,
			// "0" or "0.0". Only the missing case sets marketPrice to "0"; the other cases leave
			// the previous value.
			if (line.get("market_price") != null) {
				if (!line.get("market_price").toString().equals("")) {
					if ((line.get("market_price").toString().equals("0"))
							|| (line.get("market_price").toString()
									.equals("0.0"))) {
						this.activity.mapLayout.setVisibility(4);
					} else {
						this.marketPrice = line.get("market_price")
								.toString();
					}
				} else {
					this.activity.mapLayout.setVisibility(4);
				}
			} else {
				this.marketPrice = "0";
				this.activity.mapLayout.setVisibility(4);
			}

			// imgUrlList must be present, because its size is read. Entries whose imgurl is null,
			// empty, or the text "null" in any letter case are dropped. Kept entries get "&width="
			// plus the rounded width, so a 480 px screen yields URLs ending in "&width=640".
			this.imageUrlMaps = ((List) line.get("imgUrlList"));
			// The list is cleared for each line, so only the last line's images remain.
			this.imageUrls.clear();
			for (int j = 0; j < this.imageUrlMaps.size(); ++j) {
				if ((((Map) this.imageUrlMaps.get(j)).get("imgurl") != null)
						&& (((Map) this.imageUrlMaps.get(j)).get("imgurl")
								.toString().length() > 0)
						&& (!"null".equals(((Map) this.imageUrlMaps.get(j))
								.get("imgurl").toString().toLowerCase()))) {
					this.imageUrls.add(((Map) this.imageUrlMaps.get(j))
							.get("imgurl").toString()
							+ "&width=" + width);
				}
			}

			// Any status other than "1" relabels the book button as no longer on sale (现已停售) and
			// swaps its background.
			if (!"1".equals(this.lineStatus)) {
				this.activity.submitButton.setText("现已停售");
				this.activity.submitButton.setBackgroundResource(R.drawable.book3);
			}
		}

		addPlaceholderImages();

		// fav_type "1" and "0" select the two collection icons.
		if (this.favType != null) {
			if (this.favType.equals("1")) {
				this.activity.shareIcon.setBackgroundResource(R.drawable.collection2);
			} else if (this.favType.equals("0")) {
				this.activity.shareIcon.setBackgroundResource(R.drawable.btn_collection);
			}
		}

		this.activity.reviewText.setText(this.lineNo);
		this.activity.titleText.setText(this.lineName);
		// Both prices go through Html.fromHtml, so markup inside the price strings is rendered
		// rather than shown as text.
		this.activity.priceText.setText(Html.fromHtml("¥ " + this.lowPrice));
		this.activity.ratingText
				.setText(Html.fromHtml("¥ " + this.marketPrice));
		// The recommendation and introduction are wrapped by HtmlStyler and loaded as UTF-8 HTML
		// with no base URL.
		this.activity.descWebView.loadDataWithBaseURL(null,
				HtmlStyler.wrapHtml(this.recommendReason), "text/html",
				"utf-8", null);
		this.activity.commentWebView.loadDataWithBaseURL(null, HtmlStyler.wrapHtml(this.lineIntro),
				"text/html", "utf-8", null);
		this.activity.themeLayout
				.setOnClickListener(new ReferenceClickListener(this));
		// The fee, booking and refund texts are stored in MyApp's app info under line_explain,
		// line_illustrate and refundticket_desc instead of being set on views.
		MyApp.requireInstance().putAppInfo("line_explain", this.lineExplain);
		this.activity.seqLayout
				.setOnClickListener(new FeeDescClickListener(this));

		MyApp.requireInstance().putAppInfo("line_illustrate",
				this.lineIllustrate);
		this.activity.timeLayout
				.setOnClickListener(new BookNoticeClickListener(this));
		this.activity.bottomLayout.setOnClickListener(new MapClickListener(
				this));
		MyApp.requireInstance().putAppInfo("refundticket_desc", this.refundDesc);

		this.activity.shareIcon
				.setOnClickListener(new CollectClickListener(this));
		this.activity.photoImage
				.setOnClickListener(new ShareClickListener(this));
		this.activity.shareButton
				.setOnClickListener(new ConsultClickListener(this));
		this.activity.submitButton.setOnClickListener(new BookClickListener(
				this));
		this.activity.favoriteButton
				.setOnClickListener(new ReloadClickListener(this));
	}

	/**
	 * Every other method reads the activity field, so this must be called first. With fromAdvert
	 * "true" and a non-empty line_no, it only starts the server query. With fromAdvert "true" and
	 * no line_no, it does nothing further. Otherwise it binds the serialized tourDetailList and
	 * then builds the gallery. That order is needed because setupGallery reads imageUrls, which
	 * bindLineData fills.
	 */
	public final void attachActivity(NearLineDetailActivity activity) {
		this.activity = activity;
		this.activity.backButton
				.setOnClickListener(new FinishClickListener(this));

		if ((this.activity.getIntent().getStringExtra("fromAdvert") != null)
				&& (this.activity.getIntent().getStringExtra("fromAdvert")
						.equals("true"))) {
			if ((this.activity.getIntent().getStringExtra("line_no") != null)
					&& (!this.activity.getIntent().getStringExtra("line_no")
							.equals("")))
				queryLineDetail(this.activity.getIntent()
						.getStringExtra("line_no"));
		} else {
			this.lineList = ((ArrayList) this.activity.getIntent()
					.getSerializableExtra("tourDetailList"));
			bindLineData();
			setupGallery();
		}
	}

	/**
	 * Sends createLineFavorite with the user's mobile number and the line id, and
	 * FavoriteAddCallback handles the reply.
	 */
	public final void addFavorite(String id) {
		FavoriteAddCallback callback = new FavoriteAddCallback(
				this, this.activity);
		RequestConfig request = new RequestConfig(
				UserApp.getInstance().getServerUrl(), "createLineFavorite",
				UserApp.getInstance().token, UserApp.getInstance().sign,
				UserApp.getInstance().ticket);
		request
				.putExtra("mobile", UserApp.getInstance().getMobile());
		request.putExtra("line_id", id);
		RequestHelper.execute(request, callback);
	}

	/**
	 * Stores today's date as yyyy-MM-dd, caches a placeholder bitmap, then rebuilds the gallery,
	 * its listeners, the slide timer and the dots.
	 */
	public final void setupGallery() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd", Locale.CHINA);
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTimeInMillis(System.currentTimeMillis());
		Date now = calendar.getTime();
		this.currentDate = dateFormat.format(now);
		// On WiFi, or when isShowImg is "true", the loading placeholder is cached under
		// img_detail_click_loading. Otherwise the tap-to-load placeholder goes under
		// img_detail_click_load. Only one of the two keys is filled per call.
		if (NetworkUtils.getNetworkType(this.activity).equals("WIFI")) {
			Drawable drawable = this.activity.getResources().getDrawable(
					R.drawable.img_detail_click_loading);
			AsyncImageLoader.imageCache.put("img_detail_click_loading",
					NetworkUtils.drawableToBitmap(drawable));
		} else if (MyApp.requireInstance().getAppParam("isShowImg", "").equals(
				"true")) {
			Drawable drawable = this.activity.getResources().getDrawable(
					R.drawable.img_detail_click_loading);
			AsyncImageLoader.imageCache.put("img_detail_click_loading",
					NetworkUtils.drawableToBitmap(drawable));
		} else {
			Drawable drawable = this.activity.getResources().getDrawable(
					R.drawable.img_detail_click_load);
			AsyncImageLoader.imageCache.put("img_detail_click_load",
					NetworkUtils.drawableToBitmap(drawable));
		}
		// imageCount and the adapter come from imageUrls as bindLineData left it. With no URLs,
		// the gallery is empty and no dots are drawn.
		this.imageCount = this.imageUrls.size();
		imageAdapter = new ImageGalleryAdapter(this.imageUrls, this.activity,
				233);
		this.activity.photoGallery.setAdapter(imageAdapter);
		this.activity.photoGallery
				.setOnItemSelectedListener(this.itemSelectedListener);

		this.activity.photoGallery.setOnTouchListener(new NearTouchListener(
				this));

		// Does nothing if the timer is already running.
		startSlideTimer();
		// Old dots are cleared from both the layout and the list before rebuilding, so repeated
		// calls do not duplicate them.
		this.activity.galleryLayout.removeAllViews();
		this.dotViews.clear();
		// One page indicator dot per gallery image, the first one highlighted
		for (int i = 0; i < this.imageUrls.size(); ++i) {
			ImageView dotView = new ImageView(this.activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					-2, -2);
			params.setMargins(0, 0, 10, 0);
			dotView.setLayoutParams(params);
			// Each dot's id is its image index plus 100, so the third image's dot gets id 102.
			dotView.setId(i + 100);
			if (i == 0) {
				Drawable drawable = this.activity.getResources().getDrawable(
						R.drawable.ic_dot_focused);
				dotView.setImageDrawable(drawable);
			} else {
				Drawable drawable2 = this.activity.getResources().getDrawable(
						R.drawable.ic_dot_normal);
				dotView.setImageDrawable(drawable2);
			}
			this.activity.galleryLayout.addView(dotView);
			this.dotViews.add(dotView);
		}
	}

	/**
	 * Mirrors addFavorite, but sends deleteLineFavorite and uses FavoriteRemoveCallback.
	 */
	public final void removeFavorite(String id) {
		FavoriteRemoveCallback callback = new FavoriteRemoveCallback(
				this, this.activity);
		RequestConfig request = new RequestConfig(
				UserApp.getInstance().getServerUrl(), "deleteLineFavorite",
				UserApp.getInstance().token, UserApp.getInstance().sign,
				UserApp.getInstance().ticket);
		request
				.putExtra("mobile", UserApp.getInstance().getMobile());
		request.putExtra("line_id", id);
		RequestHelper.execute(request, callback);
	}

	/**
	 * Re-queries by the bound lineNo only when needsRefresh has been set, so a line must already
	 * be bound.
	 */
	public final void refreshIfNeeded() {
		if (this.needsRefresh) {
			queryLineDetail(this.lineNo);
		}
	}

	/**
	 * Requests the first page of 10 comments for a line id, using the same cache-hash scheme as
	 * queryLineDetail and passing hash and key to CommentLoadCallback.
	 */
	public final void queryComments(String id) {
		RequestConfig request = new RequestConfig(
				UserApp.getInstance().getServerUrl(), "queryLineComment",
				UserApp.getInstance().token, UserApp.getInstance().sign,
				UserApp.getInstance().ticket);
		request.putExtra("pageSize", "10");
		request.putExtra("line_id", id);
		String key = RequestHelper2.cacheHashKey(request);
		String hash = CacheDb.getHash("queryLineComment", key);
		request.putExtra("hash", hash);
		RequestHelper.execute(request, new CommentLoadCallback(
				this, this.activity, hash, key));
	}

	/**
	 * Cancels and drops both the timer and its task, so a later startSlideTimer schedules a new
	 * one. Does nothing when no timer exists.
	 */
	protected final void stopSlideTimer() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		if (this.timerTask != null)
			this.timerTask = null;
	}
}

/*
 * Drives the line comment screen. initView stores the activity and reads line details from the
 * launching Intent. It fills the title and price, picks a line-type tag and attaches listeners for
 * back, the three rating bars, the content area and submit. It then shows the line image from
 * memory, disk or network. The rating listeners write each score as text into a label;
 * submitComment later parses those labels, averages them and sends createLineComment. confirmExit
 * decides whether leaving needs a prompt.
 */
package com.evravik.wownew.travel.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DateUtils;
import com.evravik.core.utils.DiskCache;
import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.R;

import java.io.IOException;

public final class UserCommentController {
	/**
	 * 对界面上的组件进行操作
	 */
	UserCommentActivity activity;

	/**
	 * 图片缓存器
	 */
	protected AsyncImageLoader imageLoader = new AsyncImageLoader();
	/**
	 * This field and the line fields below are filled from the Intent extras by initView, and stay
	 * null when there are no extras.
	 */
	protected String imgUrl;
	protected String lineName;
	protected String lineId;
	protected String orderNo;
	protected String lineType;
	protected String lineNo;
	protected String price;

	/**
	 * 提交评价<br>
	 * <br>
	 * 计算综合评分并提交到服务器
	 */

	public final void submitComment() {

		final CommentSubmitCallback commentSubmitCallback = new CommentSubmitCallback(this, activity);
		// Scores are parsed from label text, not read from the bars. serviceLabel holds the
		// popularity score and driverLabel holds the service score.
		float popularityFloat = Float.parseFloat(this.activity.serviceLabel.getText().toString());
		float sightFloat = Float.parseFloat(this.activity.environmentLabel.getText().toString());
		float serviceFloat = Float.parseFloat(this.activity.driverLabel.getText().toString());
		// The overall score is the plain mean of the three before rounding; for example, 5, 4 and
		// 3 give 4.0.
		float globalfloat = (popularityFloat + sightFloat + serviceFloat) / 3;
		globalfloat = DateUtils.round(globalfloat);
		String mldServer = UserApp.getInstance().getServerUrl();
		String token = UserApp.getInstance().token;
		String mldkey = UserApp.getInstance().sign;
		String ticket = UserApp.getInstance().ticket;
		final RequestConfig request = new RequestConfig(mldServer, "createLineComment", token, mldkey, ticket);
		request.putExtra("line_id", lineId);
		request.putExtra("global_index", globalfloat);
		request.putExtra("popularity_index", popularityFloat);
		request.putExtra("content", activity.commentInput.getText().toString());
		request.putExtra("sight_index", sightFloat);
		request.putExtra("service_index", serviceFloat);
		request.putExtra("mobile", UserApp.getInstance().getMobile());
		request.putExtra("order_no", orderNo);
		RequestHelper.execute(request, commentSubmitCallback);

	}

	/**
	 * This must run before anything else, since every listener and submitComment reach the
	 * activity through this controller.
	 */
	public final void initView(UserCommentActivity activity) {
		this.activity = activity;

		Intent intent = activity.getIntent();
		if (intent.getExtras() != null) {

			Bundle bu = intent.getExtras();

			imgUrl = bu.getString("img_url");
			lineName = bu.getString("line_name");
			lineId = bu.getString("line_id");
			orderNo = bu.getString("order_no");
			lineType = bu.getString("line_type");
			lineNo = bu.getString("line_no");
			price = bu.getString("price");

		}

		activity.titleView.setText(lineName);
		// With no extras, price is null and the concatenation displays the text null.
		activity.hintView.setText(price + "");
		activity.commentInput.setOnClickListener(new ScrollDownClickListener(this));

		// Types 6, 7 and 2 each show their own tag drawable in imageSecond; any other value, null
		// included, hides it.
		if ("6".equals(lineType)) {
			activity.imageSecond.setVisibility(View.VISIBLE);
			activity.imageSecond.setBackgroundResource(R.drawable.diy_tour_tag);
		} else if ("7".equals(lineType)) {
			activity.imageSecond.setVisibility(View.VISIBLE);
			activity.imageSecond.setBackgroundResource(R.drawable.diy_scenic_tag);
		} else if ("2".equals(lineType)) {
			activity.imageSecond.setVisibility(View.VISIBLE);
			activity.imageSecond.setBackgroundResource(R.drawable.diy_near_tag);
		} else {
			activity.imageSecond.setVisibility(View.GONE);
		}
		activity.backImage.setOnClickListener(new CommentBackClickListener(this));

		// This pairing decides which label, and so which request field, each bar feeds.
		activity.serviceRatingBar.setOnRatingBarChangeListener(new PopularityRatingListener(this));

		activity.environmentRatingBar.setOnRatingBarChangeListener(new SightRatingListener(this));


		activity.driverRatingBar.setOnRatingBarChangeListener(new ServiceRatingListener(this));

		activity.contentLayout.setOnClickListener(new LineShareClickListener(this));

		activity.submitButton.setOnClickListener(new CommentSubmitClickListener(this));
		// A null URL, an empty URL or the word null in any case uses the img_no_load placeholder
		// from the memory cache.
		if ((imgUrl == null) || (imgUrl.length() <= 0) || ("null".equals(imgUrl.toLowerCase()))) {
			Bitmap bitmap = (Bitmap) AsyncImageLoader.imageCache.get("img_no_load");
			activity.imageFirst.setImageBitmap(bitmap);
		}
		// 判断缓存

		else {
			// Lookup order is memory, then disk, then network. A disk hit is decoded and also put
			// in memory, so the next visit skips the disk.
			Bitmap bitmap = (Bitmap) AsyncImageLoader.imageCache.get(imgUrl);
			if (bitmap == null) {
				MyApp app = MyApp.requireInstance();
				DiskCache diskCache = app.travelerCache;
				if (DiskCache
						.exists(diskCache.getCacheDir(), imgUrl)) {
					try {
						if (false)

							throw new IOException();

						byte[] cache = DiskCache.readBytes(diskCache.getCacheDir(), imgUrl);
						// 将字节数组转化为图片
						Bitmap bitmap2 = BitmapFactory.decodeByteArray(cache, 0, cache.length);
						// 将图片对象存入内存
						AsyncImageLoader.imageCache.put(imgUrl, bitmap2);
						activity.imageFirst.setImageBitmap(bitmap2);

					} catch (IOException e) {
						e.printStackTrace();
					}

				} else {
					// On a full miss the placeholder shows at once, and CommentImageCallback swaps
					// in the downloaded bitmap when it arrives.
					Bitmap bitmap3 = (Bitmap) AsyncImageLoader.imageCache.get("img_no_load");
					activity.imageFirst.setImageBitmap(bitmap3);
					CommentImageCallback commentImageCallback = new CommentImageCallback(this);
					imageLoader.init(activity, commentImageCallback, null, null);
					imageLoader.load(imgUrl);
				}
			} else
				activity.imageFirst.setImageBitmap(bitmap);

		}

	}

	/**
	 * Text is trimmed here, so a box holding only spaces closes without a prompt, although
	 * CommentSubmitClickListener would still submit it.
	 */
	public final void confirmExit() {

		if (activity.commentInput.getText().toString().trim().equals("")) {
			activity.finish();
		} else {
			UserApp.createDialogBuilder(activity)
					.setTitle("")
					.setMessage("尚未完成评价，确定要退出吗？")
					.setPositiveButton(
							"",
							new ExitConfirmListener(this))
					.setNegativeButton("",
							new DismissDialogListener(this)).show();
		}

	}
}

/*
 * Shows the member's account page on top of a shared account screen. onCreate sets the return URL,
 * login target class and login action fields that the base class works with, wires the click
 * listeners, and shows a placeholder before loading the avatar. loadAvatar looks the head photo
 * URL up in the ImageLoader memory cache, then in the traveler disk cache, and then starts an
 * async load with an AccountImageCallback. After a login, onLoginSuccess stores the points value,
 * starts a MessageThread with an AccountHandler, and reloads the avatar from the member map's
 * photoUrl.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DiskCache;
import com.evravik.core.widget.CircularImage;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MainActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.io.IOException;
import java.util.Map;

/**
 * 用户个人主页Activity
 *
 */
public class AccountActivity extends com.evravik.autotraffic.common.account.AccountActivity {
	/**
	 * Bound to this activity first in onCreate; its cacheNoLoadImage runs before the "img_no_load"
	 * placeholder is read from ImageLoader.cache, and runs again on every resume.
	 */
	AccountDataLoader tracker = new AccountDataLoader();
	/**
	 * Appended to the avatar URL as "&width=80" when the URL has no width parameter yet.
	 */
	private final int avatarSize = 80;
	CircularImage headPhoto;
	/**
	 * True only while loadAvatar holds a usable URL; reset to false for null, empty or "null"
	 * URLs.
	 */
	boolean hasAvatar = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tracker.bindListeners(this);
		// LoginActivity compares its returnUrl with this exact string to pick the account-page
		// route, so both must stay identical.
		this.returnUrl = "act://com.evravik.wownew.travel.account.AccountActivity/";
		this.targetClass = LoginActivity.class;
		this.loginAction = "member_login_new";
		tracker.cacheNoLoadImage();

		accountLayout.setOnClickListener(new AccountInfoClickListener(this));
		this.findViewById(R.id.avatarLayout).setOnClickListener(new AccountClickListener(this));
		this.findViewById(R.id.refreshLayout).setOnClickListener(new AccountRefreshClickListener(this));
		this.findViewById(R.id.rel_my_msg).setOnClickListener(new MessageListClickListener(this));

		this.headPhoto = (CircularImage) findViewById(R.id.ivHeadPhoto);
		// The placeholder is shown first so the view is not empty while the real avatar loads.
		headPhoto.setImageBitmap((Bitmap) ImageLoader.cache.get("img_no_load"));
		String headPhotoUrl = UserApp.getInstance().getAppParam("HeadPhotoUrl", null);
		loadAvatar(headPhotoUrl);
	}

	private void loadAvatar(String headPhotoUrl) {
		ImageLoader imageLoader = new ImageLoader();
		// The literal string "null" counts as no avatar, the same as a null or empty value.
		if (headPhotoUrl != null && !"null".equals(headPhotoUrl) && headPhotoUrl.length() > 0) {
			this.hasAvatar = true;
			// For example "…?id=7" becomes "…?id=7&width=80"; a URL that already carries a width
			// is left alone.
			if (headPhotoUrl.indexOf("&width=") < 0) {
				headPhotoUrl += "&width=" + this.avatarSize;
			}

			// The widened URL is saved back, so the next onCreate reads a URL that already
			// contains "&width=" and the memory and disk cache keys stay the same.
			UserApp.getInstance().putAppParam("HeadPhotoUrl", headPhotoUrl);

			final DiskCache diskCache = MyApp.requireInstance().travelerCache;
			Bitmap imageBitmap = (Bitmap) ImageLoader.cache.get(headPhotoUrl);
			if (imageBitmap == null) {
				// On a memory miss with a disk hit, the bytes are decoded and put into the memory
				// cache, so the next lookup skips the disk; an IOException is only printed and
				// leaves the placeholder.
				if (DiskCache.exists(diskCache.getCacheDir(), headPhotoUrl)) {
					try {
						byte[] bytes = DiskCache.readBytes(diskCache.getCacheDir(), headPhotoUrl);
						imageBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
						ImageLoader.cache.put(headPhotoUrl, imageBitmap);
						headPhoto.setImageBitmap(imageBitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				headPhoto.setImageBitmap(imageBitmap);
			}

			// The async load starts even after a cache hit; the bitmap already found, or null, is
			// handed to init with the disk cache.
			final AccountImageCallback imageCallback = new AccountImageCallback(this);
			imageLoader.init(this.getApplicationContext(), imageCallback, imageBitmap, diskCache);
			imageLoader.loadAsync(headPhotoUrl);

		} else {
			this.hasAvatar = false;
			this.headPhoto.setImageBitmap((Bitmap) ImageLoader.cache.get("img_no_load"));
		}
	}

	// 启动登录窗口
	@Override
	protected final void startLogin() {
		// When UserApp's context is the MainActivity, the login is shown by switching to tab index
		// 2; otherwise LoginActivity is started and this screen closes.
		Context context = UserApp.getInstance().getContext();
		if (context instanceof MainActivity) {
			((MainActivity) context).switchTab(2);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}

		// When hosted inside a parent tab activity, its tab bar is hidden while login is shown.
		if (this.getParent() != null) {
			MainActivity parent = (MainActivity) this.getParent();
			if (parent.getTabWidget().isShown()) {
				parent.getTabWidget().setVisibility(android.view.View.GONE);
			}
		}
	}

	@Override
	protected final void onLoginSuccess(Map memberInfo) {
		super.onLoginSuccess(memberInfo);

		// The points value is stored as a string under "integration" only when the member map has
		// it.
		if (memberInfo.get("integral") != null) {
			MyApp.requireInstance().putAppParam("integration", memberInfo.get("integral").toString());
		}
		AccountHandler handler = new AccountHandler(this);
		MessageThread messageThread = new MessageThread(this, handler);
		messageThread.start();

		// A missing photoUrl makes loadAvatar fall back to the placeholder.
		String photoUrl = (String) memberInfo.get("photoUrl");
		loadAvatar(photoUrl);
	}

	@Override
	protected final void onAccountChanged() {
		super.onAccountChanged();

		// The tag reads "<functional_category>,<token>,<mobile>", the same shape LoginActivity
		// builds after a login.
		String tag = this.getResources().getString(R.string.functional_category) + ","
				+ MyApp.requireInstance().token + "," + UserApp.getInstance().getMobile();

        MyApp.requireInstance().updateAliasAndTags(null, tag);

	}

	@Override
	protected final void returnToTarget() {
		// Nothing is started unless both returnUrl and targetClass are set. The "true" extras are
		// read by LoginActivity: isBack shows its back button, isBackMain sends back to
		// MainActivity, and isFinish closes it after login.
		if (returnUrl != null && targetClass != null) {
			Intent myIntent = new Intent(this, targetClass);

			myIntent.putExtra("returnurl", returnUrl);
			myIntent.putExtra("isBack", "true");
			myIntent.putExtra("isBackMain", "true");
			myIntent.putExtra("isFinish", "true");

			startActivity(myIntent);
		}
	}

	@Override
	protected void onResume() {
		// cacheNoLoadImage runs before super.onResume on every return to this screen.
		tracker.cacheNoLoadImage();

		super.onResume();
	}
}

/*
 * Tab-based home screen with query, account and more buttons over a TabHost holding four content
 * intents; the account button shows either the login tab or the account tab, depending on login
 * state. A sliding ImageView indicator is built on the first switchTab call from a placeholder
 * image, then animated horizontally between buttons. onCreate also starts JPush, a background
 * service, a silent version check and a repeating timer task; onDestroy cancels the timer and
 * stops the service. The back key and the exit menu item both open a confirmation dialog.
 */
package com.evravik.wownew.travel.main;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import cn.jpush.android.api.JPushInterface;

import com.evravik.autotraffic.common.config.CoachIntentConfig;
import com.evravik.autotraffic.common.version.VersionUpdater;
import com.evravik.core.debug.TraceLogActivity;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.account.AccountActivity;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.core.TravelMainActivity;
import com.evravik.wownew.travel.more.FeedBackActivity;
import com.evravik.wownew.travel.more.HelpLoader;
import com.evravik.wownew.travel.more.MoreActivity;
import com.evravik.wownew.travel.service.BasicService;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends TabActivity {
	private TabHost tabHost;
	/**
	 * Set on back ACTION_DOWN and cleared on ACTION_UP, so the exit dialog needs a full press and
	 * release seen by this activity.
	 */
	private boolean backPressed = false;

	/**
	 * 定义各个被显示的activity
	 */
	private Intent travelIntent, loginIntent, moreIntent, accountIntent;

	private ImageButton queryTabButton, accountTabButton, moreTabButton;
	private RelativeLayout indicatorContainer, queryTabLayout, accountTabLayout, moreTabLayout;
	/**
	 * Indicator geometry in pixels: width and height are copied from the placeholder,
	 * indicatorOffset is the placeholder's left edge in container coordinates, and currentOffset
	 * is the last translation applied, so each animation starts where the previous one ended.
	 */
	private int indicatorWidth, indicatorHeight, indicatorOffset, currentOffset;

	public ImageView logoImage;

	// 版本View
	public ImageView versionImageView;

	// 未读标记
	View unreadMark;

	Intent serviceIntent = null;

	/**
	 * Holds a view id such as R.id.tab_query, not the 0/2/3 index that switchTab takes.
	 */
	private int selectedTab = 0;

	/**
	 * Stays false until switchTab first builds the moving indicator; view sizes and positions read
	 * as zero before layout, so this cannot happen in onCreate.
	 */
	private boolean indicatorInitialized = false;

	private Timer timer = null;
	private TimerTask timerTask = null;
	Handler handler = new UnreadMarkHandler(this);

	/**
	 * The tab label shows the title with the icon from resid, and the tab's content is the
	 * activity started by the given intent.
	 */
	private TabSpec createTabSpec(String id, String title, int resid, final Intent content) {
		Drawable drawable = getResources().getDrawable(resid);
		return tabHost.newTabSpec(id).setIndicator(title, drawable).setContent(content);
	}

	/**
	 * Picks the highlighted icon from selectedTab, and any other value leaves the image unchanged,
	 * so call it after selectedTab has been updated.
	 */
	private void updateIndicatorIcon(ImageView moveImage) {
		switch (selectedTab) {
		case R.id.tab_query:
			moveImage.setImageResource(R.drawable.selected);
			break;
		case R.id.tab_account:
			moveImage.setImageResource(R.drawable.user_checked);
			break;
		case R.id.tab_more:
			moveImage.setImageResource(R.drawable.setting_checked);
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the placeholder tagged "first" in layout with a same-sized ImageView tagged "move"
	 * in indicatorContainer. Coordinates add the parent layout's offset because the placeholder's
	 * own are relative to its tab layout. Example: placeholder left 20 inside a layout at left 100
	 * gives leftMargin and indicatorOffset of 120.
	 */
	private void initIndicator(RelativeLayout layout) {
		ImageView firstImage = (ImageView) layout.findViewWithTag("first");
		indicatorWidth = firstImage.getWidth();
		indicatorHeight = firstImage.getHeight();

		LayoutParams params = new LayoutParams(indicatorWidth, indicatorHeight);
		params.leftMargin = firstImage.getLeft() + ((RelativeLayout) firstImage.getParent()).getLeft();
		params.topMargin = firstImage.getTop() + ((RelativeLayout) firstImage.getParent()).getTop();
		indicatorOffset = firstImage.getLeft() + ((RelativeLayout) firstImage.getParent()).getLeft();

		ImageView moveImage = new ImageView(this);
		moveImage.setTag("move");
		updateIndicatorIcon(moveImage);
		indicatorContainer.addView(moveImage, params);

		// Removing the placeholder leaves the "move" view as the only indicator for later lookups.
		layout.removeView(firstImage);
	}

	/**
	 * The "否" button has no listener, so it only closes the dialog.
	 */
	private void showExitDialog() {
		UserApp.createDialogBuilder(this).setTitle("退出")
				.setMessage("确定要退出吗？")
				.setPositiveButton("是", new LogoutConfirmListener(this))
				.setNegativeButton("否", null).show();
	}

	/**
	 * Finishes this activity, sets the static MyApp.debugEnabled to true, then hands over to
	 * UserApp.exitApp.
	 */
	protected final void exitApp() {
		this.finish();
		MyApp.debugEnabled = true;
		UserApp.getInstance().exitApp();
	}

	/**
	 * id is a tab index: 0 is query, 2 is account and 3 is more. Any other value switches nothing
	 * but still refreshes the icon. The indicator moves only when the target differs from
	 * selectedTab.
	 */
	public final void switchTab(int id) {
		boolean indicatorNeedMove = false;
		int pos = 0;
		
		// The first call builds the indicator from the tab selected in onCreate, which has been
		// laid out by now.
		if (!indicatorInitialized) {
			switch (selectedTab) {
			case R.id.tab_query:
				initIndicator(queryTabLayout);
				break;
			case R.id.tab_account:
				initIndicator(accountTabLayout);
				break;
			case R.id.tab_more:
				initIndicator(moreTabLayout);
				break;
			}

			indicatorInitialized = true;
		}

		ImageView moveImage = (ImageView) indicatorContainer.findViewWithTag("move");

		switch (id) {
		case 0:
			if (selectedTab != R.id.tab_query) {
				// pos is the button's centre minus half the indicator width, in container
				// coordinates. Example: button left 0 in a layout at 200, button width 100 and
				// indicator width 60 give pos = 0 + 200 + 50 - 30 = 220.
				pos = queryTabButton.getLeft() + ((RelativeLayout) queryTabButton.getParent()).getLeft()
						+ queryTabButton.getWidth() / 2 - indicatorWidth / 2;
				selectedTab = R.id.tab_query;
				indicatorNeedMove = true;
			}
			tabHost.setCurrentTabByTag("A_TAB");
			break;
		case 2:
			if (selectedTab != R.id.tab_account) {
				pos = accountTabButton.getLeft() + ((RelativeLayout) accountTabButton.getParent()).getLeft()
						+ accountTabButton.getWidth() / 2 - indicatorWidth / 2;
				selectedTab = R.id.tab_account;
				indicatorNeedMove = true;
			}
			// Login state is checked on every switch, so the same button shows C_TAB (login) or
			// E_TAB (account).
			if (!MyApp.requireInstance().isLoggedIn()) {
				tabHost.setCurrentTabByTag("C_TAB");
			} else {
				tabHost.setCurrentTabByTag("E_TAB");
			}
			break;
		case 3:
			if (selectedTab != R.id.tab_more) {
				pos = moreTabButton.getLeft() + ((RelativeLayout) moreTabButton.getParent()).getLeft()
						+ moreTabButton.getWidth() / 2 - indicatorWidth / 2;
				selectedTab = R.id.tab_more;
				indicatorNeedMove = true;
			}
			tabHost.setCurrentTabByTag("D_TAB");
			break;
		}

		moveImage = (ImageView) indicatorContainer.findViewWithTag("move");
		// The icon follows selectedTab, which may have just changed.
		updateIndicatorIcon(moveImage);

		if (indicatorNeedMove) {
			// Slides from the last applied translation to pos - indicatorOffset; with
			// indicatorOffset 120 and pos 220 it ends at 100. setFillAfter keeps the view there
			// because its layout position never changes, and currentOffset keeps that end point as
			// the start of the next move.
			TranslateAnimation ta = new TranslateAnimation(currentOffset, pos - indicatorOffset, 0f, 0f);
			currentOffset = pos - indicatorOffset;
			ta.setDuration(400);
			ta.setFillAfter(true);

			// Keeps the indicator drawn above its sibling views in the container.
			moveImage.bringToFront();
			moveImage.startAnimation(ta);
		}
	}

	/* 取得"我的"标签上的未读标记 */
	final void refreshUnreadMark() {
		// Looks up the new_mark view only on the first call; later calls keep the cached view.
		if (unreadMark == null) {
			unreadMark = findViewById(R.id.new_mark);
		}
	}

	protected final void cancelTimer() {
		// The null checks let this run more than once, for example from onDestroy after an earlier
		// call.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask = null;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back-key event is consumed, so the default back handling never runs. The dialog
		// opens on release only if the press also began here.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				backPressed = true;
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (backPressed) {
					backPressed = false;
					showExitDialog();
				}
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view);

		// One listener is shared by all three tab buttons.
		TabClickListener tabClickListener = new TabClickListener(MainActivity.this);
		indicatorContainer = (RelativeLayout) findViewById(R.id.indicator_container);
		queryTabLayout = (RelativeLayout) findViewById(R.id.tab_query_layout);
		accountTabLayout = (RelativeLayout) findViewById(R.id.tab_account_layout);
		moreTabLayout = (RelativeLayout) findViewById(R.id.tab_more_layout);

		queryTabButton = ((ImageButton) findViewById(R.id.tab_query));
		accountTabButton = ((ImageButton) findViewById(R.id.tab_account));
		logoImage = (ImageView) findViewById(R.id.logo);
		moreTabButton = ((ImageButton) findViewById(R.id.tab_more));
		versionImageView = (ImageView) findViewById(R.id.version);

		accountTabButton.setOnClickListener(tabClickListener);
		queryTabButton.setOnClickListener(tabClickListener);
		moreTabButton.setOnClickListener(tabClickListener);

		travelIntent = new Intent(this, TravelMainActivity.class);
		loginIntent = new Intent(this, LoginActivity.class);
		loginIntent.putExtra("returnurl", "act://com.evravik.wownew.travel.account.AccountActivity/");
		moreIntent = new Intent(this, MoreActivity.class);
		accountIntent = new Intent(this, AccountActivity.class);

		tabHost = getTabHost();
		TabHost theTabHost = tabHost;
		// These tags are what switchTab selects by; C_TAB and E_TAB both sit under the account
		// button.
		theTabHost.addTab(createTabSpec("A_TAB", "查询", R.drawable.query, travelIntent));
		theTabHost.addTab(createTabSpec("C_TAB", "我的", R.drawable.user, loginIntent));
		theTabHost.addTab(createTabSpec("D_TAB", "更多", R.drawable.setting, moreIntent));
		theTabHost.addTab(createTabSpec("E_TAB", "我的", R.drawable.user, accountIntent));

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		// The placeholder marks the query tab until the first switchTab replaces it with the
		// movable indicator, because sizes are unknown before layout.
		ImageView firstImage = new ImageView(this);
		firstImage.setTag("first");
		firstImage.setBackgroundResource(R.drawable.selected);
		queryTabLayout.addView(firstImage, params);

		// Must match the layout that holds the placeholder, so that initIndicator picks
		// queryTabLayout.
		selectedTab = R.id.tab_query;

		this.tabHost.setCurrentTabByTag("A_TAB");

		// 初始化推送
		JPushInterface.init(this);

		// 判断网络情况
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UserApp.createDialogBuilder(this).setTitle("温馨提示").setMessage("您的网络出问题了，请检查网络。").setPositiveButton("确定", new DialogDismissListener(this)).show();
		}

		UserApp.getInstance().attachContext(this);

		serviceIntent = new Intent(MainActivity.this, BasicService.class);
		if (serviceIntent != null) {
			startService(serviceIntent);
		}

		VersionUpdater.checkForUpdateSilently(this, versionImageView);
		
		// Sets a shared static action string read through CoachIntentConfig.
		CoachIntentConfig.backViewAction = "android.intent.coach.backview";
		// 启动定时刷新
		timerTask = new RefreshTimerTask(this);
		timer = new Timer();
		// Runs at once and then every 1500 ms on the Timer's own thread, not the UI thread, until
		// cancelTimer is called.
		timer.schedule(timerTask, 0, 1500);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 2, 3, 89 and 100 must match onOptionsItemSelected. The debug item is added only
		// while UserApp.debugMode is set.
		menu.add(Menu.NONE, 2, 1, "帮助").setIcon(R.drawable.help);
		menu.add(Menu.NONE, 3, 2, "反馈").setIcon(R.drawable.feedback);
		if (UserApp.debugMode) {
			menu.add(Menu.NONE, 89, 88, "调试").setIcon(R.drawable.icon_debug);
		}
		menu.add(Menu.NONE, 100, 99, "退出").setIcon(R.drawable.exit);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the task from firing for a destroyed activity.
		cancelTimer();
		if (serviceIntent != null) {
			stopService(serviceIntent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 2: {
			HelpLoader hl = new HelpLoader(this);
			hl.loadHelpList();
			break;
		}
		case 3: {
			Intent intent = new Intent(MainActivity.this, FeedBackActivity.class);
			startActivity(intent);
			break;
		}
		case 100:
			showExitDialog();
			break;
		case 89:
			UserApp.launchActivity(this, TraceLogActivity.class, false, null);
			break;
		}

		// After the app handles an item, the superclass's result is returned for every item,
		// handled or not.
		return super.onOptionsItemSelected(item);
	}

}

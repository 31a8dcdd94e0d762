/*
 * Puts a header above a ScrollOverListView and sizes it to follow the vertical pulls the list
 * reports through ScrollOverListener. canScrollTo grows or shrinks the header while the list is at
 * its top. onInterceptTouch hands a release to a TimerTask that runs every 10 ms. The refreshing,
 * loading, noMore and footer flags decide which pulls are accepted. Completion calls from the
 * caller only send messages to PullDownHandler, and detaching stops the Timer and sets cancelled.
 */
package com.evravik.autotraffic.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A list with a pull-down header that refreshes it and a footer that loads more rows. Pulling the
 * header past its height and letting go calls the listener's onRefresh; the footer (a tap, or a
 * pull up at the end when auto load-more is on) calls onLoadMore. The caller ends each with
 * notifyRefreshComplete / notifyLoadMoreComplete, telling whether the list has all its rows.
 */
public class PullDownView extends LinearLayout implements ScrollOverListener {

	/** Height of the header while it refreshes; a release beyond it starts a refresh. */
	static final int HEADER_HEIGHT = 95;
	static DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

	final Handler handler = new PullDownHandler(this);
	/**
	 * Starts non-null, so onLoadMore can run before setOnPullDownListener is called.
	 */
	PullDownListener listener = new PullDownEmptyListener(this);
	/**
	 * A single params object that setHeaderHeight reuses; the height of 0 keeps the header hidden
	 * until it is pulled.
	 */
	LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
	ImageView arrowView;
	TextView hintView;
	TextView updateTimeView;
	View progressView;
	TextView footerText;
	View footerProgress;
	/** A load-more, a refresh runs; the list has all its rows; the view has left its window. */
	boolean loading, refreshing, noMore, cancelled;
	/** The header's height, in pixels. */
	int scrollOffset;

	private View header;
	private ScrollOverListView listView;
	/**
	 * Made on first use and dropped on detach; Timer(true) runs its thread as a daemon.
	 */
	private Timer timer;
	private TimerTask task;
	private boolean headerEnabled = true;
	private boolean autoLoadMore = true;
	private boolean footerHidden;

	public PullDownView(Context context) {
		super(context);
		init(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.pulldown_header, this, false);
		arrowView = (ImageView) header.findViewById(R.id.pulldown_header_arrow);
		hintView = (TextView) header.findViewById(R.id.pulldown_header_text);
		updateTimeView = (TextView) header.findViewById(R.id.pulldown_header_date);
		progressView = header.findViewById(R.id.pulldown_header_loading);
		// Adding the header before the list puts it above the list in this vertical layout.
		addView(header, headerParams);
		listView = new ScrollOverListView(context);
		listView.setOnScrollOverListener(this);
		addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		View footer = inflater.inflate(R.layout.pulldown_footer, listView, false);
		footerText = (TextView) footer.findViewById(R.id.pulldown_footer_text);
		footerProgress = footer.findViewById(R.id.pulldown_footer_loading);
		footer.setOnClickListener(new PullDownClickListener(this));
		// The footer goes in before any caller can set an adapter through getListView, which older
		// ListView versions require.
		listView.addFooterView(footer);
		handler.sendEmptyMessage(1);
	}

	/**
	 * A static method, so the tasks and the handler can resize the header. While refreshing, the
	 * hint is left alone so the loading text stays. The switch is strict: at exactly 95 the pull
	 * hint still shows.
	 */
	static void setHeaderHeight(PullDownView view, int height) {
		view.headerParams.height = height;
		view.header.setLayoutParams(view.headerParams);
		if (!view.refreshing) {
			view.hintView.setText(height > HEADER_HEIGHT ? "松开可以刷新" : "下拉可以刷新");
		}
	}

	static void finishRefresh(PullDownView view) {
		// Only the offset is cleared here; the header's height is not changed.
		view.scrollOffset = 0;
	}

	static void finishLoadMore(PullDownView view) {
		// Clearing this lets canPullUp accept the next pull up at the end of the list.
		view.loading = false;
	}

	/** After a refresh the list shows its first rows. */
	static void finishRefreshAndLoad(PullDownView view) {
		view.listView.setSelection(0);
	}

	private void schedule(TimerTask next) {
		// Cancelling the previous task means only one task animates the header at a time.
		if (task != null) {
			task.cancel();
		}
		// A cancelled Timer takes no new tasks, so after a detach a fresh one is made here.
		if (timer == null) {
			timer = new Timer(true);
		}
		task = next;
		timer.schedule(next, 0, 10);
	}

	public void setOnPullDownListener(PullDownListener listener) {
		this.listener = listener;
	}

	public ListView getListView() {
		return listView;
	}

	/** Ends a refresh: the header closes. */
	public void notifyRefreshComplete() {
		handler.sendEmptyMessage(3);
	}

	/** Ends a refresh; noMore hides the footer, else it offers more rows again. */
	public void notifyRefreshComplete(boolean noMore) {
		// noMore is set before the message is sent, so its handling reads the new value.
		this.noMore = noMore;
		handler.sendEmptyMessage(6);
	}

	/** Ends a load-more; the footer keeps the last noMore. */
	public void notifyLoadMoreComplete() {
		handler.sendEmptyMessage(5);
	}

	/** Ends a load-more; noMore hides the footer. */
	public void notifyLoadMoreComplete(boolean noMore) {
		this.noMore = noMore;
		handler.sendEmptyMessage(5);
	}

	/** Shows the header refreshing, for a refresh the caller runs itself (onRefresh is not called). */
	public void startRefresh() {
		refreshing = true;
		// With refreshing true and the offset at exactly 95, a later release in onInterceptTouch
		// leaves the header where it is.
		scrollOffset = HEADER_HEIGHT;
		arrowView.clearAnimation();
		arrowView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.VISIBLE);
		hintView.setText("加载中...");
		updateTimeView.setVisibility(View.GONE);
		setHeaderHeight(this, HEADER_HEIGHT);
	}

	/** Whether a pull up at the end of the list loads more by itself (else only a tap on the footer). */
	public void setAutoLoadMore(boolean enabled) {
		autoLoadMore = enabled;
	}

	public void setFooterHidden(boolean hidden) {
		footerHidden = hidden;
		// Showing the footer clears noMore, so load-more can run again.
		if (!hidden) {
			noMore = false;
			footerText.setText("查看更多");
		}
		footerText.setVisibility(hidden ? View.GONE : View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
	}

	/** Whether the header can be pulled down to refresh. */
	public void setHeaderEnabled(boolean enabled) {
		headerEnabled = enabled;
	}

	public void showNoNetwork() {
		footerProgress.setVisibility(View.GONE);
		footerText.setVisibility(View.VISIBLE);
		footerText.setText("网络不可用，请检查网络设置");
	}

	@Override
	public boolean onInterceptTouch(MotionEvent event) {
		// A new touch stops any running header animation and lets the list have the down event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (task != null) {
				task.cancel();
			}
			return false;
		}
		// a release: beyond the header's height the header settles there and refreshes, below it closes
		if (scrollOffset <= 0 || refreshing && scrollOffset <= HEADER_HEIGHT) {
			return false;
		}
		// Any non-move action reaches this point, including a cancel. For example, a release at
		// 120 starts PullDownLoadingTask, a release at 60 starts PullDownScrollTask, and a release
		// while refreshing at 95 returned false above.
		schedule(scrollOffset > HEADER_HEIGHT ? new PullDownLoadingTask(this) : new PullDownScrollTask(this));
		return true;
	}

	/** A move of dy while the list is at its top: an open header follows it, or a pull down opens it. */
	@Override
	public boolean canScrollTo(int dy) {
		// A closed header opens only on a downward move that canPullDown allows; while refreshing,
		// the list handles every move.
		if (refreshing || scrollOffset <= 0 && !(dy > 0 && canPullDown())) {
			return false;
		}
		// The header moves half as far as the finger and never below 0: a 40-pixel pull gives 20,
		// while a 1-pixel move gives 1 / 2 = 0.
		scrollOffset = Math.max(0, scrollOffset + dy / 2);
		setHeaderHeight(this, scrollOffset);
		return true;
	}

	/** The list's last row came into view under a pull up: loads more. */
	@Override
	public boolean onTouchAt(MotionEvent event, int position) {
		// Setting loading makes canPullUp false, so later moves at the end do not call onLoadMore
		// again until finishLoadMore runs.
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载中...");
		listener.onLoadMore();
		return false;
	}

	@Override
	public boolean canPullDown() {
		return headerEnabled && !refreshing;
	}

	@Override
	public boolean canPullUp() {
		return autoLoadMore && !loading && !noMore && !footerHidden;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		cancelled = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling stops the Timer's thread; the next schedule call makes a new Timer.
		cancelled = true;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
}

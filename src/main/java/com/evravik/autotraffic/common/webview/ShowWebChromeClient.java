/*
 * Replaces the WebView's own JavaScript alert and confirm dialogs with dialogs from
 * UserApp.createDialogBuilder, and feeds page load progress into the activity's progress bar. Each
 * dialog button gets a listener holding the JsResult, and because both handlers return true, the
 * page script stays blocked until one of those listeners calls confirm or cancel. Prompt and title
 * events keep the default behaviour.
 */
package com.evravik.autotraffic.common.webview;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evravik.core.user.UserApp;

final class ShowWebChromeClient extends WebChromeClient {

	final ShowWebView activity;

	ShowWebChromeClient(final ShowWebView activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
		final AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
		// 改变对话框标题
		builder.setTitle("提示对话框");
		// 改变对话框提示内容
		builder.setMessage(message);
		// 改变按钮的文字
		builder.setPositiveButton(android.R.string.ok, new JsAlertListener(this, result));
		// android.R.string.ok是Android自带的<OK>的文字
		// 改变对话框以外的区域不可取消
		builder.setCancelable(false);
		builder.create();
		builder.show();
		// Returning true tells the WebView this client shows the dialog and will settle the
		// JsResult; the non-cancelable dialog ensures a button always does so.
		return true;
	}

	@Override
	public final boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
		final AlertDialog.Builder builder = UserApp.createDialogBuilder(activity);
		// 改变对话框标题
		builder.setTitle("带选择的对话框");
		// 改变对话框提示内容
		builder.setMessage(message);
		// 改变确定和取消按钮的文字
		builder.setPositiveButton(android.R.string.ok, new JsConfirmListener(this, result));
		// Cancel sits on the neutral button but still settles the result, through cancel, so
		// confirm() returns false.
		builder.setNeutralButton(android.R.string.cancel, new JsCancelListener(this, result));
		// android.R.string.cancel是Android自带的<Cancel>的文字
		// 改变对话框以外的区域不可取消
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public final boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public final void onProgressChanged(final WebView view, final int newProgress) {
		// newProgress runs from 0 to 100, matching the bar maximum of 100 set in ShowWebView.
		activity.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(final WebView view, final String title) {
		super.onReceivedTitle(view, title);
	}

}

/*
 * Handles the reply to the cancel order request. A success reply with code "0000" closes the
 * progress dialog, confirms the cancel and finishes the pay activity. A failed request or any
 * other code only shows a toast.
 */
package com.evravik.wownew.travel.common.pay;

import com.evravik.autotraffic.common.PullDownCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.wownew.travel.main.MyApp;

import java.util.Map;

final class CancelOrderCallback implements PullDownCallback {

	final OrderPayActivity activity;

	CancelOrderCallback(OrderPayActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onRefresh() {

		UserApp.toastShort("操作被中止");

	}

	@Override
	public final void onError(String message) {

		UserApp.showShortToast(activity, "数据加载失败！");

	}

	@Override
	public final void onSuccess(Map result) {

		// A null result shows nothing and leaves the screen as it is.
		if (result != null) {

			if ("0000".equals(result.get("RespCode").toString())) {

				if (activity.requestHelper.progressDialog != null)

					activity.requestHelper.progressDialog.dismiss();

				UserApp.showDialog(activity, null, "取消订单成功！");

				activity.finish();

			} else if (DateUtils.isSystemBusy(result.get("RespCode").toString())) {

				// Codes that DateUtils.isSystemBusy accepts get a busy toast, and every other code
				// gets the load failure toast.
				UserApp.showShortToast(activity, "系统繁忙，请稍候再试");

			} else {

				UserApp.showShortToast(activity, "数据加载失败！");

			}

		}

	}

}

/*
 * Checks and sends the feedback form. Blank content is refused with a toast, and content equal to
 * the debug passcode switches on debug mode and opens the trace log instead of sending. Any other
 * content becomes a creatFeedBack request carrying the session credentials, the user's mobile and
 * the typed contact.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.core.debug.TraceLogActivity;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;

final class FeedBackSubmitListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackSubmitListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String content = this.activity.contentEdit.getText().toString();
		// The contact is stored on the activity before the content is checked, so it is updated
		// even when submission is refused.
		this.activity.contactText = this.activity.contactEdit.getText().toString();
		if(content != null && content.trim().length() != 0) {
			// 输入调试口令时打开日志页面
			if("8916".equals(content.trim())) {
				UserApp.debugMode = true;
				UserApp.launchActivity(this.activity, TraceLogActivity.class, false, null);
				this.activity.finish();
			} else {
				String contact = this.activity.contactText;
				UserApp.getInstance();
				String serverUrl = UserApp.getServerUrl();
				String token = UserApp.getInstance().token;
				String sign = UserApp.getInstance().sign;
				String ticket = UserApp.getInstance().ticket;
				// Feedback way and type are sent as the fixed value 2 and the name as an empty
				// string; the mobile comes from the session, apart from the editable contact
				// field.
				RequestConfig config = new RequestConfig(serverUrl, "creatFeedBack", token, sign, ticket);
				config.putExtra("name", "");
				config.putExtra("feedback_way", "2");
				config.putExtra("feedback_type", "2");
				config.putExtra("mobile", UserApp.getInstance().getMobile());
				config.putExtra("content", content);
				config.putExtra("contact", contact);
				// Offline uses RequestHelper, otherwise RequestHelper2; both callbacks
				// finish the page on success.
				if(UserApp.getInstance().offline) {
					RequestHelper.execute(config, new FeedBackSubmitCallback(this.activity, this.activity));
				} else {
					RequestHelper2.execute3(config, new FeedBackFallbackCallback(this.activity, this.activity));
				}
			}

		} else {
			UserApp.toastShort("反馈内容为空，请输入您的反馈内容再提交！");
		}
	}
}

/*
 * Fills the registration code field from the SMS inbox when it receives message 10, which
 * SmsPollTask sends on each timer run. It takes the first inbox message that contains both the
 * user's cookie value and "验证码" and is dated after activity.date. That message's first run of
 * digits is copied into codeEdit. Other message codes go straight to the default Handler handling.
 */
package com.evravik.autotraffic.common.account;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evravik.core.user.UserApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信监听
 */
final class RegisterSmsHandler extends Handler {

	final RegisterActivity activity;

	RegisterSmsHandler(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 10 :
				final Uri uri = Uri.parse("content://sms/inbox");
				final SmsInboxReader smsInboxReader = new SmsInboxReader(activity, uri);
				// readInbox sorts by date, newest first, so the newest code message is taken.
				activity.items = smsInboxReader.readInbox();

				// An empty inbox ends here with return, skipping super.handleMessage; otherwise
				// the scan runs and the break below leaves the switch.
				if ((activity.items.size() > 0) && (activity.items != null)) {
					for (int i = 0; i < activity.items.size(); i++) {
						if ((activity.items.get(i) != null)
								&& (((SmsInboxReader) activity.items.get(i)).getBody() != null)
								&& ((SmsInboxReader) activity.items.get(i)).getBody().toString()
										.contains(UserApp.getInstance().cookie)
								&& ((SmsInboxReader) activity.items.get(i)).getBody().toString()
										.contains("验证码")) {
							// 验证码短信时间点晚于记录的时间点时填入验证码
							final Date date = new Date(Long.valueOf(((SmsInboxReader) activity.items.get(i))
									.getDate()));
							final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
							try {
								// activity.date is the recorded point: a message dated at or
								// before it is skipped and the scan goes on to the next entry.
								if (activity.date.before(date)) {
									// \d* also matches empty strings, hence the empty-group check.
									// The first digit run is taken, e.g. "code 1234, valid 5 min"
									// gives "1234".
									final String regEx = "\\d*"; // 表示数字
									final Pattern p = Pattern.compile(regEx);
									final Matcher m = p.matcher(((SmsInboxReader) activity.items.get(i))
											.getBody().toString());
									while (m.find()) {
										if (!"".equals(m.group())) {
											activity.codeEdit.setText(m.group());
											activity.codeEdit.setSelection(activity.codeEdit.getText().toString()
													.length());
											break;
										}
									}
									// Scanning stops at the first newer matching message even if
									// it holds no digits, in which case codeEdit is left
									// unchanged.
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					break;
				}
				return;
			default :
				break;
		}
		super.handleMessage(message);
	}
}

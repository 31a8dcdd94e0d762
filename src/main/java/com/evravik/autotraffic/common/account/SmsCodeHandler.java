/*
 * Handler on the find-password screen that fills the verification code field from the SMS inbox.
 * On a message with what = 10, it reads the inbox through SmsInboxReader into the activity's
 * pending list. It keeps messages whose body contains both UserApp's cookie string and "验证码". For
 * the first such message in list order dated after the activity's date field, it copies the first
 * digit run into codeEdit and stops scanning. Every message is then passed on to the base Handler.
 */
package com.evravik.autotraffic.common.account;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evravik.core.user.UserApp;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SmsCodeHandler extends Handler {
    final FindPasswordActivity activity;

    SmsCodeHandler(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        Pattern p = null;
        Matcher m = null;
        switch(message.what) {
        case 10:
            Uri inboxUri = Uri.parse("content://sms/inbox");
            SmsInboxReader inbox = new SmsInboxReader(this.activity, inboxUri);
            // The inbox list is stored on the activity, replacing whatever the previous scan left
            // there.
            this.activity.pending = inbox.readInbox();
            for(int i = 0; i < this.activity.pending.size(); i = i + 1) {
                if(this.activity.pending.get(i) == null || this.activity.pending.get(i).getBody() == null) {
                    continue;
                } else if(!this.activity.pending.get(i).getBody().toString().contains(UserApp.getInstance().cookie)) {
                    continue;
                } else if(!this.activity.pending.get(i).getBody().toString().contains("验证码")) {
                    continue;
                } else {
                    // getDate() is read as epoch milliseconds and compared against the activity's
                    // reference date.
                    Date date = new Date(Long.valueOf(this.activity.pending.get(i).getDate()).longValue());
                    try {
                        if(this.activity.date.before(date)) {
                            // \d* also matches empty runs, hence the empty check. The first digit
                            // run of the newest matching message fills the field, with the cursor
                            // placed at its end.
                            p = Pattern.compile("\\d*");
                            m = p.matcher(this.activity.pending.get(i).getBody().toString());
                            // For a body "abc 4821 ok 5", find() first returns empty matches at a,
                            // b, c and the space, then "4821", which is used; "5" is never
                            // reached.
                            while(m.find()) {
                                if(!"".equals(m.group())) {
                                    this.activity.codeEdit.setText(m.group());
                                    this.activity.codeEdit.setSelection(this.activity.codeEdit.getText().toString().length());
                                    break;
                                }
                            }
                            // This break exits the for loop, so once one message newer than the
                            // reference date is processed, later entries are not examined, even if
                            // it held no digits.
                            break;
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        default: break;
        }
        super.handleMessage(message);
    }
}

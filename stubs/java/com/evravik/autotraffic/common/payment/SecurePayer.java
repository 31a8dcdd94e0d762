// Stand-in for the outside Alipay secure-pay service, a billing service: pay(...) takes no money
// and answers unpaid. It posts to the handler a message (what = 1) with the result string
// "resultStatus={6001};memo={...};result={}" (6001: cancelled, not paid). Only a test's own call,
// answerPaidForTest(true), makes it answer paid (resultStatus={9000}); nothing else can.
package com.evravik.autotraffic.common.payment;

import android.app.Activity;
import android.os.Handler;

public class SecurePayer {

    private static final int RESULT_WHAT = 1;

    private static volatile boolean answerPaid;

    public SecurePayer() {
    }

    /**
     * For tests only: true makes later payments answer paid (9000), false (the default) unpaid.
     * A test that sets true must set false again when it ends.
     */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /** Starts the payment: the answer is posted to the handler; true once it is on its way. */
    public boolean pay(String orderInfo, Handler handler, Activity activity) {
        if (handler == null) {
            return false;
        }
        String result;
        if (answerPaid) {
            result = "resultStatus={9000};memo={};result={}";
        } else {
            result = "resultStatus={6001};memo={cancelled: no payment made};result={}";
        }
        handler.sendMessage(handler.obtainMessage(RESULT_WHAT, result));
        return true;
    }
}

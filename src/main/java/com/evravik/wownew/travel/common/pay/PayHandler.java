/*
 * Handler for OrderPayActivity that takes a payment result string as message 1 and the end of the
 * countdown as message 1000.
 */
package com.evravik.wownew.travel.common.pay;

import android.os.Handler;
import android.os.Message;

final class PayHandler extends Handler {

    final OrderPayActivity activity;

    PayHandler(OrderPayActivity orderpayactivity) {
        activity = orderpayactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            String s = (String) message.obj;
            switch (message.what) {
                case 1:
                    OrderPayActivity.hideLoading();
                    try {
                        // Takes the text between "resultStatus=" and ";memo=". For example
                        // "resultStatus={9000};memo=" gives "{9000}", the only value counted as
                        // success. A missing ";memo=" makes substring throw, and a null obj throws
                        // too; the catch reports either as failure.
                        int i = s.indexOf("resultStatus=") + "resultStatus=".length();
                        String s1 = s.substring(i, s.indexOf(";memo="));
                        new PayResult(s);
                        boolean flag = s1.equals("{9000}");
                        activity.verifyPayment(flag);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        activity.verifyPayment(false);
                    }
                    break;

                // Countdown reached zero
                case 1000:
                    activity.orderNoText.setText("0\u79D2");
                    activity.orderCancelled = true;
                    OrderPayActivity.showOrderCancelledDialog(activity);
                    break;

                default:
                    break;
            }
            // The outer catch keeps any failure in the dialog or view code from escaping the
            // handler.
            super.handleMessage(message);
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }
    }
}

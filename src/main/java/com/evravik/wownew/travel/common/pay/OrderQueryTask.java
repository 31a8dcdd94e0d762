/*
 * Runs an order query off the main thread and turns the JSON reply into a map for a
 * PullDownCallback. startQuery shows a progress dialog and starts a QueryAsyncTask. Its background
 * step calls queryOrder, which builds a signed url and fetches it. The result, either a JSONObject
 * or the thrown Throwable, comes back to handleResult on the main thread. setCallback must be
 * called before startQuery, because the dialog and messages need the activity. cancelled and
 * lastUrl are shared with KeyDismissListener so the back key can abort the query.
 */
package com.evravik.wownew.travel.common.pay;

import android.app.Activity;
import android.app.ProgressDialog;

import com.evravik.autotraffic.common.PullDownCallback;
import com.evravik.common.crypto.Base64Codec;
import com.evravik.common.crypto.CipherUtils;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.request.CleanupManager;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.main.MyApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderQueryTask {

    /**
     * Reused between results: cleared in place on success, and set to null when RespCode is not
     * "0000".
     */
    public Map cards;
    private Activity activity;
    private PullDownCallback listener;
    private JsonMapFiller parser;
    public ProgressDialog progressDialog;
    private String mti;
    /**
     * Never reset once true, so any later queryOrder on this task also ends with a cancel
     * exception.
     */
    boolean cancelled;
    String lastUrl;

    public OrderQueryTask() {
        progressDialog = null;
        mti = "CoachBlankOutOrderService";
        cancelled = false;
        lastUrl = null;
    }

    /**
     * Appends mti, a millisecond timestamp and the order number to the app's base string. It then
     * adds a mac keyed by the ticket, fetches the url synchronously through CleanupManager and
     * parses the body.
     */
    JSONObject queryOrder(String param) {
        String s = MyApp.requireInstance().initialize();
        try {
            s = (new StringBuilder(String.valueOf(s))).append("&mti=").append(mti).toString();
            s = (new StringBuilder(String.valueOf(s))).append("&t=").append(System.currentTimeMillis()).toString();
            s = (new StringBuilder(String.valueOf(s))).append("&order_no=").append(param).toString();
        } catch (Exception exception) {
        }
        // The mac is computed over the query part after '?'
        String mac = Base64Codec.encode(CipherUtils.computeMac(s.substring(1 + s.indexOf("?")).getBytes(), MyApp.requireInstance().ticket));
        String s1 = (new StringBuilder(String.valueOf(s))).append("&mac=").append(mac).toString();
        // Stored before the fetch so the back-key listener can cancel this request while it runs.
        lastUrl = s1;
        JSONObject result = parseJson(CleanupManager.fetch(s1, MyApp.requireInstance()));
        // The cancel check comes after the fetch, so a cancelled query still waits for fetch to
        // return before it throws.
        if (cancelled) {
            throw new CtRuntimeCancelException("\u64CD\u4F5C\u4E2D\u6B62");
        }
        // A body that is not JSON becomes null in parseJson and is reported here as an error.
        if (result == null) {
            throw new CtRuntimeException("\u672A\u67E5\u8BE2\u5230\u4EFB\u4F55\u4FE1\u606F");
        }
        return result;
    }

    private static JSONObject parseJson(String s) {
        JSONObject jsonobject;
        try {
            jsonobject = new JSONObject(s);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            jsonobject = null;
        }
        return jsonobject;
    }

    private void showMessage(String s) {
        UserApp.showDialog(activity, null, s);
    }

    public final void setCallback(Activity activity1, PullDownCallback pulldowncallback) {
        activity = activity1;
        listener = pulldowncallback;
    }

    /**
     * RespCode "L1" logs the user out and opens LoginActivity without calling the listener. Any
     * other non-"0000" code shows RespMessage, or a busy notice when DateUtils.isSystemBusy says
     * so. It then finishes the activity and still calls listener.onSuccess with null.
     */
    public final void handleResult(Object result) {
        if (MyApp.isCancelled(result)) {
            if (listener != null) {
                listener.onRefresh();
            } else {
                UserApp.showShortToast(activity, "\u67E5\u8BE2\u88AB\u4E2D\u6B62");
            }
        } else if (result instanceof Throwable) {
            if (listener != null) {
                listener.onError(((Exception) result).getMessage());
            } else {
                showMessage("\u83B7\u53D6\u6570\u636E\u5931\u8D25!");
            }
        } else {
            try {
                JSONObject jsonobject = new JSONObject(DateUtils.asString(result));
                if (cards != null) {
                    cards.clear();
                } else {
                    cards = new HashMap();
                }
                try {
                    if ("0000".equals(jsonobject.getString("RespCode"))) {
                        // The JsonMapFiller is created on the first successful result and reused
                        // for later ones.
                        if (parser != null) {
                            parser.fill(jsonobject, cards);
                        } else {
                            parser = new JsonMapFiller();
                            parser.fill(jsonobject, cards);
                        }
                    } else {
                        cards = null;
                        if ("L1".equals(jsonobject.getString("RespCode"))) {
                            UserApp.getInstance().setLoggedIn(false);
                            UserApp.openActivity(activity, LoginActivity.class);
                            return;
                        } else {
                            String s = jsonobject.getString("RespMessage");
                            showMessage(DateUtils.isSystemBusy(jsonobject.getString("RespCode")) ? "\u7CFB\u7EDF\u7E41\u5FD9\uFF0C\u8BF7\u7A0D\u5019\u518D\u8BD5" : s);
                            activity.finish();
                        }
                    }
                    if (listener != null) {
                        listener.onSuccess(cards);
                    }
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
            } catch (JSONException jsonexception1) {
                showMessage("\u6570\u636E\u89E3\u6790\u51FA\u9519\uFF01");
                jsonexception1.printStackTrace();
            }
        }
    }

    /**
     * Only ss[0] is used, as the order number. The dialog cannot be cancelled in the usual way; it
     * closes through the back-key listener or when the task finishes.
     */
    public final void startQuery(String... ss) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setMessage("\u6B63\u5728\u63D0\u4EA4\u8BF7\u6C42...");
        progressDialog.setCancelable(false);
        KeyDismissListener keyListener = new KeyDismissListener(this);
        progressDialog.setOnKeyListener(keyListener);
        DismissListener dismissListener = new DismissListener(this);
        progressDialog.setOnDismissListener(dismissListener);
        progressDialog.show();
        (new QueryAsyncTask(this)).execute(ss);
    }

}

/*
 * Same signed fetch-and-parse flow as the ticket-detail query, but it sends ticket_status with mti
 * "queryTicket". The caller binds an Activity and an optional callback, then calls query. A
 * TicketStatusTask fetches off the UI thread and hands the result to handleResult, which fills or
 * clears the shared tickets map. This class has no L1 branch and never finishes the Activity.
 */
package com.evravik.wownew.travel.account;

import android.app.Activity;

import com.evravik.autotraffic.common.PullDownCallback;
import com.evravik.core.dialog.LoadingDialog;
import com.evravik.common.crypto.Base64Codec;
import com.evravik.common.crypto.CipherUtils;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.request.CleanupManager;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.wownew.travel.main.MyApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TicketStatusQuery {
    public Map tickets;
    private Activity activity;
    private PullDownCallback callback;
    String mti = "queryTicket";
    private JsonMapFiller parser;



    JSONObject requestTicketStatus(String ticketStatus){ String enc;
        String url = MyApp.requireInstance().initialize();
        try {
            url += "&mti=" + mti;
            url += "&t=" + System.currentTimeMillis();
            url += "&ticket_status=" + ticketStatus;
        } catch (Exception ex) {

        }
        // The MAC covers only the text after the first '?' plus the parameters appended above; mac
        // is appended after signing.
        enc = url.substring(url.indexOf("?") + 1);

        // sign the query string
        enc = Base64Codec.encode(CipherUtils.computeMac(enc.getBytes(), MyApp.requireInstance().ticket));

        url += "&mac=" + enc;
        String res  = CleanupManager.fetch(LoadingDialog.pendingUrl=url, MyApp.requireInstance());
        // A body that will not parse gives null here, and a null becomes "no information" below.
        JSONObject json = parseJson(res);
        MyApp.logDebug2(""+json);

        if(LoadingDialog.showing){
            throw  new  CtRuntimeCancelException("操作中止");
        }
        if(json==null){
            throw new CtRuntimeException("未查询到任何信息");
        }
        return json;
    }

    private static JSONObject parseJson(String data){
        JSONObject json = null;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void showMessage(String msg) {
        UserApp.showShortToast(activity, msg);
    }

    public final void bind(Activity activity,PullDownCallback callback) {
        this.activity = activity;
        this.callback=callback;
    }

    /**
     * The result is a JSONObject or the Throwable caught by the task. Cancellation is tested
     * first.
     */
    public final void handleResult(Object result) {
        if (MyApp.isCancelled(result)) {
            UserApp.showDialog(activity, null, "查询被中止");
        } else if (result instanceof Throwable) {
            if(callback!=null)
            {
                callback.onError(((Exception) result).getMessage());
            }else{
                showMessage("获取数据失败！");
            }
        } else {
            JSONObject data;
            try {
                data = new JSONObject(DateUtils.asString(result));
                // The map instance is reused after a successful reply, but a new one is made after
                // an error reply left it null.
                if (tickets != null) {
                    tickets.clear();
                } else {
                    tickets = new HashMap();
                }
                String respCode = "";
                try {
                    respCode = data.getString("RespCode");
                    if ("0000".equals(respCode)) {
                        if (parser != null) {
                            parser.fill(data, tickets);
                        } else {
                            parser = new JsonMapFiller();
                            parser.fill(data, tickets);
                        }
                    } else {
                        tickets = null;
                        String respMsg = data.getString("RespMessage");
                        if (DateUtils.isSystemBusy(data.getString("RespCode"))) {
                            respMsg = "系统繁忙，请稍候再试";
                        }
                        showMessage(respMsg);
                    }
                    // Reached after both branches, so onSuccess may receive a filled map or null.
                    if(callback!=null)
                    {
                        callback.onSuccess(tickets);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } catch (JSONException ex) {
                showMessage("数据解析出错！");
                ex.printStackTrace();
            }
            if(callback!=null)
            {

            }
        }
    }
    /**
     * Only ticketStatus[0] is used. A call with no arguments comes back as a Throwable through
     * handleResult.
     */
    public final void query(String... ticketStatus) {
        LoadingDialog.show(activity);
        new TicketStatusTask(this).execute(ticketStatus);
    }
}

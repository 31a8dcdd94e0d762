/*
 * Fetches version data from the app server and turns it into a map for a PullDownCallback.
 * requestVersion stores the context and callback, reads the market name from manifest meta-data
 * and starts a CheckVersionTask; the task runs queryVersion off the main thread, which builds a
 * signed URL, fetches and parses the reply, then calls handleResponse with the JSON or the thrown
 * exception. handleResponse reports cancellation, errors or the filled versionInfo through the
 * callback, or toasts when none is set. One shared instance holds this state, so a new request
 * replaces the previous callback and context.
 */
package com.evravik.autotraffic.common.version;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.evravik.autotraffic.common.PullDownCallback;
import com.evravik.common.crypto.Base64Codec;
import com.evravik.common.crypto.CipherUtils;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.request.CleanupManager;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;
import com.evravik.core.utils.JsonMapFiller;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检测器
 * 
 */
public final class VersionChecker
{
    /** 版本数据信息 */
    public Map versionInfo;

    /** 实例 */
    private static VersionChecker instance = null;

    /** 结果回调 */
    protected PullDownCallback resultListener;

    /** 上下文对象 */
    private Context context;

    /** 取消或结束 */
    boolean cancelled = false;

    /** 进度框 */
    ProgressDialog progressDialog = null;

    /** 请求地址 */
    String requestUrl = null;

    /** 报文类型 */
    String messageType = "checkVersion";

    /** 市场信息 */
    String marketName = "";

    /**
     * 获取对象的实例
     * 
     * @return 返回实例对象
     */
    public static VersionChecker getInstance()
    {
        if (instance == null)
        {
            instance = new VersionChecker();
        }
        return instance;
    }

    /**
     * 向服务器请求版本信息
     * 
     * @param version 手机的版本
     * @return 版本信息
     */
    JSONObject queryVersion(String version)
    {
        String url = UserApp.getInstance().getServerUrl()
                + "services/servlet/simple?v="
                + UserApp.getInstance().sign
                + "&dataType=json" + "&auth=" + UserApp.getInstance().token;
        url += "&mti=" + messageType;
        url += "&t=" + System.currentTimeMillis();
        url += "&version=" + version;
        url += "&market_name=" + marketName;
        // The MAC covers everything after "?" built so far, so every parameter must be appended
        // before this point and mac last; anything appended afterwards would not be signed.
        String mac = url.substring(url.indexOf("?") + 1);
        mac = Base64Codec.encode(CipherUtils
                .computeMac(mac.getBytes(), UserApp.getInstance().ticket));
        url += "&mac=" + mac;
        requestUrl = url;
        // Text that is not valid JSON parses to null, which fails below as "nothing found".
        JSONObject result = parseJson(CleanupManager.fetch(requestUrl));
        // The back key on the progress dialog sets aborted while the request runs; the reply is
        // then discarded, onRefresh runs on this worker thread, and the cancel exception reaches
        // handleResponse as the task result.
        if (VersionUpdater.getInstance().aborted)
        {
            if (resultListener != null)
            {
                resultListener.onRefresh();
            }
            throw new CtRuntimeCancelException("操作中止");
        }

        if (result == null)
        {
            throw new CtRuntimeException("未查询到任何信息");
        }
        return result;
    }

    /**
     * 解析成json对象
     * 
     * @param jsonText Json的文本
     * @return json对象
     */
    private static JSONObject parseJson(String jsonText)
    {
        try
        {
            return new JSONObject(jsonText);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 显示失败信息
     * 
     * @param detail 失败信息
     */
    final void showToast(final String detail)
    {
        Toast.makeText(context, detail, Toast.LENGTH_LONG).show();
    }

    /**
     * 请求版本信息
     * 
     * @param context 应用窗口
     * @param resultListener 回调
     * @param versionInfo 手机的版本
     */
    public final void requestVersion(Context context, PullDownCallback resultListener, String versionInfo)
    {
        // 保存结果接收对象
        this.resultListener = resultListener;
        // 保存为局部变量
        this.context = context;

        // 获取App信息
        try
        {
            // metaData is null when the manifest has none, which throws NullPointerException here;
            // both failures only log, and marketName keeps its previous value, "" at first.
            marketName = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        }
        catch (PackageManager.NameNotFoundException e)
        {
            UserApp.logDebug("Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        catch (NullPointerException e)
        {
            UserApp.logDebug("Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        CheckVersionTask checkTask = new CheckVersionTask(this);
        // This one-element array becomes the varargs array that doInBackground casts back to
        // String[].
        checkTask.execute(new String[] { versionInfo });
    }

    /**
     * 处理返回的信息
     * 
     * @param data 返回信息
     */
    public final void handleResponse(Object data)
    {
        // UserApp.isCancelled is tested before the Throwable check, so any result it accepts is
        // never reported as an error.
        if (UserApp.isCancelled(data)) // 操作中止
        {
            if (resultListener != null)
            {
                resultListener.onRefresh();
            }
            else
            {
                Toast.makeText(context, "查询被中止", Toast.LENGTH_LONG).show();
            }
        }
        else if (data instanceof Throwable) // 操作异常
        {
            if (resultListener != null)
            {
                resultListener.onError(((Exception) data).getMessage());
            }
            else
            {
                showToast("获取数据失败！");
            }
        }
        else
        {
            try
            {
                // Re-parses the text form of the JSONObject returned by queryVersion.
                JSONObject json = new JSONObject(DateUtils.asString(data));
                // The same map object is reused across checks, so a caller still holding it sees
                // it cleared and refilled.
                if (versionInfo != null)
                {
                    versionInfo.clear();
                }
                else
                {
                    versionInfo = new HashMap();
                }

                try
                {
                    // A missing RespCode, Body or version throws JSONException into the inner
                    // catch, which toasts and calls no callback.
                    String rspcd = json.getString("RespCode");
                    // Only a RespCode of "0000" copies Body.version into the map; any other code
                    // sets versionInfo to null, and onSuccess(null) then becomes onNoResult in
                    // VersionResultListener.
                    if ("0000".equals(rspcd))
                    {
                        JSONObject version = json.getJSONObject("Body").getJSONObject("version");
                        new JsonMapFiller().fill(version, versionInfo);
                    }
                    else
                    {
                        versionInfo = null;
                    }

                    if (resultListener != null)
                    {
                        resultListener.onSuccess(versionInfo);
                    }
                }
                catch (JSONException e)
                {
                    showToast("数据解析出错！");
                    e.printStackTrace();
                }
            }
            catch (JSONException e)
            {
                showToast("数据解析出错！");
                e.printStackTrace();
            }

            if (resultListener != null)
            {
            }
        }
    }
}

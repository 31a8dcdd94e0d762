/*
 * Runs one API request off the main thread and delivers the outcome on it. onPreExecute re-shows a
 * hidden loading dialog when the callback's checkEnabled is set. doInBackground builds the URL,
 * records it in LoadingDialog.pendingUrl, fetches the response and parses its JSON into an
 * ApiResponse; any throwable becomes an error response. onPostExecute dismisses the dialog, then
 * routes to a cancel toast, onError, caching plus onSuccess, or a failure report.
 */
package com.evravik.core.request;

import android.os.AsyncTask;
import android.util.Log;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.dialog.LoadingDialog;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.core.utils.JsonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class RequestTask2 extends AsyncTask {
    private final BaseRequest callback;
    private final RequestConfig request;

    RequestTask2(RequestConfig config, BaseRequest listener) {
        super();
        this.request = config;
        this.callback = listener;
    }

    private ApiResponse fetch() {
        ApiResponse response;
        try {
            // The built URL is kept in LoadingDialog.pendingUrl; onPostExecute later checks it
            // for a hash parameter.
            final String raw = CleanupManager.fetch(
                    LoadingDialog.pendingUrl = RequestHelper2.buildUrl(request),
                    UserApp.getInstance());


            UserApp.logDebug("接口返回的数据：" + raw);

            final JsonMapFiller mapFiller = new JsonMapFiller();
            final HashMap target = new HashMap();

            try {
                final JSONObject json = new JSONObject(raw);
                mapFiller.fill(json, target);

                // A back-key cancel during the fetch sets LoadingDialog.showing; the exception
                // thrown here is caught below and carried as the response error.
                if (LoadingDialog.showing) {
                    throw new CtRuntimeCancelException("请求已被中止");
                }

                response = new ApiResponse(target);
            } catch (Exception jex) {
                Log.e("JSON:", "解释JSON异常" + jex.getMessage());
                // Rethrown so the outer catch wraps it, so parse failures and cancels both end up
                // as ApiResponse errors.
                throw jex;
            }
        } catch (Throwable e) {
            Log.e("OSP:", "请求异常" + e.getMessage(), e);
            response = new ApiResponse(e);
        }
        return response;

    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return fetch();
    }


    @Override
    protected final void onCancelled() {
        // AsyncTask runs onCancelled instead of onPostExecute, so the loading dialog is not
        // dismissed on this path.
        callback.showBusyMessage();
    }

    @Override
    protected final void onPostExecute(final Object tResult) {
        ApiResponse response = (ApiResponse) tResult;

        // Pairs with resume in onPreExecute under the same checkEnabled condition.
        if (callback.checkEnabled) {
            LoadingDialog.dismiss();
        }
        // Cancellation is checked first, so it shows a toast even when showThrowable is true.
        if (response.getError() != null && UserApp.isCancelled(response.getError())) {
            UserApp.showShortToast(callback.getContext(), "请求已被中止");
            return;
        }
        // With showThrowable false, an error response falls through to the success and failure
        // checks below.
        if (response.getError() != null && RequestHelper2.showThrowable) {
            callback.onError(response.getError());
            return;
        }

        if (response.isSuccess()) {
            CacheDb cache = null;

            // Active requests store the body under cacheKey. That rebuilds the URL but drops t and
            // mac, so the key matches earlier entries for the same request.
            if (request.isActive()) {
                cache = new CacheDb();
                Map cz = new HashMap();
                cz.put("mti", request.getPath());
                cz.put("id", RequestHelper2.cacheKey(request));
                cz.put("cache_start_time", new Date().getTime());
                cz.put("cache_time", request.getMaxAgeMillis());
                cz.put("json_data", JsonUtils.toJson(response.getBody()));
                cz.put("data_len", CleanupManager.dataLength);
                cz.put("hash", response.getHash());
                cache.put(cz);
            }

            // 检测是否需要更新缓存
            CacheDb localCacheDb = new CacheDb();
            // The hash row's id is cacheKey plus "hash", the same value cacheHashKey returns.
            String str = localCacheDb.getHash(this.request.getPath(),  // mti
                    //查询数据库是否存在该id相关的hash
                    RequestHelper2.cacheKey(this.request) + "hash");
            // 如果缓存中存在hash值，则检查hash值是否一致
            if (LoadingDialog.pendingUrl.indexOf("&hash=") >= 0 && str != null
                    && response.getHash() != null && !str.equals(response.getHash())) {
                // 315360000000 ms is 3650 days, so this row is kept for ten 365-day years; the
                // call also changes this request's own max age.
                request.setMaxAgeMillis(315360000000L);
                CacheDb localCacheDb2 = new CacheDb();
                HashMap localHashMap = new HashMap();
                localHashMap.put("mti", this.request.getPath());
                localHashMap.put("id", RequestHelper2.cacheKey(this.request) + "hash");
                localHashMap.put("cache_start_time", new Date().getTime());
                localHashMap.put("cache_time", this.request.getMaxAgeMillis());
                localHashMap.put("json_data", JsonUtils.toJson(response.getBody()));
                localHashMap.put("data_len", CleanupManager.dataLength);
                localHashMap.put("hash", response.getHash());
                localCacheDb2.put(localHashMap);
            }
            // 回调成功结果
            callback.onSuccess(response);
            return;
        }

        // 请求失败
        if (response.isValidCode()) {
            UserApp.showShortToast(callback.getContext(), "系统繁忙，请稍候再试");
        } else {
            callback.onFailure(response.getCode(), response.getMessage());
        }
        return;
    }

    @Override
    protected final void onPreExecute() {
        // checkEnabled decides whether the loading dialog tracks this request.
        if (callback.checkEnabled) {
            // resume only shows a dialog made earlier by LoadingDialog.createDialog; it never
            // creates one.
            LoadingDialog.resume();
        }
    }
}

/*
 * Runs one request on an AsyncTask. The URL is fetched and parsed into an ApiResponse in the
 * background, with any failure turned into an error response. On the UI thread, the task then
 * dismisses the loading dialog, caches successful results and sends the outcome to the callback.
 * LoadingDialog's static pendingUrl and showing fields are shared with the rest of the app.
 */
package com.evravik.core.request;

import android.os.AsyncTask;
import android.util.Log;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.dialog.LoadingDialog;
import com.evravik.core.exception.CtRuntimeCancelException;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;

import java.util.HashMap;

import org.json.JSONObject;

final class RequestTask extends AsyncTask {
    private final SimpleCallback callback;
    private final RequestConfig request;

    RequestTask(RequestConfig request, SimpleCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    /**
     * Never throws: the outer catch wraps every failure, including JSON errors and cancellation,
     * into an ApiResponse that carries the throwable.
     */
    private ApiResponse fetchResponse() {
        ApiResponse apiResponse;
        try {
            // The built URL is stored in LoadingDialog.pendingUrl, and onPostExecute later checks
            // it for a hash parameter.
            String str = CleanupManager.fetch(LoadingDialog.pendingUrl = RequestHelper.buildUrl(this.request), UserApp.getInstance());
            UserApp.logDebug("接口返回的数据：" + str);
            JsonMapFiller jsonMapFiller = new JsonMapFiller();
            HashMap hashMap = new HashMap();
            try {
                jsonMapFiller.fill(new JSONObject(str), hashMap);
                // A showing flag that is set once parsing ends counts as a user abort. The thrown
                // cancel exception reaches the outer catch, and UserApp.isCancelled can then
                // recognise it.
                if (LoadingDialog.showing) {
                    throw new CtRuntimeCancelException("请求已被中止");
                }
                apiResponse = new ApiResponse(hashMap);
            } catch (Exception e) {
                String str2 = "JSON:";
                Log.e(str2, "解释JSON异常" + e.getMessage());
                // Rethrown so the outer catch also logs it and wraps it into the response.
                throw e;
            }
        } catch (Throwable th) {
            String str22 = "OSP:";
            Log.e(str22, "请求异常" + th.getMessage(), th);
            apiResponse = new ApiResponse(th);
        }
        return apiResponse;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return fetchResponse();
    }

    @Override
    protected final void onCancelled() {
        this.callback.showBusyMessage();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiResponse response = (ApiResponse) result;
        // Dismisses the dialog only when onPreExecute resumed it under the same flag.
        if (this.callback.checkEnabled) {
            LoadingDialog.dismiss();
        }
        // Cancellation is checked first, so an aborted request never reaches onError or onFailure.
        if (response.getError() != null && UserApp.isCancelled(response.getError())) {
            UserApp.showDialog(this.callback.getContext(), null, "请求已被中止");
        } else {
            SimpleCallback simpleCallback = this.callback;
            // With showThrowable false, an error response is not sent to onError and falls through
            // to the code checks.
            if (response.getError() != null && RequestHelper.showThrowable) {
                this.callback.onError(response.getError());
            } else if (response.isSuccess()) {
                // Caches under the plain signature, and only for active requests, before onSuccess
                // runs.
                if (this.request.isActive()) {
                    RequestHelper.saveCache(this.request, response, RequestHelper.buildSignature(this.request));
                }
                new CacheDb();
                // Responses kept by hash use the signature with "hash" appended, so they never
                // overwrite the plain entry.
                String cachedHash = CacheDb.getHash(this.request.getPath(),
                        new StringBuilder(String.valueOf(RequestHelper.buildSignature(this.request))).append("hash").toString());
                // The hashed copy is saved again only when the URL carried a hash parameter and
                // both hashes exist but differ.
                if (LoadingDialog.pendingUrl.indexOf("&hash=") >= 0 && cachedHash != null && response.getHash() != null
                        && !cachedHash.equals(response.getHash())) {
                    // Keep the hashed entry for ten years
                    this.request.setMaxAgeMillis(315360000000L);
                    // This also changes the request's own max age, which affects any later use of
                    // the request.
                    RequestHelper.saveCache(this.request, response,
                            new StringBuilder(String.valueOf(RequestHelper.buildSignature(this.request))).append("hash").toString());
                }
                this.callback.onSuccess(response);
            } else if (response.isValidCode()) {
                UserApp.showDialog(this.callback.getContext(), null, "系统繁忙，请稍候再试");
            } else {
                this.callback.onFailure(response.getCode(), response.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        SimpleCallback simpleCallback = this.callback;
        // Resumes the dialog created in the callback constructor.
        if (simpleCallback.checkEnabled) {
            LoadingDialog.resume();
        }
    }
}

/*
 * AsyncTask that fetches the traveler config page in the background and passes the result, either
 * the page text or the Throwable that stopped it, to a ServiceAddressChecker on the main thread.
 * Errors never escape doInBackground; they travel as the result value instead.
 */
package com.evravik.wownew.travel.main;

import android.os.AsyncTask;

import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.request.CleanupManager;

/**
 * 异步读取服务地址信息
 */
final class ServiceAddressTask extends AsyncTask {

    final ServiceAddressChecker resultHandler;

    ServiceAddressTask(ServiceAddressChecker handler) {
        this.resultHandler = handler;
    }

    /**
     * @return 读取到的内容，失败时为对应的 Throwable
     */
    private Object readServiceAddressInfo() {
        try {
            String readUrl = CleanupManager.fetch("http://www.app-config.example/traveler.html");
            // A null or empty response is turned into an exception, so the checker takes its error
            // branch instead of trying to extract an address from nothing.
            if (readUrl != null && readUrl.length() != 0) {
                return readUrl;
            }
            throw new CtRuntimeException("未查询到任何信息");
        } catch (Throwable e) {
            return e;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Object[])
     */
    @Override
    protected final Object doInBackground(Object... objects) {
        return this.readServiceAddressInfo();
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result) {
        this.resultHandler.handleResult(result);
    }
}

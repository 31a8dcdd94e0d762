/*
 * Background runner for OrderQueryTask. The first argument goes to queryOrder as the order number.
 * After the progress dialog is dismissed, the result or the thrown error is passed to handleResult
 * on the main thread.
 */
package com.evravik.wownew.travel.common.pay;

import android.os.AsyncTask;

final class QueryAsyncTask extends AsyncTask {

    final OrderQueryTask owner;

    @Override
    protected final Object doInBackground(Object aobj[]) {
        String as[] = (String[]) aobj;
        Object obj;
        try {
            obj = owner.queryOrder(as[0]);
        } catch (Throwable throwable) {
            obj = throwable;
        }
        return obj;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        owner.handleResult(obj);
    }

    QueryAsyncTask(OrderQueryTask orderquerytask) {
        owner = orderquerytask;
    }
}

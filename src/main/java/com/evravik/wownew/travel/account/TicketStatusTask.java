/*
 * Runs one TicketStatusQuery request on a background thread and delivers the JSONObject or the
 * caught Throwable on the UI thread.
 */
package com.evravik.wownew.travel.account;

import android.os.AsyncTask;

import com.evravik.core.dialog.LoadingDialog;

import org.json.JSONObject;

final class TicketStatusTask extends AsyncTask {
    final TicketStatusQuery instance;

    TicketStatusTask(TicketStatusQuery t) {
        super();
        instance = t;
    }

    private Object req(String... statuses) {
        Object respData;
        try {
            // Catching Throwable turns every failure into an ordinary result instead of an
            // exception on the worker thread.
            JSONObject respJson = instance.requestTicketStatus(statuses[0]);
            respData = respJson;
        } catch (Throwable ex) {
            respData = ex;
        }
        return respData;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return this.req((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object result) {
        LoadingDialog.dismiss();
        // Called after the dismiss, on the UI thread. Any exception from handleResult is not
        // caught here.
        instance.handleResult(result);
    }
}

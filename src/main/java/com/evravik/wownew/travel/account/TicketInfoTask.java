/*
 * Runs one TicketInfoQuery request on a background thread and hands the outcome back on the UI
 * thread.
 */
package com.evravik.wownew.travel.account;

import android.os.AsyncTask;

import com.evravik.core.dialog.LoadingDialog;

import org.json.JSONObject;

final class TicketInfoTask extends AsyncTask {
    final TicketInfoQuery instance;

    TicketInfoTask(TicketInfoQuery t) {
        super();
        instance = t;
    }

    private Object req(String... ticketIds) {
        Object respData;
        try {
            // Every failure, including an empty ids array, is caught and returned as the result,
            // so handleResult receives either a JSONObject or a Throwable.
            JSONObject respJson = instance.requestTicket(ticketIds[0]);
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
        // The dialog is dismissed on every outcome, before the result is handled.
        LoadingDialog.dismiss();
        try {
            instance.handleResult(result);
        } catch (Exception ex) {

        }
    }
}

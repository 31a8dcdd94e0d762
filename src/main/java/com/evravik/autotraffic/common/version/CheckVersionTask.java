/*
 * Runs VersionChecker.queryVersion on an AsyncTask worker thread and passes what comes back, a
 * JSONObject or the thrown Throwable, to handleResponse on the main thread.
 */
package com.evravik.autotraffic.common.version;

import android.os.AsyncTask;

final class CheckVersionTask extends AsyncTask
{
    /** 版本检测器 */
    final VersionChecker owner;
    
    CheckVersionTask(VersionChecker owner)
    {
        this.owner = owner;
    }

    /**
     * 请求版本信息，出错时返回异常对象
     * 
     * @param versions 手机的版本
     * @return 版本信息或异常
     */
    private Object checkVersion(String... versions)
    {
        try
        {
            // Only the first element is read; requestVersion always passes a one-element array.
            return owner.queryVersion(versions[0]);
        }
        catch (Throwable e)
        {
            return e;
        }
    }

    /**
     * (non-JavaDoc)
     * 
     * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
     */
    @Override
    protected final Object doInBackground(Object... versionInfo)
    {
        // The cast holds because execute is called with a String[], which Java hands through
        // unchanged as the varargs array.
        return checkVersion((String[]) versionInfo);
    }

    /**
     * (non-JavaDoc)
     * 
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result)
    {
        if (owner.progressDialog != null)
        {
            owner.progressDialog.dismiss();
        }

        try
        {
            // Any exception raised while handling the result stops here and is not reported.
            owner.handleResponse(result);
        }
        catch (Exception e)
        {
        }
    }
}

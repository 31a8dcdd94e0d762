/*
 * Lets the back key cancel a running version check although the progress dialog is not cancelable:
 * it closes the dialog and sets VersionUpdater's aborted flag, which queryVersion reads once the
 * server reply arrives.
 */
package com.evravik.autotraffic.common.version;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressKeyListener implements DialogInterface.OnKeyListener
{
    private final ProgressDialog progressDialog;

    ProgressKeyListener(ProgressDialog progressDialog)
    {
        this.progressDialog = progressDialog;
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int,
     *      android.view.KeyEvent)
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean result = false;
        
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                progressDialog.dismiss();
                VersionUpdater.getInstance().aborted = true;
                // Returning true consumes the back key; every other key returns false and keeps
                // its default handling.
                result = true;
                break;
            }
        }
        return result;
    }
}

/*
 * Button handler that only closes its own dialog, used for the confirm button of the "already
 * latest" message.
 */
package com.evravik.autotraffic.common.version;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

/*
 * Handles the cancel button of the update dialog: declining re-checks the minimum version, which
 * shows a forced-exit dialog when the app is older than it.
 */
package com.evravik.autotraffic.common.version;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener
{
    final VersionUpdater owner;
    
    RetryClickListener(VersionUpdater owner)
    {
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.enforceMinVersion(true);
    }

}

/*
 * Closes the dialog and then calls finish on whatever context UserApp currently holds, looked up
 * by reflection.
 */
package com.evravik.autotraffic.common.version;

import android.content.DialogInterface;

import com.evravik.core.user.UserApp;

import java.lang.reflect.Method;

final class ExitClickListener implements DialogInterface.OnClickListener
{
    final VersionUpdater owner;

    ExitClickListener(VersionUpdater owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        try
        {
            Object context = UserApp.getInstance().getContext();
            // getMethod finds only a public no-argument finish, as an Activity has; any other
            // context type throws NoSuchMethodException and ends in the short toast below.
            Method method = context.getClass().getMethod("finish");
            method.invoke(UserApp.getInstance().getContext());
        }
        catch (Exception e)
        {
            UserApp.toastShort(e.getMessage());
        }
    }
}

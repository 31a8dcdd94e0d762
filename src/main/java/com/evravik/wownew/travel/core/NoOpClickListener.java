/*
 * Dialog button handler with an empty body, for a button that should trigger no action beyond the
 * dialog's own behaviour.
 */
package com.evravik.wownew.travel.core;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    NoOpClickListener(LineDetailPresenter owner) {
        this.owner = owner;
    }

    final LineDetailPresenter owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

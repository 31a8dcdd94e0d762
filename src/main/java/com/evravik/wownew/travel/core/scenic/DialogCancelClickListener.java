/*
 * Dialog button handler whose onClick is empty, so pressing the button only lets the dialog close
 * as AlertDialog buttons do by default.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final ScenicTicketListBuilder outer;

    DialogCancelClickListener(final ScenicTicketListBuilder scenicticketlistbuilder) {
        outer = scenicticketlistbuilder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}

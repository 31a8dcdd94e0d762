/*
 * Click handler that closes the account screen by finishing the activity held in its
 * AccountController's accountActivity field, whichever view was clicked.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AccountController owner;

    BackClickListener(AccountController accountController) {
        super();
        this.owner = accountController;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        this.owner.accountActivity.finish();
    }
}

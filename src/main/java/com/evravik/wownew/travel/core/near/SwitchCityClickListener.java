/*
 * Opens the city picker activity for a result, tags the intent with a stationAct extra, and uses
 * the controller's cityRequestCode as the request code.
 */
package com.evravik.wownew.travel.core.near;

import android.content.Intent;
import android.view.View;

import com.evravik.wownew.travel.core.SwitchCityActivity;

final class SwitchCityClickListener implements View.OnClickListener {
    final NearController owner;

    SwitchCityClickListener(NearController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.activity, SwitchCityActivity.class);
        intent.putExtra("stationAct", "stationAct");
        owner.activity.startActivityForResult(intent, owner.cityRequestCode);
    }
}

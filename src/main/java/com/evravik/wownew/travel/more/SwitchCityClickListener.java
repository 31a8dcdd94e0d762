/*
 * Opens the city switcher on click, tagging the intent with a stationAct extra.
 */
package com.evravik.wownew.travel.more;

import android.content.Intent;
import android.view.View;

import com.evravik.wownew.travel.core.SwitchCityActivity;

/**
 * 点击切换城市
 */
final class SwitchCityClickListener implements View.OnClickListener {
    final MoreActivity activity;

    SwitchCityClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, SwitchCityActivity.class);
        intent.putExtra("stationAct", "stationAct");
        // Request code 300 identifies this launch when the result comes back to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 300);
    }
}

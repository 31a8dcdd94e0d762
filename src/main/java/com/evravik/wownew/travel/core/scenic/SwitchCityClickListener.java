/*
 * Opens SwitchCityActivity for a result using the presenter's cityRequestCode (300);
 * ScenicPresenter.onCityResult acts on a returned code of 200 with cityid and cityname extras.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Intent;
import android.view.View;

import com.evravik.wownew.travel.core.SwitchCityActivity;

final class SwitchCityClickListener implements View.OnClickListener {
    final ScenicPresenter presenter;

    SwitchCityClickListener(ScenicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.presenter.activity, SwitchCityActivity.class);
        intent.putExtra("stationAct", "stationAct");
        this.presenter.activity.startActivityForResult(intent, this.presenter.cityRequestCode);
    }
}

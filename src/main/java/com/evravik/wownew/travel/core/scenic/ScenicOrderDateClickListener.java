/*
 * Picks the start date for a stage query and calls owner.loadStageData with the owner's line and
 * station. The date is today when priceText does not hold a full date yet, and the shown date
 * otherwise.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Opens stage selection for the current line. A boarding station must be chosen first.
 */
final class ScenicOrderDateClickListener implements View.OnClickListener {
    final ScenicOrderController owner;

    ScenicOrderDateClickListener(ScenicOrderController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Null and empty stationId both count as not chosen; only the toast shows and no query is
        // made.
        if (owner.stationId == null || owner.stationId.equals("")) {
            MyApp.toastShort("请先选择上车地点！");
        } else {
            // Fewer than 10 characters means no full yyyy-MM-dd date is shown yet, so the query
            // starts from today.
            if (owner.activity.priceText.getText().toString().length() < 10) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Today is also stored in owner.curDate, which ScenicOrderGroupStageCallback later
                // sends as curDate; the other branches leave curDate as it was.
                owner.curDate = dateFormat.format(calendar.getTime());
                owner.loadStageData(owner.lineNo, owner.curDate, owner.stationId, owner.stationName);
            } else {
                // For time_type "1", the shown date is moved back one day before querying.
                // substring(0, 10) keeps only the yyyy-MM-dd part.
                if (owner.timeType.equals("1")) {
                    // owner.timeType is the receiver of equals, so it must not be null once
                    // priceText holds ten or more characters.
                    owner.loadStageData(owner.lineNo, ScenicOrderController.addDays(owner.activity.priceText.getText().toString(), -1).substring(0, 10), owner.stationId, owner.stationName);
                } else {
                    owner.loadStageData(owner.lineNo, owner.activity.priceText.getText().toString().substring(0, 10), owner.stationId, owner.stationName);
                }
            }
        }
    }
}

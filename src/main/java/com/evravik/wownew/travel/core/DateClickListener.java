/*
 * Click handler that picks a date and asks the presenter to query group stages for the chosen
 * boarding station. When the total price text view holds at least ten characters, the date is its
 * first ten characters, moved back one day when timeType is "1". Otherwise the date is today in
 * yyyy-MM-dd form, and it is also saved in currentDate. Nothing is queried until a station id is
 * set.
 */
package com.evravik.wownew.travel.core;

import android.view.View;

import com.evravik.wownew.travel.main.MyApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** DateClickListener: 点击“选择日期/班次”时查询团期班次。 */
final class DateClickListener implements View.OnClickListener {
    final CreateOrderPresenter helper;

    DateClickListener(CreateOrderPresenter presenter) {
        this.helper = presenter;
    }

    @Override
    public final void onClick(View view) {
        // 1) 未选择上车站点时提示用户
        if (this.helper.stationId == null || this.helper.stationId.equals("")) {
            MyApp.toastShort("请先选择上车地点！");
            return;
        }

        // 2) 文本长度不少于 10 时，取其中的日期部分
        String totalText = this.helper.activity.totalPriceText.getText().toString();
        // Ten characters fits the yyyy-MM-dd layout; substring(0, 10) on shorter text would throw,
        // and this check prevents that.
        if (totalText.length() >= 10) {
            // 3) timeType 为 "1" 时，日期减一天
            if (this.helper.timeType.equals("1")) {
                String adjustedDate = CreateOrderPresenter.addDays(
                        this.helper.activity.totalPriceText.getText().toString(),
                        -1);
                // The one-day shift runs on the full text before it is cut, so addDays sees
                // whatever follows the date too.
                String datePart = adjustedDate.substring(0, 10);
                this.helper.queryGroupStage(this.helper.lineNo, datePart, this.helper.stationId, this.helper.stationName);
            } else {
                String datePart = this.helper.activity.totalPriceText.getText().toString().substring(0, 10);
                this.helper.queryGroupStage(this.helper.lineNo, datePart, this.helper.stationId, this.helper.stationName);
            }
        } else {
            // 否则使用今天的日期进行查询
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only this branch updates currentDate; the branches above leave it as it was.
            this.helper.currentDate = sdf.format(calendar.getTime());
            this.helper.queryGroupStage(this.helper.lineNo, this.helper.currentDate, this.helper.stationId, this.helper.stationName);
        }
    }
}

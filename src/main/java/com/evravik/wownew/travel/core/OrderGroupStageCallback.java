/*
 * Turns the group-stage query reply into a launch of SelShiftActivity for the order presenter. On
 * success it refills presenter.tempList from the reply's groupStageList. It then either starts the
 * picker for a result, when presenter.stageId is set, or launches it plainly with a Bundle. On
 * failure the error code decides between a dialog, a login redirect and a toast.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evravik.core.request.ApiResponse;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.main.MyApp;

import java.util.List;
import java.util.Map;

/** 回调：查询团期班次的接口返回处理
 *  - C2 表示班次暂停购票，给出提示
 *  - L1 表示未登录，打开登录界面
 */
final class OrderGroupStageCallback extends SimpleCallback {
    /**
     * Values passed by the code that started the query; only the branch for an already chosen
     * stage sends them, the other branch reads the presenter's fields instead.
     */
    private final String lineNo;
    private final String stationId;
    private final String stationName;
    private final String initDate;
    final CreateOrderPresenter helper;

    OrderGroupStageCallback(CreateOrderPresenter presenter, Context context, String lineNo, String stationId, String stationName, String initDate) {
        super(context);
        this.helper = presenter;
        this.lineNo = lineNo;
        this.stationId = stationId;
        this.stationName = stationName;
        this.initDate = initDate;
    }

    @Override
    public final void onSuccess(Object result) {
        // Precondition: getBody() returns a Map, and groupStageList, when present, is a List of
        // Maps; anything else throws ClassCastException here.
        ApiResponse apiResponse = (ApiResponse) result;
        Map responseMap = (Map) apiResponse.getBody();
        // A missing list shows a toast and does not navigate.
        if (responseMap.get("groupStageList") != null) {
            // Read from the map again after the null check; tempList is emptied next so stages
            // from an earlier reply do not stack with these.
            List stageList = (List) responseMap.get("groupStageList");
            // An empty list still clears tempList and opens SelShiftActivity with no stages.
            this.helper.tempList.clear();
            for (int i = 0; i < stageList.size(); i++) {
                Map stageItem = (Map) stageList.get(i);
                // Each null entry shows its own toast, but the loop goes on adding the rest.
                if (stageItem != null) {
                    this.helper.tempList.add(stageItem);
                } else {
                    UserApp.showShortToast(this.helper.activity, "暂无团期班次信息");
                }
            }

            // 已选择过班次（stageId 非 null 且非空）时，以 startActivityForResult 打开班次选择界面
            if (this.helper.stageId != null && !this.helper.stageId.equals("")) {
                // Started for a result with request code 11, so the chosen stage comes back to the
                // presenter's activity in onActivityResult under that code.
                Intent intent = new Intent(this.helper.activity, SelShiftActivity.class);
                intent.putExtra("chooseStaCity", "chooseStaCity");
                intent.putExtra("groupStageList", this.helper.tempList);
                intent.putExtra("line_no", this.lineNo);
                intent.putExtra("line_img_url", this.helper.lineImgUrl);
                intent.putExtra("line_type", this.helper.lineType);
                intent.putExtra("station_id", this.stationId);
                intent.putExtra("station_name", this.stationName);
                intent.putExtra("activityStatus", this.helper.activityStatus);
                intent.putExtra("reducePrice", this.helper.reducePrice);
                intent.putExtra("shareDesc", this.helper.shareDesc);
                intent.putExtra("shareContent", this.helper.shareContent);
                // initDate is sent only in this branch; the plain launch sends curDate from
                // presenter.currentDate instead.
                intent.putExtra("initDate", this.initDate);
                this.helper.activity.startActivityForResult(intent, 11);
            } else {
                // 未选择班次时，把数据放入 Bundle 并跳转到 SelShiftActivity
                Bundle bundle = new Bundle();
                // This branch takes lineNo, stationId and stationName from the presenter, not from
                // the constructor arguments, and sends no initDate.
                bundle.putString("line_no", this.helper.lineNo);
                bundle.putString("curDate", this.helper.currentDate);
                bundle.putSerializable("groupStageList", this.helper.tempList);
                bundle.putString("line_img_url", this.helper.lineImgUrl);
                bundle.putString("line_type", this.helper.lineType);
                bundle.putString("station_id", this.helper.stationId);
                bundle.putString("station_name", this.helper.stationName);
                bundle.putString("activityStatus", this.helper.activityStatus);
                bundle.putString("reducePrice", this.helper.reducePrice);
                bundle.putString("shareDesc", this.helper.shareDesc);
                bundle.putString("shareContent", this.helper.shareContent);
                // The isWeixinShareOk key is only present when AppFlags.flagOne is true; there is
                // no "false" value.
                if (AppFlags.flagOne) {
                    bundle.putString("isWeixinShareOk", "true");
                }
                MyApp.launchActivity(this.helper.activity, SelShiftActivity.class, false, bundle);
            }
        } else {
            // 返回中没有 groupStageList 时给出提示
            UserApp.showShortToast(this.helper.activity, "暂无团期班次信息");
        }
    }

    @Override
    public final void onFailure(String errorCode, String message) {
        // "C2" shows a dialog instead of a toast, and the login state is kept.
        if ("C2".equals(errorCode)) {
            UserApp.showDialog(this.helper.activity, "温馨提示", "该班次暂停购票,请稍后再试或查看其它班次");
        } else if ("L1".equals(errorCode)) {
            // The login state is cleared before LoginActivity opens.
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(this.helper.activity, LoginActivity.class);
        } else {
            // Any other code, null included, shows message as a toast; calling equals on the
            // literals keeps a null errorCode from throwing.
            UserApp.showShortToast(this.helper.activity, message);
        }
    }
}

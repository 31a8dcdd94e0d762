/*
 * Handles the reply to one stage query for the scenic order controller. It rebuilds
 * owner.shiftList and opens ScenicSelShiftActivity either for a result or with a plain launch.
 * Apart from the constructor values, every field sent is read from owner when the reply arrives.
 * Both launch paths also copy ticket_name from the Intent that started owner.activity.
 */
package com.evravik.wownew.travel.core.scenic;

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

/**
 * Handles the queryGroupStage reply. It copies each non-null stage into owner.shiftList and opens
 * ScenicSelShiftActivity. lineNo, stationId and stationName are the values passed to
 * loadStageData.
 */
final class ScenicOrderGroupStageCallback extends SimpleCallback {
    /**
     * Supplies the activity and the order fields; values changed on the controller between the
     * query and the reply are the ones sent.
     */
    final ScenicOrderController owner;

    private final String lineNo;

    private final String stationId;

    private final String stationName;

    ScenicOrderGroupStageCallback(ScenicOrderController owner, Context context, String lineNo, String stationId, String stationName) {
        super(context);
        this.owner = owner;
        this.lineNo = lineNo;
        this.stationId = stationId;
        this.stationName = stationName;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object response) {
        ApiResponse apiResponse = (ApiResponse) response;
        // Precondition: the body is a Map and groupStageList, when present, a List of Maps; any
        // other shape throws ClassCastException.
        Map responseMap = (Map) apiResponse.getBody();
        List stageList = null;
        // A missing groupStageList only shows the toast. An empty list still opens the picker,
        // with no stages.
        if (responseMap.get("groupStageList") != null) {
            stageList = (List) responseMap.get("groupStageList");
            // Cleared first so that repeated queries do not pile up stages.
            owner.shiftList.clear();
            for (int i = 0; i < stageList.size(); i++) {
                Map eachItem = (Map) stageList.get(i);
                // A null entry shows a toast but the loop goes on, so one reply can show several
                // toasts and still open the picker with the remaining stages.
                if (eachItem != null) {
                    owner.shiftList.add(eachItem);
                } else {
                    UserApp.showShortToast(owner.activity, "暂无团期班次信息");
                }
            }
            // With a stage already chosen, the picker is started for a result with code 11, which
            // handleResult handles, and it takes the station from the constructor. Otherwise it is
            // launched plainly with owner's station fields and the share-done flag.
            if (owner.stageId != null && !owner.stageId.equals("")) {
                Intent intent = new Intent(owner.activity, ScenicSelShiftActivity.class);
                intent.putExtra("chooseStaCity", "chooseStaCity");
                intent.putExtra("groupStageList", owner.shiftList);
                intent.putExtra("line_no", lineNo);
                intent.putExtra("line_img_url", owner.lineImgUrl);
                intent.putExtra("line_type", owner.lineType);
                intent.putExtra("station_id", stationId);
                intent.putExtra("station_name", stationName);
                intent.putExtra("activityStatus", owner.activityStatus);
                intent.putExtra("reducePrice", owner.reducePrice);
                intent.putExtra("shareDesc", owner.shareDesc);
                intent.putExtra("shareContent", owner.shareContent);
                // initDate comes from owner.startDate, not from the date the query was made for.
                intent.putExtra("initDate", owner.startDate);
                intent.putExtra("priceGroupName", owner.priceGroupName);
                // getStringExtra gives null when the starting Intent has no ticket_name, and that
                // null is passed on as is.
                intent.putExtra("ticket_name", owner.activity.getIntent().getStringExtra("ticket_name"));
                owner.activity.startActivityForResult(intent, 11);
            } else {
                Bundle bundle = new Bundle();
                // curDate here is owner.curDate, which the date click handler sets when it queries
                // from today.
                bundle.putString("curDate", owner.curDate);
                bundle.putSerializable("groupStageList", owner.shiftList);
                bundle.putString("line_no", owner.lineNo);
                bundle.putString("line_img_url", owner.lineImgUrl);
                bundle.putString("line_type", owner.lineType);
                bundle.putString("station_id", owner.stationId);
                bundle.putString("station_name", owner.stationName);
                bundle.putString("activityStatus", owner.activityStatus);
                bundle.putString("reducePrice", owner.reducePrice);
                bundle.putString("shareDesc", owner.shareDesc);
                bundle.putString("shareContent", owner.shareContent);
                bundle.putString("priceGroupName", owner.priceGroupName);
                bundle.putString("ticket_name", owner.activity.getIntent().getStringExtra("ticket_name"));
                // The isWeixinShareOk key is only added when flagOne is true; otherwise it is
                // absent.
                if (AppFlags.flagOne == true) {
                    bundle.putString("isWeixinShareOk", "true");
                }
                MyApp.launchActivity(owner.activity, ScenicSelShiftActivity.class, false, bundle);
            }
        } else {
            UserApp.showShortToast(owner.activity, "暂无团期班次信息");
        }
    }

    /**
     * A null code reaches the toast branch, because the literals are the receivers of equals.
     */
    @Override
    public final void onFailure(String code, String message) {
        // "C2" shows a dialog. "L1" clears the login state and opens LoginActivity. Any other code
        // shows the server's message.
        if ("C2".equals(code)) {
            UserApp.showDialog(owner.activity, "温馨提示", "该班次暂停购票,请稍后再试或查看其它班次");
        } else if ("L1".equals(code)) {
            UserApp.getInstance().setLoggedIn(false);
            UserApp.openActivity(owner.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(owner.activity, message);
        }
    }
}

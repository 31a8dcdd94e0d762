/*
 * Receives the ServiceAddressTask result and routes it to the PullDownCallback: cancellation goes
 * to onRefresh, a Throwable to onError, and content with an extractable address to onSuccess with
 * a map holding that address under new_service_addr. Without a callback, each branch does nothing
 * except updating resultMap.
 */
package com.evravik.wownew.travel.main;

import com.evravik.autotraffic.common.PullDownCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

public final class ServiceAddressChecker {

    protected PullDownCallback callback;

    /**
     * 地址分析结果
     */
    public Map resultMap;

    public final void setCallback(PullDownCallback listener) {
        this.callback = listener;
    }

    public final void handleResult(Object obj) {
        if (UserApp.isCancelled(obj)) {
            if (this.callback != null) {
                this.callback.onRefresh();
            }
        } else if (obj instanceof Throwable) {
            if (this.callback != null) {
                this.callback.onError(((Exception) obj).getMessage());
            }
        } else {
            String address = DateUtils.extractAddress(obj);
            // When no address can be extracted, no callback method is invoked at all.
            if (address != null) {
                // An existing map is cleared rather than replaced, so a callback that kept the
                // earlier reference sees the new address in the same object.
                if (this.resultMap != null) {
                    this.resultMap.clear();
                } else {
                    this.resultMap = new HashMap();
                }
                this.resultMap.put("new_service_addr", address);
                if (this.callback != null) {
                    this.callback.onSuccess(this.resultMap);
                }
            }
            if (this.callback != null) {
                PullDownCallback unused = this.callback;
            }
        }
    }
}

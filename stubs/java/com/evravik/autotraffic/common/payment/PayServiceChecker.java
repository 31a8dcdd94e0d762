// Stand-in for the check that the outside Alipay secure-pay service is present on the device:
// the stand-in payment service counts as always present.
package com.evravik.autotraffic.common.payment;

import android.app.Activity;

public class PayServiceChecker {

    public PayServiceChecker(Activity activity) {
    }

    /** Whether the secure-pay service can be used: always true for the stand-in. */
    public boolean isAvailable() {
        return true;
    }
}

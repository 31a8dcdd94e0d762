/*
 * Holds one raw payment result string, unchanged, in resultInfo.
 */
package com.evravik.wownew.travel.common.pay;

public final class PayResult {

    String resultInfo;

    public PayResult(String s) {
        resultInfo = s;
    }
}

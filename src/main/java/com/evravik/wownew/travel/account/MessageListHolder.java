/*
 * Mutable holder whose message list MessageListCallback replaces with each query's response body.
 */
package com.evravik.wownew.travel.account;

import java.util.ArrayList;
import java.util.List;

public final class MessageListHolder {
    List messages = new ArrayList();
}

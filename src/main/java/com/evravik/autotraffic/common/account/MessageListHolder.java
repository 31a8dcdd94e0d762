package com.evravik.autotraffic.common.account;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts with an empty list, which AccountMessageListCallback replaces with the server list.
 */
public final class MessageListHolder {

	// 消息列表
	List messages;

	public MessageListHolder() {

		messages = new ArrayList();
	}
}

/*
 * Reads SMS rows from a content URI through Activity.managedQuery, newest first. It returns them
 * as a list of SmsInboxReader instances that serve as plain value holders for person, address,
 * body, date and type. readInbox needs the two-argument constructor, which sets the activity and
 * URI and creates the list.
 */
package com.evravik.autotraffic.common.account;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class SmsInboxReader {

	/**
	 * This field is static, so every reader shares the last cursor opened.
	 */
	public static Cursor cursor;
	private String person; // 人
	private String address; // 地址
	private String body; // 短信内容
	private String date; // 日期
	private String type; // 类型
	private Activity activity;
	private Uri uri;
	List list;

	public SmsInboxReader() {
	}

	public SmsInboxReader(Activity activity,Uri uri) {
		list = new ArrayList();
		this.activity = activity;
		this.uri = uri;
	}

	public final String getBody() {
		return body;
	}

	public final String getDate() {
		return date;
	}

	public final List readInbox() {
		final String[] arrayOfString = {
			"_id", "address", "person", "body", "date", "type"
		};
		cursor = activity.managedQuery(uri, arrayOfString, null, null, "date desc");
		if (cursor != null) {
			final int iColumnId = cursor.getColumnIndex("person");
			final int iColumnAddress = cursor.getColumnIndex("address");
			final int iColumnBody = cursor.getColumnIndex("body");
			final int iColumnDate = cursor.getColumnIndex("date");
			final int iColumnType = cursor.getColumnIndex("type");
			// Each call appends to the same list, so a second readInbox on one reader repeats rows
			// already read; a null cursor returns the list unchanged.
			while (cursor.moveToNext()) {
				final SmsInboxReader smsInboxReader = new SmsInboxReader();
				smsInboxReader.person = cursor.getString(iColumnId);
				smsInboxReader.date = cursor.getString(iColumnDate);
				smsInboxReader.address = cursor.getString(iColumnAddress);
				smsInboxReader.body = cursor.getString(iColumnBody);
				smsInboxReader.type = cursor.getString(iColumnType);
				list.add(smsInboxReader);
			}
		}
		return list;
	}
}

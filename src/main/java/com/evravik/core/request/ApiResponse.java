/*
 * Wraps a decoded response map, taking the RespCode, RespMessage, Body and Hash entries, or else
 * carries a Throwable from a failed call.
 */
package com.evravik.core.request;

import java.util.Map;
import java.util.regex.Pattern;

public final class ApiResponse {
	protected ApiResponse(final Throwable e) {
		this.error = e;
	}

	public ApiResponse(final Map map) {
		this.data = map;
		this.code = ((String) this.data.get("RespCode"));
		this.message = ((String) this.data.get("RespMessage"));
		this.body = this.data.get("Body");
		this.hash = ((String) this.data.get("Hash"));
	}

	public final Object getBody() {
		return this.body;
	}

	protected final Throwable getError() {
		return this.error;
	}

	public final String getMessage() {
		return this.message;
	}

	protected final String getCode() {
		return this.code;
	}

	public final String getHash() {
		return this.hash;
	}

	protected final boolean isSuccess() {
		return "0000".equals(this.code);
	}

	protected final boolean isValidCode() {
		String code = this.code;
		// A null code counts as valid; otherwise it must be one or more digits 1-9 followed by one
		// to four digits, so "1001" and "12" pass while "1" fails.
		if (code != null)
			if (!codePattern.matcher(code).matches())
				return false;
		return true;
	}

	private Map data;
	private Object body;
	private Throwable error;
	private String message;
	private String code;
	private String hash;
	private static Pattern codePattern = Pattern.compile("^[1-9]+\\d{1,4}$");
}

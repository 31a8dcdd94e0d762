/*
 * Holds the settings for one API call: base URL, path, method, app id and secret, plus a label, a
 * maximum age, extra key-value pairs and an active flag that starts true.
 */
package com.evravik.core.request;

import java.util.HashMap;
import java.util.Map;

public final class RequestConfig {

	public RequestConfig(final String baseUrl, final String path,
			final String method, final String appId, final String secret) {
		this.baseUrl = baseUrl;
		this.path = path;
		this.method = method;
		this.appId = appId;
		this.secret = secret;
	}

	public final String getAppId() {
		return this.appId;
	}

	public final String getBaseUrl() {
		return this.baseUrl;
	}

	public final Map getExtras() {
		return this.extras;
	}

	public final long getMaxAgeMillis() {
		return this.maxAgeMillis;
	}

	public final String getPath() {
		return this.path;
	}

	public final String getSecret() {
		return this.secret;
	}

	public final boolean isActive() {
		return this.active;
	}

	public final void setLabel(final String label) {

		this.label = label;
	}

	public final void setMaxAgeMillis(final long maxAgeMillis) {

		this.maxAgeMillis = maxAgeMillis;
	}

	public final String getLabel() {
		return this.label;
	}

	/**
	 * Nothing here sets active back to true, so deactivation is permanent for this object.
	 */
	public final void deactivate() {
		this.active = false;
	}

	public final void putExtra(final String key, final Object value) {

		// Same key replaces the earlier value, as HashMap put does.
		this.extras.put(key, value);
	}

	public final String getMethod() {
		return this.method;
	}

	private String baseUrl;
	private String path;
	private String method;
	private String appId;
	private String secret;
	/**
	 * Label starts empty rather than null.
	 */
	private String label = "";
	private long maxAgeMillis;
	private long retryDelayMillis;
	/**
	 * Created in the initializer and returned directly by getExtras, so changes made through the
	 * returned map show up here.
	 */
	private Map extras;
	private boolean active = true;
	{
		// Default maximum age is one hour, 3,600,000 ms, until setMaxAgeMillis overwrites it.
		this.maxAgeMillis = (1000 * 60 * 60);
		this.retryDelayMillis = (1000 * 60);
		this.extras = new HashMap();
	}
}

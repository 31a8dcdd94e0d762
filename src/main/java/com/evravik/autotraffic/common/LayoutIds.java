/*
 * Static layout resource ids for the about, feedback and more screens, plus one literal id value.
 */
package com.evravik.autotraffic.common;

public final class LayoutIds {
	public static final int layoutId = 2131099650;
	public static final int about = R.layout.act_about;
	public static final int feedback = R.layout.act_feedback;
	public static final int more = R.layout.act_more;
}

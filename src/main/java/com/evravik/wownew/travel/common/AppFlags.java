/*
 * Process-wide mutable flags kept in unsynchronized static fields; they return to these defaults
 * whenever the process starts again.
 */
package com.evravik.wownew.travel.common;

/**
 * 全局状态标识
 * 
 */
public final class AppFlags {
	public static boolean flagOne = false;

	public static boolean flagTwo = true;

	public static boolean flagThree = false;

    public static boolean flagFour = false;

    public static boolean flagFive = false;

    /** 引导页是从"关于"打开的 */
    public static boolean fromAboutUs = false;
}

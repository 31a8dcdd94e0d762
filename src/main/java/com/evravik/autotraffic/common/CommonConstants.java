/*
 * Empty final class that declares no members and holds no constants.
 */
package com.evravik.autotraffic.common;

public final class CommonConstants {
}

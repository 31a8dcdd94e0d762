/*
 * Marker interface with no methods.
 */
package com.evravik.autotraffic.common;

public interface PullDownMarker {
}

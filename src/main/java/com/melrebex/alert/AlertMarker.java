/*
 * Empty interface that declares no methods, so it serves only as a type tag.
 */
package com.melrebex.alert;

public interface AlertMarker {
}

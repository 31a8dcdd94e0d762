/*
 * Plain holder of a data object, a key and a thread.
 */
package com.evravik.core.request;

public final class RequestState {
    Object data;
    String key;
    Thread thread;
}

/*
 * Empty marker interface; helpers keep an instance in recallEvt, which is read when history items
 * are clicked.
 */
package com.evravik.autotraffic.common.historyRecord;

public abstract interface RecallEvent {
}

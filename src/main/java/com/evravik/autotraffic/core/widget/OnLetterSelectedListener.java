/*
 * Callback from MyLetterListView, called each time the touched row changes to a new letter.
 */
package com.evravik.autotraffic.core.widget;

/**
 * Told the letter that a touch on a MyLetterListView chose.
 */
public interface OnLetterSelectedListener {
	void onLetterSelected(String letter);
}

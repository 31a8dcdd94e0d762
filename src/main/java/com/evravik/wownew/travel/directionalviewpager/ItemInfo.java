/*
 * Holds one pager item with its position and a scrolling flag.
 */
package com.evravik.wownew.travel.directionalviewpager;

final class ItemInfo {
    Object item;
    boolean scrolling;
    int position;
}

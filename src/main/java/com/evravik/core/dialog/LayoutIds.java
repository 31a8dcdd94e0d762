/*
 * Gathers the resource ids of the choice sheet's layouts in one place, so this package's dialog
 * code refers to them by role instead of by resource name.
 */
package com.evravik.core.dialog;

import com.evravik.wownew.travel.R;

/**
 * Layouts of the choice sheet.
 */
final class LayoutIds {
    static final int choiceDialog = R.layout.mm_alert_dialog_menu_layout;
    static final int optionItem = R.layout.mm_alert_dialog_menu_list_layout;
    static final int headerItem = R.layout.mm_alert_dialog_menu_list_layout_title;
    static final int footerItem = R.layout.mm_alert_dialog_menu_list_layout_cancel;
    static final int altOptionItem = R.layout.mm_alert_dialog_menu_list_layout_special;
}

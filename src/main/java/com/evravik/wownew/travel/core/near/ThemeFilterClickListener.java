/*
 * Builds the fixed list of ten theme choices, each a one-key map under "theme", and passes it to
 * the controller, which toggles the theme popup.
 */
package com.evravik.wownew.travel.core.near;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

final class ThemeFilterClickListener implements View.OnClickListener {
    final NearController owner;

    ThemeFilterClickListener(NearController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        ArrayList themeItems = new ArrayList();
        HashMap item = new HashMap();
        // The first label equals the controller's themeFilter default, which loadLines treats as
        // no theme filter; any other value is sent as line_theme.
        item.put("theme", "全部主题");
        themeItems.add(item);
        item = new HashMap();
        item.put("theme", "主题公园");
        themeItems.add(item);
        item = new HashMap();
        item.put("theme", "古城遗址");
        themeItems.add(item);
        item = new HashMap();
        item.put("theme", "场馆建筑");
        themeItems.add(item);
        item = new HashMap();
        item.put("theme", "文化宗教");
        themeItems.add(item);
        item = new HashMap();
        item.put("theme", "休闲度假");
        themeItems.add(item);
        item = new HashMap();
        item.put("theme", "农家田园");
        themeItems.add(item);
        item = new HashMap();
        item.put("theme", "演出表演");
        themeItems.add(item);
        item = new HashMap();
        item.put("theme", "特色街区");
        themeItems.add(item);
        item = new HashMap();
        item.put("theme", "其他");
        themeItems.add(item);
        owner.showThemeFilter(themeItems);
    }
}

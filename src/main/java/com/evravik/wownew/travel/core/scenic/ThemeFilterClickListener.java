/*
 * Builds ten theme options, each a map with its label under the key "theme", and passes them to
 * ScenicPresenter.toggleThemePanel to open or close the theme drop-down.
 */
package com.evravik.wownew.travel.core.scenic;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class ThemeFilterClickListener implements View.OnClickListener {
    final ScenicPresenter presenter;

    ThemeFilterClickListener(ScenicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        Map item = new HashMap();
        ArrayList list = new ArrayList();
        // The first label matches the default of themeFilter, which requestLines treats as no
        // theme filter.
        item.put("theme", "全部主题");
        list.add(item);
        // A fresh map is created before each put, so every row in the list is a separate map.
        item = new HashMap();
        item.put("theme", "主题公园");
        list.add(item);
        item = new HashMap();
        item.put("theme", "古城遗址");
        list.add(item);
        item = new HashMap();
        item.put("theme", "场馆建筑");
        list.add(item);
        item = new HashMap();
        item.put("theme", "文化宗教");
        list.add(item);
        item = new HashMap();
        item.put("theme", "休闲度假");
        list.add(item);
        item = new HashMap();
        item.put("theme", "农家田园");
        list.add(item);
        item = new HashMap();
        item.put("theme", "演出表演");
        list.add(item);
        item = new HashMap();
        item.put("theme", "特色街区");
        list.add(item);
        item = new HashMap();
        item.put("theme", "其他");
        list.add(item);
        this.presenter.toggleThemePanel(list);
    }
}

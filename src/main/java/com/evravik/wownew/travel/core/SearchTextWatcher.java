/*
 * Reacts to each edit of the search box. A single-letter keyword jumps the city list to that
 * letter's first row through cityMap; any other text is passed to filterCities.
 */
package com.evravik.wownew.travel.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.evravik.core.utils.PinyinUtils;

import java.util.Set;

final class SearchTextWatcher implements TextWatcher {
    final SwitchCityActivity activity;

    SearchTextWatcher(SwitchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field text rather than the changed chunk in s.
        String keyword = this.activity.searchInput.getText().toString();
        if (SwitchCityActivity.isSingleLetter(keyword)) {
            if (this.activity.cityMap == null)
                return;
            Set keys = this.activity.cityMap.keySet();
            // When the letter index holds one key or none, the full displayCities list is shown
            // again before jumping.
            if (keys.size() <= 1)
                this.activity.showCities(this.activity.displayCities);
            // The keyword is converted to pinyin and its first character upper-cased to match
            // cityMap keys.
            String headLetter = PinyinUtils.toPinyin(keyword).substring(0, 1).toUpperCase();
            if (this.activity.cityMap != null && this.activity.cityMap.get(headLetter) != null) {
                int position = (Integer) this.activity.cityMap.get(headLetter);
                this.activity.cityListView.setSelection(position);
            }
        } else {
            this.activity.filterCities(keyword);
        }
    }
}

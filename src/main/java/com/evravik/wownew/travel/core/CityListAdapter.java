/*
 * Adapter that shows a list of city maps as rows holding the city name and, on the first row of
 * each initial-letter group, a letter header. The constructor builds the activity's cityMap
 * (letter to first row index) and sectionLetters array, which the letter bar and search use to
 * jump around the list. Rows reuse inflated views through CityViewHolder tags.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CityListAdapter extends BaseAdapter {
    SwitchCityActivity hostActivity;
    private LayoutInflater inflater;
    private List cities;
    final SwitchCityActivity activity;

    public CityListAdapter(SwitchCityActivity activity, Context context, List cityList) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.cities = cityList;
        // The activity's letter index is replaced on every construction, so it matches the list
        // this adapter was given.
        activity.cityMap = new HashMap();
        // One slot per city; only group-start positions get a letter, and the rest stay null.
        activity.sectionLetters = new String[cityList.size()];
        // The context must itself be a SwitchCityActivity, otherwise this cast throws
        // ClassCastException.
        hostActivity = (SwitchCityActivity) context;
        // Example: if getInitialLetter yields A, A, B for three rows, cityMap becomes {A:0, B:2}
        // and sectionLetters becomes [A, null, B]. If a letter reappears non-adjacently, its later
        // index overwrites the earlier one.
        for (int i = 0, size = cityList.size(); i < size; i++) {
            String initial = (String) ((Map) cityList.get(i)).get("Letter");
            String pinyin2 = hostActivity.getInitialLetter(initial);
            int prev = i - 1;
            String pinyin1 = "";
            if (prev >= 0) {
                pinyin1 = hostActivity.getInitialLetter((String) ((Map) cityList.get(prev)).get("Letter"));
            } else {
                // The first row is compared with a space, so it always starts a group unless its
                // own letter is a space.
                pinyin1 = " ";
            }
            if (!pinyin1.equals(pinyin2)) {
                String letter = hostActivity.getInitialLetter(initial);
                activity.cityMap.put(letter, i);
                activity.sectionLetters[i] = letter;
            }
        }
    }

    @Override
    public final int getCount() {
        return cities.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cl_single_city, null);
            viewHolder = new CityViewHolder(this);
            viewHolder.letterView = ((TextView) convertView.findViewById(R.id.letter));
            viewHolder.cityNameView = ((TextView) convertView.findViewById(R.id.cityname));
            viewHolder.itemLayout = ((RelativeLayout) convertView.findViewById(R.id.layoutSingle));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) convertView.getTag();
        }

        Map city = (Map) cities.get(position);

        viewHolder.cityNameView.setText((CharSequence) city.get("areaname"));
        // The header appears by the same rule the constructor used: the letter differs from the
        // previous row's letter.
        String pinyin1 = hostActivity.getInitialLetter((String) city.get("Letter"));
        String pinyin2 = "";
        if (position - 1 >= 0)
            pinyin2 = hostActivity.getInitialLetter((String) ((Map) cities.get(position - 1)).get("Letter"));
        else {
            pinyin2 = " ";
        }

        if (!pinyin2.equals(pinyin1)) {
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(pinyin1);
        } else {
            viewHolder.letterView.setVisibility(View.GONE);
        }
        // A new listener is bound on every getView call, so a recycled row never keeps a stale
        // city map.
        viewHolder.itemLayout.setOnClickListener(new CityItemClickListener(this, city));
        return convertView;
    }
}

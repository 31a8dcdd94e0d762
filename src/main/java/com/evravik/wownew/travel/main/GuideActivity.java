/*
 * Guide screen that registers itself under "GuideActivity" in MyApp's activity map and records in
 * the static AppFlags.fromAboutUs whether it was opened with a fromAboutUs extra. It then shows
 * GuidePagerAdapter's fragments in a DirectionalViewPager, starting at index 1.
 */
package com.evravik.wownew.travel.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.directionalviewpager.DirectionalViewPager;

public class GuideActivity extends FragmentActivity {
    private DirectionalViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);

        MyApp.requireInstance().activityMap.put("GuideActivity", this);

        // Any non-null value, even an empty one, sets the flag. It is reset otherwise because the
        // static flag outlives earlier launches.
        if (getIntent().getStringExtra("fromAboutUs") != null) {
            AppFlags.fromAboutUs = true;
        } else {
            AppFlags.fromAboutUs = false;
        }

        viewPager = (DirectionalViewPager) this.findViewById(R.id.guideViewPager);

        viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(1);
    }

}

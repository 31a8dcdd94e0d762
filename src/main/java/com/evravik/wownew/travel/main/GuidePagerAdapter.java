/*
 * Supplies the guide ViewPager with one PageFragment per drawable in imageIds. Only the final
 * position is marked as the last page, so only its fragment shows the enter button.
 */
package com.evravik.wownew.travel.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evravik.wownew.travel.R;

final class GuidePagerAdapter extends FragmentPagerAdapter {
	/** 要显示的图片的ID */
	protected static final int[] imageIds = new int[] { R.drawable.guid_picture_3,
			R.drawable.guid_picture_2, R.drawable.guid_picture_1 };

	/**
	 * 适配器的构造
	 * 
	 * @param fm
	 *            Activity的FragmentManager
	 */
	public GuidePagerAdapter(final FragmentManager fm) {
		super(fm);
	}

	/**
	 * 返回图片数目
	 */
	@Override
	public final int getCount() {
		return imageIds.length;
	}

	/**
	 * 返回一个新的Fragment作为列表的单项
	 * 
	 * @param position
	 *            列表的ID
	 */
	@Override
	public final Fragment getItem(final int position) {
		// With three images, only position 2 (guid_picture_1) gets isLast true.
		final boolean isLast = position == imageIds.length - 1;
		return PageFragment.newInstance(imageIds[position], isLast);
	}
}

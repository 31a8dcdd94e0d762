/*
 * Shows one guide image and, on the last page only, the enter button wired to GuideButtonListener.
 * newInstance stores the image and the last-page flag in fields. onSaveInstanceState and
 * onCreateView carry those fields through a Bundle, so a recreated fragment shows the same page.
 */
package com.evravik.wownew.travel.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evravik.wownew.travel.R;

/**
 * 引导页的每个fragment
 */
public final class PageFragment extends Fragment {
	/** 图片的资源编号 */
	private int imageRes;
	/** 是否是最后一张图片 */
	private boolean isLastPic;

	/**
	 * 创建一个Fragment
	 *
	 * @param pictureId
	 *            图片ID
	 * @param last
	 *            是否是最后一张
	 */
	public static PageFragment newInstance(final int pictureId,
			final boolean last) {
		final PageFragment fragment = new PageFragment();
		fragment.imageRes = pictureId;
		fragment.isLastPic = last;
		return fragment;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) { // 分析填充view对象
		// A fragment rebuilt by the framework starts with default fields, so they are restored
		// here before use; these keys must stay identical to the ones written in
		// onSaveInstanceState.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("TestFragment:Content")) {
			imageRes = savedInstanceState.getInt("TestFragment:Content");
			isLastPic = savedInstanceState.getBoolean("TestFragment:IsLastPic");
		} // 获取布局文件中的view对象
		View view = inflater.inflate(R.layout.guide_viewpager_pic, container,
				false);
		// 设置图片
		((ImageView) view.findViewById(R.id.guide_picture))
				.setBackgroundResource(imageRes);

		final Button guideButton = (Button) view
				.findViewById(R.id.guide_button);

		// Non-last pages use GONE, so the button takes no layout space.
		if (isLastPic) {
			guideButton.setVisibility(View.VISIBLE);
			guideButton.setOnClickListener(new GuideButtonListener(this));
		} else {
			guideButton.setVisibility(View.GONE);
		}
		
		return view;
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("TestFragment:Content", imageRes);
		outState.putBoolean("TestFragment:IsLastPic", isLastPic);
	}
}

/*
 * Shows the app's Weibo and WeChat account names from string resources. It wires the logo to close
 * the screen, the Weibo row to WeiboShareListener and the WeChat row to CopyWechatListener. The
 * name and copy-text fields are filled in onCreate before any of those listeners can fire, and
 * CopyWechatListener reads copyText from here.
 */
package com.evravik.wownew.travel.more;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.wownew.travel.R;

public class AttentionUsActivity extends BaseActivity {
	public TextView weiboText; // 新浪微博名
	public TextView wechatText;//微信名
	public ImageView logoView;

	public String weiboName; // 新浪微博名
	public String wechatName;//微信名
	public String copyText; // 需要复制的文字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_us);

		this.weiboName = this.getResources().getString(R.string.weiboName);
		this.wechatName = this.getResources().getString(R.string.wechatName);
		// copyText, which CopyWechatListener puts on the clipboard, comes from the
		// shareSinaWeiboText resource.
		this.copyText = this.getResources().getString(R.string.shareSinaWeiboText);

		weiboText = (TextView) this.findViewById(R.id.weiboTitle);
		wechatText = (TextView) this.findViewById(R.id.wechatTitle);
		logoView = (ImageView) this.findViewById(R.id.logo);
		logoView.setOnClickListener(new AttentionFinishListener(this));

		this.findViewById(R.id.weiboMore).setOnClickListener(new WeiboShareListener(this));
		this.findViewById(R.id.wechatMore).setOnClickListener(new CopyWechatListener(this));

		weiboText.setText("新浪微博:" + weiboName);
		wechatText.setText("微信号:" + wechatName);
	}
}

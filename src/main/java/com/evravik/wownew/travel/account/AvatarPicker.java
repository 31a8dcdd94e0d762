/*
 * Lets the user replace the avatar shown on MyInfoActivity. init must run first, because it stores
 * the activity that every other method uses; it shows a cached image or a placeholder and binds
 * the title layout's click to AvatarClickListener. Results from the camera (request 1) or the
 * gallery (request 2) come back through onActivityResult and go into a crop request (3). The
 * cropped bitmap is saved as a JPEG under external storage. If it is no larger than 100K, its path
 * is stored in UploadParams.avatarPath, the activity's uploadImage flag is set and the view shows
 * it.
 */
package com.evravik.wownew.travel.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.evravik.core.request.UploadParams;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.main.MyApp;
import com.evravik.core.utils.DiskCache;
import com.evravik.core.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 更换头像的图片选择器
 */
public final class AvatarPicker
{
	// 图片存放的文件夹
	private final String folderName = "example_photos";

	// 图片的存放路径
	private String storageDir = Environment.getExternalStorageDirectory() + "/" + folderName;

	// 图片的File类
	File imageFile = new File(storageDir, createImageFileName());

	// 头像图片地址
	protected String headPhotoUrl;

	// 显示头像的Activity
	MyInfoActivity infoActivity;

	/**
	 * 裁剪图片
	 * @param filePath 图片的Uri
	 */
	private void cropImage(Uri filePath)
	{
		// Asks for a square crop box scaled to 150x150. With "return-data" set, the bitmap is sent
		// back in the result extras, which case 3 of onActivityResult reads from the "data" key.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(filePath, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150); // 输出图片大小
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		infoActivity.startActivityForResult(intent, 3);
	}

	/**
	 * 保存bitmap到本地
	 * @param bitmap 将要保存为图片的Bitmap
	 * @return 是否保存成功
	 */
	private boolean saveBitmap(Bitmap bitmap)
	{
		// result stays false if the bitmap is null, the card is not mounted, writing fails or the
		// file is over 100K; only the end of the mounted branch sets it to true.
		boolean result = false;
		// A new timestamped name is made on every save, so two saves within the same second get
		// the same name and the later one overwrites the earlier.
		String fileName = "/" + createImageFileName();
		if (bitmap != null)
		{

			// 判断sdcard是否挂载
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				File file = new File(storageDir);

				// 没有的话就mkdir
				if (!file.exists())
					file.mkdir();

				FileOutputStream fos = null;
				try
				{
					fos = new FileOutputStream(storageDir + fileName);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// Returning here still runs the finally block, so the stream is flushed and
					// closed on failure too.
					return result;
				}
				finally
				{
					try
					{
						if (fos != null)
						{
							fos.flush();
							fos.close();
						}
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}

				// 如果截成的图片还大于100K,则不能上传
				File f = new File(storageDir + fileName);
				try
				{
					UserApp.logDebug("上传头像的图片大小：" + MyApp.requireInstance().travelerCache.getFileSize(f) / 1024 + "K");
					// Integer division: if the size is in bytes, as the "K" log implies, 102,500
					// gives 100 and passes, while 103,424 gives 101 and is rejected. If
					// getFileSize throws, the catch only logs it and the upload still goes ahead.
					if (MyApp.requireInstance().travelerCache.getFileSize(f) / 1024 > 100)
					{
						UserApp.showShortToast(infoActivity, "亲，您上传图片太大了！");
						return result;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// The path and the activity's flag are the only hand-off to the upload step;
				// nothing is uploaded here.
				UploadParams.avatarPath = storageDir + fileName;
				infoActivity.uploadImage = true;
				result = true;
			}
			else
				Toast.makeText(infoActivity, "SD卡不存在！", Toast.LENGTH_LONG).show();
		}
		return result;
	}

	/**
	 * Gives names of the form "IMG_" plus 14 digits (year down to second) plus ".jpg". The
	 * imageFile field is built from this once, when the picker is created.
	 */
	private static String createImageFileName()
	{
		long currentThreadTimeMillis = System.currentTimeMillis();
		Date curDate = new Date(currentThreadTimeMillis);
		SimpleDateFormat simpledateformat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
		return simpledateformat.format(curDate) + ".jpg";
	}

	/**
	 * 初始化控件
	 * @param myInfoActivity 显示头像的Activity
	 */
	public final void init(MyInfoActivity myInfoActivity)
	{
		infoActivity = myInfoActivity;
		// The placeholder is shown first, so the view is never empty while the URL's bitmap is
		// looked up.
		infoActivity.avatarView.setImageBitmap((Bitmap) ImageLoader.cache.get("img_no_load"));
		if (infoActivity.getIntent().getStringExtra("headPhotoUrl") != null)
		{
			headPhotoUrl = infoActivity.getIntent().getStringExtra("headPhotoUrl");
			String headUrl = headPhotoUrl;
			new ImageLoader();
			if (headUrl == null)
				infoActivity.avatarView.setImageBitmap((Bitmap) ImageLoader.cache.get("img_no_load"));
			else
			{
				DiskCache cache = MyApp.requireInstance().travelerCache;
				// Lookup order is the in-memory ImageLoader.cache, then a disk-cache file keyed by
				// the URL. A disk hit is decoded and put into the memory cache; if both miss, the
				// placeholder stays, because nothing is fetched from the network here.
				Bitmap bitmap = (Bitmap) ImageLoader.cache.get(headUrl);
				if (bitmap == null)
				{
					final DiskCache c = cache;
					final String name = headUrl;
					if (DiskCache.exists(c.getCacheDir(), name)) {
						try { byte[] imgBytes = DiskCache.readBytes(c.getCacheDir(), name);
							bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
							ImageLoader.cache.put(name, bitmap);
							infoActivity.avatarView.setImageBitmap(bitmap);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				else
					infoActivity.avatarView.setImageBitmap(bitmap);
			}
		}
		else
			infoActivity.avatarView.setImageBitmap((Bitmap) ImageLoader.cache.get("img_no_load"));

		// The "integration" extra is shown in nameText with "分" appended, for example "120"
		// becomes "120分".
		if (infoActivity.getIntent().getStringExtra("integration") != null)
			infoActivity.nameText.setText(infoActivity.getIntent().getStringExtra("integration") + "分");
		infoActivity.titleLayout.setOnClickListener(new AvatarClickListener(this));
	}

	/**
	 * 处理拍照或图库获取图片之后返回的信息
	 * @param requestCode 请求代码，用于区别拍照、图库、裁剪
	 * @param resultCode 结果代码，用于区别成功和失败
	 * @param data 获取拍照或图库获取的图片之后返回的信息
	 */
	protected final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result other than RESULT_OK (for example a cancel) is ignored and leaves the current
		// avatar as it is.
		if (resultCode == Activity.RESULT_OK)
			switch (requestCode)
			{
				case 1: // 拍照
					// Case 1 crops imageFile, so the camera photo has to be at that path for the
					// crop to find it.
					cropImage(Uri.fromFile(imageFile));
					break;

				case 2: // 图库
					if (data != null)
						cropImage(data.getData());
					break;

				case 3: // PhotoCrop之后
					if (data != null)
					{
						Bundle bundle = data.getExtras();
						if (bundle != null)
						{
							// The view is updated only when saveBitmap returns true, so a rejected
							// oversized crop leaves the old avatar in place.
							Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
							BitmapDrawable drawable = new BitmapDrawable(bitmap);
							if (saveBitmap(NetworkUtils.drawableToBitmap(drawable)))
								infoActivity.avatarView.setImageDrawable(drawable);
						}
					}
					break;
			}
	}
}

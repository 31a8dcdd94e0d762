/*
 * Downloads an image over HTTP with a conditional request. download builds a fresh client on each
 * call and sends If-Modified-Since from the stored headPhotoLastModified value when that value and
 * a previous bitmap both exist. On status 200 it saves any new Last-Modified value back to UserApp
 * and reads the body into memory. closeConnection sets the cancelled flag, shuts the client down
 * and closes the body stream, and the read loop stops once the flag is set.
 */
package com.evravik.wownew.travel.account;

import android.content.Context;
import android.graphics.Bitmap;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

public final class ImageDownloader {
	
	private String lastModified;
	
	private DefaultHttpClient httpClient;
	
	private InputStream responseStream;
	
	/**
	 * Reset to false at the start of each download and set to true by closeConnection.
	 */
	private boolean cancelled = false;
	
	private synchronized void closeConnection() {
		
		try {

			if (httpClient != null) {
				
				this.cancelled = true;
				
				httpClient.getConnectionManager().shutdown();
				
				httpClient = null;

			}
			
			if(responseStream != null) {
				
				responseStream.close();
				
			}
			
		} catch (Throwable throwable) {
			
			throw rethrow(throwable);
			
		}
		
	}

	/**
	 * Returns the body bytes only on HTTP 200. Any other status, including a not-modified reply,
	 * returns null. Failures are rethrown as they are.
	 */
	public final byte[] download(Context context, String imageUrl, Bitmap oldBitmap) throws IOException {

		try {
			
			lastModified = UserApp.getInstance().getAppParam("headPhotoLastModified", (String) null);

			this.cancelled = false;
			
			// 创建GET方式请求
			HttpGet httpGet = new HttpGet(imageUrl);

			// 实例化HttpClient
			this.httpClient = new DefaultHttpClient();

			String networkType = NetworkUtils.getNetworkType(context);

			// 设置代理
			if (networkType != null && networkType.equals("cmwap")) {
				// When the reported network type is cmwap, requests go through a fixed proxy on
				// port 80.
				HttpHost localHost = new HttpHost("10.0.0.172", 80);
				this.httpClient.getParams().setParameter("http.route.default-proxy", localHost);
			}
			
			// 设置超时
			HttpConnectionParams.setConnectionTimeout(this.httpClient.getParams(), 5000);
			// Connecting gives up after 5 seconds, and each socket read gives up after 60 seconds.
			HttpConnectionParams.setSoTimeout(this.httpClient.getParams(), 60000);

			// With no stored date or no old bitmap the header is left out, so a first download
			// always asks for the full image.
			if(lastModified != null && oldBitmap != null) {

				// 添加请求头信息
				httpGet.setHeader("If-Modified-Since", lastModified);
				
			}
			
			// 响应状态码
			int statusCode;
			
			// 请求并等待响应状态
			HttpResponse response = this.httpClient.execute(httpGet);
			
			// 获取响应状态码
			statusCode = response.getStatusLine().getStatusCode();
			
			ByteArrayBuffer byteArrayBuffer = null;
			
			if(statusCode == HttpStatus.SC_OK) { 

				// 获取全部响应头对象
				Header allHeader[] = response.getAllHeaders();
				for (int i = 0; i < allHeader.length; i++) {
					// 获取单个响应头
					Header headername = allHeader[i];
					// Header names are compared case-sensitively, so a Last-Modified header
					// spelled with other casing is not stored.
					if ("Last-Modified".equals(headername.getName())) {
						// 保存最后修改日期
						lastModified = headername.getValue();
						
						UserApp.getInstance().putAppParam("headPhotoLastModified", lastModified);
					}
				}
				
				// 获取响应消息实体到输入的流
				HttpEntity entity = response.getEntity();
				
				responseStream = entity.getContent();
				
				if(responseStream != null) {
					
					// 追加响应数据缓存
					byteArrayBuffer = new ByteArrayBuffer(1024);
					
					// 临时数组
					byte[] bufByte = new byte[1024];
					
					int readedCount = 0;
					
					// read runs before the cancelled check, so a chunk read after cancellation is
					// dropped. Each chunk is at most 1024 bytes.
					while((readedCount = responseStream.read(bufByte)) != -1 && !this.cancelled) {
						
						byteArrayBuffer.append(bufByte, 0, readedCount);
						
					}
					
				}
				
				
				// 关闭连接
				this.closeConnection();
				
			}
			
			return byteArrayBuffer != null ? byteArrayBuffer.toByteArray() : null;
		} catch (Throwable throwable) {
			
			throw rethrow(throwable);
			
		}
		
	}
	
	// 不声明受检异常地重新抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		
		// The cast is erased, so the original throwable, checked or not, propagates unchanged. The
		// declared return type lets callers write throw rethrow(...).
		throw (T) throwable;
		
	}
		
}

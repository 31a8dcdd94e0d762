/*
 * Runs an update query for the owner in the background, then applies the returned
 * cache-invalidation list on the UI thread. The first execute argument goes to the owner's
 * queryUpdates. onPostExecute acts only on a JSONObject whose RespCode is "0000": it handles each
 * entry of Body.list by its type, by dropping or clearing a table, deleting image files, or
 * removing rows from the cache database. It then stores latest_date plus one second as
 * "lastCacheDate". Failures are printed and otherwise ignored.
 */
package com.evravik.core.cache;

import android.os.AsyncTask;

import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DateUtils;
import com.evravik.core.utils.DiskCache;
import com.evravik.core.utils.NetworkUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CacheSyncTask extends AsyncTask {

	final DataUpdateQuery owner;

	CacheSyncTask(DataUpdateQuery owner)
	{
		this.owner = owner;
	}

	private Object requestData(String... paramsArr)
	{
		try
		{
			// Only the first parameter is used; calling with none throws, and that Throwable is
			// caught and returned like any other failure.
			Object res = this.owner.queryUpdates(paramsArr[0]);
			return res;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			// The exception is returned as the task result, so onPostExecute's JSONObject cast
			// fails and its outer catch prints it.
			return e;
		}
	}

	@Override
	protected final Object doInBackground(Object... paramsArr)
	{
		return requestData((String [])paramsArr);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		try
		{
			try
			{
				JSONObject mysResult = (JSONObject)result;
				DataUpdateQuery dataUpdateQuery = this.owner;
				if ("0000".equals(mysResult.getString("RespCode")))
				{
					JSONObject body = mysResult.getJSONObject("Body");
					String latestDateStr = body.getString("latest_date");

					JSONArray arrayList = body.getJSONArray("list");

					int updateListSize = arrayList.length();
					int type = 1;
					for (int i=0;i<updateListSize;i++)
					{
						JSONObject obj = arrayList.getJSONObject(i);
						type = obj.getInt("type");
						String cmd = obj.getString("mti_code");
						String paramName = obj.getString("param1");
						String paramValue = obj.getString("param2");
						switch (type)
						{
							// 清空指定列表缓存
							case 3 :
							{
								// Both the literal string "null" and an empty value mean the entry
								// is ignored.
								if (!"null".equals(paramValue) && paramValue.length() > 0)
								{
									if ("droptable=YES".equals(paramValue))
									{
										if ("null".equals(paramName) || paramName.length() <= 0)
											paramName = null;
										if (paramName != null)
											UserApp.getInstance().invokeService("sqldb://" + paramName + "/clear?droptable=YES");
									}
									else if ("clearimage=YES".equals(paramValue))
									{
										if ("null".equals(paramName) || paramName.length() <= 0)
											paramName = null;
										DiskCache diskCache = new DiskCache(paramName);
										String cacheDir = diskCache.getCacheDir();
										// Replacing the shared imageCache map drops every
										// in-memory image, not only those of the named disk cache,
										// before its files are deleted.
										AsyncImageLoader.imageCache = new HashMap<>();
										diskCache.deleteFiles(cacheDir, cacheDir);
									}
									else if ("cleartable=YES".equals(paramValue))
									{
										if ("null".equals(paramName) || paramName.length() <= 0)
											paramName = null;
										if (paramName != null)
											UserApp.getInstance().invokeService("sqldb://" + paramName + "/clear");
									}
								}
								break;
							}
							// 不做处理
							case 2 :
							{

								break;
							}
							// 清空指定列表及其条件缓存
							case 1 :
							{
								String source = "sqldb://" + CacheDb.getCacheDbName() + "/remove";
								Map formParams = new HashMap<String, String>();
								if (cmd != null && cmd.length() > 0)
									formParams.put("mti", cmd);
								if (source == null || source.length() <= 0)
									throw new CtRuntimeException("removeCache: url为NULL或空值");

								if (source.indexOf("//") < 0 && source.lastIndexOf("/") < 0)
									throw new CtRuntimeException("getTableName: url格式错误，未找到“//”或“/”");

								int startIndex = source.indexOf("//") + "//".length();
								int endIndex = source.lastIndexOf("/");
								if (endIndex < startIndex + 2)
									throw new CtRuntimeException("getTableName: url格式错误，未找到结束符“/”");
								final String tableName = source.substring(startIndex, endIndex);

								// With no mti_code the filter is taken from the source URL's query
								// string instead of an "mti" match.
								if (formParams.size() == 0)
									formParams = NetworkUtils.parseQuery(source);

								String command = null;
								if (source.lastIndexOf("/") < 0 && source.indexOf("?") < 0)
									throw new CtRuntimeException("getCommand: url格式错误，未找到“/”或“?”");
								startIndex = source.lastIndexOf("/") + "/".length();
								endIndex = source.indexOf("?");
								if (endIndex >= 0)
									command = source.substring(startIndex, endIndex);
								else
									command = source.substring(startIndex);

								if (!"remove".equals(command))
									throw new CtRuntimeException("removeCache:指令不正确");

								// 连接数据库
								CacheDatabase cacheDb = UserApp.getInstance().getService().getCacheDatabase();
								if (cacheDb == null)
									throw new CtRuntimeException("removeCache:连接数据库失败");
								// 删除缓存
								if (cacheDb.tableExists(tableName))
									cacheDb.deleteRows(tableName, formParams);
								break;
							}
						}
					}

	                // 比服务器传过来的latest_date晚一秒
					if (!"null".equals(latestDateStr.toLowerCase()) && latestDateStr.length() > 0)
					{
						Date date = DateUtils.parseDate(latestDateStr, "yyyy-MM-dd HH:mm:ss");
		                // Date normalises overflow, so 2020-01-01 12:00:59 becomes 12:01:00.
		                date.setSeconds(date.getSeconds() + 1);
		                UserApp.getInstance().putAppParam("lastCacheDate", DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
					}
				}
			}
			catch (JSONException e)
			{
				// A missing or mistyped field stops processing of the remaining entries, and
				// lastCacheDate is then left unchanged.
				e.printStackTrace();
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}

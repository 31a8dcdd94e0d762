package com.evravik.wownew.travel.core;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.wownew.travel.main.MyApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 广告项按钮点击监听器
 *
 */
final class AdvertItemClickListener implements AdapterView.OnItemClickListener {
	final TravelAdvertManager host;

	AdvertItemClickListener(TravelAdvertManager travelAdvertManager) {
		host = travelAdvertManager;
	}

	/**
	 * Instantiates the CLIENT_PAGE class with its no-argument constructor and calls a method on it
	 * only when CLIENT_METHOD is set; any reflection error is printed and otherwise ignored.
	 */
	private void invokeClientMethod(Map map) {
		try {
			Class clz = Class.forName(map.get("CLIENT_PAGE").toString());
			// 类上溯型转换为object基类，接口继承与此相同，基类型指向子类对象
			Object instance = clz.newInstance();

			// Removing the two control keys first leaves only the query parameters to become call
			// arguments.
			map.remove("CLIENT_PAGE");

			if (map.get("CLIENT_METHOD") != null) {
				String methodName = map.get("CLIENT_METHOD").toString();
				map.remove("CLIENT_METHOD");

				Object[] args = new Object[map.size() + 1];

				Iterator iter = map.entrySet().iterator();
				// The activity is always the first argument; the remaining values follow as
				// strings in HashMap iteration order, which need not match their order in the
				// link.
				args[0] = host.activity;
				for (int i = 1; iter.hasNext(); i++) {
					Map.Entry entry = (Map.Entry) iter.next();
					String val = entry.getValue().toString();

					args[i] = val;
				}

				Method method = null;
				// Methods are matched by name only, so overloads are not told apart and the last
				// match in the declared list wins.
				for (Method tempMethod : clz.getDeclaredMethods()) {
					if (tempMethod.getName().toString().equals(methodName)) {
						method = tempMethod;
					}
				}
				method.invoke(instance, args);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an explicit intent for the class named by CLIENT_PAGE inside this app's package and
	 * copies every map entry, CLIENT_PAGE included, as a string extra.
	 */
	private void startClientActivity(Map map) {
		Iterator iter = map.entrySet().iterator();

		Intent intent = new Intent();
		intent.setComponent(new ComponentName(host.activity,
				(String) map.get("CLIENT_PAGE").toString()));

		for (; iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = entry.getKey().toString();
			String val = entry.getValue().toString();

			intent.putExtra(key, val);
		}

		intent.putExtra("fromAdvert", "true");

		host.activity.startActivity(intent);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (host.eventMethods.size() > 0) {
			if (host.eventMethods.size() > 1) {
				// Folds a position past the list size back onto it, e.g. with 3 adverts position 7
				// becomes 1.
				position = position % host.eventMethods.size();
			}

			if (host.eventMethods.get(position) != null) {
				if (!host.eventMethods.get(position).equals("")) {
					if (((String) host.eventTypes.get(position)).equals("2")) {
						// 处理跳转链接:android://类名?参数
						String method = (String) host.eventMethods
								.get(position);
						Map map = null;
						if (method != null && method.length() != 0
								&& method.indexOf("android://") >= 0) {
							if (method.indexOf(",") >= 0) {
								String methods[] = method.split(",");

								for (int i = 0; i < methods.length; i++) {
									if (methods[i].indexOf("android://") >= 0) {
										method = methods[i];
									}
								}
							}

							String clientMethod = method.replaceFirst(
									"android://", "");
							map = new HashMap();

							if (clientMethod.indexOf("?") >= 0) {
								String result[] = clientMethod.split("[?]");
								// A link ending in ? with nothing after it splits into one part,
								// leaving map null, so the tap does nothing.
								if (result.length < 2) {
									map = null;
								} else {
									if ("/".equals(result[0].substring(result[0].length() - 1))) {
										result[0] = result[0].substring(0, result[0].length() - 1);
									}
									// Each key=value pair becomes a map entry; pairs with an empty
									// key are skipped and a key without = maps to the empty
									// string.
									if (result[1].indexOf("&") >= 0) {
										String queryStr[] = result[1].split("[&]");
										if (queryStr.length > 0) {
											for (int i = 0; i < queryStr.length; i++) {
												String keyValue[] = queryStr[i].split("[=]");
												if (keyValue[0].length() > 0) {
													if (keyValue.length > 1) {
														map.put(keyValue[0],keyValue[1]);
													} else {
														map.put(keyValue[0], "");
													}
												}
											}
										}
									} else {
										String keyValue[] = result[1].split("[=]");
										if (keyValue[0].length() > 0) {
											if (keyValue.length > 1) {
												map.put(keyValue[0],keyValue[1]);
											} else {
												map.put(keyValue[0], "");
											}
										}
									}

									map.put("CLIENT_PAGE", result[0]);
								}
							} else {
								if ("/".equals(clientMethod.substring(clientMethod.length() - 1))) {
									map.put("CLIENT_PAGE", clientMethod.substring(0, clientMethod.length() - 1));
								} else {
									map.put("CLIENT_PAGE", clientMethod);
								}
							}
						}

						if (map != null) {
							// A non-empty CLIENT_METHOD from the query takes precedence over
							// opening any page.
							if (map.get("CLIENT_METHOD") != null
									&& map.get("CLIENT_METHOD").toString()
											.length() > 0) {// 反射客户端方法
								invokeClientMethod(map);
							} else {
								if ("com.evravik.wownew.travel.core.LineDetailActivity".equals(
										map.get("CLIENT_PAGE").toString())) {// app内部线路详情跳转
									// The line detail page is reached through LineDetailLoader
									// rather than started directly, so a line_no parameter is
									// required.
									if (map.get("line_no") != null) {
										// 加载线路详情
										LineDetailLoader lineTask = new LineDetailLoader();
										lineTask.loadLineDetail(host.activity, map
												.get("line_no").toString());
									} else {

										MyApp.showShortToast(host.activity, "缺少参数！");
									}

								} else {

									startClientActivity(map);
								}
							}
						}
					} else if (((String) host.eventTypes.get(position))
							.equals("1")) {
						com.evravik.core.utils.IntentUtils.openUrl(host.activity,
								(String) host.eventMethods.get(position));
					}
				}
			}
		}
	}
}

package com.evravik.autotraffic.common.historyRecord;

import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One past query, kept in the local store "common_query_history": param1 name, param2 start,
 * param3 end, param8 city code (none for train numbers), param9 service type.
 */
public class HistoryRecord {

	static final String STORE = "common_query_history";

	private String id;
	private String serviceType;
	private String name;
	private String startName;
	private String endName;
	private String cityCode;

	public HistoryRecord() {
	}

	public HistoryRecord(String serviceType, String cityCode, String name, String startName, String endName) {
		this.serviceType = serviceType;
		this.cityCode = cityCode;
		this.name = name;
		this.startName = startName;
		this.endName = endName;
	}

	/**
	 * The get command for the records of a city (all cities when cityCode is null); the caller
	 * appends "&param9=" and the service type. The store keeps at most maxCount records of a kind
	 * (save drops the older ones), so the query itself needs no limit.
	 */
	public static String buildQueryUrl(String store, String cityCode, int maxCount) {
		return "sqldb://" + store + "/get?" + (cityCode == null ? "" : "param8=" + cityCode);
	}

	public void loadFromMap(Map map) {
		id = (String) map.get("id");
		name = (String) map.get("param1");
		startName = (String) map.get("param2");
		endName = (String) map.get("param3");
		cityCode = (String) map.get("param8");
		serviceType = (String) map.get("param9");
	}

	/**
	 * Stores the record as the newest of its kind (the same query asked again moves up), then
	 * drops the oldest ones beyond maxCount.
	 */
	public void save(int maxCount) {
		UserApp app = UserApp.getInstance();
		if (!app.isServiceAvailable(STORE)) {
			app.invokeService("sqldb://" + STORE + "/init?id=s&param1=s&param2=s&param3=s&param8=s&param9=s");
		}
		Map kind = new HashMap();
		kind.put("param9", serviceType);
		if (cityCode != null) {
			kind.put("param8", cityCode);
		}
		Map row = new HashMap(kind);
		id = serviceType + "|" + cityCode + "|" + name + "|" + startName + "|" + endName;
		row.put("id", id);
		row.put("param1", name);
		row.put("param2", startName);
		row.put("param3", endName);
		app.callService("sqldb://" + STORE + "/put", row);
		List rows = (List) app.callService("sqldb://" + STORE + "/get", kind);
		for (int i = 0; i < rows.size() - maxCount; i++) {
			Map old = new HashMap();
			old.put("id", ((Map) rows.get(i)).get("id"));
			app.callService("sqldb://" + STORE + "/remove", old);
		}
	}

	public void delete() {
		Map key = new HashMap();
		key.put("id", id);
		UserApp.getInstance().callService("sqldb://" + STORE + "/remove", key);
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getName() {
		return name;
	}

	public String getStartName() {
		return startName;
	}

	public String getEndName() {
		return endName;
	}

	/**
	 * The text that lists the record: the name, then "(start-end)" when it has them.
	 */
	@Override
	public String toString() {
		boolean route = startName != null && startName.length() > 0;
		return name + (route ? " (" + startName + "-" + endName + ")" : "");
	}
}

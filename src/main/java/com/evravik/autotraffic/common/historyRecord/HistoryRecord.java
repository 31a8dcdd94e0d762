/*
 * Reads one stored query from a map of the store's param columns, lists it as text, and deletes it
 * by id through the app's sqldb service. buildQueryUrl builds the get command that fetches such
 * maps.
 */
package com.evravik.autotraffic.common.historyRecord;

import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.Map;

/**
 * One past query, kept in the local store "common_query_history": param1 name, param2 start,
 * param3 end, param8 city code (none for train numbers), param9 service type.
 */
public class HistoryRecord {

	private static final String STORE = "common_query_history";

	private String id;
	private String serviceType;
	private String name;
	private String startName;
	private String endName;
	private String cityCode;

	/**
	 * The get command for the records of a city (all cities when cityCode is null); the caller
	 * appends "&param9=" and the service type. The store answers every match, oldest first, so
	 * QueryHistoryHelper shows the newest maxCount of them.
	 */
	public static String buildQueryUrl(String store, String cityCode, int maxCount) {
		return "sqldb://" + store + "/get?" + (cityCode == null ? "" : "param8=" + cityCode);
	}

	public void loadFromMap(Map map) {
		// Every value is cast to String, so a value of another type throws; a missing key leaves
		// its field null.
		id = (String) map.get("id");
		name = (String) map.get("param1");
		startName = (String) map.get("param2");
		endName = (String) map.get("param3");
		cityCode = (String) map.get("param8");
		serviceType = (String) map.get("param9");
	}

	public void delete() {
		Map key = new HashMap();
		// The row is identified by id alone; a record that was never loaded has a null id.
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

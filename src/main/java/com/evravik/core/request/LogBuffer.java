/*
 * Keeps a process-wide in-memory log: appendLog adds lines to pending, flush moves pending into
 * the logs list as one entry, and dump joins everything newest first.
 */
package com.evravik.core.request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LogBuffer {
	public static List logs = new ArrayList();
	public static String pending = "";
	public static boolean enabled = true;

	public static void appendLog(String msg) {
		synchronized (pending) {
			pending = new StringBuilder(String.valueOf(pending))
					.append(msg).append("\n").toString();
		}
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void flush() {
		synchronized (pending) {
			// Trims before adding, so a list of 10 keeps all 10 and grows to 11 after the add.
			while (logs.size() > 10) {
				logs.remove(0);
			}
			// An empty pending string adds no entry, but pending is still reset.
			if (pending.length() > 0)
				logs.add(pending);
			pending = "";
		}
	}

	public static void clear() {
		synchronized (pending) {
			logs.clear();
			pending = "";
		}
	}

	public static String dump() {
		String ret = "";
		String nL = "\n\n";
		for (Iterator iterator = logs.iterator(); iterator.hasNext();) {
			String msg = (String) iterator.next();
			// Each stored message is put in front of the result, so the oldest ends up last;
			// non-empty pending goes first, with a blank line between entries.
			ret = new StringBuilder(String.valueOf(msg)).append(nL)
					.append(ret).toString();
		}
		if (pending != null) {
			if (pending.length() > 0) {
				ret = new StringBuilder(String.valueOf(pending)).append(nL)
						.append(ret).toString();
			}
		}
		return ret;
	}
}

package com.bridetra.applib.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache shared by the whole app.
 */
public class DataCache {

	/**
	 * Entries are never removed; putting the same key again replaces its value.
	 */
	private static final Map<String, Object> CACHE = new HashMap<>();

	/**
	 * @return the value stored under key, or null when there is none or it is not a clazz
	 */
	public static <T> T getFromCache(String key, Class<T> clazz) {
		Object value = CACHE.get(key);
		// isInstance is false for null, so a missing key and a value of another type both give
		// null.
		return clazz.isInstance(value) ? clazz.cast(value) : null;
	}

	public static void setToCache(String key, Object value) {
		CACHE.put(key, value);
	}
}

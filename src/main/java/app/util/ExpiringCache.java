package app.util;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ExpiringCache {
	/**
	 * One map shared by every caller; keys are used as given.
	 */
	public static final ConcurrentHashMap<String, CacheEntry> entries;
	
	static {
		entries = new ConcurrentHashMap<String, CacheEntry>();
	}
	
	/** Get cached string value by key.
	 *
	 * @return Null if there is no unexpired cache item for the key; an expired item is removed.
	 * @see #put */
	public static final String get(String key) {
		final ConcurrentHashMap<String, CacheEntry> cache = ExpiringCache.entries;
		if (cache == null) {
			return null;
		}
		final CacheEntry value = cache.get(key);
		if (value == null) {
			return null;
		}
		boolean isExpired = true;
		// The test is strictly less than, so an entry whose age equals ttl already counts as
		// expired. With ttl 86,400,000 and age 86,400,000, get returns null.
		if (System.currentTimeMillis() - value.timestamp < value.ttl) {
			isExpired = false;
		}
		// A null value is treated like expiry and removes the entry.
		if (!isExpired && value.value != null) {
			return value.value;
		}
		cache.remove(key, value);
		return null;
	}
	
	/** Put new cache item into the cache. <br>
	 * Note: The item will be expired after 24h.
	 *
	 * @see #get */
	public static final void put(final String key, final String value) {
		final ConcurrentHashMap<String, CacheEntry> cache = ExpiringCache.entries;
		String safeValue = value;
		// A null value is stored as an empty string, so a later get returns that instead of null.
		if (value == null) {
			safeValue = "";
		}
		// A new entry is always created, so a reader never sees one that is partly updated.
		final CacheEntry entry = new CacheEntry();
		entry.value = safeValue;
		// 24 * 3600 * 1000 = 86,400,000 ms, one day.
		entry.ttl = 24L * 3600L * 1000L;
		entry.timestamp = System.currentTimeMillis();
		cache.put(key, entry);
	}
}

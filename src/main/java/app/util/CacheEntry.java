/*
 * Mutable holder for one cached string, its store time and lifetime.
 */
package app.util;

public final class CacheEntry {
	public String value;
	public long timestamp;
	public long ttl;
}

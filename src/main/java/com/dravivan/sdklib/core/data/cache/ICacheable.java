package com.dravivan.sdklib.core.data.cache;

/**
 * Marks an entity that the client keeps in its local cache; cached items are kept in order, so
 * each compares itself to another (OrganizeContent by its timestamp).
 */
public interface ICacheable extends Comparable {
}

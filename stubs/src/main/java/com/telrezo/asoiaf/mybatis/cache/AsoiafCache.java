// Stand-in for the maker's utility library com.telrezo.asoiaf, which can't be had here: only the
// members this project calls, written from their callers.
package com.telrezo.asoiaf.mybatis.cache;

import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.cache.Cache;

/**
 * A MyBatis cache that keeps its entries in memory. MyBatis builds it with the mapper's namespace
 * as id and wraps it in its own decorators (eviction, flush interval, synchronisation).
 */
public class AsoiafCache implements Cache {

    private final String id;
    private final Map<Object, Object> entries = new HashMap<Object, Object>();

    public AsoiafCache(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void putObject(Object key, Object value) {
        entries.put(key, value);
    }

    @Override
    public Object getObject(Object key) {
        return entries.get(key);
    }

    @Override
    public Object removeObject(Object key) {
        return entries.remove(key);
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public int getSize() {
        return entries.size();
    }
}

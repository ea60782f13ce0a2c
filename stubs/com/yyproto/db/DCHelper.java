package com.yyproto.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-in for the signal SDK's data-cache entry (com.yyproto, not served by any registry):
 * createDatabase opens the database of an id, once; later calls get the same one.
 */
public class DCHelper {

    private static final Map<Integer, IDatabase> sDatabases = new ConcurrentHashMap<>();

    public static IDatabase createDatabase(final int id) {
        IDatabase db = sDatabases.get(id);
        if (db == null) {
            db = new IDatabase() {
                @Override
                public int getId() {
                    return id;
                }
            };
            IDatabase old = sDatabases.putIfAbsent(id, db);
            if (old != null) {
                db = old;
            }
        }
        return db;
    }
}

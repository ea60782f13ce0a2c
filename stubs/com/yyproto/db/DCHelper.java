package com.yyproto.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-in for the signal SDK's data-cache entry (com.yyproto, not served by any registry):
 * createDatabase opens the database of an id, once; later calls get the same one. A database keeps
 * its rows by table and row id (a row read before it is written is empty).
 */
public class DCHelper {

    private static final Map<Integer, IDatabase> sDatabases = new ConcurrentHashMap<>();

    public static IDatabase createDatabase(final int id) {
        IDatabase db = sDatabases.get(id);
        if (db == null) {
            db = new IDatabase() {
                private final Map<String, IRow> mRows = new ConcurrentHashMap<>();

                @Override
                public int getId() {
                    return id;
                }

                @Override
                public IRow getRow(int tableId, int rowId) {
                    String key = tableId + "/" + rowId;
                    IRow row = mRows.get(key);
                    if (row == null) {
                        row = new IRow();
                        IRow old = mRows.putIfAbsent(key, row);
                        if (old != null) {
                            row = old;
                        }
                    }
                    return row;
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

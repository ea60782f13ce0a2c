package com.duowan.kiwi.base.im.db;

/**
 * Column types that DBTable.addColumn accepts, each with the SQL type name it writes.
 */
public enum SQLiteDataType {
    INTEGER("INTEGER"),
    LONG("LONG"),
    REAL("REAL"),
    TEXT("TEXT"),
    BLOB("BLOB");

    private final String sql;

    SQLiteDataType(String sql) {
        this.sql = sql;
    }

    public String toSql() {
        return sql;
    }
}

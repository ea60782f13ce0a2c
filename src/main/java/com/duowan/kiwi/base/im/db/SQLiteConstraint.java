package com.duowan.kiwi.base.im.db;

/**
 * Column constraints that DBTable.addColumn accepts, each with the SQL it appends.
 */
public enum SQLiteConstraint {
    NONE(""),
    PRIMARY_KEY("PRIMARY KEY"),
    NOT_NULL("NOT NULL"),
    UNIQUE("UNIQUE");

    private final String sql;

    SQLiteConstraint(String sql) {
        this.sql = sql;
    }

    public String toSql() {
        return sql;
    }
}

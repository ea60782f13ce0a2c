package com.yyproto.db;

/*
 * Stand-in for the signal SDK's local data cache (com.yyproto, not served by any registry): one
 * database of the SDK's tables per id, opened through DCHelper.
 */
public interface IDatabase {

    int getId();

    /** The row of that table (created empty on first use). */
    IRow getRow(int tableId, int rowId);
}

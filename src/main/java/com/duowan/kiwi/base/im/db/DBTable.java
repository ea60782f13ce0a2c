package com.duowan.kiwi.base.im.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.duowan.kiwi.base.im.api.IImModel;

/**
 * Contract for one IM table: maps rows to beans of type T and supplies the SQL and column names
 * that SqlLiteOpenHelper runs against it.
 */
public interface DBTable<T extends IImModel.DBBean> {

    /**
     * 获得表名
     * @return
     */
    public  String getName();


    public  String createTableString();

    /**
     * SqlLiteOpenHelper.createTable passes this string to execSQL, so it must be a complete CREATE
     * TABLE statement.
     */
    public  String getTableString();

    /**
     * 增加表字段
     * @param colName
     * @param colType
     * @param constraint
     */
    public  void addColumn(String colName, SQLiteDataType colType,
                           SQLiteConstraint constraint );

    /**
     * 获得表字段
     * @return
     */
    public  String[] getColums();

    /**
     * 实例化
     * @param cursor
     * @return
     */
    public  T getFilledInstance(Cursor cursor);

    /**
     * 获取内容
     * @param instance
     * @return
     */
    public  ContentValues getContentValues(T instance);

    /**
     * 插入
     * @param instance
     */
    public  void insertTable(T instance);

    /**
     * 删除
     * @param rowId
     */
    public  void deleteTableByRowId(long rowId);

    /**
     * 更新
     * @param instance
     */
    public  void updateTable(T instance);

    /**
     * 获取大小
     * @return
     */
    public  long fetchTableAllSize();

    /**
     * 清空
     */
    public  void cleanTable();
}

/*
 * Room DAO for the red_dot_info table. It inserts rows singly or in bulk, updates rows in bulk,
 * and reads all rows, one row by id, or the ids in one channel_id, which can be narrowed to a
 * given id list.
 */
package com.dallevex.ciku.reddot.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import reddot.RedDotData

@Dao
interface RedDotDao {
    @Insert
    fun insertAll( items: List<RedDotData>)
    @Insert
    fun insert( items: RedDotData)

    @Update
    fun updateAll( items: List<RedDotData>)
    @Query("Select * From red_dot_info")
    fun getAll(): MutableList<RedDotData>
    @Query("Select * From red_dot_info Where id = :id")
    fun getById(id:Int): RedDotData
    @Query("Select id From red_dot_info Where channel_id=:type ")
    fun getIdsByType(type:Int): MutableList<Int>

    /**
     * Returns the members of ids whose row also has channel_id equal to type. Ids with no matching
     * row are left out.
     */
    @Query("Select id From red_dot_info Where channel_id=:type AND id IN ( :ids ) ")

    fun findMatchingIds(type: Int, ids: List<Int>): MutableList<Int>
}

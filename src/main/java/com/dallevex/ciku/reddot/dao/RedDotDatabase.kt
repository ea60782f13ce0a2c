/*
 * Room database with RedDotData as its only entity, at schema version 2, exposing RedDotDao for
 * access.
 */
package com.dallevex.ciku.reddot.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import reddot.RedDotData

@Database(entities = [ RedDotData::class], version = 2, exportSchema = false)
abstract class RedDotDatabase : RoomDatabase() {
    abstract  fun getRedDotDao(): RedDotDao
}

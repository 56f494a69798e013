/*
 * Room database at schema version 1 with HorseNotesData as its one entity, using
 * CalendarTypeConvert for column conversion and exposing its DAO.
 */
package com.oblania.oblania18.SQLRoom

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = arrayOf(HorseNotesData::class), version = 1)
@TypeConverters(CalendarTypeConvert::class)
abstract class HorseNotesDataDatabase : RoomDatabase(){
    abstract fun horseNotesDataDao(): DaoForHorseNotesData
}

/*
 * Room access to the horse table. Inserts replace rows whose key clashes, updates and deletes
 * return how many rows changed, and each query returns a Flowable that emits again when the table
 * changes.
 */
package com.oblania.oblania18.SQLRoom

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.reactivex.Flowable

@Dao
interface DaoForHorseNotesData {
    /**
     * Returns one row ID per argument, in argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHorseNotesData(vararg data:HorseNotesData):List<Long>

    @Update
    fun updatetHorseNotesData(vararg data: HorseNotesData):Int

    @Delete
    fun deleteHorseNotesData(data: HorseNotesData):Int

    @Query("SELECT * FROM  horse WHERE fixtureDate = :fixtureDate AND meeting_no = :meeting_no ")
    fun findSpecificHorseNotesData(fixtureDate:String, meeting_no:String):Flowable<List<HorseNotesData>>

    /**
     * Room binds parameters by name, so brand_no coming before meeting_no in the Kotlin signature
     * does not affect the SQL.
     */
    @Query("SELECT * FROM  horse WHERE fixtureDate = :fixtureDate AND meeting_no = :meeting_no AND brand_no = :brand_no")
    fun findSpecificHorseNotesData(fixtureDate:String, brand_no:String, meeting_no:String):Flowable<List<HorseNotesData>>

    @Query("SELECT * FROM  horse ORDER BY id DESC")
    fun findAllHorseNotesData():Flowable<List<HorseNotesData>>



}

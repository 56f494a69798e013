/*
 * Checks the horse notes DAO on a Room database built for the test. Rows are keyed by date, horse
 * id and a third field; they are found by all three or by date and that field, updated in place,
 * and replaced when inserted again with the same key.
 */
package com.oblania.oblania18.SQLRoom

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import com.oblania.oblania18.AppProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HorseNotesDataDatabaseTest {
    @get:Rule val process = AppProcess()

    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), HorseNotesDataDatabase::class.java, "HorseNotesDataDatabase")
        .fallbackToDestructiveMigration()
        .build()
    private val dao = db.horseNotesDataDao()

    /**
     * Room refuses these writes on the main thread, where Robolectric runs the test, unless the
     * builder allows it. Each write therefore runs on an RxJava io thread, and the test blocks for
     * its result.
     */
    private fun <T> onIo(work: () -> T): T = Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun aNoteIsStoredFoundAndUpdatedByItsRaceAndHorse() {
        onIo { dao.insertHorseNotesData(HorseNotesData("20261217", "A123", "3", remark = "fast", has_circle = true)) }
        onIo { dao.insertHorseNotesData(HorseNotesData("20261217", "B456", "3", remark = "slow")) }

        val found = dao.findSpecificHorseNotesData("20261217", "A123", "3").blockingFirst()
        assertEquals(listOf("fast"), found.map { it.remark })
        assertEquals(true, found.single().has_circle)
        // Two rows: without the horse id, the finder matches both horses saved with that date and
        // third field.
        assertEquals(2, dao.findSpecificHorseNotesData("20261217", "3").blockingFirst().size)

        // An edit of the same race and horse updates its one note.
        assertEquals(1, onIo { dao.updatetHorseNotesData(HorseNotesData("20261217", "A123", "3", remark = "faster")) })
        assertEquals(listOf("faster"), dao.findSpecificHorseNotesData("20261217", "A123", "3").blockingFirst().map { it.remark })

        // A second save that found no row, as two quick popup edits can, replaces the note.
        onIo { dao.insertHorseNotesData(HorseNotesData("20261217", "A123", "3", remark = "fastest")) }
        // A one-item list shows that the clash replaced the row rather than adding a second one.
        assertEquals(listOf("fastest"), dao.findSpecificHorseNotesData("20261217", "A123", "3").blockingFirst().map { it.remark })
        db.close()
    }
}

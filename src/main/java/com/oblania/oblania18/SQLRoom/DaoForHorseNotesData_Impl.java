/*
 * Persists note records for horses in one SQLite table and reads them back through Room. Writes go
 * through three adapters built once in the constructor, each pairing an SQL statement with a bind
 * step that copies an entity's fields into numbered placeholders; the public insert, delete and
 * update methods run them inside a transaction on the shared database handle. Reads bind their
 * filter values into a pooled query and wrap it in a Flowable that runs the query again whenever
 * the table changes. Every read turns each cursor row into an entity through the private converter
 * at the end.
 */
package com.oblania.oblania18.SQLRoom;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields below are declared without a type argument, while the objects stored in them
 * are typed to HorseNotesData, so calls on them would otherwise raise unchecked warnings.
 */
@SuppressWarnings("unchecked")
public final class DaoForHorseNotesData_Impl implements DaoForHorseNotesData {
  /**
   * Database handle shared by every method: the write methods open and close transactions on it,
   * and each query runs on it and registers with it for change notifications.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert call; it holds the 40-column INSERT
   * OR REPLACE statement and the bind step that fills it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHorseNotesData;

  /**
   * Reused by every delete call; it binds only the three columns fixtureDate, brand_no and
   * meeting_no, so no other field of the passed entity affects which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHorseNotesData;

  /**
   * Reused by every update call; it binds all 40 columns for the SET part and then the same three
   * matching columns again for the WHERE part.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHorseNotesData;

  /**
   * Creates all three write adapters before any method can run, so the database passed in must
   * already be built; the adapters keep this same handle and use it to compile their statements.
   */
  public DaoForHorseNotesData_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind step must put each field at the placeholder whose position matches the column's
    // place in the INSERT column list; changing that list without renumbering the binds writes
    // values into the wrong columns.
    this.__insertionAdapterOfHorseNotesData = new EntityInsertionAdapter<HorseNotesData>(__db) {
      @Override
      public String createQuery() {
        // The 40 column names and the 40 placeholders must stay equal in count and in order:
        // fixtureDate, brand_no and meeting_no take positions 1 to 3, the text remarks 4 to 8, the
        // flags 9 to 25 and the colour strings 26 to 40.
        return "INSERT OR REPLACE INTO `HorseNotesData`(`fixtureDate`,`brand_no`,`meeting_no`,`remark`,`rate_remark_1`,`rate_remark_2`,`rate_remark_3`,`rate_remark_4`,`has_circle`,`has_cross`,`has_tri`,`has_hart`,`has_star`,`has_lamp`,`has_foot`,`has_mark_1`,`has_mark_2`,`has_mark_3`,`has_mark_4`,`has_mark_5`,`has_mark_6`,`has_mark_7`,`has_mark_8`,`has_mark_9`,`has_mark_0`,`tri_color`,`hart_color`,`star_color`,`lamp_color`,`foot_color`,`mark_1_color`,`mark_2_color`,`mark_3_color`,`mark_4_color`,`mark_5_color`,`mark_6_color`,`mark_7_color`,`mark_8_color`,`mark_9_color`,`mark_0_color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the compiled insert statement from one entity; the adapter calls it once for each
      // argument and runs the statement after each call.
      @Override
      public void bind(SupportSQLiteStatement stmt, HorseNotesData value) {
        // Text fields are checked for null so that a missing value is stored as SQL NULL;
        // bindString is only given values that are not null.
        if (value.getFixtureDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFixtureDate());
        }
        if (value.getBrand_no() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrand_no());
        }
        if (value.getMeeting_no() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeeting_no());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemark());
        }
        if (value.getRate_remark_1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRate_remark_1());
        }
        if (value.getRate_remark_2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRate_remark_2());
        }
        if (value.getRate_remark_3() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRate_remark_3());
        }
        if (value.getRate_remark_4() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRate_remark_4());
        }
        // Each boolean flag is stored as an integer, 1 for true and 0 for false. For example, a
        // note with has_circle true and has_cross false binds 1 at position 9 and 0 at position
        // 10; the converter below reads any value other than zero back as true.
        final int _tmp;
        _tmp = value.getHas_circle() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHas_cross() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHas_tri() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getHas_hart() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHas_star() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getHas_lamp() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getHas_foot() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getHas_mark_1() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getHas_mark_2() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getHas_mark_3() ? 1 : 0;
        stmt.bindLong(18, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getHas_mark_4() ? 1 : 0;
        stmt.bindLong(19, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getHas_mark_5() ? 1 : 0;
        stmt.bindLong(20, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getHas_mark_6() ? 1 : 0;
        stmt.bindLong(21, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getHas_mark_7() ? 1 : 0;
        stmt.bindLong(22, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getHas_mark_8() ? 1 : 0;
        stmt.bindLong(23, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getHas_mark_9() ? 1 : 0;
        stmt.bindLong(24, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getHas_mark_0() ? 1 : 0;
        stmt.bindLong(25, _tmp_16);
        // The colour strings fill positions 26 to 40 in the same order as the flags they sit
        // beside in the column list, with nulls stored as SQL NULL in the same way as the remarks.
        if (value.getTri_color() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTri_color());
        }
        if (value.getHart_color() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getHart_color());
        }
        if (value.getStar_color() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getStar_color());
        }
        if (value.getLamp_color() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getLamp_color());
        }
        if (value.getFoot_color() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFoot_color());
        }
        if (value.getMark_1_color() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getMark_1_color());
        }
        if (value.getMark_2_color() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getMark_2_color());
        }
        if (value.getMark_3_color() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getMark_3_color());
        }
        if (value.getMark_4_color() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMark_4_color());
        }
        if (value.getMark_5_color() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getMark_5_color());
        }
        if (value.getMark_6_color() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getMark_6_color());
        }
        if (value.getMark_7_color() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getMark_7_color());
        }
        if (value.getMark_8_color() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getMark_8_color());
        }
        if (value.getMark_9_color() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getMark_9_color());
        }
        if (value.getMark_0_color() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getMark_0_color());
        }
      }
    };
    // Removes one row per call by matching all three columns, so two notes that share fixtureDate
    // and meeting_no but differ in brand_no are separate rows, and deleting one leaves the other.
    this.__deletionAdapterOfHorseNotesData = new EntityDeletionOrUpdateAdapter<HorseNotesData>(__db) {
      @Override
      public String createQuery() {
        // Under SQL comparison rules, a value bound as NULL makes its `= ?` test unknown instead
        // of true, so an entity with any of the three fields null matches no row and the delete
        // count comes back 0.
        return "DELETE FROM `HorseNotesData` WHERE `fixtureDate` = ? AND `brand_no` = ? AND `meeting_no` = ?";
      }

      // Binds only the three matching fields at positions 1 to 3; the other 37 fields of the
      // entity are read by neither this statement nor this bind step.
      @Override
      public void bind(SupportSQLiteStatement stmt, HorseNotesData value) {
        if (value.getFixtureDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFixtureDate());
        }
        if (value.getBrand_no() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrand_no());
        }
        if (value.getMeeting_no() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeeting_no());
        }
      }
    };
    // Rewrites every column of the row that matches the entity's three matching fields. Because
    // the WHERE values come from the same object as the SET values, a changed fixtureDate,
    // brand_no or meeting_no finds no row to update instead of renaming an existing one.
    this.__updateAdapterOfHorseNotesData = new EntityDeletionOrUpdateAdapter<HorseNotesData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement; the calling method
        // then leaves its transaction without marking it successful, so earlier updates from the
        // same call are rolled back as well.
        return "UPDATE OR ABORT `HorseNotesData` SET `fixtureDate` = ?,`brand_no` = ?,`meeting_no` = ?,`remark` = ?,`rate_remark_1` = ?,`rate_remark_2` = ?,`rate_remark_3` = ?,`rate_remark_4` = ?,`has_circle` = ?,`has_cross` = ?,`has_tri` = ?,`has_hart` = ?,`has_star` = ?,`has_lamp` = ?,`has_foot` = ?,`has_mark_1` = ?,`has_mark_2` = ?,`has_mark_3` = ?,`has_mark_4` = ?,`has_mark_5` = ?,`has_mark_6` = ?,`has_mark_7` = ?,`has_mark_8` = ?,`has_mark_9` = ?,`has_mark_0` = ?,`tri_color` = ?,`hart_color` = ?,`star_color` = ?,`lamp_color` = ?,`foot_color` = ?,`mark_1_color` = ?,`mark_2_color` = ?,`mark_3_color` = ?,`mark_4_color` = ?,`mark_5_color` = ?,`mark_6_color` = ?,`mark_7_color` = ?,`mark_8_color` = ?,`mark_9_color` = ?,`mark_0_color` = ? WHERE `fixtureDate` = ? AND `brand_no` = ? AND `meeting_no` = ?";
      }

      // Binds 43 placeholders: positions 1 to 40 follow the SET list in the same order as the
      // insert bind step, and 41 to 43 repeat the three matching fields for the WHERE part.
      @Override
      public void bind(SupportSQLiteStatement stmt, HorseNotesData value) {
        if (value.getFixtureDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFixtureDate());
        }
        if (value.getBrand_no() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrand_no());
        }
        if (value.getMeeting_no() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeeting_no());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemark());
        }
        if (value.getRate_remark_1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRate_remark_1());
        }
        if (value.getRate_remark_2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRate_remark_2());
        }
        if (value.getRate_remark_3() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRate_remark_3());
        }
        if (value.getRate_remark_4() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRate_remark_4());
        }
        // The flags use the same 1 or 0 encoding as in the insert bind step, so rows written by
        // insert and by update can be read back the same way.
        final int _tmp;
        _tmp = value.getHas_circle() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHas_cross() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHas_tri() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getHas_hart() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHas_star() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getHas_lamp() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getHas_foot() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getHas_mark_1() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getHas_mark_2() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getHas_mark_3() ? 1 : 0;
        stmt.bindLong(18, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getHas_mark_4() ? 1 : 0;
        stmt.bindLong(19, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getHas_mark_5() ? 1 : 0;
        stmt.bindLong(20, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getHas_mark_6() ? 1 : 0;
        stmt.bindLong(21, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getHas_mark_7() ? 1 : 0;
        stmt.bindLong(22, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getHas_mark_8() ? 1 : 0;
        stmt.bindLong(23, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getHas_mark_9() ? 1 : 0;
        stmt.bindLong(24, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getHas_mark_0() ? 1 : 0;
        stmt.bindLong(25, _tmp_16);
        if (value.getTri_color() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getTri_color());
        }
        if (value.getHart_color() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getHart_color());
        }
        if (value.getStar_color() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getStar_color());
        }
        if (value.getLamp_color() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getLamp_color());
        }
        if (value.getFoot_color() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFoot_color());
        }
        if (value.getMark_1_color() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getMark_1_color());
        }
        if (value.getMark_2_color() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getMark_2_color());
        }
        if (value.getMark_3_color() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getMark_3_color());
        }
        if (value.getMark_4_color() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getMark_4_color());
        }
        if (value.getMark_5_color() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getMark_5_color());
        }
        if (value.getMark_6_color() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getMark_6_color());
        }
        if (value.getMark_7_color() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getMark_7_color());
        }
        if (value.getMark_8_color() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getMark_8_color());
        }
        if (value.getMark_9_color() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getMark_9_color());
        }
        if (value.getMark_0_color() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getMark_0_color());
        }
        // These three binds select the row and must match the WHERE order fixtureDate, brand_no,
        // meeting_no; a null here matches nothing, just as in the delete statement.
        if (value.getFixtureDate() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getFixtureDate());
        }
        if (value.getBrand_no() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getBrand_no());
        }
        if (value.getMeeting_no() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getMeeting_no());
        }
      }
    };
  }

  /**
   * Runs every insert of one call inside a single transaction, so either all of the passed notes
   * are stored or, if one insert throws, none of them are.
   */
  @Override
  public List<Long> insertHorseNotesData(HorseNotesData... para) {
    // The transaction must begin before the adapter runs; begin, mark successful and end must stay
    // paired in this order on the same thread.
    __db.beginTransaction();
    try {
      // INSERT OR REPLACE, as the DAO's onConflict asks: a row with the same key is replaced, so
      // two saves of one horse's note that both found no row do not lose the second. The list
      // holds one row id per argument, in argument order, and is empty for an empty call.
      List<Long> _result = __insertionAdapterOfHorseNotesData.insertAndReturnIdsList(para);
      // Marked successful only after all inserts have returned; if the adapter throws, this line
      // is skipped and the transaction ends without being committed.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always closes the transaction, and commits only when it was marked successful above;
      // without this the database would be left holding an open transaction after an exception.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the single row matching the entity's three fields and returns how many rows went,
   * normally 0 or 1.
   */
  @Override
  public int deleteHorseNotesData(HorseNotesData para) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The adapter runs the compiled delete and returns the number of rows it affected; the
      // running total lets this method report that count and would also sum further deletes placed
      // here.
      _total +=__deletionAdapterOfHorseNotesData.handle(para);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates any number of notes inside one transaction and returns the total number of rows
   * changed. For example, three entities of which two match existing rows give 2, and a call with
   * no arguments gives 0.
   */
  @Override
  public int updatetHorseNotesData(HorseNotesData... para) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the update once for each argument and sums the affected-row counts, so
      // a note with no matching row adds 0 and causes no error.
      _total +=__updateAdapterOfHorseNotesData.handleMultiple(para);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a stream of lists of notes that match all three values exactly, not a single note; the
   * list is empty when no row matches, and a null argument matches nothing because `= NULL` is
   * never true.
   */
  @Override
  public Flowable<List<HorseNotesData>> findSpecificHorseNotesData(String fixtureDate,
      String brandNo, String meetingNo) {
    final String _sql = "select * from HorseNotesData where fixtureDate = ? and brand_no = ? and meeting_no = ?";
    // Takes a query object from Room's pool with room for 3 arguments; the count must equal the
    // number of placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Arguments are bound once, when this method is called, so every later run of the Flowable
    // uses these same three values.
    int _argIndex = 1;
    if (fixtureDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fixtureDate);
    }
    _argIndex = 2;
    if (brandNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, brandNo);
    }
    _argIndex = 3;
    if (meetingNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingNo);
    }
    // The Flowable runs the callable when it is subscribed to and again each time Room reports a
    // change to the HorseNotesData table, emitting a fresh list every time; a write through any of
    // this class's adapters is such a change.
    return RxRoom.createFlowable(__db, new String[]{"HorseNotesData"}, new Callable<List<HorseNotesData>>() {
      @Override
      public List<HorseNotesData> call() throws Exception {
        // Runs the query with the same statement and bindings on every run, which is why the
        // statement is released only in finalize and not after the first run.
        final Cursor _cursor = __db.query(_statement);
        try {
          // The list is sized to the cursor's row count so that adding rows needs no growth; a
          // query with no matching rows gives an empty list, not null.
          final List<HorseNotesData> _result = new ArrayList<HorseNotesData>(_cursor.getCount());
          // Walks every row in cursor order and converts each one in full, so each emitted list
          // holds new entity objects that are not shared with earlier emissions.
          while (_cursor.moveToNext()) {
            final HorseNotesData _item;
            _item = __entityCursorConverter_comOblaniaOblania18SQLRoomHorseNotesData(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even when a conversion throws, because a new cursor is opened on
          // every run and unclosed cursors would pile up across table changes.
          _cursor.close();
        }
      }

      // Returns the pooled query to Room only when the callable is finalized during garbage
      // collection, since the Flowable may need the statement for as long as the callable can be
      // reached.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same flow as the three-value overload, but filters on fixtureDate and meeting_no only, so it
   * returns the notes of every brand_no at that fixture and meeting. For example, rows for brands
   * B1 and B2 with the same date and meeting both appear in one list.
   */
  @Override
  public Flowable<List<HorseNotesData>> findSpecificHorseNotesData(String fixtureDate,
      String meetingNo) {
    final String _sql = "select * from HorseNotesData where fixtureDate = ?  and meeting_no = ?";
    // Pool slot sized for 2 arguments, matching the two placeholders; adding a filter means
    // raising this count as well.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fixtureDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fixtureDate);
    }
    _argIndex = 2;
    if (meetingNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meetingNo);
    }
    // Watches the same table as the other finders, so any change to HorseNotesData runs this query
    // again even when the changed row is outside this filter.
    return RxRoom.createFlowable(__db, new String[]{"HorseNotesData"}, new Callable<List<HorseNotesData>>() {
      @Override
      public List<HorseNotesData> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<HorseNotesData> _result = new ArrayList<HorseNotesData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HorseNotesData _item;
            _item = __entityCursorConverter_comOblaniaOblania18SQLRoomHorseNotesData(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams every stored note and emits the whole table again after each change to it; an empty
   * table gives an empty list.
   */
  @Override
  public Flowable<List<HorseNotesData>> findAllHorseNotesData() {
    final String _sql = "select * from HorseNotesData ";
    // Acquired with 0 arguments because the SQL has no placeholders, so nothing is bound before
    // the Flowable is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"HorseNotesData"}, new Callable<List<HorseNotesData>>() {
      @Override
      public List<HorseNotesData> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Sized from the total row count of the table, which is also how many entities this list
          // ends up holding.
          final List<HorseNotesData> _result = new ArrayList<HorseNotesData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HorseNotesData _item;
            _item = __entityCursorConverter_comOblaniaOblania18SQLRoomHorseNotesData(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds one entity from the cursor's current row; each caller positions the cursor with
   * moveToNext before calling, and this method does not move it.
   */
  private HorseNotesData __entityCursorConverter_comOblaniaOblania18SQLRoomHorseNotesData(
      final Cursor cursor) {
    final String _cursorIndexOfFixtureDate = "fixtureDate";
    // Columns are found by name rather than by fixed position, so the SELECT * order does not
    // matter; getColumnIndex gives -1 for a name that is not in the result, and every field below
    // checks for that.
    final int _columnIndexOfFixtureDate = cursor.getColumnIndex(_cursorIndexOfFixtureDate);
    final String _cursorIndexOfBrandNo = "brand_no";
    final int _columnIndexOfBrandNo = cursor.getColumnIndex(_cursorIndexOfBrandNo);
    final String _cursorIndexOfMeetingNo = "meeting_no";
    final int _columnIndexOfMeetingNo = cursor.getColumnIndex(_cursorIndexOfMeetingNo);
    final String _cursorIndexOfRemark = "remark";
    final int _columnIndexOfRemark = cursor.getColumnIndex(_cursorIndexOfRemark);
    final String _cursorIndexOfRateRemark1 = "rate_remark_1";
    final int _columnIndexOfRateRemark1 = cursor.getColumnIndex(_cursorIndexOfRateRemark1);
    final String _cursorIndexOfRateRemark2 = "rate_remark_2";
    final int _columnIndexOfRateRemark2 = cursor.getColumnIndex(_cursorIndexOfRateRemark2);
    final String _cursorIndexOfRateRemark3 = "rate_remark_3";
    final int _columnIndexOfRateRemark3 = cursor.getColumnIndex(_cursorIndexOfRateRemark3);
    final String _cursorIndexOfRateRemark4 = "rate_remark_4";
    final int _columnIndexOfRateRemark4 = cursor.getColumnIndex(_cursorIndexOfRateRemark4);
    final String _cursorIndexOfHasCircle = "has_circle";
    final int _columnIndexOfHasCircle = cursor.getColumnIndex(_cursorIndexOfHasCircle);
    final String _cursorIndexOfHasCross = "has_cross";
    final int _columnIndexOfHasCross = cursor.getColumnIndex(_cursorIndexOfHasCross);
    final String _cursorIndexOfHasTri = "has_tri";
    final int _columnIndexOfHasTri = cursor.getColumnIndex(_cursorIndexOfHasTri);
    final String _cursorIndexOfHasHart = "has_hart";
    final int _columnIndexOfHasHart = cursor.getColumnIndex(_cursorIndexOfHasHart);
    final String _cursorIndexOfHasStar = "has_star";
    final int _columnIndexOfHasStar = cursor.getColumnIndex(_cursorIndexOfHasStar);
    final String _cursorIndexOfHasLamp = "has_lamp";
    final int _columnIndexOfHasLamp = cursor.getColumnIndex(_cursorIndexOfHasLamp);
    final String _cursorIndexOfHasFoot = "has_foot";
    final int _columnIndexOfHasFoot = cursor.getColumnIndex(_cursorIndexOfHasFoot);
    final String _cursorIndexOfHasMark1 = "has_mark_1";
    final int _columnIndexOfHasMark1 = cursor.getColumnIndex(_cursorIndexOfHasMark1);
    final String _cursorIndexOfHasMark2 = "has_mark_2";
    final int _columnIndexOfHasMark2 = cursor.getColumnIndex(_cursorIndexOfHasMark2);
    final String _cursorIndexOfHasMark3 = "has_mark_3";
    final int _columnIndexOfHasMark3 = cursor.getColumnIndex(_cursorIndexOfHasMark3);
    final String _cursorIndexOfHasMark4 = "has_mark_4";
    final int _columnIndexOfHasMark4 = cursor.getColumnIndex(_cursorIndexOfHasMark4);
    final String _cursorIndexOfHasMark5 = "has_mark_5";
    final int _columnIndexOfHasMark5 = cursor.getColumnIndex(_cursorIndexOfHasMark5);
    final String _cursorIndexOfHasMark6 = "has_mark_6";
    final int _columnIndexOfHasMark6 = cursor.getColumnIndex(_cursorIndexOfHasMark6);
    final String _cursorIndexOfHasMark7 = "has_mark_7";
    final int _columnIndexOfHasMark7 = cursor.getColumnIndex(_cursorIndexOfHasMark7);
    final String _cursorIndexOfHasMark8 = "has_mark_8";
    final int _columnIndexOfHasMark8 = cursor.getColumnIndex(_cursorIndexOfHasMark8);
    final String _cursorIndexOfHasMark9 = "has_mark_9";
    final int _columnIndexOfHasMark9 = cursor.getColumnIndex(_cursorIndexOfHasMark9);
    final String _cursorIndexOfHasMark0 = "has_mark_0";
    final int _columnIndexOfHasMark0 = cursor.getColumnIndex(_cursorIndexOfHasMark0);
    final String _cursorIndexOfTriColor = "tri_color";
    final int _columnIndexOfTriColor = cursor.getColumnIndex(_cursorIndexOfTriColor);
    final String _cursorIndexOfHartColor = "hart_color";
    final int _columnIndexOfHartColor = cursor.getColumnIndex(_cursorIndexOfHartColor);
    final String _cursorIndexOfStarColor = "star_color";
    final int _columnIndexOfStarColor = cursor.getColumnIndex(_cursorIndexOfStarColor);
    final String _cursorIndexOfLampColor = "lamp_color";
    final int _columnIndexOfLampColor = cursor.getColumnIndex(_cursorIndexOfLampColor);
    final String _cursorIndexOfFootColor = "foot_color";
    final int _columnIndexOfFootColor = cursor.getColumnIndex(_cursorIndexOfFootColor);
    final String _cursorIndexOfMark1Color = "mark_1_color";
    final int _columnIndexOfMark1Color = cursor.getColumnIndex(_cursorIndexOfMark1Color);
    final String _cursorIndexOfMark2Color = "mark_2_color";
    final int _columnIndexOfMark2Color = cursor.getColumnIndex(_cursorIndexOfMark2Color);
    final String _cursorIndexOfMark3Color = "mark_3_color";
    final int _columnIndexOfMark3Color = cursor.getColumnIndex(_cursorIndexOfMark3Color);
    final String _cursorIndexOfMark4Color = "mark_4_color";
    final int _columnIndexOfMark4Color = cursor.getColumnIndex(_cursorIndexOfMark4Color);
    final String _cursorIndexOfMark5Color = "mark_5_color";
    final int _columnIndexOfMark5Color = cursor.getColumnIndex(_cursorIndexOfMark5Color);
    final String _cursorIndexOfMark6Color = "mark_6_color";
    final int _columnIndexOfMark6Color = cursor.getColumnIndex(_cursorIndexOfMark6Color);
    final String _cursorIndexOfMark7Color = "mark_7_color";
    final int _columnIndexOfMark7Color = cursor.getColumnIndex(_cursorIndexOfMark7Color);
    final String _cursorIndexOfMark8Color = "mark_8_color";
    final int _columnIndexOfMark8Color = cursor.getColumnIndex(_cursorIndexOfMark8Color);
    final String _cursorIndexOfMark9Color = "mark_9_color";
    final int _columnIndexOfMark9Color = cursor.getColumnIndex(_cursorIndexOfMark9Color);
    final String _cursorIndexOfMark0Color = "mark_0_color";
    final int _columnIndexOfMark0Color = cursor.getColumnIndex(_cursorIndexOfMark0Color);
    // A text column that is missing from the result gives null for its field, and a column that
    // holds SQL NULL also comes back as null from getString.
    final String _tmpFixtureDate;
    if (_columnIndexOfFixtureDate == -1) {
      _tmpFixtureDate = null;
    } else {
      _tmpFixtureDate = cursor.getString(_columnIndexOfFixtureDate);
    }
    final String _tmpBrand_no;
    if (_columnIndexOfBrandNo == -1) {
      _tmpBrand_no = null;
    } else {
      _tmpBrand_no = cursor.getString(_columnIndexOfBrandNo);
    }
    final String _tmpMeeting_no;
    if (_columnIndexOfMeetingNo == -1) {
      _tmpMeeting_no = null;
    } else {
      _tmpMeeting_no = cursor.getString(_columnIndexOfMeetingNo);
    }
    final String _tmpRemark;
    if (_columnIndexOfRemark == -1) {
      _tmpRemark = null;
    } else {
      _tmpRemark = cursor.getString(_columnIndexOfRemark);
    }
    final String _tmpRate_remark_1;
    if (_columnIndexOfRateRemark1 == -1) {
      _tmpRate_remark_1 = null;
    } else {
      _tmpRate_remark_1 = cursor.getString(_columnIndexOfRateRemark1);
    }
    final String _tmpRate_remark_2;
    if (_columnIndexOfRateRemark2 == -1) {
      _tmpRate_remark_2 = null;
    } else {
      _tmpRate_remark_2 = cursor.getString(_columnIndexOfRateRemark2);
    }
    final String _tmpRate_remark_3;
    if (_columnIndexOfRateRemark3 == -1) {
      _tmpRate_remark_3 = null;
    } else {
      _tmpRate_remark_3 = cursor.getString(_columnIndexOfRateRemark3);
    }
    final String _tmpRate_remark_4;
    if (_columnIndexOfRateRemark4 == -1) {
      _tmpRate_remark_4 = null;
    } else {
      _tmpRate_remark_4 = cursor.getString(_columnIndexOfRateRemark4);
    }
    // Flags are read as integers and turned into booleans; a missing column counts as 0 and so
    // gives false.
    final boolean _tmpHas_circle;
    final int _tmp;
    if (_columnIndexOfHasCircle == -1) {
      _tmp = 0;
    } else {
      _tmp = cursor.getInt(_columnIndexOfHasCircle);
    }
    // Any value other than zero counts as true, so a stored 1 and a stored 2 both give true, and
    // only 0 gives false; the insert and update steps themselves only ever write 1 or 0.
    _tmpHas_circle = _tmp != 0;
    final boolean _tmpHas_cross;
    final int _tmp_1;
    if (_columnIndexOfHasCross == -1) {
      _tmp_1 = 0;
    } else {
      _tmp_1 = cursor.getInt(_columnIndexOfHasCross);
    }
    _tmpHas_cross = _tmp_1 != 0;
    final boolean _tmpHas_tri;
    final int _tmp_2;
    if (_columnIndexOfHasTri == -1) {
      _tmp_2 = 0;
    } else {
      _tmp_2 = cursor.getInt(_columnIndexOfHasTri);
    }
    _tmpHas_tri = _tmp_2 != 0;
    final boolean _tmpHas_hart;
    final int _tmp_3;
    if (_columnIndexOfHasHart == -1) {
      _tmp_3 = 0;
    } else {
      _tmp_3 = cursor.getInt(_columnIndexOfHasHart);
    }
    _tmpHas_hart = _tmp_3 != 0;
    final boolean _tmpHas_star;
    final int _tmp_4;
    if (_columnIndexOfHasStar == -1) {
      _tmp_4 = 0;
    } else {
      _tmp_4 = cursor.getInt(_columnIndexOfHasStar);
    }
    _tmpHas_star = _tmp_4 != 0;
    final boolean _tmpHas_lamp;
    final int _tmp_5;
    if (_columnIndexOfHasLamp == -1) {
      _tmp_5 = 0;
    } else {
      _tmp_5 = cursor.getInt(_columnIndexOfHasLamp);
    }
    _tmpHas_lamp = _tmp_5 != 0;
    final boolean _tmpHas_foot;
    final int _tmp_6;
    if (_columnIndexOfHasFoot == -1) {
      _tmp_6 = 0;
    } else {
      _tmp_6 = cursor.getInt(_columnIndexOfHasFoot);
    }
    _tmpHas_foot = _tmp_6 != 0;
    final boolean _tmpHas_mark_1;
    final int _tmp_7;
    if (_columnIndexOfHasMark1 == -1) {
      _tmp_7 = 0;
    } else {
      _tmp_7 = cursor.getInt(_columnIndexOfHasMark1);
    }
    _tmpHas_mark_1 = _tmp_7 != 0;
    final boolean _tmpHas_mark_2;
    final int _tmp_8;
    if (_columnIndexOfHasMark2 == -1) {
      _tmp_8 = 0;
    } else {
      _tmp_8 = cursor.getInt(_columnIndexOfHasMark2);
    }
    _tmpHas_mark_2 = _tmp_8 != 0;
    final boolean _tmpHas_mark_3;
    final int _tmp_9;
    if (_columnIndexOfHasMark3 == -1) {
      _tmp_9 = 0;
    } else {
      _tmp_9 = cursor.getInt(_columnIndexOfHasMark3);
    }
    _tmpHas_mark_3 = _tmp_9 != 0;
    final boolean _tmpHas_mark_4;
    final int _tmp_10;
    if (_columnIndexOfHasMark4 == -1) {
      _tmp_10 = 0;
    } else {
      _tmp_10 = cursor.getInt(_columnIndexOfHasMark4);
    }
    _tmpHas_mark_4 = _tmp_10 != 0;
    final boolean _tmpHas_mark_5;
    final int _tmp_11;
    if (_columnIndexOfHasMark5 == -1) {
      _tmp_11 = 0;
    } else {
      _tmp_11 = cursor.getInt(_columnIndexOfHasMark5);
    }
    _tmpHas_mark_5 = _tmp_11 != 0;
    final boolean _tmpHas_mark_6;
    final int _tmp_12;
    if (_columnIndexOfHasMark6 == -1) {
      _tmp_12 = 0;
    } else {
      _tmp_12 = cursor.getInt(_columnIndexOfHasMark6);
    }
    _tmpHas_mark_6 = _tmp_12 != 0;
    final boolean _tmpHas_mark_7;
    final int _tmp_13;
    if (_columnIndexOfHasMark7 == -1) {
      _tmp_13 = 0;
    } else {
      _tmp_13 = cursor.getInt(_columnIndexOfHasMark7);
    }
    _tmpHas_mark_7 = _tmp_13 != 0;
    final boolean _tmpHas_mark_8;
    final int _tmp_14;
    if (_columnIndexOfHasMark8 == -1) {
      _tmp_14 = 0;
    } else {
      _tmp_14 = cursor.getInt(_columnIndexOfHasMark8);
    }
    _tmpHas_mark_8 = _tmp_14 != 0;
    final boolean _tmpHas_mark_9;
    final int _tmp_15;
    if (_columnIndexOfHasMark9 == -1) {
      _tmp_15 = 0;
    } else {
      _tmp_15 = cursor.getInt(_columnIndexOfHasMark9);
    }
    _tmpHas_mark_9 = _tmp_15 != 0;
    final boolean _tmpHas_mark_0;
    final int _tmp_16;
    if (_columnIndexOfHasMark0 == -1) {
      _tmp_16 = 0;
    } else {
      _tmp_16 = cursor.getInt(_columnIndexOfHasMark0);
    }
    _tmpHas_mark_0 = _tmp_16 != 0;
    // The colour columns follow the same rule as the remarks, with a missing column or a NULL
    // value giving a null string.
    final String _tmpTri_color;
    if (_columnIndexOfTriColor == -1) {
      _tmpTri_color = null;
    } else {
      _tmpTri_color = cursor.getString(_columnIndexOfTriColor);
    }
    final String _tmpHart_color;
    if (_columnIndexOfHartColor == -1) {
      _tmpHart_color = null;
    } else {
      _tmpHart_color = cursor.getString(_columnIndexOfHartColor);
    }
    final String _tmpStar_color;
    if (_columnIndexOfStarColor == -1) {
      _tmpStar_color = null;
    } else {
      _tmpStar_color = cursor.getString(_columnIndexOfStarColor);
    }
    final String _tmpLamp_color;
    if (_columnIndexOfLampColor == -1) {
      _tmpLamp_color = null;
    } else {
      _tmpLamp_color = cursor.getString(_columnIndexOfLampColor);
    }
    final String _tmpFoot_color;
    if (_columnIndexOfFootColor == -1) {
      _tmpFoot_color = null;
    } else {
      _tmpFoot_color = cursor.getString(_columnIndexOfFootColor);
    }
    final String _tmpMark_1_color;
    if (_columnIndexOfMark1Color == -1) {
      _tmpMark_1_color = null;
    } else {
      _tmpMark_1_color = cursor.getString(_columnIndexOfMark1Color);
    }
    final String _tmpMark_2_color;
    if (_columnIndexOfMark2Color == -1) {
      _tmpMark_2_color = null;
    } else {
      _tmpMark_2_color = cursor.getString(_columnIndexOfMark2Color);
    }
    final String _tmpMark_3_color;
    if (_columnIndexOfMark3Color == -1) {
      _tmpMark_3_color = null;
    } else {
      _tmpMark_3_color = cursor.getString(_columnIndexOfMark3Color);
    }
    final String _tmpMark_4_color;
    if (_columnIndexOfMark4Color == -1) {
      _tmpMark_4_color = null;
    } else {
      _tmpMark_4_color = cursor.getString(_columnIndexOfMark4Color);
    }
    final String _tmpMark_5_color;
    if (_columnIndexOfMark5Color == -1) {
      _tmpMark_5_color = null;
    } else {
      _tmpMark_5_color = cursor.getString(_columnIndexOfMark5Color);
    }
    final String _tmpMark_6_color;
    if (_columnIndexOfMark6Color == -1) {
      _tmpMark_6_color = null;
    } else {
      _tmpMark_6_color = cursor.getString(_columnIndexOfMark6Color);
    }
    final String _tmpMark_7_color;
    if (_columnIndexOfMark7Color == -1) {
      _tmpMark_7_color = null;
    } else {
      _tmpMark_7_color = cursor.getString(_columnIndexOfMark7Color);
    }
    final String _tmpMark_8_color;
    if (_columnIndexOfMark8Color == -1) {
      _tmpMark_8_color = null;
    } else {
      _tmpMark_8_color = cursor.getString(_columnIndexOfMark8Color);
    }
    final String _tmpMark_9_color;
    if (_columnIndexOfMark9Color == -1) {
      _tmpMark_9_color = null;
    } else {
      _tmpMark_9_color = cursor.getString(_columnIndexOfMark9Color);
    }
    final String _tmpMark_0_color;
    if (_columnIndexOfMark0Color == -1) {
      _tmpMark_0_color = null;
    } else {
      _tmpMark_0_color = cursor.getString(_columnIndexOfMark0Color);
    }
    // Arguments are passed in the entity constructor's order, which matches the table's column
    // order; the remarks, flags and colours are all handed over by position, so this list must be
    // kept in step with that constructor.
    final HorseNotesData _result = new HorseNotesData(_tmpFixtureDate,_tmpBrand_no,_tmpMeeting_no,_tmpRemark,_tmpRate_remark_1,_tmpRate_remark_2,_tmpRate_remark_3,_tmpRate_remark_4,_tmpHas_circle,_tmpHas_cross,_tmpHas_tri,_tmpHas_hart,_tmpHas_star,_tmpHas_lamp,_tmpHas_foot,_tmpHas_mark_1,_tmpHas_mark_2,_tmpHas_mark_3,_tmpHas_mark_4,_tmpHas_mark_5,_tmpHas_mark_6,_tmpHas_mark_7,_tmpHas_mark_8,_tmpHas_mark_9,_tmpHas_mark_0,_tmpTri_color,_tmpHart_color,_tmpStar_color,_tmpLamp_color,_tmpFoot_color,_tmpMark_1_color,_tmpMark_2_color,_tmpMark_3_color,_tmpMark_4_color,_tmpMark_5_color,_tmpMark_6_color,_tmpMark_7_color,_tmpMark_8_color,_tmpMark_9_color,_tmpMark_0_color);
    // Returns a new entity for each row; the converter keeps no state between calls, so each
    // cursor row is converted on its own.
    return _result;
  }
}

/*
 * Gives Room the SQLite side of the notes database. createOpenHelper builds the open helper, whose
 * delegate creates, opens and checks the single HorseNotesData table. createInvalidationTracker
 * names that table as the one to watch for changes, and horseNotesDataDao hands out one lazily
 * made DAO bound to this database. Room calls createOpenHelper and createInvalidationTracker while
 * the database object is set up, and the delegate's callbacks run when the file is first opened.
 * The schema is written in three places that have to agree: the CREATE TABLE statement, the column
 * map in onValidateSchema, and the identity hash stored in room_master_table and passed to
 * RoomOpenHelper.
 */
package com.oblania.oblania18.SQLRoom;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Written by hand in the form Room's processor gives a database class, beside the committed
 * DaoForHorseNotesData_Impl: one HorseNotesData table with the columns that DAO reads and binds,
 * keyed by fixtureDate, brand_no and meeting_no as its delete and update statements are.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HorseNotesDataDatabase_Impl extends HorseNotesDataDatabase {
  // Volatile so that the unlocked read in horseNotesDataDao sees either null or a fully built DAO,
  // never a half-made one.
  private volatile DaoForHorseNotesData _daoForHorseNotesData;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to Delegate is the schema version that RoomOpenHelper checks the file's stored
    // version against when it opens it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, and the key is the three text columns in this order. The same
        // names, types, null rules and key positions must appear in onValidateSchema, or a file
        // made here fails validation when opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HorseNotesData` (`fixtureDate` TEXT NOT NULL, `brand_no` TEXT NOT NULL, `meeting_no` TEXT NOT NULL, `remark` TEXT NOT NULL, `rate_remark_1` TEXT NOT NULL, `rate_remark_2` TEXT NOT NULL, `rate_remark_3` TEXT NOT NULL, `rate_remark_4` TEXT NOT NULL, `has_circle` INTEGER NOT NULL, `has_cross` INTEGER NOT NULL, `has_tri` INTEGER NOT NULL, `has_hart` INTEGER NOT NULL, `has_star` INTEGER NOT NULL, `has_lamp` INTEGER NOT NULL, `has_foot` INTEGER NOT NULL, `has_mark_1` INTEGER NOT NULL, `has_mark_2` INTEGER NOT NULL, `has_mark_3` INTEGER NOT NULL, `has_mark_4` INTEGER NOT NULL, `has_mark_5` INTEGER NOT NULL, `has_mark_6` INTEGER NOT NULL, `has_mark_7` INTEGER NOT NULL, `has_mark_8` INTEGER NOT NULL, `has_mark_9` INTEGER NOT NULL, `has_mark_0` INTEGER NOT NULL, `tri_color` TEXT NOT NULL, `hart_color` TEXT NOT NULL, `star_color` TEXT NOT NULL, `lamp_color` TEXT NOT NULL, `foot_color` TEXT NOT NULL, `mark_1_color` TEXT NOT NULL, `mark_2_color` TEXT NOT NULL, `mark_3_color` TEXT NOT NULL, `mark_4_color` TEXT NOT NULL, `mark_5_color` TEXT NOT NULL, `mark_6_color` TEXT NOT NULL, `mark_7_color` TEXT NOT NULL, `mark_8_color` TEXT NOT NULL, `mark_9_color` TEXT NOT NULL, `mark_0_color` TEXT NOT NULL, PRIMARY KEY(`fixtureDate`, `brand_no`, `meeting_no`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores this schema's identity hash. On later opens RoomOpenHelper reads it back and
        // compares it with the hash passed after the delegate, so a stored value that differs
        // makes the open fail.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4d48519fd50eb40eb7a47ec0a8f09c1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table stays, and createAllTables replaces
        // its row through INSERT OR REPLACE when the tables are made again.
        _db.execSQL("DROP TABLE IF EXISTS `HorseNotesData`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables for a new file; mCallbacks is null when the builder
        // registered none, and otherwise each callback is told in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and the callbacks run, so anything they do
        // through this RoomDatabase reaches the open file.
        mDatabase = _db;
        // Prepares the InvalidationTracker on this connection so later writes to HorseNotesData
        // can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before a migration runs, any FTS sync triggers are removed; this schema declares no FTS
        // table, and onPostMigrate has nothing to restore.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected table, column by column: 40 entries for the 40 columns of CREATE TABLE. The
        // third argument marks NOT NULL, and the fourth is the key position: 1 to 3 for
        // fixtureDate, brand_no and meeting_no, and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsHorseNotesData = new HashMap<String, TableInfo.Column>(40);
        _columnsHorseNotesData.put("fixtureDate", new TableInfo.Column("fixtureDate", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("brand_no", new TableInfo.Column("brand_no", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("meeting_no", new TableInfo.Column("meeting_no", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("rate_remark_1", new TableInfo.Column("rate_remark_1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("rate_remark_2", new TableInfo.Column("rate_remark_2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("rate_remark_3", new TableInfo.Column("rate_remark_3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("rate_remark_4", new TableInfo.Column("rate_remark_4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Of the 17 INTEGER columns, only has_circle and has_cross have no matching _color column;
        // the other 15 each pair with one of the 15 colour TEXT columns below.
        _columnsHorseNotesData.put("has_circle", new TableInfo.Column("has_circle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_cross", new TableInfo.Column("has_cross", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_tri", new TableInfo.Column("has_tri", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_hart", new TableInfo.Column("has_hart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_star", new TableInfo.Column("has_star", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_lamp", new TableInfo.Column("has_lamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_foot", new TableInfo.Column("has_foot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_mark_1", new TableInfo.Column("has_mark_1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_mark_2", new TableInfo.Column("has_mark_2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_mark_3", new TableInfo.Column("has_mark_3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_mark_4", new TableInfo.Column("has_mark_4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_mark_5", new TableInfo.Column("has_mark_5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_mark_6", new TableInfo.Column("has_mark_6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_mark_7", new TableInfo.Column("has_mark_7", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_mark_8", new TableInfo.Column("has_mark_8", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_mark_9", new TableInfo.Column("has_mark_9", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("has_mark_0", new TableInfo.Column("has_mark_0", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("tri_color", new TableInfo.Column("tri_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("hart_color", new TableInfo.Column("hart_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("star_color", new TableInfo.Column("star_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("lamp_color", new TableInfo.Column("lamp_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("foot_color", new TableInfo.Column("foot_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("mark_1_color", new TableInfo.Column("mark_1_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("mark_2_color", new TableInfo.Column("mark_2_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("mark_3_color", new TableInfo.Column("mark_3_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("mark_4_color", new TableInfo.Column("mark_4_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("mark_5_color", new TableInfo.Column("mark_5_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("mark_6_color", new TableInfo.Column("mark_6_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("mark_7_color", new TableInfo.Column("mark_7_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("mark_8_color", new TableInfo.Column("mark_8_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("mark_9_color", new TableInfo.Column("mark_9_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHorseNotesData.put("mark_0_color", new TableInfo.Column("mark_0_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets, since CREATE TABLE declares no foreign keys or indices; adding either there
        // means adding it here too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHorseNotesData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHorseNotesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHorseNotesData = new TableInfo("HorseNotesData", _columnsHorseNotesData, _foreignKeysHorseNotesData, _indicesHorseNotesData);
        // Reads the table as it stands in the opened file, so it can be compared field by field
        // with the expected description built above.
        final TableInfo _existingHorseNotesData = TableInfo.read(_db, "HorseNotesData");
        if (! _infoHorseNotesData.equals(_existingHorseNotesData)) {
          // A mismatch returns false with both descriptions, which RoomOpenHelper turns into an
          // error naming the table and showing what was expected and what was found.
          return new RoomOpenHelper.ValidationResult(false, "HorseNotesData(com.oblania.oblania18.SQLRoom.HorseNotesData).\n"
                  + " Expected:\n" + _infoHorseNotesData + "\n"
                  + " Found:\n" + _existingHorseNotesData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a4d48519fd50eb40eb7a47ec0a8f09c1", "a4d48519fd50eb40eb7a47ec0a8f09c1");
    // configuration.name names the file, and the callback is the RoomOpenHelper built above, so
    // every open of the file goes through its version and schema checks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder makes the actual helper; the file is opened only when a
    // readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views: the tracker watches HorseNotesData alone, so observers of
    // queries on it are told after writes to that table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HorseNotesData");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The DELETE runs in a transaction so that an error leaves the table as it was; endTransaction
    // in finally closes the transaction either way.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HorseNotesData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the delete into the main file, and its cursor is closed at
      // once. VACUUM then shrinks the file, but it is skipped while an outer transaction is still
      // open, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoForHorseNotesData horseNotesDataDao() {
    // Double-checked lazy creation: the unlocked read serves every call after the first, and the
    // second check under the lock keeps two threads from each making a DAO.
    if (_daoForHorseNotesData != null) {
      return _daoForHorseNotesData;
    } else {
      synchronized(this) {
        if(_daoForHorseNotesData == null) {
          _daoForHorseNotesData = new DaoForHorseNotesData_Impl(this);
        }
        return _daoForHorseNotesData;
      }
    }
  }
}

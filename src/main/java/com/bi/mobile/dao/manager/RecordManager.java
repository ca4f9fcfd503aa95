/*
 * Lazily created singleton that reads and writes the record table in the app database file
 * dsfa.db. Each method opens the database read-write, runs one statement with bound arguments, and
 * closes it in finally, so no connection is kept between calls. The file and table must already
 * exist, because openDatabase opens without a create flag.
 */
package com.bi.mobile.dao.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bi.mobile.app.BIApplication;
import com.bi.mobile.models.Record;

/**
 * 录音记录，存于 dsfa.db 的 record 表
 */
public class RecordManager {
    private static volatile RecordManager instance;

    private RecordManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the instance built by one thread visible to
     * the others.
     */
    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase openDatabase() {
        return SQLiteDatabase.openDatabase(BIApplication.getInstance().getDatabasePath("dsfa.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * 按 id 查询，没有时返回 null
     */
    public Record getRecordById(String id) {
        SQLiteDatabase db = openDatabase();
        try (Cursor cursor = db.rawQuery("SELECT recordId, filePath, duration FROM record WHERE recordId = ?", new String[]{id})) {
            if (cursor.moveToFirst()) {
                // Columns are read by position, in the order of the SELECT: 0 is recordId, 1 is
                // filePath and 2 is duration.
                return new Record(cursor.getString(0), cursor.getString(1), cursor.getLong(2));
            }
            return null;
        } finally {
            db.close();
        }
    }

    public void deleteById(String id) {
        SQLiteDatabase db = openDatabase();
        try {
            db.execSQL("DELETE FROM record WHERE recordId = ?", new Object[]{id});
        } finally {
            db.close();
        }
    }

    /**
     * 保存录音，同 id 的替换
     */
    public void saveRecord(Record record) {
        SQLiteDatabase db = openDatabase();
        try {
            // In SQLite, replacing a row with the same id depends on a primary key or unique
            // constraint on recordId in the table schema.
            db.execSQL("INSERT OR REPLACE INTO record(recordId, filePath, duration) VALUES(?, ?, ?)",
                    new Object[]{record.getRecordId(), record.getFilePath(), record.getDuration()});
        } finally {
            db.close();
        }
    }
}

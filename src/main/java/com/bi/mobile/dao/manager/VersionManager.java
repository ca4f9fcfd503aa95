/*
 * Singleton that keeps the locally installed version as one JSON row in the version table of
 * dsfa.db and decides whether a remote version is newer. getVersion reads the first row and parses
 * it with Gson, and saveVersion swaps the row inside a transaction. isUpdate combines the BiConfig
 * noCheckVersion switch, the stored version and a numeric comparison of the segments.
 */
package com.bi.mobile.dao.manager;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bi.mobile.app.BIApplication;
import com.bi.mobile.models.Version;
import com.bi.mobile.utils.BiConfig;
import com.google.gson.Gson;

/**
 * 本地版本信息，存于 dsfa.db 的 version 表（一行，json 列保存 Version 的 Gson JSON）
 */
public class VersionManager {
    private static volatile VersionManager instance;
    private final Gson gson = new Gson();

    private VersionManager() {
    }

    public static VersionManager getInstance() {
        if (instance == null) {
            synchronized (VersionManager.class) {
                if (instance == null) {
                    instance = new VersionManager();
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
     * 已保存的版本，没有时返回 null
     */
    public Version getVersion() {
        SQLiteDatabase db = openDatabase();
        // Only the first row is read; saveVersion keeps at most one.
        try (Cursor cursor = db.rawQuery("SELECT json FROM version LIMIT 1", null)) {
            if (cursor.moveToFirst()) {
                return gson.fromJson(cursor.getString(0), Version.class);
            }
            return null;
        } finally {
            db.close();
        }
    }

    /**
     * 远程版本是否比本地新；没有本地版本时算最旧；noCheckVersion 时不更新
     */
    public boolean isUpdate(Activity activity, Version version) {
        // The checks run in order: with the switch on, never update; a remote version without a
        // number never updates; a local version that is missing or empty counts as oldest.
        if (BiConfig.getInstance().isNoCheckVersion()) {
            return false;
        }
        if (version == null || TextUtils.isEmpty(version.getVersion())) {
            return false;
        }
        Version localVersion = getVersion();
        if (localVersion == null || TextUtils.isEmpty(localVersion.getVersion())) {
            return true;
        }
        return compare(version.getVersion(), localVersion.getVersion()) > 0;
    }

    /**
     * 替换保存的版本
     */
    public void saveVersion(Version version) {
        SQLiteDatabase db = openDatabase();
        try {
            // Delete and insert share one transaction; endTransaction rolls back unless
            // setTransactionSuccessful ran, so a failed insert keeps the old row.
            db.beginTransaction();
            db.execSQL("DELETE FROM version");
            db.execSQL("INSERT INTO version(json) VALUES(?)", new Object[]{gson.toJson(version)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 逐段按数字比较版本号，"1.2.10" > "1.2.9"；缺少的段算 0
     */
    private static int compare(String v1, String v2) {
        String[] s1 = v1.split("\\.");
        String[] s2 = v2.split("\\.");
        // Example: "1.2.10" against "1.2.9" has equal first and second segments, then 10 > 9 gives
        // 1; "1.2" against "1.2.0" pads with 0 and gives 0.
        for (int i = 0; i < Math.max(s1.length, s2.length); i++) {
            long n1 = i < s1.length ? toNumber(s1[i]) : 0;
            long n2 = i < s2.length ? toNumber(s2[i]) : 0;
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long toNumber(String segment) {
        // Non-digits are removed, so "3b" counts as 3 and "rc" as 0.
        String digits = segment.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}

/*
 * Keeps one SqliteHelper per process, built on first request from the application context so that
 * no activity is held; execSQL skips the statement when it is given no database.
 */
package com.gallenex.shield.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库管理: one SqliteHelper for the whole app
 */
public class DBManager {

    private static SqliteHelper helper;

    public static synchronized SqliteHelper getInstance(Context context) {
        if (helper == null) {
            helper = new SqliteHelper(context.getApplicationContext());
        }
        return helper;
    }

    /**
     * 执行SQL语句
     */
    public static void execSQL(SQLiteDatabase db, String sql) {
        if (db != null) {
            db.execSQL(sql);
        }
    }
}

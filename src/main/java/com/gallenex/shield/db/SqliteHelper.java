/*
 * Creates and queries the app's SQLite tables through SQLiteOpenHelper, whose onCreate builds all
 * six tables on a fresh database. Every create method uses create table if not exists, so
 * checkUserInfoExist can call one again on an existing database. Reads go through query, which
 * turns each row into a LinkedHashMap of column name to string value in column order. Counts,
 * deletes and the offline read append or adapt the caller's where text.
 */
package com.gallenex.shield.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallenex.shield.a.DbConstant;
import com.gallenex.shield.model.login.LoginData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库 (tables user, history, message, user_message, lines, offline; see DbConstant).
 * Methods taking a "where" take the condition as the callers build it, starting with "where",
 * e.g. "where status = 0 and line_id = 'L1'"; an empty or null condition means every row.
 */
public class SqliteHelper extends SQLiteOpenHelper {

    public SqliteHelper(Context context) {
        super(context, DbConstant.DB_NAME, null, DbConstant.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The order of these calls does not matter, since none of the tables refers to another.
        createUserTable(db);
        createHistoryTable(db);
        createMessageTable(db);
        createUserMessageTable(db);
        createLinesTable(db);
        createOfflineTable(db);
    }

    /**
     * Empty, so a version change runs no statements and existing tables keep their columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 判断表是否存在
     */
    public boolean isTableExist(SQLiteDatabase db, String tableName) {
        // sqlite_master lists every table; count(*) returns one row, which is 1 when the name is
        // found and 0 otherwise.
        Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ?",
                new String[]{tableName});
        // The cursor is closed in finally even though the value is returned from inside try.
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 账号表
     */
    public void createUserTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + DbConstant.DB_TABLE_USER + " ("
                + "id integer primary key autoincrement, "
                + DbConstant.DB_TABLE_USER_CODE + " text, "
                + DbConstant.DB_TABLE_USER_PROJECT_ID + " text, "
                + DbConstant.DB_TABLE_USER_NAME + " text, "
                + DbConstant.DB_TABLE_USER_PASSWORD + " text, "
                + DbConstant.DB_TABLE_USER_TYPE + " integer, "
                + DbConstant.DB_TABLE_USER_TOKEN + " text)");
    }

    /**
     * 历史表
     */
    public void createHistoryTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + DbConstant.DB_TABLE_HISTORY + " ("
                + "id integer primary key autoincrement, "
                + DbConstant.DB_TABLE_HISTORY_CODE + " text, "
                + DbConstant.DB_TABLE_HISTORY_PROJECT_ID + " text, "
                + DbConstant.DB_TABLE_HISTORY_PROJECT_NAME + " text, "
                + DbConstant.DB_TABLE_HISTORY_TIME + " text)");
    }

    /**
     * 消息表
     */
    public void createMessageTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + DbConstant.DB_TABLE_MESSAGE + " ("
                + "id integer primary key autoincrement, "
                + DbConstant.DB_TABLE_MESSAGE_MESSAGEID + " text, "
                + DbConstant.DB_TABLE_MESSAGE_STATUS + " text)");
    }

    /**
     * 用户消息表: one row per pushed message still unread by that user
     */
    public void createUserMessageTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + DbConstant.TABLE_USER_MESSAGE + " ("
                + "id integer primary key autoincrement, "
                + DbConstant.TABLE_USER_MESSAGE_USERCODE + " text, "
                + DbConstant.TABLE_USER_MESSAGE_MESSAGEID + " text, "
                + DbConstant.TABLE_USER_MESSAGE_STATUS + " text, "
                + DbConstant.TABLE_USER_MESSAGE_RECEIVE + " text, "
                + DbConstant.TABLE_USER_MESSAGE_CREAT + " text, "
                + DbConstant.TABLE_USER_MESSAGE_USERID + " text)");
    }

    /**
     * 线路表: the projects, sections and lines of the users who logged in here
     */
    public void createLinesTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + DbConstant.DB_TABLE_LINES + " ("
                + "id integer primary key autoincrement, "
                + DbConstant.DB_TABLE_LINES_CODE + " text, "
                + DbConstant.DB_TABLE_LINES_PROJECT_ID + " text, "
                + DbConstant.DB_TABLE_LINES_PROJECT_NAME + " text, "
                + DbConstant.DB_TABLE_LINES_SECTION_ID + " text, "
                + DbConstant.DB_TABLE_LINES_SECTION_NAME + " text, "
                + DbConstant.DB_TABLE_LINES_LINE_ID + " text, "
                + DbConstant.DB_TABLE_LINES_LINE_NAME + " text)");
    }

    /**
     * 离线表: segment registrations made without network (status 0 until uploaded)
     */
    public void createOfflineTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + DbConstant.DB_TABLE_OFF + " ("
                + "id integer primary key autoincrement, "
                + DbConstant.DB_TABLE_OFF_PROJECT_ID + " text, "
                + DbConstant.DB_TABLE_OFF_PROJECT_NAME + " text, "
                + DbConstant.DB_TABLE_OFF_STATUSE + " text, "
                + DbConstant.DB_TABLE_OFF_SEG_TYPE + " text, "
                + DbConstant.DB_TABLE_OFF_SECTION_ID + " text, "
                + DbConstant.DB_TABLE_OFF_SECTION_NAME + " text, "
                + DbConstant.DB_TABLE_OFF_LINE_ID + " text, "
                + DbConstant.DB_TABLE_OFF_LINE_NAME + " text, "
                + DbConstant.DB_TABLE_OFF_RING + " text, "
                + DbConstant.DB_TABLE_OFF_POINT + " text)");
    }

    /**
     * 清空用户消息表
     */
    public void deleteUserMessage(SQLiteDatabase db) {
        // Checking first keeps a missing table from raising an error; the rows are removed but the
        // table itself stays.
        if (isTableExist(db, DbConstant.TABLE_USER_MESSAGE)) {
            db.delete(DbConstant.TABLE_USER_MESSAGE, null, null);
        }
    }

    /**
     * 账号表中是否有数据 (the table is made first when it is missing)
     */
    public boolean checkUserInfoExist(SQLiteDatabase db) {
        // A missing table is created here, so after a false result the caller can insert straight
        // away.
        if (!isTableExist(db, DbConstant.DB_TABLE_USER)) {
            createUserTable(db);
            return false;
        }
        // Passing null counts every row, and one saved account is enough for true.
        return querySize(db, DbConstant.DB_TABLE_USER, null) > 0;
    }

    /**
     * 登录成功后保存账号信息
     */
    public void UserInit(SQLiteDatabase db, LoginData loginData) {
        if (loginData == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // Only code, project id, name, type and token are stored; each call inserts a new row
        // rather than replacing an existing one.
        values.put(DbConstant.DB_TABLE_USER_CODE, loginData.getCode());
        values.put(DbConstant.DB_TABLE_USER_PROJECT_ID, loginData.getProject_id());
        values.put(DbConstant.DB_TABLE_USER_NAME, loginData.getUsername());
        values.put(DbConstant.DB_TABLE_USER_TYPE, loginData.getType());
        values.put(DbConstant.DB_TABLE_USER_TOKEN, loginData.getToken());
        db.insert(DbConstant.DB_TABLE_USER, null, values);
    }

    /**
     * 满足条件的行数
     */
    public int querySize(SQLiteDatabase db, String table, String where) {
        // The where text is appended after a space: querySize(db, T, "where type = 1") runs
        // "select count(*) from T where type = 1", and null leaves only the trailing space.
        Cursor cursor = db.rawQuery("select count(*) from " + table + " " + (where == null ? "" : where), null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 插入一行: map keys are column names
     *
     * @return the new row id, -1 on failure
     */
    public long insert(SQLiteDatabase db, String table, Map<String, String> map) {
        ContentValues values = new ContentValues();
        // Every value is put as a string, whatever type the column was declared with.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        return db.insert(table, null, values);
    }

    /**
     * 删除满足条件的行
     *
     * @return true when at least one row was deleted
     */
    public boolean delete(SQLiteDatabase db, String table, String where) {
        // SQLiteDatabase.delete takes the condition without the word where, so clause strips it; a
        // null clause deletes every row.
        return db.delete(table, clause(where), null) > 0;
    }

    /**
     * 项目列表 (distinct project_id, project_name of the lines table)
     */
    public List<LinkedHashMap<String, String>> getProjects(SQLiteDatabase db) {
        // distinct collapses the many line rows of one project into a single id and name pair.
        return query(db, "select distinct " + DbConstant.DB_TABLE_LINES_PROJECT_ID + ", "
                + DbConstant.DB_TABLE_LINES_PROJECT_NAME + " from " + DbConstant.DB_TABLE_LINES);
    }

    /**
     * 标段列表 (distinct project and section of the lines table)
     */
    public List<LinkedHashMap<String, String>> getSections(SQLiteDatabase db) {
        return query(db, "select distinct " + DbConstant.DB_TABLE_LINES_PROJECT_ID + ", "
                + DbConstant.DB_TABLE_LINES_PROJECT_NAME + ", "
                + DbConstant.DB_TABLE_LINES_SECTION_ID + ", "
                + DbConstant.DB_TABLE_LINES_SECTION_NAME + " from " + DbConstant.DB_TABLE_LINES);
    }

    /**
     * 线路列表 (distinct project, section and line of the lines table)
     */
    public List<LinkedHashMap<String, String>> getLines(SQLiteDatabase db) {
        // A line filed under two different projects or sections comes back once for each pair.
        return query(db, "select distinct " + DbConstant.DB_TABLE_LINES_PROJECT_ID + ", "
                + DbConstant.DB_TABLE_LINES_PROJECT_NAME + ", "
                + DbConstant.DB_TABLE_LINES_SECTION_ID + ", "
                + DbConstant.DB_TABLE_LINES_SECTION_NAME + ", "
                + DbConstant.DB_TABLE_LINES_LINE_ID + ", "
                + DbConstant.DB_TABLE_LINES_LINE_NAME + " from " + DbConstant.DB_TABLE_LINES);
    }

    /**
     * 离线数据: the offline rows matching the condition, each as column name -> value; never null
     */
    public List<LinkedHashMap<String, String>> getOffline(SQLiteDatabase db, String where) {
        // Unlike delete, this uses the where text as given, so the text must still start with
        // where.
        return query(db, "select * from " + DbConstant.DB_TABLE_OFF + " " + (where == null ? "" : where));
    }

    private List<LinkedHashMap<String, String>> query(SQLiteDatabase db, String sql) {
        List<LinkedHashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            // Column names are read once from the cursor and reused as the keys for every row.
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                LinkedHashMap<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    // getString returns null for a null column, so map values may be null.
                    row.put(columns[i], cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        // An empty result gives an empty list, not null.
        return rows;
    }

    /**
     * "where a = 'b'" -> "a = 'b'" for SQLiteDatabase.delete; null when there is no condition.
     */
    private static String clause(String where) {
        if (where == null) {
            return null;
        }
        String w = where.trim();
        // The prefix test ignores case, and the rest is trimmed: "  WHERE status = 0" becomes
        // "status = 0".
        if (w.regionMatches(true, 0, "where", 0, 5)) {
            w = w.substring(5).trim();
        }
        // A condition with nothing after the keyword, such as "where " or "", gives null, which
        // delete treats as every row.
        return w.length() == 0 ? null : w;
    }
}

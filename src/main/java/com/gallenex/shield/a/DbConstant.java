/*
 * Defines the SQLite schema names for the app database as plain string constants: the database
 * name and version, then one table name followed by its column names for each of six tables. There
 * is no logic here. Code that builds or queries the tables must use these values exactly, so
 * changing a string renames that table or column wherever the constant is used.
 */
package com.gallenex.shield.a;

/**
 * 数据库名称、版本、表名及字段定义类
 */
public class DbConstant {

    /**
     * 数据库名称
     */
    public static final String DB_NAME = "crec_shield";

    /**
     * 数据库版本
     */
    public static final int DB_VERSION = 1;

    /**
     * 账号状态表info
     */
    public static final String DB_TABLE_USER = "user";
    /**
     * These are the columns of the user table. The values "code" and "project_id" also appear as
     * separate constants for the history and lines tables, so editing one of them does not rename
     * the matching column in the other tables.
     */
    public static final String DB_TABLE_USER_CODE = "code";
    public static final String DB_TABLE_USER_PROJECT_ID = "project_id";
    public static final String DB_TABLE_USER_NAME = "username";
    public static final String DB_TABLE_USER_PASSWORD = "password";
    public static final String DB_TABLE_USER_TYPE = "type";
    public static final String DB_TABLE_USER_TOKEN = "token";

    /**
     * 用户消息表
     */
    public static final String DB_TABLE_MESSAGE = "message";
    /**
     * The camelCase value "messageId" differs from "message_id" in user_message, so the two tables
     * cannot share one column constant.
     */
    public static final String DB_TABLE_MESSAGE_MESSAGEID = "messageId";
    public static final String DB_TABLE_MESSAGE_STATUS = "status";

    /**
     * 消息推送测试表
     */
    public static final String TABLE_USER_MESSAGE = "user_message";
    /**
     * These are the columns of user_message. SQL must use the literal "creat_time" through
     * TABLE_USER_MESSAGE_CREAT, not a retyped name.
     */
    public static final String TABLE_USER_MESSAGE_USERCODE = "user_code";
    public static final String TABLE_USER_MESSAGE_MESSAGEID = "message_id";
    public static final String TABLE_USER_MESSAGE_STATUS = "message_status";
    public static final String TABLE_USER_MESSAGE_RECEIVE = "receive_time";
    public static final String TABLE_USER_MESSAGE_CREAT = "creat_time";
    public static final String TABLE_USER_MESSAGE_USERID = "user_id";

    /**
     * 历史表
     */
    public static final String DB_TABLE_HISTORY = "history";
    /**
     * history reuses the same code, project_id and project_name strings as the other tables.
     */
    public static final String DB_TABLE_HISTORY_CODE = "code";
    public static final String DB_TABLE_HISTORY_PROJECT_ID = "project_id";
    public static final String DB_TABLE_HISTORY_PROJECT_NAME = "project_name";
    public static final String DB_TABLE_HISTORY_TIME = "history_time";

    /**
     * 离线表
     */
    public static final String DB_TABLE_OFF = "offline";
    /**
     * offline stores a project, section and line, plus status, seg_type, ring and point.
     * DB_TABLE_OFF_STATUSE holds "status", the same value as DB_TABLE_MESSAGE_STATUS.
     */
    public static final String DB_TABLE_OFF_PROJECT_ID="project_id";
    public static final String DB_TABLE_OFF_PROJECT_NAME="project_name";
    public static final String DB_TABLE_OFF_STATUSE="status";
    public static final String DB_TABLE_OFF_SEG_TYPE="seg_type";
    public static final String DB_TABLE_OFF_SECTION_ID="section_id";
    public static final String DB_TABLE_OFF_SECTION_NAME="section_name";
    public static final String DB_TABLE_OFF_LINE_ID="line_id";
    public static final String DB_TABLE_OFF_LINE_NAME="line_name";
    public static final String DB_TABLE_OFF_RING="ring";
    public static final String DB_TABLE_OFF_POINT="point";

    /**
     * 线路表
     */
    public static final String DB_TABLE_LINES = "lines";
    /**
     * The lines table repeats offline's project, section and line column names and adds code.
     */
    public static final String DB_TABLE_LINES_CODE="code";
    public static final String DB_TABLE_LINES_PROJECT_ID="project_id";
    public static final String DB_TABLE_LINES_PROJECT_NAME="project_name";
    public static final String DB_TABLE_LINES_SECTION_ID="section_id";
    public static final String DB_TABLE_LINES_SECTION_NAME="section_name";
    public static final String DB_TABLE_LINES_LINE_ID="line_id";
    public static final String DB_TABLE_LINES_LINE_NAME="line_name";

}

/*
 * Exercises SqliteHelper against a database opened from Robolectric's application. open() gets a
 * writable database before each test and close() closes the helper after it. Rows go in through
 * insert as column-to-value maps. getOffline, querySize and delete take a condition as raw SQL
 * text that begins with the where keyword. The lines test shows that getProjects, getSections and
 * getLines fold repeated rows, including another user code's rows, into distinct entries in the
 * order they were first inserted.
 */
package com.gallenex.shield.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The offline and lines tables as the app uses them: offline registrations saved, read back by
 * condition and deleted after upload; the user's lines listed as distinct projects, sections, lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SqliteHelperTest {

    /**
     * Both fields are reset for every test. The counts each test asserts assume the tables start
     * empty.
     */
    private SqliteHelper helper;
    private SQLiteDatabase db;

    @Before
    public void open() {
        helper = new SqliteHelper(RuntimeEnvironment.getApplication());
        db = helper.getWritableDatabase();
    }

    @After
    public void close() {
        helper.close();
    }

    /**
     * Builds one offline registration with a fixed project, section and line name. Only status,
     * line id, ring and point vary, and these are what the reads below filter on and compare.
     */
    private void offline(String status, String lineId, String ring, String point) {
        Map<String, String> row = new HashMap<>();
        row.put("status", status);
        row.put("project_id", "P1");
        row.put("project_name", "一号线");
        row.put("section_id", "S1");
        row.put("section_name", "一标段");
        row.put("line_id", lineId);
        row.put("line_name", "左线");
        row.put("ring", ring);
        row.put("seg_type", "通用环");
        row.put("point", point);
        helper.insert(db, "offline", row);
    }

    /**
     * Each name is the id with 名 appended, so project "P2" gets project_name "P2名", which the
     * projects check reads back.
     */
    private void line(String code, String project, String section, String line) {
        Map<String, String> row = new HashMap<>();
        row.put("code", code);
        row.put("project_id", project);
        row.put("project_name", project + "名");
        row.put("section_id", section);
        row.put("section_name", section + "名");
        row.put("line_id", line);
        row.put("line_name", line + "名");
        helper.insert(db, "lines", row);
    }

    @Test
    public void offlineRowsAreReadByConditionAndDeleted() {
        // Two rows have status 0 and one has status 1. The status filter should return the first
        // two, with the L1 ring 12 row first.
        offline("0", "L1", "12", "3");
        offline("0", "L2", "7", "1");
        offline("1", "L1", "13", "2");

        List<LinkedHashMap<String, String>> pending = helper.getOffline(db, "where status = 0 ");
        assertEquals(2, pending.size());
        assertEquals("L1", pending.get(0).get("line_id"));
        assertEquals("12", pending.get(0).get("ring"));
        assertEquals("通用环", pending.get(0).get("seg_type"));
        assertEquals("3", pending.get(0).get("point"));

        // Conditions combine with and. Only the L2 row has both status 0 and line_id L2.
        assertEquals(1, helper.getOffline(db, "where status = 0 and line_id ='L2'").size());
        assertEquals(1, helper.querySize(db, "offline", "where line_id = 'L1' and ring = '12'"));

        // The first delete removes the L1 ring 12 row and returns true. Repeating the same
        // condition matches nothing and returns false, so the result tells whether a row went.
        assertTrue(helper.delete(db, "offline", "where line_id = 'L1' and ring = '12'"));
        assertFalse(helper.delete(db, "offline", "where line_id = 'L1' and ring = '12'"));
        // Of the two pending rows only L2 remains. A condition that matches nothing gives an empty
        // list rather than null.
        assertEquals(1, helper.getOffline(db, "where status = 0 ").size());
        assertEquals(0, helper.getOffline(db, "where line_id = 'none'").size());
    }

    @Test
    public void linesGiveDistinctProjectsSectionsAndLines() {
        // Five rows: four lines of user u1 spread over two projects and three sections, plus u2
        // repeating P1/S1/L1. The expected counts are 2 projects, 3 sections and 4 lines, so the
        // repeat counts once in each list.
        line("u1", "P1", "S1", "L1");
        line("u1", "P1", "S1", "L2");
        line("u1", "P1", "S2", "L3");
        line("u1", "P2", "S3", "L4");
        line("u2", "P1", "S1", "L1");

        List<LinkedHashMap<String, String>> projects = helper.getProjects(db);
        assertEquals(2, projects.size());
        assertEquals("P1", projects.get(0).get("project_id"));
        assertEquals("P2名", projects.get(1).get("project_name"));

        List<LinkedHashMap<String, String>> sections = helper.getSections(db);
        assertEquals(3, sections.size());
        // Index 1 is S2, the second distinct section in insertion order, and its row carries its
        // project's id.
        assertEquals("S2", sections.get(1).get("section_id"));
        assertEquals("P1", sections.get(1).get("project_id"));

        List<LinkedHashMap<String, String>> lines = helper.getLines(db);
        assertEquals(4, lines.size());
        assertEquals("L4名", lines.get(3).get("line_name"));
        assertEquals("S3", lines.get(3).get("section_id"));

        // The u2 row is still stored on its own. Only the distinct lists merge it.
        assertEquals(1, helper.querySize(db, "lines", "where line_id = 'L1' and code = 'u2'"));
    }

    @Test
    public void tablesAreMadeWithTheDatabase() {
        // Both tables exist right after getWritableDatabase with no insert at all, including
        // user_message, which this class never writes.
        assertTrue(helper.isTableExist(db, "offline"));
        assertTrue(helper.isTableExist(db, "user_message"));
        assertFalse(helper.isTableExist(db, "no_such_table"));
    }
}

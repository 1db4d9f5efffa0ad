/*
 * Exercises DBUtils against the live database: printing column metadata, checking URL shapes,
 * listing tables, databases and procedures, reading back CREATE statements, and failing quietly on
 * bad SQL. Several checks depend on the exact columns of sys_mkdm. Others depend on DBUtils
 * closing its static connection once a call returns.
 */
package com.telrezo.bearinfested.gen.velocity.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/**
 * Database inspection, on the MariaDB that .ci/run starts and the sys_mkdm schema.
 */
public class DBUtilsTest {

    /**
     * Each test starts from the settings in generator.properties.
     */
    @Before
    public void loadSettings() {
        // Reloading reports success as a boolean and also undoes any settings a previous test left
        // changed.
        assertTrue(DBUtils.loadProperties());
    }

    @Test
    public void mainPrintsTheColumnsOfSysMkdm() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // main prints to System.out, so output is sent to a buffer, and the original stream is
        // restored in finally even if main throws.
        PrintStream before = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            DBUtils.main(new String[0]);
        } finally {
            System.setOut(before);
        }
        // Trimming drops the final newline, so split yields one entry per printed column: ten for
        // sys_mkdm, with guid first and sort sixth.
        String[] lines = out.toString("UTF-8").trim().split("\n");
        assertEquals(10, lines.length);
        // The numeric types are java.sql.Types codes: 12 is VARCHAR and 4 is INTEGER.
        assertTrue(lines[0], lines[0].startsWith("ColumnMeta{name='guid', type=12, typeName='VARCHAR'"));
        assertTrue(lines[0], lines[0].contains("length=32") && lines[0].contains("nullable=false") && lines[0].contains("comment='主键'"));
        assertTrue(lines[5], lines[5].startsWith("ColumnMeta{name='sort', type=4, typeName='INT'"));
        assertTrue(lines[5], lines[5].contains("nullable=true") && lines[5].contains("comment='排序'"));
    }

    @Test
    public void isMysqlUrlWantsHostPortAndDatabaseUnlessLocalhost() {
        // Traced from the cases: a host other than localhost needs host:port/database with nothing
        // after it, localhost may omit the port and carry a query string, and a non-mysql scheme
        // fails.
        assertTrue(DBUtils.isMysqlUrl("jdbc:mysql://db.example.com:3306/oa2"));
        assertTrue(DBUtils.isMysqlUrl("jdbc:mysql://localhost/oa2?useSSL=false"));
        assertFalse(DBUtils.isMysqlUrl("jdbc:mysql://db.example.com/oa2"));
        assertFalse(DBUtils.isMysqlUrl("jdbc:mysql://db.example.com:3306/oa2?useSSL=false"));
        assertFalse(DBUtils.isMysqlUrl("jdbc:postgresql://db.example.com:5432/oa2"));
    }

    @Test
    public void connectionTablesDatabasesAndMetadata() throws Exception {
        assertTrue(DBUtils.testConnection());
        assertTrue(DBUtils.getTableNames().contains("sys_mkdm"));
        assertTrue(DBUtils.getCreateTableString("sys_mkdm").contains("`name` varchar(100) NOT NULL COMMENT '模块名称'"));
        // The helper closes the shared static connection before returning, so it cannot be reused
        // after the call.
        assertTrue(DBUtils.connection.isClosed());
        DBMeta meta = DBUtils.getDBMetaData();
        assertTrue(meta.getTableNames().contains("sys_mkdm"));
        // The reported user name has the user@host form.
        assertTrue(meta.getUserName().startsWith("gen@"));
        List<String> databases = DBUtils.getAllDBNames();
        assertTrue(databases.contains("oa2"));
        // System databases such as information_schema are filtered out of the list.
        assertFalse(databases.contains("information_schema"));
        // Listing the databases must leave the URL's database in place; sys_mkdm is still found
        // afterwards.
        assertTrue("the url keeps its database", DBUtils.getTableNames().contains("sys_mkdm"));
    }

    @Test
    public void bothColumnReadersAgreeOnNames() {
        List<String> byMetaData = DBUtils.getColumnsByDatabaseMetaData("sys_mkdm").stream().map(ColumnMeta::getName).collect(Collectors.toList());
        List<String> byQuery = DBUtils.getColumnsByQueryFullTable("sys_mkdm").stream().map(ColumnMeta::getName).collect(Collectors.toList());
        // Both readers return the names in the same order; below, the fifth column (index 4)
        // reports a precision of 50.
        assertEquals(byMetaData, byQuery);
        assertEquals("guid", byQuery.get(0));
        assertEquals(50, DBUtils.getColumnsByDatabaseMetaData("sys_mkdm").get(4).getPrecision());
    }

    @Test
    public void proceduresAreListedWithTheirText() throws Exception {
        // Dropping first lets the create succeed on a rerun.
        assertTrue(DBUtils.executeDdlSql("DROP PROCEDURE IF EXISTS gen_count_mkdm"));
        assertTrue(DBUtils.executeDdlSql("CREATE PROCEDURE gen_count_mkdm() SELECT count(*) FROM sys_mkdm"));
        assertTrue(DBUtils.getAllProcedureNames().contains("gen_count_mkdm"));
        // The procedure text is read back from the database and still contains its body.
        assertTrue(DBUtils.getCreateProcedureString("gen_count_mkdm").contains("SELECT count(*) FROM sys_mkdm"));
        assertTrue(DBUtils.connection.isClosed());
    }

    @Test
    public void badStatementsFailWithoutThrowing() {
        // Bad SQL yields false or null rather than an exception, so callers have to check the
        // result.
        assertFalse(DBUtils.executeDdlSql("CREATE TABLE"));
        assertNull(DBUtils.executeQuery("select * from no_such_table"));
        assertNull(DBUtils.getCreateTableString("no_such_table"));
    }
}

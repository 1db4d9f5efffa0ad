/*
 * Builds a three-column bean definition in memory, has CreateTableTool render drop and create
 * statements from it, runs them against the live database through DBUtils and checks the table
 * definition the database reports back.
 */
package com.telrezo.bearinfested.gen.velocity.core;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.telrezo.bearinfested.gen.velocity.db.DBUtils;

public class CreateTableToolTest {

    /**
     * Uses one name for both the bean field and the database column, so the reported DDL shows the
     * same names the test passes in.
     */
    private static FieldMeta column(String name, String dbType, String comment) {
        FieldMeta f = new FieldMeta();
        f.setName(name);
        f.setDbName(name);
        f.setDbType(dbType);
        f.setComment(comment);
        return f;
    }

    /**
     * The key is always NOT NULL AUTO_INCREMENT; a columnDefinition replaces type and nullability.
     */
    @Test
    public void ddlIsAcceptedByTheDatabase() {
        FieldMeta id = column("id", "int", "主键");
        FieldMeta name = column("name", "varchar(50)", "名称");
        name.setNullable(false);
        FieldMeta flag = column("flag", "int", null);
        flag.setColumnDefinition("tinyint(1) NOT NULL DEFAULT 1");
        BeanDefine bean = new BeanDefine();
        bean.setTable("sys_ddl_velocity");
        bean.setPK(id);
        bean.setColumns(Arrays.asList(id, name, flag));
        CreateTableTool tool = new CreateTableTool(bean);

        // Dropping first lets the test rerun after an earlier run left the table behind; a
        // statement that fails shows up as false here rather than as an exception.
        assertTrue(DBUtils.executeDdlSql(tool.dropTable()));
        assertTrue(DBUtils.executeDdlSql(tool.createTable()));
        String ddl = DBUtils.getCreateTableString("sys_ddl_velocity");
        // The database reports the int key as int(11), so the check matches that reported form
        // rather than the type given to the bean.
        assertTrue(ddl, ddl.contains("`id` int(11) NOT NULL AUTO_INCREMENT COMMENT '主键'"));
        assertTrue(ddl, ddl.contains("`name` varchar(50) NOT NULL COMMENT '名称'"));
        assertTrue(ddl, ddl.contains("`flag` tinyint(1) NOT NULL DEFAULT 1,"));
        assertTrue(ddl, ddl.contains("PRIMARY KEY (`id`)"));
    }
}

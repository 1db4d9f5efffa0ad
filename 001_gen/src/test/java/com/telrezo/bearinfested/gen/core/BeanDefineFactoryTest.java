/*
 * Checks how BeanDefineFactory turns an annotated class into a BeanDefine, and that the resulting
 * columns give DDL the database accepts. Sample holds one field per annotation case, NoAuto lacks
 * @Auto, and column looks a field up by property name. The second test moves Sample's key and
 * columns into 001_gen's own BeanDefine, has CreateTableTool drop and recreate sys_ddl_gen, and
 * reads the create statement back.
 */
package com.telrezo.bearinfested.gen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import com.telrezo.bearinfested.gen.annotation.Auto;
import com.telrezo.bearinfested.gen.annotation.FieldMeta;
import com.telrezo.bearinfested.gen.annotation.Id;
import com.telrezo.bearinfested.gen.annotation.Input;
import com.telrezo.bearinfested.gen.annotation.IsFindBy;
import com.telrezo.bearinfested.gen.annotation.IsLike;
import com.telrezo.bearinfested.gen.annotation.IsQueryTime;
import com.telrezo.bearinfested.gen.annotation.Transient;
import com.telrezo.bearinfested.gen.velocity.core.BeanDefine;
import com.telrezo.bearinfested.gen.velocity.db.DBUtils;

public class BeanDefineFactoryTest {

    /**
     * Only the module is given, so the table name falls back to the class name in lower case,
     * sample.
     */
    @Auto("demo")
    public static class Sample {
        @Id
        @FieldMeta(comment = "主键")
        private Integer id;
        /**
         * name sets the column title_text while the property stays title; with no length the
         * column is varchar(255).
         */
        @FieldMeta(name = "title_text", comment = "标题", nullable = false)
        @Input(datatype = "*")
        @IsLike
        private String title;
        /**
         * MysqlType BIGINT makes the column bigint; because there is no comment, the DDL line for
         * code has no COMMENT clause.
         */
        @Input(datatype = "*")
        @FieldMeta(MysqlType = FieldMeta.MysqlType.BIGINT)
        @IsFindBy
        private Long code;
        /**
         * A Boolean named isTop, which GeneratorTest uses to check that the is prefix is dropped
         * from the setter name.
         */
        @FieldMeta(comment = "置顶", columnDefinition = "tinyint(1) NOT NULL DEFAULT 0")
        private Boolean isTop;
        /**
         * A String that starts with is, so its accessors keep the get prefix: getIsbn and setIsbn.
         */
        @FieldMeta
        private String isbn;
        @FieldMeta
        @IsQueryTime
        private Date createdAt;
        @Transient
        @FieldMeta
        private String shownOnly;
        private String plain;
    }

    public static class NoAuto {
        @FieldMeta
        private String name;
    }

    /**
     * Optional.get throws NoSuchElementException when no column has that name, which fails the
     * test.
     */
    private static com.telrezo.bearinfested.gen.velocity.core.FieldMeta column(BeanDefine bean, String name) {
        return bean.getColumns().stream().filter(f -> f.getName().equals(name)).findFirst().get();
    }

    @Test
    public void annotationsMakeTheDefinition() {
        // A class without @Auto yields null rather than an empty definition.
        assertNull(BeanDefineFactory.build(NoAuto.class));

        BeanDefine bean = BeanDefineFactory.build(Sample.class);
        assertEquals("sample", bean.getTable());
        assertEquals("demo", bean.getModule());
        assertEquals("id", bean.getPK().getName());
        List<String> names = bean.getColumns().stream().map(f -> f.getName()).collect(Collectors.toList());
        assertEquals("no @Transient field, no field without annotations", List.of("id", "title", "code", "isTop", "isbn", "createdAt"), names);
        assertEquals("id", column(bean, "id").getDbName());
        assertEquals("title_text", column(bean, "title").getDbName());
        assertEquals("int", column(bean, "id").getDbType());
        assertEquals("varchar(255)", column(bean, "title").getDbType());
        assertEquals("bigint", column(bean, "code").getDbType());
        assertEquals("datetime", column(bean, "createdAt").getDbType());
        assertEquals("title", column(bean, "title").getInput().getName());
        assertNull("@Input before @FieldMeta is not read", column(bean, "code").getInput());
        assertTrue(column(bean, "title").isLike() && column(bean, "code").isFindBy() && column(bean, "createdAt").isQueryTime());
    }

    /**
     * 001_gen's own CreateTableTool on its own BeanDefine: the key is always NOT NULL
     * AUTO_INCREMENT, a columnDefinition stands as written.
     */
    @Test
    public void ddlIsAcceptedByTheDatabase() {
        BeanDefine sample = BeanDefineFactory.build(Sample.class);
        // The full name selects 001_gen's BeanDefine, because the imported BeanDefine is the
        // velocity class.
        com.telrezo.bearinfested.gen.core.BeanDefine bean = new com.telrezo.bearinfested.gen.core.BeanDefine();
        bean.setTable("sys_ddl_gen");
        bean.setPK(sample.getPK());
        bean.setColumns(sample.getColumns());
        CreateTableTool tool = new CreateTableTool(bean);

        assertTrue(DBUtils.executeDdlSql(tool.dropTable()));
        assertTrue(DBUtils.executeDdlSql(tool.createTable()));
        String ddl = DBUtils.getCreateTableString("sys_ddl_gen");
        assertTrue(ddl, ddl.contains("`id` int(11) NOT NULL AUTO_INCREMENT COMMENT '主键'"));
        assertTrue(ddl, ddl.contains("`title_text` varchar(255) NOT NULL COMMENT '标题'"));
        // The database reports bigint back as bigint(20) and int as int(11).
        assertTrue(ddl, ddl.contains("`code` bigint(20) DEFAULT NULL,"));
        assertTrue(ddl, ddl.contains("`isTop` tinyint(1) NOT NULL DEFAULT 0 COMMENT '置顶'"));
        assertTrue(ddl, ddl.contains("PRIMARY KEY (`id`)"));
    }
}

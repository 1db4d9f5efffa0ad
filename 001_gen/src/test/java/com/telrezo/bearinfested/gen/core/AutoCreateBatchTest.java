/*
 * Runs the annotation-driven batch on Notice from start to finish and checks what it wrote to disk
 * and to the database. Earlier output and the sys_notice table are removed first, so every check
 * sees only this run. After the batch, the test compares mapper methods with XML statement ids and
 * spot-checks text in the mapper, service, controller, pages and service tester. It then checks
 * the copied bean and reads back the table's create statement column by column.
 */
package com.telrezo.bearinfested.gen.core;

import static com.telrezo.bearinfested.gen.velocity.Output.assertCompiles;
import static com.telrezo.bearinfested.gen.velocity.Output.clear;
import static com.telrezo.bearinfested.gen.velocity.Output.methods;
import static com.telrezo.bearinfested.gen.velocity.Output.read;
import static com.telrezo.bearinfested.gen.velocity.Output.statementIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.telrezo.bearinfested.gen.velocity.Program;
import com.telrezo.bearinfested.gen.velocity.db.DBUtils;

/**
 * The batch on the example entity Notice, started as the README starts it from templates/.
 * The module folder and package carry the working directory's name, templates.
 */
public class AutoCreateBatchTest {

    /**
     * Root of the generated Java; the dao, service and bean subfolders are appended to it below.
     */
    private static final String JAVA = "templates-sys/src/main/java/com/telrezo/bearinfested/templates/sys/";

    @Test
    public void generatesCopiesAndCreatesTheTable() throws Exception {
        clear("templates-sys", "autocreate");
        assertTrue(DBUtils.executeDdlSql("DROP TABLE IF EXISTS sys_notice"));

        new Program().start("com.telrezo.bearinfested.gen.core.AutoCreateBatch");

        // The method names in NoticeMapper.java and the statement ids in NoticeMapper.xml must
        // come out equal, which keeps the interface and the XML in step.
        assertEquals(methods(JAVA + "dao/NoticeMapper.java"), statementIds(JAVA + "dao/NoticeMapper.xml"));
        assertTrue(read(JAVA + "dao/NoticeMapper.xml").contains("<result property=\"typeCode\" column=\"type_code\" />"));
        assertTrue(read(JAVA + "dao/NoticeMapper.java").contains("findByTypeCode(PageBounds pageBounds,String typeCode);"));
        assertTrue(read(JAVA + "service/NoticeService.java").contains("public class NoticeService {"));
        // The controller and pages go under @Auto's controllerFileBasePath and
        // web_pages_base_path, then the module sys; the request mapping is /sys/notice.
        assertTrue(read("autocreate/web/sys/NoticeController.java").contains("@RequestMapping(\"/sys/notice\")"));
        assertTrue(read("autocreate/pages/sys/notice/add.jsp").contains("datatype=\"*1-100\" value=\"${notice.title}\"  nullmsg=\"请输入标题\"/>"));
        assertTrue(read("autocreate/pages/sys/notice/edit.jsp").contains("name=\"typeCode\""));
        assertTrue(read("autocreate/pages/sys/notice/list.jsp").contains("<th c-name=\"publishTime\">发布时间</th>"));
        assertTrue(read(JAVA + "NoticeServiceTester.java").contains("private NoticeService noticeService;"));

        String model = read(JAVA + "bean/Notice.java");
        assertTrue(model.startsWith("package com.telrezo.bearinfested.templates.sys.bean;\n"));
        // The message shows the whole bean when the check fails.
        assertFalse(model, model.contains("@") || model.contains("gen.annotation"));
        assertTrue(model.contains("private String publisherName;"));
        // The stripped copy must still compile.
        assertCompiles(JAVA + "bean/Notice.java");

        String table = DBUtils.getCreateTableString("sys_notice");
        assertTrue(table, table.contains("`id` int(11) NOT NULL AUTO_INCREMENT COMMENT '主键'"));
        assertTrue(table, table.contains("`title` varchar(100) NOT NULL COMMENT '标题'"));
        assertTrue(table, table.contains("`type_code` varchar(20) DEFAULT NULL COMMENT '类型代码'"));
        assertTrue(table, table.contains("`content` text DEFAULT NULL COMMENT '内容'"));
        assertTrue(table, table.contains("`top` tinyint(1) NOT NULL DEFAULT 0 COMMENT '是否置顶'"));
        assertTrue(table, table.contains("`publish_time` datetime DEFAULT NULL COMMENT '发布时间'"));
        assertTrue(table, table.contains("PRIMARY KEY (`id`)"));
        // The @Transient publisherName stays in the bean but gets no column.
        assertFalse(table.contains("publisher"));
    }
}

/*
 * Runs the Generator main class through Program in a separate class loader, as the README starts
 * it, and inspects the files it writes. The @Before clears output so each check sees only this
 * run's files. Output.read fails on any placeholder or Velocity reference left unfilled, and
 * statementIds also validates the mapper XML against MyBatis's DTD. The mapper interface's method
 * names must equal the XML statement ids one for one.
 */
package com.telrezo.bearinfested.gen.velocity.core;

import static com.telrezo.bearinfested.gen.velocity.Output.assertCompiles;
import static com.telrezo.bearinfested.gen.velocity.Output.clear;
import static com.telrezo.bearinfested.gen.velocity.Output.methods;
import static com.telrezo.bearinfested.gen.velocity.Output.read;
import static com.telrezo.bearinfested.gen.velocity.Output.statementIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import com.telrezo.bearinfested.gen.velocity.Program;

/**
 * The Velocity generator on the shipped settings and the sys_mkdm table, started as the
 * README starts it; it writes into output/ under templates/.
 */
public class GeneratorTest {

    /**
     * Named as a string because Program loads the class through its own loader, not through the
     * test's.
     */
    private static final String MAIN = "com.telrezo.bearinfested.gen.velocity.core.Generator";

    @Before
    public void clearOutput() throws Exception {
        clear("output");
    }

    @Test
    public void writesEveryPartForTheTable() throws Exception {
        // The separate loader gives the program its own GenResourceUtil, so static settings
        // changed by other tests in this JVM do not reach it.
        new Program().start(MAIN);

        // Compiling the bean alone with javac shows it depends on no other generated class.
        assertCompiles("output/Mkdm.java");
        assertTrue(read("output/Mkdm.java").contains("private java.lang.String name;//模块名称"));
        Set<String> ids = statementIds("output/MkdmMapper.xml");
        // Every mapper method needs a matching XML statement and every statement a method; both
        // are compared as sorted sets.
        assertEquals(methods("output/MkdmMapper.java"), ids);
        assertTrue(ids.containsAll(Set.of("findByCode", "findByParentid", "findByParentidCount", "checkForDelete",
                "getParentidsById", "updateSort", "getMaxSortByParentid")));
        String xml = read("output/MkdmMapper.xml");
        assertTrue(xml.contains("and deleted=0") && xml.contains("where  available=1"));
        assertTrue(read("output/MkdmService.java").contains("mkdm.setParentids(pids);"));
        String controller = read("output/MkdmController.java");
        // The controller gives a new record its guid from IdService, so the import is checked as
        // well.
        assertTrue(controller.contains("java.lang.String id=IdService.nextId();\n\t\t\tm.setGuid(id);"));
        assertTrue(controller.contains("import com.telrezo.bearinfested.common.IdService;"));
        assertTrue(controller.contains("model.addAttribute(\"list\", mkdmService.find(getPageBounds()));"));
        assertTrue(read("output/pages/sys/mkdm/list.jsp").contains("<th c-name=\"name\">模块名称</th>"));
        assertTrue(read("output/pages/sys/mkdm/add.jsp").contains("name=\"code\""));
        assertTrue(read("output/pages/sys/mkdm/edit.jsp").contains("value=\"${mkdm.guid}\""));
    }

    /**
     * A list type outside 1 to 3 renders jsp_<type>.txt through Velocity, and with addPageType 1
     * also the bootstrap add and edit pages. The page names are joined under gen.DirectoryOfOutput.
     */
    @Test
    public void otherListTypesRenderTheVelocityPages() throws Exception {
        // Each value is set on the loaded GenResourceUtil before main runs, and is passed as a
        // string such as "1".
        new Program().set("GenJsp_list_type", "bootstrap").set("addPageType", "1").start(MAIN);

        // The page names are joined under the output directory a second time, so the pages land in
        // output/output/pages; the last check confirms nothing was written to output/pages.
        String pages = "output/output/pages/sys/mkdm/";
        String list = read(pages + "list.jsp");
        assertTrue(list.contains("{field: 'name', title: '模块名称'},"));
        assertTrue(list.contains("var url = base + \"/add?parentid=\"+tmp_parentid+\"&parentname=\"+tmp_parentname;"));
        assertTrue(list.contains("$(\"#tree\").tree({"));
        assertTrue(read(pages + "add.jsp").contains("<input type=\"text\" class=\"form-control\" name=\"code\"/>"));
        assertTrue(read(pages + "edit.jsp").contains("value=\"${mkdm.code}\""));
        assertTrue(!new File("output/pages").exists());
    }
}

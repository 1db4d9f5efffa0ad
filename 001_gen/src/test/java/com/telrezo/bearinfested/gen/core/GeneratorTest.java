/*
 * Runs 001_gen's Generator on the shipped settings and checks the bean, mapper, XML, service,
 * controller and JSP files it writes for mkdm, then calls single generators to pin down their own
 * rules. GenResourceUtil.findBy is static and one test changes it, so it is saved before each test
 * and restored after. The output folders are cleared first, so every check reads this run's files.
 * A generator built by hand is given a BeanDefine with setBeanDefine and then init before its
 * strings are read.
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telrezo.bearinfested.gen.velocity.Program;
import com.telrezo.bearinfested.gen.velocity.core.BeanDefine;
import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;

/**
 * 001_gen's own generators on the shipped settings and sys_mkdm, started as the README starts
 * them from templates/; then the rules where they differ from the Velocity part's.
 */
public class GeneratorTest {

    /**
     * Roots for the generated Java under the sys package and for the mkdm pages.
     */
    private static final String JAVA = "src/main/java/com/telrezo/bearinfested/sys/";
    private static final String PAGES = "output/pages/sys/mkdm/";

    private String findBy;

    @Before
    public void clearOutputAndKeepSettings() throws Exception {
        clear("src", "output");
        findBy = GenResourceUtil.findBy;
    }

    @After
    public void restoreSettings() {
        GenResourceUtil.findBy = findBy;
    }

    @Test
    public void writesEveryPartForTheTable() throws Exception {
        new Program().start("com.telrezo.bearinfested.gen.core.Generator");

        assertCompiles(JAVA + "bean/Mkdm.java");
        // Fields use the fully qualified Java type, a tab indent and the column comment after //.
        assertTrue(read(JAVA + "bean/Mkdm.java").contains("\tprivate java.lang.Integer sort;//排序\n"));
        assertEquals(methods(JAVA + "dao/MkdmMapper.java"), statementIds(JAVA + "dao/MkdmMapper.xml"));
        assertTrue(read(JAVA + "dao/MkdmMapper.java").contains("public List<Mkdm> findByCode(PageBounds pageBounds,java.lang.String code);"));
        assertTrue(read(JAVA + "service/MkdmService.java").contains("return mkdmMapper.findByCode(pageBounds,code);"));
        String controller = read(JAVA + "web/MkdmController.java");
        assertTrue(controller.contains("@RequestMapping(\"/json/findByCode/{code}\")"));
        assertTrue(controller.contains("model.addAttribute(\"list\", mkdmService.find(getPageBounds()));"));
        assertTrue(read(PAGES + "list.jsp").contains("<td>${mkdm.name}</td>"));
        // The label of a required field starts with a red asterisk.
        assertTrue(read(PAGES + "add.jsp").contains("<label class=\"form-label col-2\"><span style='color:red;'>*</span>模块名称:</label>"));
        assertTrue(read(PAGES + "edit.jsp").contains("value=\"${mkdm.code}\""));
    }

    @Test
    public void itsOwnRulesForFindersIdLinesGettersAndConditions() {
        // A comma-separated list of properties; each entry yields a findByX method with its first
        // letter raised, so parentid gives findByParentid.
        GenResourceUtil.findBy = "code,parentid";
        assertTrue("001_gen keeps parentid's finder", new DaoGenerator().getFindByRepoString().contains("findByParentid(PageBounds pageBounds,java.lang.String parentid);"));

        WebGenerator web = new WebGenerator();
        assertEquals("import com.telrezo.bearinfested.common.IdService;", web.getImportIdGeneratorString());
        // The id is a string from IdService.nextId, stored through setGuid, with tab indents that
        // fit the generated method body.
        assertEquals("java.lang.String id=IdService.nextId();\n\t\t\tm.setGuid(id);", web.getIdGeneratorString());

        BeanDefine sample = BeanDefineFactory.build(BeanDefineFactoryTest.Sample.class);
        BeanGenerator bean = new BeanGenerator();
        bean.setBeanDefine(sample);
        bean.init();
        String accessors = bean.getFieldsGettersAndSetters();
        // For the Boolean isTop the getter is isTop() and the setter drops the prefix to become
        // setTop.
        assertTrue(accessors.contains("\tpublic Boolean isTop(){ return isTop ;}\n"));
        assertTrue(accessors.contains("\tpublic void  setTop(Boolean isTop){this.isTop=isTop; }\n"));
        assertTrue(accessors.contains("\tpublic String getIsbn(){ return isbn ;}\n\tpublic void  setIsbn(String isbn)"));

        MbtsXmlGenerator xml = new MbtsXmlGenerator();
        xml.setBeanDefine(sample);
        xml.init();
        String where = xml.getGET_Where_ClauseString();
        // The condition names the column title_text but tests and binds the property title.
        assertTrue(where.contains("<if test=\"title != null and title != ''\">\n\t\t\t\tAND title_text like concat(concat('%',#{title}),'%')\n"));
        // createdAt is bound as createdAt_start and compared by date through DATE_FORMAT.
        assertTrue(where.contains("DATE_FORMAT(#{createdAt_start}, '%Y-%m-%d')"));
        // Line ends in the where clause must be \n only.
        assertFalse(where.contains("\r"));
    }
}

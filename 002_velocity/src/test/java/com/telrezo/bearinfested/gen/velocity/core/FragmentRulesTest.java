/*
 * Checks which SQL, Java and JSP fragments the generators build, depending on the columns of the
 * configured table and on GenResourceUtil's static settings. The tests write those static fields
 * directly. keepSettings copies them before each test and restoreSettings puts them back
 * afterwards, so one test's table, finder or hidden-column choice does not leak into the next.
 * Without a change, the generators read the table named by the loaded settings, whose bean is
 * Mkdm. One test creates a plain table on the spot to show the fragments disappearing.
 */
package com.telrezo.bearinfested.gen.velocity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.telrezo.bearinfested.gen.velocity.Output.clear;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telrezo.bearinfested.gen.velocity.db.DBUtils;
import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;

/**
 * Which fragments the generators build, by the columns of the table and by the settings. Each
 * generator reads the table when it is made.
 */
public class FragmentRulesTest {

    /**
     * Copies of the seven settings the tests overwrite, held only between keepSettings and
     * restoreSettings.
     */
    private String table, key, findBy, isLike, hidden, subModule, pages;

    @Before
    public void keepSettings() {
        table = GenResourceUtil.TABLE_PARENT;
        key = GenResourceUtil.TABLE_PRIMARYKEY;
        findBy = GenResourceUtil.findBy;
        isLike = GenResourceUtil.isLike;
        hidden = GenResourceUtil.HIDDEN_COLUMN;
        subModule = GenResourceUtil.SUB_MODULE;
        pages = GenResourceUtil.web_pages_base_path;
    }

    /**
     * Runs even when an assertion in the test fails, so a failing test still leaves the settings
     * as it found them.
     */
    @After
    public void restoreSettings() {
        GenResourceUtil.TABLE_PARENT = table;
        GenResourceUtil.TABLE_PRIMARYKEY = key;
        GenResourceUtil.findBy = findBy;
        GenResourceUtil.isLike = isLike;
        GenResourceUtil.HIDDEN_COLUMN = hidden;
        GenResourceUtil.SUB_MODULE = subModule;
        GenResourceUtil.web_pages_base_path = pages;
    }

    @Test
    public void flagTreeAndSortColumnsBringTheirFragments() {
        MbtsXmlGenerator xml = new MbtsXmlGenerator();
        assertEquals("and deleted=0", xml.getGET_DELETEDString());
        assertEquals("and available=1", xml.getGET_AVAILABLEString());
        // Selects the rows under several parent ids through a MyBatis foreach over the ids
        // collection and still filters deleted rows; the \r\n\t\t\t spacing is matched exactly, so
        // changing the generator's indentation breaks this check.
        assertTrue(xml.getParentidString().contains("parentid in <foreach collection=\"ids\" item=\"id\" open=\"(\" separator=\",\" close=\")\">#{id}</foreach>\r\n\t\t\tand deleted=0"));
        // The service splits the incoming ids on commas or tildes before handing the array to the
        // mapper, e.g. "a,b~c" becomes three ids.
        assertTrue(new ServiceGenerator().getParentidString().contains("String[] idArray=ids.split(\"[,~]\");\n\t\treturn mkdmMapper.checkForDelete(idArray);"));
        assertTrue(xml.getParentidString().contains("<select id=\"getParentidsById\""));
        assertTrue(xml.getSortString().contains("where  parentid=#{parentid}  and deleted=0"));
        // The insert's value list ends in literals and now() calls rather than #{...} parameters
        // for its last four values.
        assertTrue(xml.getAddString().endsWith("0,1,now(),now()"));
        assertTrue(new ServiceGenerator().getSortForSaveString().contains("getMaxSortByParentid(parentid)"));
        assertTrue(new WebGenerator().getRemoveActionString().contains("mkdmService.checkForDelete(id);"));
    }

    @Test
    public void aTableWithoutThoseColumnsGetsNone() {
        // Dropping and recreating sys_flat gives it exactly these columns on every run: an
        // auto-increment bigint key and no deleted, available or parentid column.
        assertTrue(DBUtils.executeDdlSql("DROP TABLE IF EXISTS sys_flat"));
        assertTrue(DBUtils.executeDdlSql("CREATE TABLE sys_flat (id bigint NOT NULL AUTO_INCREMENT, code varchar(20), sort int, credit decimal(10,2), isbn varchar(20), PRIMARY KEY (id))"));
        // Each generator reads the table when it is constructed, so these settings must change
        // before the generators below are made.
        GenResourceUtil.TABLE_PARENT = "sys_flat";
        GenResourceUtil.TABLE_PRIMARYKEY = "id";

        MbtsXmlGenerator xml = new MbtsXmlGenerator();
        assertEquals("", xml.getGET_DELETEDString() + xml.getFIND_AVAILABLEString() + xml.getParentidString());
        // With no parentid column, the sort fragment asks for one overall maximum instead of one
        // per parent.
        assertTrue(xml.getSortString().contains("<select id=\"getMaxSort\" resultType=\"java.lang.Integer\">"));
        assertFalse(xml.getSortString().contains("Parentid"));
        // Traced: id is the auto-increment key, so its slot is null, and every other column
        // becomes #{column} in table order.
        assertEquals("auto-increment key goes in as null", "null,#{code},#{sort},#{credit},#{isbn}", xml.getAddString());
        BeanGenerator bean = new BeanGenerator();
        // bigint maps to java.lang.Long and decimal(10,2) maps to java.math.BigDecimal in the
        // bean's fields.
        assertTrue(bean.getFields().contains("\tprivate java.lang.Long id;"));
        assertTrue(bean.getFields().contains("\tprivate java.math.BigDecimal credit;"));
        assertTrue(bean.getFieldsGettersAndSetters().contains("\tpublic java.lang.String getIsbn(){ return isbn ;}\r\n\tpublic void  setIsbn("));
        assertEquals("", xml.getIdGeneratorString() + xml.getImportIdGeneratorString());
        WebGenerator web = new WebGenerator();
        assertEquals("", web.getRemoveActionString() + web.getFindUnAvailableActionString() + web.getZtreeString());
    }

    @Test
    public void settingsMarkFindByLikeAndQueryTimeColumns() {
        // Named columns get a finder each, but parentid is left out of this list even when named,
        // because findByParentid comes from another fragment.
        GenResourceUtil.findBy = "code,parentid";
        String finders = new DaoGenerator().getFindByRepoString();
        assertTrue(finders.contains("public List<Mkdm> findByCode(PageBounds pageBounds,java.lang.String code);"));
        assertFalse("parentid has its own finder", finders.contains("findByParentid"));
        String where = new MbtsXmlGenerator().getGET_Where_ClauseString();
        assertTrue(where.contains("AND name like concat(concat('%',#{name}),'%')"));
        // createTime turns into a date range: the start is compared by its day, and the end day is
        // moved one day later by ADDDATE.
        assertTrue(where.contains("DATE_FORMAT(#{createTime_start}, '%Y-%m-%d')"));
        assertTrue(where.contains("ADDDATE(DATE_FORMAT(#{createTime_end}, '%Y-%m-%d'),1)"));

        // An empty findBy yields no finder text at all. isLike chooses which columns use LIKE, so
        // code now does and name falls back to equality.
        GenResourceUtil.findBy = "";
        GenResourceUtil.isLike = "code";
        assertEquals("", new DaoGenerator().getFindByRepoString());
        where = new MbtsXmlGenerator().getGET_Where_ClauseString();
        assertTrue(where.contains("AND code like concat") && where.contains("AND name = #{name}"));
    }

    @Test
    public void hiddenColumnsStayOffThePages() {
        // Each head carries the column name as c-name and the column comment as its label; under
        // the default settings, deleted and guid stay off the list page.
        String heads = new JspGenerator().getTheads();
        assertTrue(heads.contains("<th c-name=\"code\">模块代码</th>"));
        assertFalse(heads.contains("deleted") || heads.contains("guid"));

        // With only guid hidden, deleted reaches the input rows, so which columns stay hidden
        // follows this setting.
        GenResourceUtil.HIDDEN_COLUMN = "guid";
        assertTrue(new JspGenerator().getInputRowsString().contains("name=\"deleted\""));
    }

    /**
     * Pages of the default path get a folder for each bean under the sub-module.
     */
    @Test
    public void eachBeanHasItsOwnPages() {
        GenResourceUtil.SUB_MODULE = "base";
        // An empty base path selects the default page path, and the list page then ends in
        // sys/<sub-module>/<bean>/list.jsp, here sys/base/mkdm/list.jsp.
        GenResourceUtil.web_pages_base_path = "";
        assertTrue(new JspGenerator().filePathMap.get("jsp_list").endsWith("sys/base/mkdm/list.jsp"));
    }

    /**
     * A table that is missing still makes a generator, and createAll without a bean definition
     * writes no test class and drops no table.
     */
    @Test
    public void noTableOrDefinitionStopsNothingElse() throws Exception {
        // src is cleared first, so its absence at the end shows that createAll wrote nothing
        // there.
        clear("src");
        GenResourceUtil.TABLE_PARENT = "no_such_table";
        // Constructing a generator on a missing table must not throw; the instance is discarded.
        new BeanGenerator();
        // Puts the real table back before createAll runs.
        GenResourceUtil.TABLE_PARENT = table;
        new BeanGenerator().createAll();
        assertFalse(new File("src").exists());
    }
}

package com.telrezo.bearinfested.gen.velocity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    private String table, key, findBy, isLike, hidden;

    @Before
    public void keepSettings() {
        table = GenResourceUtil.TABLE_PARENT;
        key = GenResourceUtil.TABLE_PIRMARYKEY;
        findBy = GenResourceUtil.findBy;
        isLike = GenResourceUtil.isLike;
        hidden = GenResourceUtil.HIDDEN_COLUMN;
    }

    @After
    public void restoreSettings() {
        GenResourceUtil.TABLE_PARENT = table;
        GenResourceUtil.TABLE_PIRMARYKEY = key;
        GenResourceUtil.findBy = findBy;
        GenResourceUtil.isLike = isLike;
        GenResourceUtil.HIDDEN_COLUMN = hidden;
    }

    @Test
    public void flagTreeAndSortColumnsBringTheirFragments() {
        MbtsXmlGenerator xml = new MbtsXmlGenerator();
        assertEquals("and deleted=0", xml.getGET_DELETEDString());
        assertEquals("and available=1", xml.getGET_AVAILABLEString());
        assertTrue(xml.getParentidString().contains("parentid in ('${ids}')\r\n\t\t\tand deleted=0"));
        assertTrue(xml.getParentidString().contains("<select id=\"getParentidsById\""));
        assertTrue(xml.getSortString().contains("where  parentid=#{parentid}  and deleted=0"));
        assertTrue(xml.getAddString().endsWith("0,1,now(),now()"));
        assertTrue(new ServiceGenerator().getSortForSaveString().contains("getMaxSortByParentid(parentid)"));
        assertTrue(new WebGenerator().getRemoveActionString().contains("mkdmService.checkForDelete(id);"));
    }

    @Test
    public void aTableWithoutThoseColumnsGetsNone() {
        assertTrue(DBUtils.executeDdlSql("DROP TABLE IF EXISTS sys_flat"));
        assertTrue(DBUtils.executeDdlSql("CREATE TABLE sys_flat (id int NOT NULL AUTO_INCREMENT, code varchar(20), sort int, credit decimal(10,2), PRIMARY KEY (id))"));
        GenResourceUtil.TABLE_PARENT = "sys_flat";
        GenResourceUtil.TABLE_PIRMARYKEY = "id";

        MbtsXmlGenerator xml = new MbtsXmlGenerator();
        assertEquals("", xml.getGET_DELETEDString() + xml.getFIND_AVAILABLEString() + xml.getParentidString());
        assertTrue(xml.getSortString().contains("<select id=\"getMaxSort\" resultType=\"java.lang.Integer\">"));
        assertFalse(xml.getSortString().contains("Parentid"));
        assertEquals("auto-increment key goes in as null", "null,#{code},#{sort},#{credit}", xml.getAddString());
        assertTrue(new BeanGenerator().getFields().contains("\tprivate java.math.BigDecimal credit;"));
        assertEquals("", xml.getIdGeneratorString() + xml.getImportIdGeneratorString());
        WebGenerator web = new WebGenerator();
        assertEquals("", web.getRemoveActionString() + web.getFindUnAvailableActionString() + web.getZtreeString());
    }

    @Test
    public void settingsMarkFindByLikeAndQueryTimeColumns() {
        GenResourceUtil.findBy = "code,parentid";
        String finders = new DaoGenerator().getFindByRepoString();
        assertTrue(finders.contains("public List<Mkdm> findByCode(PageBounds pageBounds,java.lang.String code);"));
        assertFalse("parentid has its own finder", finders.contains("findByParentid"));
        String where = new MbtsXmlGenerator().getGET_Where_ClauseString();
        assertTrue(where.contains("AND name like concat(concat('%',#{name}),'%')"));
        assertTrue(where.contains("DATE_FORMAT(#{createTime_start}, '%Y-%m-%d')"));
        assertTrue(where.contains("ADDDATE(DATE_FORMAT(#{createTime_end}, '%Y-%m-%d'),1)"));

        GenResourceUtil.findBy = "";
        GenResourceUtil.isLike = "code";
        assertEquals("", new DaoGenerator().getFindByRepoString());
        where = new MbtsXmlGenerator().getGET_Where_ClauseString();
        assertTrue(where.contains("AND code like concat") && where.contains("AND name = #{name}"));
    }

    @Test
    public void hiddenColumnsStayOffThePages() {
        String heads = new JspGenerator().getTheads();
        assertTrue(heads.contains("<th c-name=\"code\">模块代码</th>"));
        assertFalse(heads.contains("deleted") || heads.contains("guid"));

        GenResourceUtil.HIDDEN_COLUMN = "guid";
        assertTrue(new JspGenerator().getInputRowsString().contains("name=\"deleted\""));
    }
}

/*
 * Fills a MyBatis mapper XML template for one table. create picks the template, and replaceContent
 * first runs the parent's shared substitution, then swaps each bracketed placeholder for a
 * fragment built here. The fragment builders read state held by AbstractGenerator: the column
 * lists, primary-key metadata, cache settings and flag switches, so these must be set before
 * create runs. Insert columns and insert values both walk addColumns, so they stay in the same
 * order. Five builders are not called from replaceContent; four of them are marked @Deprecated.
 */
package com.telrezo.bearinfested.gen.core;

import com.telrezo.asoiaf.utils.file.FileUtil;
import com.telrezo.asoiaf.utils.string.StringUtil;
import com.telrezo.bearinfested.gen.velocity.core.AbstractGenerator;
import com.telrezo.bearinfested.gen.velocity.core.FieldMeta;
import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;
import com.telrezo.bearinfested.gen.velocity.util.StringHelper;

import java.util.List;
import java.util.stream.Collectors;

/**
* mbtsxml生成器
*/
public class MbtsXmlGenerator extends AbstractGenerator {

    /**
     * Each fragment is rebuilt from the current field state on every call, after the shared tokens
     * have already been replaced.
     */
    @Override
    public String replaceContent(String content) {
        content = replaceContent_common(content);
        // String.replace matches the whole bracketed token literally, so [ADD] leaves [ADDCOLUMNS]
        // and [ADDBATCH] intact, and the order of these calls does not change the result.
        return content.replace("[CACHE]",getCacheString())
                .replace("[ALLCOLUMNS]",getAllColumnsString())
                .replace("[ADDCOLUMNS]",getAddColumnsString())
                .replace("[UPDATECOLUMNS]",getUpdateColumnsString())
                .replace("[UPDATESET]",getUpdateSetString())
                .replace("[ADD]",getAddString())
                .replace("[FIND_AVAILABLE]",getFIND_AVAILABLEString())
                .replace("[GET_AVAILABLE]", getGET_AVAILABLEString())
                .replace("[GET_DELETED]", getGET_DELETEDString())
                .replace("[GET_Where_Clause]", getGET_Where_ClauseString())
                .replace("[ADDBATCH]", getAddBatchString())
                .replace("[findByMbtsXml]", getFindByMbtsXmlString())
                .replace("[findByMap]", getFindByMapString())
                .replace("[FLUSHCACHE]", getFlushCacheString())
                .replace("[resultMap]", getResultMapString());
    }

    /**
     * Reads the chosen template as UTF-8, substitutes it and writes the result to the path stored
     * under the "mbtsxml" key, whichever template was used.
     */
    @Override
    public void create(){
        String content = "";
        if(useColumnAlias()) {
            //使用别名时先生成映射信息，在对应bean中的局部变量名和表中字段名不一致时，需要使用别名，不然mybatis会按照默认方式找不到对应的字段名
            content = FileUtil.readFileByLine(templateMap.get("mbtsxml_resultmap"), "UTF-8");
        }else{
            content = FileUtil.readFileByLine(templateMap.get("mbtsxml"), "UTF-8");
        }
        content = replaceContent(content);
        FileUtil.writeContentToFile(content,filePathMap.get("mbtsxml"));
    }

    /**
     * Builds one optional condition per entry in columns and picks one template per field. A
     * query-time field gets a date-range pair, a like field gets a substring match, and any other
     * field gets equality. Query-time wins when both flags are set.
     */
    public String getGET_Where_ClauseString(){
        String module = "<if test=\"【name】 != null and 【name】 != ''\">\n" +
                "\t\t\t\tAND 【dbName】 = #{【name】}\n" +
                "\t\t</if>";
        String likeModule = "<if test=\"【name】 != null and 【name】 != ''\">\n" +
                "\t\t\t\tAND 【dbName】 like concat(concat('%',#{【name】}),'%')\n" +
                "\t\t</if>";
        // Query-time fields read two parameters, name_start and name_end, not name itself. For a
        // field createTime these are createTime_start and createTime_end.
        String startTimeModule = "<if test=\"【name】_start != null and 【name】_start != ''\">\n" +
                "\t\t\t\t<![CDATA[   and DATE_FORMAT(【dbName】, '%Y-%m-%d')>=  DATE_FORMAT(#{【name】_start}, '%Y-%m-%d')   ]]>\n" +
                "\t\t</if>";
        // Both sides are cut to year-month-day, so the time of day is ignored. The upper bound is
        // the day after the given end date with a strict less-than, so rows on the end day itself
        // still match.
        String endTimeModule = "<if test=\"【name】_end != null and 【name】_end != ''\">\n" +
                "\t\t\t\t<![CDATA[   and DATE_FORMAT(【dbName】, '%Y-%m-%d')<  ADDDATE(DATE_FORMAT(#{【name】_end}, '%Y-%m-%d'),1)   ]]>\n" +
                "\t\t</if>";
        StringBuffer sb = new StringBuffer();
        // The collected list is thrown away. The output comes from the appends to sb inside map,
        // and collect is what makes the stream run them in order.
        columns.stream().map((fieldMeta -> {
            String temp  = null;
            if(fieldMeta.isQueryTime()){
                temp = startTimeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
                temp = temp + "\n\t\t\t" + endTimeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
            }else if(fieldMeta.isLike()){
                temp = likeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
            }else{
                // For example, name userName with dbName user_name gives AND user_name =
                // #{userName}, inside an if that skips null and empty-string values.
                temp = module.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
            }
            // A newline and three tabs follow every fragment, the last one included. An empty
            // column list gives an empty string.
            return sb.append(temp).append("\n").append("\t\t\t");
        })).collect(Collectors.toList());
        return sb.toString();
    }


    /**
     * Yields the same conditions as getGET_Where_ClauseString and differs only in the whitespace
     * before the closing if tags.
     */
    public String getFindByMapString(){
        String module = "<if test=\"【name】 != null and 【name】 != ''\">\n" +
                "\t\t\t\tAND 【dbName】 = #{【name】}\n" +
                "\t\t\t</if>";
        String likeModule = "<if test=\"【name】 != null and 【name】 != ''\">\n" +
                "\t\t\t\tAND 【dbName】 like concat(concat('%',#{【name】}),'%')\n" +
                "\t\t\t </if>";
        String startTimeModule = "<if test=\"【name】_start != null and 【name】_start != ''\">\n" +
                "\t\t\t\t<![CDATA[   and DATE_FORMAT(【dbName】, '%Y-%m-%d')>=  DATE_FORMAT(#{【name】_start}, '%Y-%m-%d')   ]]>\n" +
                "\t\t\t</if>";
        String endTimeModule = "<if test=\"【name】_end != null and 【name】_end != ''\">\n" +
                "\t\t\t\t<![CDATA[   and DATE_FORMAT(【dbName】, '%Y-%m-%d')<  ADDDATE(DATE_FORMAT(#{【name】_end}, '%Y-%m-%d'),1)   ]]>\n" +
                "\t\t\t</if>";
        StringBuffer sb = new StringBuffer();
        columns.stream().map((fieldMeta -> {
            String temp  = null;
            if(fieldMeta.isQueryTime()){
                temp = startTimeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
                temp = temp + "\n\t\t\t" + endTimeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
            }else if(fieldMeta.isLike()){
                temp = likeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
            }else{
                temp = module.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
            }
            return sb.append(temp).append("\n").append("\t\t\t");
        })).collect(Collectors.toList());
        return sb.toString();
    }
    //兼容生成旧的findByMap语句
    public String getFindByMapString_old(){
        // These tests use _parameter.containsKey, so a key that is present with a null or empty
        // value still adds its condition. Each if sits on one line.
        String module = "<if test=\"_parameter.containsKey('【name】')\">AND 【dbName】 = #{【name】}</if>";
        String likeModule = "<if test=\"_parameter.containsKey('【name】')\">AND 【dbName】 like concat(concat('%',#{【name】}),'%') </if>";
        String startTimeModule = "<if test=\"_parameter.containsKey('【name】_start')\"><![CDATA[   and DATE_FORMAT(【dbName】, '%Y-%m-%d')>=  DATE_FORMAT(#{【name】_start}, '%Y-%m-%d')   ]]></if>";
        // The end bound here is an inclusive <= on the formatted dates, not a next-day bound.
        String endTimeModule = "<if test=\"_parameter.containsKey('【name】_end')\"><![CDATA[   and DATE_FORMAT(【dbName】, '%Y-%m-%d')<=  DATE_FORMAT(#{【name】_end}, '%Y-%m-%d')   ]]></if>";
        StringBuffer sb = new StringBuffer();
        columns.stream().map((fieldMeta -> {
            String temp  = null;
            if(fieldMeta.isQueryTime()){
                temp = startTimeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
                temp = temp + "\n\t\t\t" + endTimeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
            }else if(fieldMeta.isLike()){
                temp = likeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
            }else{
                temp = module.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
            }
            return sb.append(temp).append("\n").append("\t\t\t");
        })).collect(Collectors.toList());
        return sb.toString();
    }

    /**
     * 用于生成mbts.xml的resultMap，用来对应bean和表中字段名的关系
     */
    public String getResultMapString(){
        StringBuffer sb = new StringBuffer();
        // A null column list gives an empty string.
        if(columns != null){
            int len = columns.size();
            FieldMeta f = null;
            for(int i = 0;i < len;i ++){
                f = columns.get(i);
                sb.append("<result property=\"").append(f.getName())
                        .append("\" column=\"").append(f.getDbName())
                        .append("\" />");
                // Entries are joined by a newline and two tabs, with nothing after the last.
                // Fields id and userName mapped to id and user_name give two result lines.
                if(i < len-1){
                    sb.append("\n\t\t");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Writes a cache element only when useMbtsCache is set. type and readOnly are always written.
     * eviction is added only when it is non-empty, size only when positive, and flushInterval only
     * when non-null and positive. For example, readOnly false, size 512, interval 60000 and no
     * eviction give readOnly="false" size="512" flushInterval="60000" followed by "/>".
     */
    public String getCacheString(){
        StringBuffer sb = new StringBuffer();
        if(useMbtsCache) {
            sb.append("<cache type=\"").append(cacheClass).append("\" ");
            if(StringHelper.notEmpty(eviction)){
                sb.append("eviction=\"").append(eviction).append("\" ");
            }
            sb.append("readOnly=\"").append(readOnly).append("\" ");
            if(size > 0) {
                sb.append("size=\"").append(size).append("\" ");
            }
            if(flashInterval != null && flashInterval>0){
                sb.append("flushInterval=\"").append(flashInterval).append("\"");
            }
            sb.append("/>");
        }
        return sb.toString();
    }

    /**
     * The database names of all columns, joined by commas in list order.
     */
    public String getAllColumnsString(){
        List<String> all = columns.stream().map(f->f.getDbName()).collect(Collectors.toList());
        return StringUtil.listToString(all, ",");
    }

    /**
     * Its order matches the value lists from getAddString and getAddBatchString, because all three
     * walk addColumns.
     */
    public String getAddColumnsString(){
        List<String> add = addColumns.stream().map(f->f.getDbName()).collect(Collectors.toList());
        return StringUtil.listToString(add, ",");
    }

    public String getUpdateColumnsString(){
        List<String> update = updateColumns.stream().map(f->f.getDbName()).collect(Collectors.toList());
        return StringUtil.listToString(update, ",");
    }

    /**
     * Builds #{name} for each add column, then puts server-side values in place of some. The
     * create and update time spellings become now(), the available and delete flags become their
     * normal values, and an auto-increment key becomes null. Only whole #{...} tokens match. For
     * example, an auto-increment id, then name, then createTime give null,#{name},now().
     */
    public String getAddString(){
        List<String> temp = addColumns.stream().map((fieldMeta -> StringUtil.wrapString("#{",fieldMeta.getName(),"}"))).collect(Collectors.toList());
        String result = StringUtil.listToString(temp, ",");
        result = result.replace("#{createTime}", "now()")
                .replace("#{createtime}", "now()")
                .replace("#{create_time}", "now()")
                .replace("#{updateTime}", "now()")
                .replace("#{updatetime}", "now()")
                .replace("#{update_time}", "now()")
                .replace("#{"+GenResourceUtil.availableFlag+"}", GenResourceUtil.availableFlag_NORMAL)
                .replace("#{"+GenResourceUtil.delFlag+"}", GenResourceUtil.delFlag_NORMAL);
        // The null check lets a generator with no PK entry skip this step.
        if(PK != null && PK.isAuto_increment()){
            result = result.replace("#{"+PK.getName()+"}", "null");
        }
        return result;
    }

    /**
     * Each value here is #{item.name}, for use inside a foreach over a list. The flag columns are
     * matched by the literal names available and deleted and become 1 and 0.
     */
    public String getAddBatchString(){
        List<String> temp = addColumns.stream().map((fieldMeta -> StringUtil.wrapString("#{item.",fieldMeta.getName(),"}"))).collect(Collectors.toList());
        String result = StringUtil.listToString(temp, ",");
        result = result.replace("#{item.createtime}", "now()")
                .replace("#{item.create_time}", "now()")
                .replace("#{item.createTime}", "now()")
                .replace("#{item.updateTime}", "now()")
                .replace("#{item.updatetime}", "now()")
                .replace("#{item.update_time}", "now()")
                .replace("#{item.available}", "1")
                .replace("#{item.deleted}", "0");
        if(PK != null && PK.isAuto_increment()){
            result = result.replace("#{item."+PK.getName()+"}", "null");
        }
        return result;
    }

    /**
     * Builds one SET fragment per update column, each ending in a comma, the last one included. A
     * field named updatetime in any letter case always becomes now(). Any other column is set only
     * when its parameter is not null, so it is left out of the update otherwise. For example,
     * userName with dbName user_name gives user_name=#{userName}, inside an if on userName !=
     * null.
     */
    public String getUpdateSetString(){
        String module = "<if test=\"【name】 != null\">【dbName】=#{【name】},</if>";
        StringBuffer sb = new StringBuffer();
        updateColumns.stream().map((fieldMeta -> {
            String temp  = null;
            if(fieldMeta.getName().equalsIgnoreCase("updatetime")){
                temp = fieldMeta.getDbName().concat("=now(),");
            }else{
                temp = module.replace("【dbName】", fieldMeta.getDbName()).replace("【name】",fieldMeta.getName());
            }
            return sb.append(temp).append("\n").append("\t\t\t");
        })).collect(Collectors.toList());
        return sb.toString();
    }

    /**
     * Emits one select per findBy column. Its id is findBy plus the field name with the first
     * letter upper-cased, and the result type is the bean class. For example, email mapped to
     * email_addr gives findByEmail filtering on email_addr=#{email}. The delete and available
     * filters, each starting with and, go inside where when those flags exist.
     */
    public String getFindByMbtsXmlString(){
        List<FieldMeta> findByColumns = columns.stream().filter(f->f.isFindBy()).collect(Collectors.toList());
        if(findByColumns != null && findByColumns.size() > 0){
            StringBuffer sb = new StringBuffer();
            for (FieldMeta fieldMeta : findByColumns) {
                String name = fieldMeta.getName();
                String dbName = fieldMeta.getDbName();
                sb.append("\n\t").append("<select id=\"findBy").append(StringUtil.firstCharToUpperCase(name)).append("\" resultType=\"").append(packageMap.get("bean")).append(".").append(modelClassName).append("\">");
                sb.append("\n\t\t").append("select *");
                sb.append("\n\t\t\t").append("from ").append(TABLE);
                sb.append("\n\t\t").append("<where>");
                sb.append("\n\t\t\t").append(dbName).append("=#{").append(name).append("}");
                if(hasDeleted){
                    sb.append("\n\t\t\t").append(getGET_DELETEDString());
                }
                if(hasAvailable){
                    sb.append("\n\t\t\t").append(getGET_AVAILABLEString());
                }
                sb.append("\n\t\t").append("</where>");
                sb.append("\n\t").append("</select>");
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Gives an and-prefixed filter for appending after another condition, or an empty string when
     * the table has no available flag.
     */
    public String getGET_AVAILABLEString(){
        if(hasAvailable) {
            return "and " + GenResourceUtil.availableFlag+"="+GenResourceUtil.availableFlag_NORMAL;
        }else{
            return "";
        }
    }


    public String getGET_DELETEDString(){
        if(hasDeleted) {
            return "and " + GenResourceUtil.delFlag+"="+GenResourceUtil.delFlag_NORMAL;
        }else{
            return "";
        }
    }


    /**
     * The leading space lets this follow an element name directly. flushCache="true" makes MyBatis
     * clear the cache when the statement runs. Like getCacheString, it returns nothing when
     * caching is off.
     */
    public String getFlushCacheString(){
        if(useMbtsCache) {
            return " flushCache=\"true\"";
        }
        return "";
    }

    /**
     * With a delete flag this builds a soft delete that sets deleted=1, plus available=0 when that
     * flag exists. Otherwise it builds a hard delete. Either way the ids from the list parameter
     * are expanded by foreach into an IN list.
     */
    @Deprecated
    public String getREMOVE_BATCHString(){
        StringBuffer sb = new StringBuffer();
        if(hasDeleted){
            sb.append("<update id=\"removeBatch\"").append(getFlushCacheString()).append(">").append("\n\t\t");
            if(hasAvailable){
                sb.append("update ").append(TABLE).append(" set deleted=1,available=0 where ").append(pkColumnName).append(" in ");
            }else{
                sb.append("update ").append(TABLE).append(" set deleted=1 where ").append(pkColumnName).append(" in ");
            }
            sb.append("\n\t\t").append("<foreach collection=\"list\" item = \"ids\" open=\"(\" separator=\",\" close=\")\">");
            sb.append("\n\t\t").append("#{ids}");
            sb.append("\n\t\t").append("</foreach>");
            sb.append("\n\t").append("</update>");
        }else{
            sb.append("<delete id=\"removeBatch\"").append(getFlushCacheString()).append(">").append("\n\t\t");
            sb.append("delete from ").append(TABLE).append(" where ").append(pkColumnName).append(" in ");
            sb.append("\n\t\t").append("<foreach collection=\"list\" item = \"ids\" open=\"(\" separator=\",\" close=\")\">");
            sb.append("\n\t\t").append("#{ids}");
            sb.append("\n\t\t").append("</foreach>");
            sb.append("\n\t").append("</delete>");
        }
        return sb.toString();
    }

    /**
     * Unlike getGET_AVAILABLEString, this starts with where, for queries that have no other
     * condition.
     */
    public String getFIND_AVAILABLEString(){
        if(hasAvailable) {
            return " where  "+GenResourceUtil.availableFlag+"="+GenResourceUtil.availableFlag_NORMAL;
        }else{
            return "";
        }
    }

    /**
     * The [TABLE] token is emitted as-is and is not replaced here.
     */
    @Deprecated
    public String getFIND_DELETEDString(){
        if(hasDeleted) {
            StringBuffer sb = new StringBuffer();
            sb.append("<select id=\"findDeleted\" resultType=\"").append(packageMap.get("model")).append(".").append(modelClassName).append("\">");
            sb.append("\n\t\t").append("SELECT * FROM [TABLE] where deleted=1");
            sb.append("\n\t").append("</select>");
            return sb.toString();
        }else{
            return "";
        }
    }


    /**
     * Selects rows whose available flag has the unavailable value. It also requires the normal
     * delete value when a delete flag exists.
     */
    @Deprecated
    public String getFIND_UNAVAILABLEString(){
        if(hasAvailable) {
            StringBuffer sb = new StringBuffer();
            sb.append("<select id=\"findUnAvailable\" resultType=\"").append(packageMap.get("model")).append(".").append(modelClassName).append("\">");
            if(hasDeleted){
                sb.append("\n\t\t").append("SELECT * FROM [TABLE] where "+GenResourceUtil.availableFlag+"="+GenResourceUtil.availableFlag_UN_NORMAL+" and " + GenResourceUtil.delFlag+"="+GenResourceUtil.delFlag_NORMAL);
            }else{
                sb.append("\n\t\t").append("SELECT * FROM [TABLE] where "+GenResourceUtil.availableFlag+"="+GenResourceUtil.availableFlag_UN_NORMAL);
            }
            sb.append("\n\t").append("</select>");
            return sb.toString();
        }else{
            return "";
        }
    }
    /**
     * Single-row form of getREMOVE_BATCHString, keyed on pkColumnName bound to #{pkName}. It
     * returns bare SQL with no enclosing element.
     */
    @Deprecated
    public String getDeleteString(){
        StringBuffer sb = new StringBuffer();
        if(hasDeleted){
            if(hasAvailable){
                sb.append("update ").append(TABLE).append(" set deleted=1,available=0 where ").append(pkColumnName).append("=#{").append(pkName).append("}");
            }else{
                sb.append("update ").append(TABLE).append(" set deleted=1 where ").append(pkColumnName).append("=#{").append(pkName).append("}");
            }
        }else{
            sb.append("delete from ").append(TABLE).append(" where ").append(pkColumnName).append("=#{").append(pkName).append("}");
        }
        return sb.toString();
    }
}

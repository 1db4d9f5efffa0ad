/*
 * Generates a MyBatis-style mapper XML for one table by building SQL fragments from the column
 * metadata and flags inherited from AbstractGenerator (columns, addColumns, updateColumns,
 * findByColumns, TABLE, PK, hasSort, hasParentid, hasDeleted, hasAvailable, cache settings).
 * create() registers each fragment under a key on the shared helper, sets the output directory,
 * name and extension from the configured "mbtsxml" path, and runs the "mbtsxml_resultmap"
 * template. replaceContent() instead substitutes the same fragments into bracketed placeholders of
 * a given text. The soft-delete and availability flags shape most fragments: when set, queries add
 * the configured "normal" values to their filters.
 */
package com.telrezo.bearinfested.gen.velocity.core;

import com.telrezo.asoiaf.utils.string.StringUtil;
import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;
import com.telrezo.bearinfested.gen.velocity.util.StringHelper;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

public class MbtsXmlGenerator extends AbstractGenerator{

	@Override
	public void create() {
		
		replaceContent_common("");

		// The configured path must contain both a backslash and a dot, because the directory, file
		// name and extension below are all cut out at their last positions.
		String path = filePathMap.get("mbtsxml");
		// The extension keeps its leading dot, e.g. "...\\UserMapper.xml" gives ".xml".
		String hz = path.substring(path.lastIndexOf("."));
		
		
		// Every fragment is computed now and stored on the helper, so the column lists and flags
		// must already be filled in before create() runs.
		this.helper
		.AddKeyValue("CACHE", getCacheString())		//<cache type=”” flushInterval=” eviction=”” >
		.AddKeyValue("ALLCOLUMNS", getAllColumnsString())
		.AddKeyValue("ADDCOLUMNS", getAddColumnsString())
		.AddKeyValue("UPDATECOLUMNS", getUpdateColumnsString())
		.AddKeyValue("UPDATESET", getUpdateSetString())
		.AddKeyValue("ADD", getAddString())
		.AddKeyValue("FIND_AVAILABLE", getFIND_AVAILABLEString())
		.AddKeyValue("GET_AVAILABLE", getGET_AVAILABLEString())
		.AddKeyValue("GET_DELETED", getGET_DELETEDString())
		.AddKeyValue("GET_Where_Clause", getGET_Where_ClauseString())
		.AddKeyValue("ADDBATCH", getAddBatchString())
		.AddKeyValue("findByMbtsXml", getFindByMbtsXmlString())
		.AddKeyValue("findByMap", getFindByMapString())
		.AddKeyValue("FLUSHCACHE", getFlushCacheString())
		.AddKeyValue("parentid", getParentidString())
		.AddKeyValue("sort", getSortString())
		.AddKeyValue("resultMap", getResultMapString())
		;
		
		// A non-empty global output directory overrides the directory taken from the configured
		// path; the directory is created if absent so the helper can write into it.
		String dir = GenResourceUtil.DirectoryOfOutput.length() > 0 ? GenResourceUtil.DirectoryOfOutput
				: path.substring(0, path.lastIndexOf("\\"));

		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
		
		this.helper.setDirectoryOfOutput(dir);
		this.helper.setFileExtensionOfOutput(hz);
		// Takes the text between the last backslash and the last dot, so "...\\UserMapper.xml"
		// gives the file name "UserMapper".
		this.helper.setFileNameOfOutput(path.substring(path.lastIndexOf("\\")+1, path.lastIndexOf(".")));
		
		// Only the template's file name after the last backslash is passed on, so the helper is
		// expected to resolve it against its own template location.
		String name = templateMap.get("mbtsxml_resultmap").substring(templateMap.get("mbtsxml_resultmap").lastIndexOf("\\")+1);
		this.helper.setTemplateFile(name);
		
		System.out.println(this.helper.ExecuteFile());
	}
	
	
	@Override
	public String replaceContent(String content) {
		
		// Shared placeholders are replaced first, then the mapper-specific ones; each pattern
		// includes its closing bracket, so "[ADD]" does not touch "[ADDCOLUMNS]".
		content = replaceContent_common(content);
		
		
		
		return content.replace("[CACHE]", getCacheString())
		.replace("[ALLCOLUMNS]", getAllColumnsString())
		.replace("[ADDCOLUMNS]", getAddColumnsString())
		.replace("[UPDATECOLUMNS]", getUpdateColumnsString())
		.replace("[UPDATESET]", getUpdateSetString())
		.replace("[ADD]", getAddString())
		.replace("[FIND_AVAILABLE]", getFIND_AVAILABLEString())
		.replace("[GET_AVAILABLE]", getGET_AVAILABLEString())
		.replace("[GET_DELETED]", getGET_DELETEDString())
		.replace("[GET_Where_Clause]", getGET_Where_ClauseString())
		.replace("[ADDBATCH]", getAddBatchString())
		.replace("[findByMbtsXml]", getFindByMbtsXmlString())
		.replace("[findByMap]", getFindByMapString())
		.replace("[FLUSHCACHE]", getFlushCacheString())
		.replace("[parentid]", getParentidString())
		.replace("[sort]", getSortString())
		.replace("[resultMap]", getResultMapString());
		
	}
	
	
	
	
	
	/**
	 * Builds an updateSort statement plus a statement returning the current maximum sort value, or
	 * an empty string when the table has no sort column.
	 */
	public String getSortString() {
		StringBuffer sb=new StringBuffer();
		if(hasSort) {
			
			sb.append("\r\n\t")
				.append("<update id=\"updateSort\" parameterType=\"java.lang.String\">")
			;

			sb.append("\r\n\t\t")
			.append("update ").append(TABLE).append(" set ")
			.append(GenResourceUtil.sort).append("=").append("#{").append(GenResourceUtil.sort).append("} where ")
			.append(GenResourceUtil.TABLE_PRIMARYKEY).append("=#{id}")
			;
			
			sb.append("\r\n\t").append("</update>");
			
			if(hasParentid) {
				// With a parent column the maximum is taken among siblings sharing one parentid,
				// so new children can be numbered per parent.
				sb.append("\r\n\t").append("<select id=\"getMaxSortByParentid\" resultType=\"java.lang.Integer\" parameterType=\"java.lang.String\">");
				
				// IFNULL turns the NULL that Max returns for no matching rows into 0, so callers
				// always receive a number.
				sb.append("\r\n\t\t").append("select IFNULL(Max(").append(GenResourceUtil.sort).append("),0) from ").append(TABLE).append(" where  ")
				.append(GenResourceUtil.parentid).append("=#{").append(GenResourceUtil.parentid).append("} ")
				;
				
				// Soft-deleted rows are excluded so their sort values do not raise the maximum.
				if(hasDeleted) {
					sb.append(" and ").append(GenResourceUtil.delFlag).append("=").append(GenResourceUtil.delFlag_NORMAL);
				}
				
				sb.append("\r\n\t").append("</select>");
			}else {
				
				// Without a parent column the maximum covers the whole table; "where 1=1" lets the
				// optional delete filter be appended with a leading "and".
				sb.append("\r\n\t").append("<select id=\"getMaxSort\" resultType=\"java.lang.Integer\">");
				
				sb.append("\r\n\t\t").append("select IFNULL(Max(").append(GenResourceUtil.sort).append("),0) from ").append(TABLE).append(" where 1=1")
				;
				
				if(hasDeleted) {
					sb.append(" and ").append(GenResourceUtil.delFlag).append("=").append(GenResourceUtil.delFlag_NORMAL);
				}
				
				sb.append("\r\n\t").append("</select>");
			}
			
		}
		return sb.toString();
	}
	
	
	
	/**
	 * Emits the parent-related statements: lookup by parentid, a child count for a set of parent
	 * ids, a count by parentid, and, when a parentids column exists, a query reading it by primary
	 * key.
	 */
	public String getParentidString() {
		StringBuffer sb=new StringBuffer();
		if(hasParentid) {
			
			//findByParentid
			sb.append("\r\n\t").append("<select ")
				.append("id=\"findBy").append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("\" ")
				.append("resultType=\"").append(packageMap.get("bean")).append(".").append(modelClassName).append("\">")
			;
			sb.append("\r\n\t\t").append("select *");
			sb.append("\r\n\t\t\t").append("from ").append(TABLE)
			;
			sb.append("\r\n\t\t").append("<where>");
			sb.append("\r\n\t\t\t").append(GenResourceUtil.parentid).append("=#{").append(GenResourceUtil.parentid).append("}");
			
			if (hasDeleted) {
				// The parentid condition is always first inside the where element, so the "and
				// ..." flag filters that follow join onto it.
				sb.append("\r\n\t\t\t").append(getGET_DELETEDString());
			}
			if (hasAvailable) {
				sb.append("\r\n\t\t\t").append(getGET_AVAILABLEString());
			}
			
			sb.append("\r\n\t\t").append("</where>");
			
			
			sb.append("\r\n\t").append("</select>")
			;
			
			
			
			// checkForDelete counts non-deleted rows whose parentid is in the ids collection; a
			// non-zero result means the given ids still have children.
			sb.append("\r\n\t")
				.append("<select id=\"checkForDelete\" resultType=\"java.lang.Integer\"  parameterType=\"java.lang.String\">")
			;

			sb.append("\r\n\t\t").append("select count(1)");
			sb.append("\r\n\t\t\t").append("from ").append(TABLE)
			;
			sb.append("\r\n\t\t").append("<where>");
			sb.append("\r\n\t\t\t").append(GenResourceUtil.parentid).append(" in <foreach collection=\"ids\" item=\"id\" open=\"(\" separator=\",\" close=\")\">#{id}</foreach>");
			
			if (hasDeleted) {
				sb.append("\r\n\t\t\t").append(getGET_DELETEDString());
			}
			
			sb.append("\r\n\t\t").append("</where>");
			
			sb.append("\r\n\t").append("</select>")
			;
			
			
			//findByParentidCount
			sb.append("\r\n\t").append("<select ")
				.append("id=\"findBy").append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("Count\" ")
				.append("resultType=\"java.lang.Integer\">")
			;
			sb.append("\r\n\t\t").append("select count(1)");
			sb.append("\r\n\t\t\t").append("from ").append(TABLE)
			;
			sb.append("\r\n\t\t").append("<where>");
			sb.append("\r\n\t\t\t").append(GenResourceUtil.parentid).append("=#{").append(GenResourceUtil.parentid).append("}");
			
			
			if (hasDeleted) {
				sb.append("\r\n\t\t\t").append(getGET_DELETEDString());
			}
			if (hasAvailable) {
				sb.append("\r\n\t\t\t").append(getGET_AVAILABLEString());
			}
			sb.append("\r\n\t\t").append("</where>");
			
			sb.append("\r\n\t").append("</select>")
			;
			
		}
		// Checked independently of hasParentid, so a table can get only this statement.
		if(hasParentids) {
			
			//getParentidsById
			sb.append("\r\n\t").append("<select ")
			.append("id=\"getParentidsById\" ")
			.append(" resultType=\"java.lang.String\" ")
			.append("parameterType=\"java.lang.String\">")
			;
			sb.append("\r\n\t\t").append("select ").append(GenResourceUtil.parentids);
			sb.append("\r\n\t\t\t").append(" from ").append(TABLE);
			sb.append("\r\n\t\t").append("<where>");
			sb.append("\r\n\t\t\t").append(GenResourceUtil.TABLE_PRIMARYKEY).append("=#{id}");
			sb.append("\r\n\t\t").append("</where>");
			
			sb.append("\r\n\t").append("</select>");
		}
		
		return sb.toString();
	}
	
	
	
	
	
	/**
	 * Builds one optional filter per column for a dynamic where clause; a blank or null parameter
	 * skips that filter.
	 */
	public String getGET_Where_ClauseString() {
		
		// In each template 【dbName】 is replaced before 【name】, giving the column name in SQL and
		// the property name in the test and binding.
		String module = "<if test=\"【name】 != null and 【name】 != ''\">\r\n\t\t\t\tAND 【dbName】 = #{【name】}\r\n\t\t</if>";
		String likeModule = "<if test=\"【name】 != null and 【name】 != ''\">\r\n\t\t\t\tAND 【dbName】 like concat(concat('%',#{【name】}),'%')\r\n\t\t</if>";
		// Date-range columns get two filters compared at day precision: name_start is inclusive
		// and name_end uses "less than the next day", so rows anywhere on the end day are still
		// included.
		String startTimeModule = "<if test=\"【name】_start != null and 【name】_start != ''\">\r\n\t\t\t\t<![CDATA[   and DATE_FORMAT(【dbName】, '%Y-%m-%d')>=  DATE_FORMAT(#{【name】_start}, '%Y-%m-%d')   ]]>\r\n\t\t</if>";
		String endTimeModule = "<if test=\"【name】_end != null and 【name】_end != ''\">\r\n\t\t\t\t<![CDATA[   and DATE_FORMAT(【dbName】, '%Y-%m-%d')<  ADDDATE(DATE_FORMAT(#{【name】_end}, '%Y-%m-%d'),1)   ]]>\r\n\t\t</if>";
		
		
		StringBuffer sb = new StringBuffer();
		
		// The stream is used only for its side effect of appending to sb; the collected list is
		// discarded.
		columns.stream().map(fieldMeta->{
			String temp = null;
			if(fieldMeta.isQueryTime()) {

				temp = startTimeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());
				temp += "\r\n\t\t\t" + endTimeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());

			}else if(fieldMeta.isLike()){
				temp = likeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());
			}else {
				temp = module.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());
			}
				
			// Each filter is followed by a line break and three tabs, so the text also ends with
			// that separator when columns is not empty.
			return sb.append(temp).append("\r\n").append("\t\t\t");
			
		}).collect(Collectors.toList());
		
		return sb.toString();
	}
	
	
	/**
	 * Produces the same filters as getGET_Where_ClauseString, differing only in the indentation
	 * around the closing if tags.
	 */
	public String getFindByMapString() {
		
		String module = "<if test=\"【name】 != null and 【name】 != ''\">\r\n\t\t\t\tAND 【dbName】 = #{【name】}\r\n\t\t\t</if>";
		String likeModule = "<if test=\"【name】 != null and 【name】 != ''\">\r\n\t\t\t\tAND 【dbName】 like concat(concat('%',#{【name】}),'%')\r\n\t\t\t </if>";
		String startTimeModule = "<if test=\"【name】_start != null and 【name】_start != ''\">\r\n\t\t\t\t<![CDATA[   and DATE_FORMAT(【dbName】, '%Y-%m-%d')>=  DATE_FORMAT(#{【name】_start}, '%Y-%m-%d')   ]]>\r\n\t\t\t</if>";
		String endTimeModule = "<if test=\"【name】_end != null and 【name】_end != ''\">\r\n\t\t\t\t<![CDATA[   and DATE_FORMAT(【dbName】, '%Y-%m-%d')<  ADDDATE(DATE_FORMAT(#{【name】_end}, '%Y-%m-%d'),1)   ]]>\r\n\t\t\t</if>";
		
		
		StringBuffer sb = new StringBuffer();
		
		columns.stream().map(fieldMeta->{
			String temp = null;
			if(fieldMeta.isQueryTime()) {
				
				temp = startTimeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());
				temp += "\r\n\t\t\t" + endTimeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());
				
			}else if(fieldMeta.isLike()){
				temp = likeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());
			}else {
				temp = module.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());
			}
			
			return sb.append(temp).append("\r\n").append("\t\t\t");
			
		}).collect(Collectors.toList());
		
		return sb.toString();
	}
	
	

	/**
	 * Older variant that tests key presence in the parameter map instead of null or blank values,
	 * so a key present with an empty value still applies its filter.
	 */
	public String getFindByMapString_old() {
		
		String module = "<if test=\"_parameter.containsKey('【name】')\">AND 【dbName】 = #{【name】}</if>";
		String likeModule = "<if test=\"_parameter.containsKey('【name】')\">AND 【dbName】 like concat(concat('%',#{【name】}),'%') </if>";
		String startTimeModule = "<if test=\"_parameter.containsKey('【name】_start')\"><![CDATA[   and DATE_FORMAT(【dbName】, '%Y-%m-%d')>=  DATE_FORMAT(#{【name】_start}, '%Y-%m-%d')   ]]></if>";
		// Here the end date is compared with "<=" at day precision, which also includes the whole
		// end day.
		String endTimeModule = "<if test=\"_parameter.containsKey('【name】_end')\"><![CDATA[   and DATE_FORMAT(【dbName】, '%Y-%m-%d')<=  DATE_FORMAT(#{【name】_end}, '%Y-%m-%d')   ]]></if>";
		
		
		StringBuffer sb = new StringBuffer();
		
		columns.stream().map(fieldMeta->{
			String temp = null;
			if(fieldMeta.isQueryTime()) {
				
				temp = startTimeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());
				temp += "\r\n\t\t\t" + endTimeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());
				
			}else if(fieldMeta.isLike()){
				temp = likeModule.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());
			}else {
				temp = module.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());
			}
			
			return sb.append(temp).append("\r\n").append("\t\t\t");
			
		}).collect(Collectors.toList());
		
		return sb.toString();
	}
	
	
	
	/**
	 * Maps each property to its column as result elements; a null column list yields an empty
	 * string.
	 */
	public String getResultMapString() {
		
		StringBuffer sb = new StringBuffer();
		
		if(columns != null) {
			int len = columns.size();
			FieldMeta f = null;
			for(int i=0;i<len;i++){
				f = columns.get(i);
				sb.append("<result property=\"").append(f.getName()).append("\" column=\"")
				.append(f.getDbName()).append("\" />");
				
				// The separator goes only between elements, so the result has no trailing line
				// break or indentation.
				if(i<len-1) {
					sb.append("\r\n\t\t");
				}
			}
		}
		
		return sb.toString();
	}
	
	

	/**
	 * Builds a self-closing cache element only when the mapper cache is enabled; otherwise it
	 * returns an empty string.
	 */
	public String getCacheString() {
		StringBuffer sb=new StringBuffer();
		
		if(useMbtsCache) {
			sb.append("<cache type=\"").append(cacheClass).append("\" ");
			
			// eviction, size and flushInterval are written only when set (non-empty, above zero,
			// non-null and above zero), while readOnly is always written.
			if(StringHelper.notEmpty(eviction)) {
				sb.append("eviction=\"").append(eviction).append("\" ");
			}
			sb.append("readOnly=\"").append(readOnly).append("\" ");
			if(size > 0) {
				sb.append("size=\"").append(size).append("\" ");
			}
			
			if(flashInterval != null && flashInterval > 0l) {
				sb.append("flushInterval=\"").append(flashInterval).append("\"");
			}
			
			sb.append("/>");
		}
		
		return sb.toString();
	}
	
	

	/**
	 * Joins the database names of all columns with commas, e.g. columns id and user_name give
	 * "id,user_name".
	 */
	public String getAllColumnsString() {
		List<String> all = columns.stream().map(f->f.getDbName()).collect(Collectors.toList());
		return StringUtil.listToString(all, ",");
	}
	
	public String getAddColumnsString() {
		List<String> add = addColumns.stream().map(f->f.getDbName()).collect(Collectors.toList());
		return StringUtil.listToString(add, ",");
	}
	
	public String getUpdateColumnsString() {
		List<String> update = updateColumns.stream().map(f->f.getDbName()).collect(Collectors.toList());
		return StringUtil.listToString(update, ",");
	}
	
	
	/**
	 * Builds the VALUES list for a single insert: one #{property} binding per insert column, with
	 * some bindings swapped for fixed SQL values.
	 */
	public String getAddString() {
		
		List<String> temp = addColumns.stream().map(fieldMeta->{
				return StringUtil.wrapString("#{", fieldMeta.getName(), "}");
				}).collect(Collectors.toList());
		
		
		String result = StringUtil.listToString(temp, ",");
		// The timestamp properties in their three spellings become now(), and the availability and
		// delete flag bindings become their configured normal values, so inserted rows start
		// active and undeleted.
		result=result.replace("#{createTime}", "now()")
		.replace("#{createtime}", "now()")
		.replace("#{create_time}", "now()")
		.replace("#{updateTime}", "now()")
		.replace("#{updatetime}", "now()")
		.replace("#{update_time}", "now()")
		.replace("#{"+GenResourceUtil.availableFlag+"}", GenResourceUtil.availableFlag_NORMAL)
		.replace("#{"+GenResourceUtil.delFlag+"}", GenResourceUtil.delFlag_NORMAL)
		;
		
		// An auto-increment key is inserted as null so the database assigns it; e.g.
		// "#{id},#{name},#{createTime}" with auto-increment id becomes "null,#{name},now()".
		if(PK != null && PK.isAuto_increment()) {
			result=result.replace("#{"+PK.getName()+"}", "null");
		}
		
		return result;
	}
	
	
	/**
	 * Same as getAddString but binds through "item." for use inside a foreach loop over a list of
	 * records.
	 */
	public String getAddBatchString() {
		
		List<String> temp = addColumns.stream().map(fieldMeta->{
				return StringUtil.wrapString("#{item.", fieldMeta.getName(), "}");
				}).collect(Collectors.toList());
		
		
		String result = StringUtil.listToString(temp, ",");
		result=result.replace("#{item.createtime}", "now()")
					.replace("#{item.create_time}", "now()")
					.replace("#{item.createTime}", "now()")
					.replace("#{item.updateTime}", "now()")
					.replace("#{item.updatetime}", "now()")
					.replace("#{item.update_time}", "now()")
					.replace("#{item.available}", "1")
					.replace("#{item.deleted}", "0")
					;
		
		if(PK != null && PK.isAuto_increment()) {
			result=result.replace("#{item."+PK.getName()+"}", "null");
		}
		return result;
	}
	
	
	/* * 生成 update 的 SET 片段，如：
	<if test="title != null">title=#{title},</if>
	<if test="createTime != null">create_time=#{createTime},</if>
	*/
	public String getUpdateSetString() {
		
		// Each column's assignment is written only when its property is non-null, so a partial
		// object updates only the fields it carries.
		String module = "<if test=\"【name】 != null\">【dbName】=#{【name】},</if>";
		
		StringBuffer sb = new StringBuffer();
		
		updateColumns.stream().map(fieldMeta->{
			String temp = null;
			// A property named updatetime in any letter case is always set to now() without a null
			// test; update_time does not match this check.
			if(fieldMeta.getName().equalsIgnoreCase("updatetime")) {
				temp = fieldMeta.getDbName().concat("=now(),");
			}else {
				temp = module.replace("【dbName】", fieldMeta.getDbName()).replace("【name】", fieldMeta.getName());
			}
			
			// Every assignment keeps its trailing comma, so the enclosing template has to deal
			// with the comma after the last one.
			return sb.append(temp).append("\r\n").append("\t\t\t");
		}).collect(Collectors.toList());
		
		return sb.toString();
	}
	
	
	/**
	 * Emits one findBy<Property> select per configured lookup column, filtering on that column
	 * plus the delete and availability flags; no lookup columns gives an empty string.
	 */
	public String getFindByMbtsXmlString() {
		
		if(findByColumns != null && findByColumns.size() > 0) {
			
			StringBuffer sb = new StringBuffer();
			
			for (FieldMeta fieldMeta : findByColumns) {
				String name = fieldMeta.getName();
				String dbName = fieldMeta.getDbName();
				
				sb.append("\r\n\t").append("<select ")
				.append("id=\"findBy").append(StringUtil.firstCharToUpperCase(name)).append("\" ")
				.append("resultType=\"").append(packageMap.get("bean")).append(".").append(modelClassName).append("\">");
				sb.append("\r\n\t\t").append("select *");
				sb.append("\r\n\t\t\t").append("from ").append(TABLE)
				;
				sb.append("\r\n\t\t").append("<where>");
				sb.append("\r\n\t\t\t").append(dbName).append("=#{").append(name).append("}");
				
				
				if (hasDeleted) {
					sb.append("\r\n\t\t\t").append(getGET_DELETEDString());
				}
				if (hasAvailable) {
					sb.append("\r\n\t\t\t").append(getGET_AVAILABLEString());
				}
				sb.append("\r\n\t\t").append("</where>");
				
				sb.append("\r\n\t").append("</select>");
			}
			
			return sb.toString();
		}
		
		return "";
	}

	/**
	 * Returns an "and ..." condition meant to follow another condition; it is empty when the table
	 * has no availability column.
	 */
	public String getGET_AVAILABLEString() {
		if(hasAvailable) {
			return "and " + GenResourceUtil.availableFlag + "=" + GenResourceUtil.availableFlag_NORMAL;
		}
		return "";
	}
	
	/**
	 * Returns the non-deleted condition in the same "and ..." form, or an empty string when there
	 * is no delete column.
	 */
	public String getGET_DELETEDString() {
		if(hasDeleted) {
			return "and " + GenResourceUtil.delFlag + "=" + GenResourceUtil.delFlag_NORMAL;
		}
		return "";
	}
	
	
	
	/**
	 * The leading space lets the result be placed directly after an element name as an attribute.
	 */
	public String getFlushCacheString() {
		if(useMbtsCache) {
			return " flushCache=\"true\"";
		}
		return "";
	}
	
	@Deprecated
	public String getREMOVE_BATCHString() {
		StringBuffer sb = new StringBuffer();
		
		if(hasDeleted) {
			sb.append("<update id=\"removeBatch\"").append(getFlushCacheString()).append(">")
			.append("\n\t\t");
			
			if(hasAvailable) {
				// Here the flag columns are written as the literal names deleted and available,
				// not the configured names.
				sb.append("update ").append(TABLE).append(" set deleted=1,available=0 where ")
				.append(pkColumnName).append(" in ")
				;
			}else {
				sb.append("update ").append(TABLE).append(" set deleted=1 where ")
				.append(pkColumnName).append(" in ")
				;
			}
			sb.append("\r\n\t\t").append("<foreach collection=\"list\" item = \"ids\" open=\"(\" separator=\",\" close=\")\">");
			sb.append("\r\n\t\t").append("#{ids}");
			sb.append("\r\n\t\t").append("</foreach>");
			sb.append("\r\n\t").append("</update>");
			
		}else {
			sb.append("<delete id=\"removeBatch\"").append(getFlushCacheString()).append(">")
			.append("\r\n\t\t");
			
			sb.append("delete from ").append(TABLE).append(" where ")
			.append(pkColumnName).append(" in ")
			;

			sb.append("\r\n\t\t").append("<foreach collection=\"list\" item = \"ids\" open=\"(\" separator=\",\" close=\")\">");
			sb.append("\r\n\t\t").append("#{ids}");
			sb.append("\r\n\t\t").append("</foreach>");
			sb.append("\r\n\t").append("</delete>");
		}
		
		return sb.toString();
	}
	
	
	
	/**
	 * Unlike the "and" fragments this is a complete where clause with a leading space, so it can
	 * stand alone after the table name.
	 */
	public String getFIND_AVAILABLEString() {
		if(hasAvailable) {
			return " where  " + GenResourceUtil.availableFlag + "=" + GenResourceUtil.availableFlag_NORMAL;
		}
		return "";
	}
	
	@Deprecated
	public String getFIND_DELETEDString() {
		if(hasDeleted) {
			StringBuffer sb = new StringBuffer();
			sb.append("<select id=\"").append("findDeleted").append("\" resultType=\"").append(packageMap.get("model")).append(".").append(modelClassName).append("\">")
			;
			// Keeps the literal [TABLE] token instead of the table name, and the model package
			// rather than the bean package for the result type.
			sb.append("\r\n\t\t").append("SELECT * FROM [TABLE]").append(" where deleted=1");
			sb.append("\r\n\t").append("</select>");
			return sb.toString();
		}
		return "";
	}
	@Deprecated
	public String getFIND_UNAVAILABLEString() {
		if(hasAvailable) {
			StringBuffer sb = new StringBuffer();
			sb.append("<select id=\"").append("findUnAvailable").append("\" resultType=\"").append(packageMap.get("model")).append(".").append(modelClassName).append("\">")
			;
			// When a delete column exists, unavailable rows are also limited to non-deleted ones.
			if(hasDeleted) {
				sb.append("\r\n\t\t").append("SELECT * FROM [TABLE]").append(" where ")
				.append(GenResourceUtil.availableFlag).append("=").append(GenResourceUtil.availableFlag_UN_NORMAL).append(" and ")
				.append(GenResourceUtil.delFlag).append("=").append(GenResourceUtil.delFlag_NORMAL);
			}else {
				sb.append("\r\n\t\t").append("SELECT * FROM [TABLE]").append(" where ")
				.append(GenResourceUtil.availableFlag).append("=").append(GenResourceUtil.availableFlag_UN_NORMAL);
			}
			
			sb.append("\r\n\t").append("</select>");
			return sb.toString();
		}
		return "";
	}
	@Deprecated
	public String getDeleteString() {
		StringBuffer sb = new StringBuffer();
		
		if(hasDeleted) {
			if(hasAvailable) {
				sb.append("update ").append(TABLE).append(" set deleted=1,available=0 where ")
				.append(pkColumnName).append("=#{").append(pkName).append("}")
				;
				
			}else {
				sb.append("update ").append(TABLE).append(" set deleted=1 where ")
				.append(pkColumnName).append("=#{").append(pkName).append("}")
				;
				
			}
		}else {
			sb.append("delete from ").append(TABLE).append(" where ")
			.append(pkColumnName).append("=#{").append(pkName).append("}")
			;
			
		}
		
		return sb.toString();
		
		
	}
}

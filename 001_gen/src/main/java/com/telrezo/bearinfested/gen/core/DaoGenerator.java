/*
 * Fills the "dao" template: the shared placeholders first, then [findByRepo] and [daoNameSuffix].
 * [findByRepo] gets one finder method declaration for each column flagged findBy. `create` reads
 * the template, replaces the placeholders and writes the result to the "dao" output path.
 */
package com.telrezo.bearinfested.gen.core;

import com.telrezo.asoiaf.utils.file.FileUtil;
import com.telrezo.asoiaf.utils.string.StringUtil;
import com.telrezo.bearinfested.gen.velocity.core.AbstractGenerator;
import com.telrezo.bearinfested.gen.velocity.core.FieldMeta;

import java.util.List;
import java.util.stream.Collectors;

public class DaoGenerator extends AbstractGenerator
{
    public String getFindByRepoString()
    {
	List<FieldMeta> findByColumns = columns.stream().filter(f -> f.isFindBy()).collect(Collectors.toList());

	if (null != findByColumns && findByColumns.size() > 0)
	{
	    StringBuffer sb = new StringBuffer();
	    for (FieldMeta fieldMeta : findByColumns)
	    {
		String name = fieldMeta.getName();
		String javaType = fieldMeta.getJavaType();
		// For column email of type String on model User this appends "public List<User>
		// findByEmail(PageBounds pageBounds,String email);" on a new indented line.
		sb.append("\n\t").append("public List<").append(modelClassName).append(">").append(" findBy").append(StringUtil.firstCharToUpperCase(name)).append("(PageBounds pageBounds,").append(javaType).append(" ").append(name).append(");");
	    }
	    return sb.toString();
	}
	// With no flagged columns the placeholder is replaced by an empty string.
	return "";
    }

    @Override
    public String replaceContent(String content)
    {
	content = replaceContent_common(content);

	return content
		.replace("[findByRepo]", getFindByRepoString())
		.replace("[daoNameSuffix]", daoNameSuffix)
		;
    }

    @Override
    public void create()
    {
	// 模板内容
	String content = FileUtil.readFileByLine(templateMap.get("dao"), "UTF-8");
	// 替换内容
	content = replaceContent(content);
	// 写入文件
	FileUtil.writeContentToFile(content, filePathMap.get("dao"));
    }
}

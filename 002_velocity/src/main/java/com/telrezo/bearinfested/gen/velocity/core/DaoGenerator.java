/*
 * Produces the method declarations of a data-access interface as text: finders for each entry in
 * findByColumns, parent-id lookups, counts and delete checks when hasParentid is set, and sort
 * methods when hasSort is set. Each builder returns an empty string when its feature is off, so
 * its placeholder simply disappears. replaceContent and create deliver these pieces the same way
 * as the bean generator, under the dao keys.
 */
package com.telrezo.bearinfested.gen.velocity.core;

import com.telrezo.asoiaf.utils.string.StringUtil;
import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;

import java.io.File;

public class DaoGenerator extends AbstractGenerator {

	/**
	 * For modelClassName User and a column status of type Integer this adds public List<User>
	 * findByStatus(PageBounds pageBounds,Integer status); on a new tab-indented line.
	 */
	public String getFindByRepoString() {
		if (findByColumns != null && findByColumns.size() > 0) {
			StringBuffer sb = new StringBuffer();
			for (FieldMeta fieldMeta : findByColumns) {
				String name = fieldMeta.getName();
				String javaType = fieldMeta.getJavaType();
				sb.append("\n\t").append("public List<").append(modelClassName).append("> findBy")
						.append(StringUtil.firstCharToUpperCase(name)).append("(PageBounds pageBounds,")
						.append(javaType).append(" ").append(name).append(");");
			}
			return sb.toString();
		}
		return "";
	}

	public String getParentidRepoString() {
		// The parent-id parameter is always typed as a String, whatever its column type.
		// getParentidsById is added only when hasParentids is also set.
		if (hasParentid) {
			StringBuffer sb = new StringBuffer();
			sb.append("\n\t").append("public List<").append(modelClassName).append("> findBy")
					.append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid))
					.append("(PageBounds pageBounds,").append("java.lang.String ").append(GenResourceUtil.parentid)
					.append(");");
			sb.append("\n\t").append("public Integer findBy")
					.append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("Count(@Param(\"")
					.append(GenResourceUtil.parentid).append("\")String ").append(GenResourceUtil.parentid)
					.append(");");

			sb.append("\n\t").append("public Integer checkForDelete(@Param(\"ids\")String[] ids);");

			if (hasParentids) {
				sb.append("\n\t").append("public String getParentidsById(@Param(\"id\")String id);");
			}
			return sb.toString();
		}
		return "";
	}

	public String getSortRepoString() {
		StringBuffer sb = new StringBuffer();
		if (hasSort) {
			sb.append("\n\t").append("public int updateSort(@Param(\"id\")String id, @Param(\"")
					.append(GenResourceUtil.sort).append("\")String ").append(GenResourceUtil.sort).append(");");
			// With a parent id the max-sort query takes that id as a parameter; otherwise a
			// parameterless getMaxSort is declared.
			if (hasParentid) {
				sb.append("\n\t").append("public Integer getMaxSortByParentid(@Param(\"")
						.append(GenResourceUtil.parentid).append("\")String ").append(GenResourceUtil.parentid)
						.append(");");
			} else {
				sb.append("\n\t").append("public Integer getMaxSort();");
			}
			return sb.toString();
		}
		return "";
	}

	public String replaceContent(String content) {
		content = replaceContent_common(content);
		content = content.replace("[findByRepo]", getFindByRepoString()).replace("[parentid]", getParentidRepoString())
				.replace("[sort]", getSortRepoString()).replace("[daoNameSuffix]", daoNameSuffix);
		return content;
	}

	@Override
	public void create() {
		// The same path rules as the bean generator apply: the dao entry needs a backslash and a
		// dot.
		replaceContent_common("");

		String path = filePathMap.get("dao");
		String hz = path.substring(path.lastIndexOf("."));

		helper.AddKeyValue("findByRepo", getFindByRepoString()).AddKeyValue("parentid", getParentidRepoString())
				.AddKeyValue("sort", getSortRepoString()).AddKeyValue("daoNameSuffix", daoNameSuffix);

		String dir = GenResourceUtil.DirectoryOfOutput.length() > 0 ? GenResourceUtil.DirectoryOfOutput : path
				.substring(0, path.lastIndexOf("\\"));
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
		helper.setDirectoryOfOutput(dir);
		helper.setFileExtensionOfOutput(hz);
		helper.setFileNameOfOutput(path.substring(path.lastIndexOf("\\") + 1, path.lastIndexOf(".")));

		String name = templateMap.get("dao").substring(templateMap.get("dao").lastIndexOf("\\") + 1);
		helper.setTemplateFile(name);

		System.out.println(helper.ExecuteFile());
	}

}

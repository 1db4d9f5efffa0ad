/*
 * Builds the source text of an entity class from the column list: one private field per column, a
 * getter and setter pair per field, and a toString that lists every field. replaceContent swaps
 * bracketed placeholders in a given string. create hands the same pieces to helper as named
 * values, points it at an output file from filePathMap and a template from templateMap, and prints
 * what ExecuteFile returns. Both run replaceContent_common first.
 */
package com.telrezo.bearinfested.gen.velocity.core;

import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;
import com.telrezo.bearinfested.gen.velocity.util.StringHelper;

import java.io.File;

public class BeanGenerator extends AbstractGenerator {
	public String replaceContent(String content) {
		content = replaceContent_common(content);
		content = content.replace("[beanNameSuffix]", beanNameSuffix).replace("[fields]", getFields())
				.replace("[fieldsGettersAndSetters]", getFieldsGettersAndSetters())
				.replace("[toStringMethod]", getToStringMethod());
		return content;
	}

	/**
	 * Each column gives one line: type String, name title and comment Title yield a tab, private
	 * String title;//Title and a CRLF.
	 */
	public String getFields() {
		StringBuffer sb = new StringBuffer();
		for (FieldMeta fieldMeta : columns) {
			sb.append("\tprivate ").append(fieldMeta.getJavaType()).append(" ").append(fieldMeta.getName())
					.append(";").append("//").append(fieldMeta.getComment()).append("\r\n");
		}
		return sb.toString();
	}

	public String getFieldsGettersAndSetters() {
		StringBuffer sb = new StringBuffer();
		for (FieldMeta fieldMeta : columns) {
			// For boolean names starting with "is", the getter keeps the field name and the setter
			// drops the prefix, e.g. isDel gives isDel() and setDel(...). Others, such as isbn, get
			// getIsbn() and setIsbn(...).
			if (fieldMeta.getName().startsWith("is") && fieldMeta.getJavaType().toLowerCase().endsWith("boolean")) {
				// The lower-cased endsWith test lets both boolean and java.lang.Boolean take this
				// branch.
				sb.append("\tpublic ").append(fieldMeta.getJavaType()).append(" ").append(fieldMeta.getName())
						.append("(){ return ").append(fieldMeta.getName()).append(" ;}").append("\r\n");
				sb.append("\tpublic void ").append(" set")
						.append(StringHelper.firstCharToUpperCase(fieldMeta.getName().substring(2))).append("(")
						.append(fieldMeta.getJavaType()).append(" ").append(fieldMeta.getName()).append(")")
						.append("{this.").append(fieldMeta.getName()).append("=").append(fieldMeta.getName())
						.append("; }").append("\r\n");
			} else {
				sb.append("\tpublic ").append(fieldMeta.getJavaType()).append(" get")
						.append(StringHelper.firstCharToUpperCase(fieldMeta.getName())).append("(){ return ")
						.append(fieldMeta.getName()).append(" ;}").append("\r\n");
				sb.append("\tpublic void ").append(" set")
						.append(StringHelper.firstCharToUpperCase(fieldMeta.getName())).append("(")
						.append(fieldMeta.getJavaType()).append(" ").append(fieldMeta.getName()).append(")")
						.append("{this.").append(fieldMeta.getName()).append("=").append(fieldMeta.getName())
						.append("; }").append("\r\n");
			}
		}
		return sb.toString();
	}

	/**
	 * For model User with columns id and name this yields return "User{" + "id=" + id+ ", name=" +
	 * name+ '}'; the first column has no leading comma, and an empty list leaves just "User{" +
	 * '}'.
	 */
	public String getToStringMethod() {
		StringBuffer sb = new StringBuffer();
		sb.append("\t@Override").append("\r\n").append("\tpublic String toString() {").append("\r\n")
				.append("\treturn \"").append(modelClassName).append("{\" +").append("\r\n");

		int len = columns.size();
		FieldMeta fieldMeta = null;
		for (int i = 0; i < len; i++) {
			fieldMeta = columns.get(i);
			if (i == 0) {
				sb.append("\t\t\t\"").append(fieldMeta.getName()).append("=\" + ").append(fieldMeta.getName())
						.append("+").append("\r\n");
			} else {
				sb.append("\t\t\t\", ").append(fieldMeta.getName()).append("=\" + ").append(fieldMeta.getName())
						.append("+").append("\r\n");
			}
		}
		sb.append("\t\t\t '}';").append("\r\n").append("\t}");
		return sb.toString();
	}

	@Override
	public void create() {
		// The returned string is discarded; the call is made before any placeholder value below is
		// computed.
		replaceContent_common("");
		String path = filePathMap.get("bean");
		// The path needs a dot and a backslash. For D:\out\User.java the extension is .java, the
		// directory is D:\out (used only if GenResourceUtil.DirectoryOfOutput is empty) and the
		// file name is User; a path missing either makes substring throw.
		String hz = path.substring(path.lastIndexOf("."));

		helper.AddKeyValue("beanNameSuffix", beanNameSuffix).AddKeyValue("fields", getFields())
				.AddKeyValue("fieldsGettersAndSetters", getFieldsGettersAndSetters())
				.AddKeyValue("toStringMethod", getToStringMethod());

		String dir = GenResourceUtil.DirectoryOfOutput.length() > 0 ? GenResourceUtil.DirectoryOfOutput : path
				.substring(0, path.lastIndexOf("\\"));
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
		helper.setDirectoryOfOutput(dir);
		helper.setFileExtensionOfOutput(hz);
		helper.setFileNameOfOutput(path.substring(path.lastIndexOf("\\") + 1, path.lastIndexOf(".")));

		// Only the file name after the last backslash of the template path is passed to helper.
		String name = templateMap.get("bean").substring(templateMap.get("bean").lastIndexOf("\\") + 1);
		helper.setTemplateFile(name);

		System.out.println(helper.ExecuteFile());
	}

}

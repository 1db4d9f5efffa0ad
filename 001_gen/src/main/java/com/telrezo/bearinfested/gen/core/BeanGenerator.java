/*
 * Fills the bean source template. The shared placeholders are filled first, then four
 * bean-specific ones: the suffix, private field declarations, accessor pairs and a toString
 * method. Each generated block is built from the inherited `columns` list, one entry per field.
 * `create` reads the "bean" template path, runs `replaceContent` on it and writes the result to
 * the "bean" output path.
 */
package com.telrezo.bearinfested.gen.core;

import com.telrezo.asoiaf.utils.file.FileUtil;
import com.telrezo.bearinfested.gen.velocity.core.AbstractGenerator;
import com.telrezo.bearinfested.gen.velocity.core.FieldMeta;
import com.telrezo.bearinfested.gen.velocity.util.StringHelper;

public class BeanGenerator extends AbstractGenerator
{
    @Override
    public String replaceContent(String content)
    {
	// The parent's shared replacement runs first. The bean placeholders below are literal
	// `String.replace` calls, so each one replaces every occurrence in the template.
	content = replaceContent_common(content);
	
	return content
		.replace("[beanNameSuffix]", beanNameSuffix)
		.replace("[fields]", getFields())
		.replace("[fieldsGettersAndSetters]", getFieldsGettersAndSetters())	
	        .replace("[toStringMethod]",getToStringMethod())
		;
    }    
    
    public String getFields(){
	StringBuffer sb=new StringBuffer();
	for(FieldMeta fieldMeta : columns) {	    
	    // Each column becomes one line, for example "\tprivate Integer age;//user age", with the
	    // column comment placed after a line-comment marker.
	    sb.append("\tprivate ").append(fieldMeta.getJavaType()).append(" ").append(fieldMeta.getName()).append(";").append("//").append(fieldMeta.getComment()).append("\n");
	}	
	return sb.toString();
    }
    
    public String getFieldsGettersAndSetters(){
	StringBuffer sb=new StringBuffer();
	
	for(FieldMeta fieldMeta : columns) {
	    // Boolean names starting with "is" keep the name as the getter and drop the prefix for the
	    // setter. For example, "isActive" gives isActive() and setActive(...); "isbn" gets getIsbn().
	    if(fieldMeta.getName().startsWith("is") && fieldMeta.getJavaType().toLowerCase().endsWith("boolean")) {		
		sb.append("\tpublic ").append(fieldMeta.getJavaType()).append(" ").append(fieldMeta.getName()).append("(){ return ").append(fieldMeta.getName()).append(" ;}").append("\n"); 
		sb.append("\tpublic void ").append(" set").append(StringHelper.firstCharToUpperCase(fieldMeta.getName().substring(2))).append("(").append(fieldMeta.getJavaType()).append(" ").append(fieldMeta.getName()).append(")").append("{this.").append(fieldMeta.getName()).append("=").append(fieldMeta.getName()).append("; }").append("\n");
	    }else {
		// Otherwise the accessors use get/set on the capitalized name. For example, "name" of type
		// String gives getName() and setName(String name).
		sb.append("\tpublic ").append(fieldMeta.getJavaType()).append(" get").append(StringHelper.firstCharToUpperCase(fieldMeta.getName())).append("(){ return ").append(fieldMeta.getName()).append(" ;}").append("\n");
		sb.append("\tpublic void ").append(" set").append(StringHelper.firstCharToUpperCase(fieldMeta.getName())).append("(").append(fieldMeta.getJavaType()).append(" ").append(fieldMeta.getName()).append(")").append("{this.").append(fieldMeta.getName()).append("=").append(fieldMeta.getName()).append("; }").append("\n");	
	    }
	    	
	}
	
	return sb.toString();
    }
    
    /**
     * Builds a toString whose body is one concatenation. For class User with columns id and name
     * it emits "User{" +, "id=" + id+, ", name=" + name+ and then '}', which prints as User{id=1,
     * name=x}.
     */
    public String getToStringMethod(){
	StringBuffer sb=new StringBuffer();
	sb.append("\t@Override").append("\n")
	  .append("\tpublic String toString() {").append("\n")
	  .append("\treturn \"").append(modelClassName).append("{\" +").append("\n");
	
	int len=columns.size();
	FieldMeta fieldMeta=null;
	for(int i=0;i<len; i++) {
	    fieldMeta=columns.get(i);
	    // Only the first field omits the ", " separator.
	    if(i == 0) {
		sb.append("\t\t\t\"").append(fieldMeta.getName()).append("=\" + ").append(fieldMeta.getName()).append("+").append("\n");
	    }else {
		sb.append("\t\t\t\", ").append(fieldMeta.getName()).append("=\" + ").append(fieldMeta.getName()).append("+").append("\n");
	    }	    
	}
	// The closing char literal is joined by the trailing + left on the last field line. With no
	// columns the expression is "User{" + '}'.
	sb.append("\t\t\t '}';").append("\n")
	  .append("\t}");
	
	return sb.toString();
    }

    @Override
    public void create()
    {	
	// Prints the template path to standard output before it is read.
	System.out.println(templateMap.get("bean"));
	//模板内容
	String content = FileUtil.readFileByLine(templateMap.get("bean"), "UTF-8");	
	//替换内容
	content = replaceContent(content);
	//写入文件
	FileUtil.writeContentToFile(content, filePathMap.get("bean"));
    }

}

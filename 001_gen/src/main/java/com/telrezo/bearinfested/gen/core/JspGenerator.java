/*
 * Produces three JSP pages, add, edit and list, by running the same replacement on each template.
 * That replacement fills the shared placeholders, then [InputRows] form rows, [trs] list cells and
 * [theads] header cells, all built from `jspShowColumns`. Each form row takes its input attributes
 * from the column's `InputMeta` and falls back to the field name where no input name is set.
 * Values are written as EL expressions of the form ${lowerModelClass.field}.
 */
package com.telrezo.bearinfested.gen.core;

import com.telrezo.asoiaf.utils.file.FileUtil;
import com.telrezo.asoiaf.utils.string.StringUtil;
import com.telrezo.bearinfested.gen.velocity.core.AbstractGenerator;
import com.telrezo.bearinfested.gen.velocity.core.FieldMeta;
import com.telrezo.bearinfested.gen.velocity.core.InputMeta;

public class JspGenerator extends AbstractGenerator
{
    
    public String replaceJsContent(String content) {
	return content;
    }
       
    
    public String getInputRowsString() {
	// With no columns the placeholder becomes an empty string.
	if(jspShowColumns != null && jspShowColumns.size() > 0) {
	    StringBuffer sb=new StringBuffer();

	    InputMeta inputMeta=null;
	    String inputName=null;
	    for (FieldMeta fieldMeta : jspShowColumns)
	    {
		inputMeta=fieldMeta.getInput();
		// A column without input settings gets a fresh `InputMeta`, so the getters below can still
		// be called.
		if(inputMeta == null) {
		    inputMeta=new InputMeta();
		}
		inputName=inputMeta.getName();
		// The form parameter name falls back to the field name.
		if(StringUtil.isEmpty(inputName)) {
		    inputName=fieldMeta.getName();
		}
		sb.append("<div class=\"row cl\">");
		sb.append("\n\t\t\t").append( "<label class=\"form-label col-2\">");
		// The red asterisk marks required inputs, meaning those not flagged ignore. The same flag
		// adds ignore="ignore" further down.
		if(!inputMeta.isIgnore()) {
		    sb.append("<span style='color:red;'>*</span>");
		}
		sb.append(fieldMeta.getComment()).append(":</label>"); 
		sb.append("\n\t\t").append( " <div class=\"formControls col-3\">");
		
		// For field email on model user this renders value="${user.email}".
		sb.append("\n\t\t\t").append( "<input type=\"").append(inputMeta.getType()).append("\" class=\"").append(inputMeta.getCls()).append("\" name=\"").append(inputName).append("\" datatype=\"").
		append(inputMeta.getDatatype()).append("\" value=\"${").append(lowerModelClass).append(".").append(fieldMeta.getName()).append("}\" ");
		
		// The nullmsg and errormsg attributes are written only when a message is set.
		if(StringUtil.notEmpty(inputMeta.getNullmsg())) {
		    sb.append(" nullmsg=\"").append(inputMeta.getNullmsg()).append("\"");
		}
		if(StringUtil.notEmpty(inputMeta.getErrormsg())) {
		    sb.append(" errormsg=\"").append(inputMeta.getErrormsg()).append("\"");
		}
		if(inputMeta.isIgnore()) {
		    sb.append(" ignore=\"ignore\"");
		}
		
		sb.append("/>");
		sb.append("\n\t\t").append("</div>");
		// After the input, a second column holds an empty Validform_checktip div, and the final
		// </div> closes the row.
		sb.append("\n\t\t").append("<div class=\"formControls col-3\">");
		sb.append("\n\t\t\t").append("<div class=\"Validform_checktip\"></div>");
		sb.append("\n\t\t").append("</div>");
		sb.append("\n\t\t").append("</div>");		
		sb.append("\n\n\t\t");
	    }
	    return sb.toString();
	    
	}
	return "";
    }
    
    /**
     * 表格头部
     */
    public String getTheads() {
	// Needs at least two columns. With one column or none, [theads] becomes empty.
	if(jspShowColumns != null && jspShowColumns.size() > 1) {
	    StringBuffer sb=new StringBuffer();
	    
	    // This leading select-all checkbox header matches the checkbox cell that `getTrs` puts
	    // first in each row, so headers and cells stay aligned.
	    sb.append("<th style=\"width: 3%\"><input id=\"all\"  type=\"checkbox\"/></th>");
	    
	    for (FieldMeta f : jspShowColumns)
	    {
		// Only the exact name "id" gets the sortable header labelled ID. Other headers show the
		// comment, or the field name when the comment is empty.
		if("id".equals(f.getName())) {
		    sb.append("\n\t\t\t\t\t").append("<th class=\"sort-column id\" c-name=\"id\">ID</th>");
		    continue;
		}
		
		sb.append("\n\t\t\t\t\t").append("<th c-name=\"").append(f.getName()).append("\">").append((StringUtil.notEmpty(f.getComment()) ?  f.getComment():  f.getName())).append("</th>");
	    }
		
	    return sb.toString();
	}
	
	return "";
    }

    
    /**
     * 表格内容
     */
    public String getTrs() {
	// Uses the same more-than-one-column rule as `getTheads`, so the header and body are emitted
	// together or not at all.
	if(jspShowColumns != null && jspShowColumns.size() > 1) {
	    StringBuffer sb=new StringBuffer();
	    
	    sb.append("<td><input type=\"checkbox\"/></td>");
	    
	    for (FieldMeta f : jspShowColumns)
	    {
		// Fields named createtime or updatetime, in any case, are formatted with fmt:formatDate as
		// yyyy-MM-dd HH:mm:ss.
		if("createtime".equals(f.getName().toLowerCase()) || "updatetime".equals(f.getName().toLowerCase())){
		    sb.append("\n\t\t\t\t\t").append("<td><fmt:formatDate value=\"${").append(lowerModelClass).append(".").append(f.getName()).append("}\" pattern=\"yyyy-MM-dd HH:mm:ss\"></fmt:formatDate></td>");
		    continue;
		}
		
		// The id check ignores case, unlike the exact match in `getTheads`. For module sys and
		// model user the link is ${ctx}/sys/user/edit?id=${user.id}.
		if("id".equals(f.getName().toLowerCase())) {
		    sb.append("\n\t\t\t\t\t").append("<td><a style=\"text-decoration: underline;font-size: 14px;\"href=\"${ctx}/").append(module).append("/").append(lowerModelClass).append("/edit?id=${").append(lowerModelClass).append(".").append(f.getName()).append("}\">${").append(lowerModelClass).append(".").append(f.getName()).append("}</a></td>");
		    continue;
		}
		
		sb.append("\n\t\t\t\t\t").append("<td>${").append(lowerModelClass).append(".").append(f.getName()).append("}</td>");
	    }
		
	    return sb.toString();
	}
	
	return "";
    }
        
    @Override
    public String replaceContent(String content)
    {
	// All three pages share this replacement, so any of these placeholders is filled in whichever
	// template contains it.
	content = replaceContent_common(content);
	
	return content
		.replace("[InputRows]", getInputRowsString())
		.replace("[trs]", getTrs())
		.replace("[theads]", getTheads())
		;
    }

    @Override
    public void create()
    {
	// 模板内容
	String addContent = FileUtil.readFileByLine(templateMap.get("jsp_add"), "UTF-8");
	// 替换内容
	addContent = replaceContent(addContent);
	// 写入文件
	FileUtil.writeContentToFile(addContent, filePathMap.get("jsp_add"));

	
	// 模板内容
	String editContent = FileUtil.readFileByLine(templateMap.get("jsp_edit"), "UTF-8");
	// 替换内容
	editContent = replaceContent(editContent);
	
	// 写入文件
	FileUtil.writeContentToFile(editContent, filePathMap.get("jsp_edit"));
	
	
	// 模板内容
	String listContent = FileUtil.readFileByLine(templateMap.get("jsp_list"), "UTF-8");
	// 替换内容
	listContent = replaceContent(listContent);
	// 写入文件
	FileUtil.writeContentToFile(listContent, filePathMap.get("jsp_list"));
    }
}

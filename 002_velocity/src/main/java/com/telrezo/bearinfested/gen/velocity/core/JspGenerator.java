/*
 * Builds JSP page text for one model from template files, driven by the list layout code in
 * GenJsp_list_type ("1", "2" or "3") and by inherited generator state such as jspShowColumns,
 * lowerModelClass, module and hasParentid. For those three codes, create() reads each template,
 * passes it through replaceContent(), which swaps every bracketed placeholder for the string
 * returned by one getter, and writes the result to the mapped output path. For any other code,
 * create() instead hands column data and flags to the inherited helper and lets it render the list
 * page, and optionally the add and edit pages. The tree and sort fragments emit JavaScript that
 * shares the page globals tmp_parentid and tmp_parentname, so they only work when emitted
 * together.
 */
package com.telrezo.bearinfested.gen.velocity.core;

import com.telrezo.asoiaf.utils.file.FileUtil;
import com.telrezo.asoiaf.utils.string.StringUtil;
import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;

import java.io.File;

/**
 * Each getter below returns an empty string when its layout code or hasParentid does not apply, so
 * replaceContent() simply erases the placeholder in that case.
 */
public class JspGenerator extends AbstractGenerator {
	/**
	 * Read once from the static setting when the instance is created; changing
	 * GenResourceUtil.GenJsp_list_type afterwards does not affect an existing generator.
	 */
	private String GenJsp_list_type = GenResourceUtil.GenJsp_list_type;

	/**
	 * Returns its argument untouched; no placeholder is replaced here.
	 */
	public String replaceJsContent(String content){	
		
		return content;
	}
	
	
	/**
	 * Emits one labelled input block per column in jspShowColumns, using the layout chosen by
	 * GenJsp_list_type. Layouts "1" and "3" emit Bootstrap-style div rows bound to the model
	 * through EL; layout "2" emits table rows without a value binding. The result fills the
	 * [InputRows] placeholder.
	 */
	public String getInputRowsString(){
		if("1".equals(GenJsp_list_type)){
			// An empty or null column list falls through every branch to the final empty string.
			if(jspShowColumns!=null&&jspShowColumns.size()>0){
				StringBuffer sb = new StringBuffer();
				
				InputMeta inputMeta = null;
				String inputName = null;
				
				for (FieldMeta fieldMeta : jspShowColumns) {
					inputMeta = fieldMeta.getInput();
					// A column without input metadata still gets a field, built from a default
					// InputMeta, so the loop never dereferences null here.
					if(inputMeta==null){
						inputMeta = new InputMeta();
					}
				
					inputName = inputMeta.getName();
					// The form field name falls back to the column name, e.g. a column "title"
					// whose input has no name posts as name="title".
					if(StringUtil.isEmpty(inputName)){
						inputName = fieldMeta.getName();
					}
					
					sb.append("<div class=\"row cl\">");
					sb.append("\n\t\t\t").append("<label class=\"form-label col-2\">");
					// The red asterisk marks a field as required exactly when the ignore attribute
					// below is not written, so label and validation stay in step.
					if (!inputMeta.isIgnore()) {
						sb.append("<span style='color:red;'>*</span>");
					}
					sb.append(fieldMeta.getComment()).append(":</label>");
					sb.append("\n\t\t").append(" <div class=\"formControls col-3\">");
					// For lowerModelClass "user" and column "title" the value becomes
					// value="${user.title}", letting the edit page show the current bean value
					// while the add page gets an empty EL result.
					sb.append("\n\t\t\t").append("<input type=\"").append(inputMeta.getType()).append("\" class=\"").append(inputMeta.getCls()).append("\" name=\"").append(inputName)
							.append("\" datatype=\"").append(inputMeta.getDatatype()).append("\" value=\"${").append(lowerModelClass).append(".").append(fieldMeta.getName()).append("}\" ");

					// nullmsg and errormsg are read through the fields for the emptiness test and
					// through the getters for output; an attribute is written only when its text
					// is non-empty.
					if (StringUtil.notEmpty(inputMeta.nullmsg)) {
						sb.append(" nullmsg=\"").append(inputMeta.getNullmsg()).append("\"");
					}
					if (StringUtil.notEmpty(inputMeta.errormsg)) {
						sb.append(" errormsg=\"").append(inputMeta.getErrormsg()).append("\"");
					}
					// Writing ignore="ignore" tells the Validform check to skip empty input for
					// this field.
					if (inputMeta.ignore) {
						sb.append(" ignore=\"ignore\"");
					}
					sb.append("/>");
					sb.append("\n\t\t").append("</div>");
					sb.append("\n\t\t").append("<div class=\"formControls col-3\">");
					sb.append("\n\t\t\t").append("<div class=\"Validform_checktip\"></div>");
					sb.append("\n\t\t").append("</div>");
					sb.append("\n\t\t").append("</div>").append("\n").append("\n\t\t");
				}
				return sb.toString();
			}
		}
		// Table layout: each column becomes a <tr> with a label cell and an input cell, and the
		// check tip div sits inside the input cell instead of in its own column.
		if("2".equals(GenJsp_list_type)){
			if(jspShowColumns!=null&&jspShowColumns.size()>0){
				StringBuffer sb = new StringBuffer();
				
				InputMeta inputMeta = null;
				String inputName = null;
				
				for (FieldMeta fieldMeta : jspShowColumns) {
					inputMeta = fieldMeta.getInput();
					if(inputMeta==null){
						inputMeta = new InputMeta();
					}
				
					inputName = inputMeta.getName();
					if(StringUtil.isEmpty(inputName)){
						inputName = fieldMeta.getName();
					}
					sb.append("<tr>");
					sb.append("\n\t\t\t\t\t").append("<td class=\"c_form_text\" width=\"20%\">");
					if (!inputMeta.isIgnore()) {
						sb.append("<span style='color:red;'>*</span>");
					}
					sb.append(fieldMeta.getComment()).append("</td>");
					
					
					sb.append("\n\t\t\t\t\t").append("<td>");
					// id and name both take inputName, and no value attribute is written, so these
					// inputs always start empty.
					sb.append("\n\t\t\t\t\t\t").append("<input type=\"").append(inputMeta.getType()).append("\" class=\"").append(inputMeta.getCls()).append("\" id=\"").append(inputName)
							.append("\" name=\"").append(inputName).append("\" datatype=\"").append(inputMeta.getDatatype()).append("\" ");

					if (StringUtil.notEmpty(inputMeta.nullmsg)) {
						sb.append(" nullmsg=\"").append(inputMeta.getNullmsg()).append("\"");
					}
					if (StringUtil.notEmpty(inputMeta.errormsg)) {
						sb.append(" errormsg=\"").append(inputMeta.getErrormsg()).append("\"");
					}
					if (inputMeta.ignore) {
						sb.append(" ignore=\"ignore\"");
					}
					sb.append("/>");
					sb.append("\n\t\t\t\t\t\t").append("<div class=\"Validform_checktip\"></div>");
					sb.append("\n\t\t\t\t\t").append("</td>").append("\n\t\t\t\t");
					sb.append("</tr>").append("\n\t\t\t\t");
				}
				
				return sb.toString();
			}
		}
		// Same markup as layout "1" except that the check tip wrapper is a bare <div> rather than
		// a formControls col-3 column.
		if("3".equals(GenJsp_list_type)){
			if(jspShowColumns!=null&&jspShowColumns.size()>0){
				StringBuffer sb = new StringBuffer();
				
				InputMeta inputMeta = null;
				String inputName = null;
				
				for (FieldMeta fieldMeta : jspShowColumns) {
					inputMeta = fieldMeta.getInput();
					if(inputMeta==null){
						inputMeta = new InputMeta();
					}
				
					inputName = inputMeta.getName();
					if(StringUtil.isEmpty(inputName)){
						inputName = fieldMeta.getName();
					}
					
					sb.append("<div class=\"row cl\">");
					sb.append("\n\t\t\t").append("<label class=\"form-label col-2\">");
					if (!inputMeta.isIgnore()) {
						sb.append("<span style='color:red;'>*</span>");
					}
					sb.append(fieldMeta.getComment()).append(":</label>");
					sb.append("\n\t\t").append(" <div class=\"formControls col-3\">");
					sb.append("\n\t\t\t").append("<input type=\"").append(inputMeta.getType()).append("\" class=\"").append(inputMeta.getCls()).append("\" name=\"").append(inputName)
							.append("\" datatype=\"").append(inputMeta.getDatatype()).append("\" value=\"${").append(lowerModelClass).append(".").append(fieldMeta.getName()).append("}\" ");

					if (StringUtil.notEmpty(inputMeta.nullmsg)) {
						sb.append(" nullmsg=\"").append(inputMeta.getNullmsg()).append("\"");
					}
					if (StringUtil.notEmpty(inputMeta.errormsg)) {
						sb.append(" errormsg=\"").append(inputMeta.getErrormsg()).append("\"");
					}
					if (inputMeta.ignore) {
						sb.append(" ignore=\"ignore\"");
					}
					sb.append("/>");
					sb.append("\n\t\t").append("</div>");
					sb.append("\n\t\t").append("<div>");
					sb.append("\n\t\t\t").append("<div class=\"Validform_checktip\"></div>");
					sb.append("\n\t\t").append("</div>");
					sb.append("\n\t\t").append("</div>").append("\n").append("\n\t\t");
				}
				return sb.toString();
			}
		}
		return "";
	}
	
	/**
	 * Builds the <th> cells for the [theads] placeholder in layout "1" only, starting with a
	 * select-all checkbox column. It needs at least two columns; with one column it returns an
	 * empty string.
	 */
	public String getTheads(){
		if("1".equals(GenJsp_list_type)){
			if(jspShowColumns!=null&&jspShowColumns.size()>1){
				StringBuffer sb = new StringBuffer();
				sb.append("<th style=\"width: 3%\"><input id=\"all\"  type=\"checkbox\"/></th>");
				for (FieldMeta f : jspShowColumns) {
					// The match is case-sensitive, unlike getTrs, so a column named "ID" gets the
					// generic header instead of the sortable id header.
					if("id".equals(f.getName())){
						sb.append("\n\t\t\t\t\t").append("<th class=\"sort-column id\" c-name=\"id\">ID</th>");
					}else{
						// The header text is the column comment when present, otherwise the column
						// name; c-name carries the column name either way.
						sb.append("\n\t\t\t\t\t").append("<th c-name=\"").append(f.getName()).append("\">")
							.append(StringUtil.notEmpty(f.getComment())?f.getComment():f.getName()).append("</th>");
					}
				}
				return sb.toString();
			}
		}
		return "";
	}
	/**
	 * Builds the matching <td> cells for one list row, one per column plus a leading checkbox
	 * cell, so the order and count line up with getTheads. Like getTheads it needs at least two
	 * columns and layout "1".
	 */
	public String getTrs(){
		if("1".equals(GenJsp_list_type)){
			if(jspShowColumns!=null&&jspShowColumns.size()>1){
				StringBuffer sb = new StringBuffer();
				sb.append("<td><input type=\"checkbox\"/></td>");
				for (FieldMeta f : jspShowColumns) {
					// The name is lowercased first, so "CreateTime" and "createtime" are both
					// formatted as dates.
					if("createtime".equals(f.getName().toLowerCase())||"updatetime".equals(f.getName().toLowerCase())){
						// For model "user" and column "createTime" this yields <fmt:formatDate
						// value="${user.createTime}" pattern="yyyy-MM-dd HH:mm:ss">.
						sb.append("\n\t\t\t\t\t").append("<td><fmt:formatDate value=\"${").append(lowerModelClass).append(".").append(f.getName()).append("}\" pattern=\"yyyy-MM-dd HH:mm:ss\"></fmt:formatDate></td>");
					}else if("id".equals(f.getName().toLowerCase())){
						// The id cell links to the edit page, e.g. module "sys", model "user":
						// href="${ctx}/sys/user/edit?id=${user.id}", and shows the id as link
						// text.
						sb.append("\n\t\t\t\t\t").append("<td><a style=\"text-decoration: underline;font-size: 14px;\"")
							.append("href=\"${ctx}/").append(module).append("/").append(lowerModelClass).append("/edit?id=${").append(lowerModelClass).append(".").append(f.getName()).append("}\">")
							.append("${").append(lowerModelClass).append(".").append(f.getName()).append("}</a></td>");
					}else{
						sb.append("\n\t\t\t\t\t").append("<td>${").append(lowerModelClass).append(".").append(f.getName()).append("}</td>");
					}
						
				}
				
				return sb.toString();
			}
		}
		return "";
	}
	/**
	 * Builds the JavaScript column definitions for [JsColumns], used only by layouts "2" and "3";
	 * each column maps field to its name and title to its comment, centered, with width
	 * table_list_td_width.
	 */
	public String getJsColumnsString() {
		String res = "";
		if(!("2".equals(GenJsp_list_type)||"3".equals(GenJsp_list_type))){
			return "";
		}
		// Requires at least two columns; with fewer the result stays "".
		if(jspShowColumns!=null&&jspShowColumns.size()>1){
			StringBuffer sb = new StringBuffer();
			for (FieldMeta f : jspShowColumns) {
				sb.append("\n\t\t\t").append("{field:'").append(f.getName()).append("',")
				.append("title:'").append(f.getComment()).append("',")
				.append("align:'center',").append("width:table_list_td_width},");
			}
			res = sb.toString();
			// Each entry ends in "}," so the last comma is the trailing one; for columns id and
			// name the text ends
			// "...{field:'name',title:'...',align:'center',width:table_list_td_width}" with no
			// comma after it.
			res = res.substring(0, res.lastIndexOf(","));
		}
		return res;
	}
	
	/**
	 * For layout "3" with a parent column, emits the jQuery UI styles and script include that the
	 * sort dialog from getSortForHtmlString and getSortForJsString depend on; sortable() in the
	 * generated script needs this include.
	 */
	public String getSortForStyleString(){
		StringBuffer sb = new StringBuffer();
		if("3".equals(GenJsp_list_type)){
			if(hasParentid){
				sb.append("\n\t").append("<style>");
				sb.append("\n\t\t").append(".ui-state-default, .ui-widget-content .ui-state-default {");
				sb.append("\n\t\t\t").append("border: 1px solid #d3d3d3;");
				sb.append("\n\t\t\t").append("font-weight: normal; color: #555555;");
				sb.append("\n\t\t").append("}");
				sb.append("\n\t\t").append(" .ui-state-default a, .ui-state-default a:link, .ui-state-default a:visited {");
				sb.append("\n\t\t\t").append("color: #555555; text-decoration: none;");
				sb.append("\n\t\t").append("}");
				sb.append("\n\t\t").append(".ui-state-default .ui-icon { background-image: url('/resources/lib/jqueryui/ui-icons_888888_256x240.png')/*{iconsDefault}*/; }");
				sb.append("\n\t\t").append(".ui-icon { width: 16px; height: 16px; background-image: url('/resources/lib/jqueryui/ui-icons_222222_256x240.png')/*{iconsContent}*/; }");
				sb.append("\n\t\t").append(".ui-icon-arrowthick-2-n-s { background-position: -128px -48px; }");
				sb.append("\n\t\t").append("#sortable { list-style-type: none; margin: 0; padding: 0; width: 100%; }");
				sb.append("\n\t\t").append("#sortable li {cursor: pointer; margin: 0 3px 3px 3px; padding: 0.4em; padding-left: 1.5em; font-size: 12px; height: 18px; }");
				sb.append("\n\t\t").append("#sortable li span { position: absolute; margin-left: -1.3em; }");
				sb.append("\n\t").append("</style>");
				sb.append("\n\t").append("<script type=\"text/javascript\" src=\"${ctx}/resources/lib/jqueryui/jquery-ui.min.js?t=20140108\"></script>");
			}
		}
		return sb.toString();
	}
	
	/**
	 * The toolbar link calls sortMenu(), which exists only in the script from getSortForJsString,
	 * so both must be emitted under the same conditions, as they are here.
	 */
	public String getSortForBtnString(){
		StringBuffer sb = new StringBuffer();
		if("3".equals(GenJsp_list_type)){
			if(hasParentid){
				sb.append("<a href=\"javascript:void(0)\" class=\"easyui-linkbutton\" data-options=\"iconCls:'icon-edit',plain:true\" onClick=\"sortMenu();\">排序</a>");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Hidden dialog markup; the ids div_sort and sortable are the exact selectors the generated
	 * sortMenu and saveSort functions look up.
	 */
	public String getSortForHtmlString(){
		StringBuffer sb = new StringBuffer();
		if("3".equals(GenJsp_list_type)){
			if(hasParentid){
				sb.append("\n\t").append("<div id=\"div_sort\" title=\"菜单排序\" style=\"width:350px;height:400px;display: none;\">")
				.append("\n\t\t").append("<div class=\"c_div_tool_bar\">")
				.append("\n\t\t\t").append("<a href=\"javascript:void(0)\" class=\"btn btn-primary size-S\" style=\"margin:4px;\" onClick=\"saveSort()\">保存</a>")
				.append("\n\t\t").append("</div>")
				.append("\n\t\t").append("<div class=\"c_div_show_content\">")
				.append("\n\t\t\t").append("<form id=\"form_sort\">")
				.append("\n\t\t\t\t").append("<div id=\"dd\" style=\"width:100%;\">")
				.append("\n\t\t\t\t\t").append("<ul id=\"sortable\">")
				.append("\n\t\t\t\t\t").append("</ul>")
				.append("\n\t\t\t\t").append("</div>")
				.append("\n\t\t\t").append("</form>")
				.append("\n\t\t").append("</div>")
				.append("\n\t").append("</div>");
			}
		}
		
		return sb.toString();
	}
	
	
	/**
	 * Emits sortMenu, which loads the children of the current tree node into the sortable list and
	 * opens it in a layer dialog, and saveSort, which posts the new order and refreshes list and
	 * tree. Both read tmp_parentid and call refreshTree, which come from
	 * getZtreeForSettingsString.
	 */
	public String getSortForJsString(){
		StringBuffer sb = new StringBuffer();
		if("3".equals(GenJsp_list_type)){
			if(hasParentid){
				sb.append("\n\t").append("var sortMenu = function(){");
				sb.append("\n\t\t").append("$.ajax({");
				sb.append("\n\t\t\t").append("type:\"post\",");
				// The finder path capitalises the parent column name, e.g. parentid "parentid"
				// gives ".../json/findByParentid/'+tmp_parentid".
				sb.append("\n\t\t\t").append("url:'${ctx}/").append(module).append("/").append(lowerModelClass).append("/json/findBy").append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("/'+tmp_parentid,");
				sb.append("\n\t\t\t").append("data:null,");
				sb.append("\n\t\t\t").append("success:function(data,textStatus){");
				sb.append("\n\t\t\t\t").append("var rows = JSON.parse(data);");
				sb.append("\n\t\t\t\t").append("var str = \"\";");
				sb.append("\n\t\t\t\t").append("for(var i=0;i<rows.length;i++){");
				// Each item's DOM id is "xh_" plus the row id; saveSort reads these ids back
				// through sortable('toArray').
				sb.append("\n\t\t\t\t\t").append("str += '<li class=\"ui-state-default\" id=\"xh_'+rows[i]['id']+'\"><span class=\"ui-icon ui-icon-arrowthick-2-n-s\"></span>'+rows[i]['name']+'</li>';");
				sb.append("\n\t\t\t\t").append("}");
				sb.append("\n\t\t\t\t").append("$(\"#sortable\").html('').append(str);");
				sb.append("\n\t\t\t\t").append("$(\"#sortable\").sortable();");
				sb.append("\n\t\t\t\t").append("$(\"#sortable\").disableSelection();");
				sb.append("\n\t\t\t").append("}");
				sb.append("\n\t\t").append("});");
				// The dialog is opened right after the request is sent, so the list may fill in
				// after the dialog is already visible.
				sb.append("\n\t\t").append("layerPage(\"排序\",$(\"#div_sort\"),null,{width:'350px',height:'400px'})");
				sb.append("\n\t\t").append("$(\"#div_sort\").show();");
				sb.append("\n\t").append("}");
				sb.append("\n\t").append("var saveSort = function(){");
				// Appends the 1-based position to each id: an order of rows 5 then 3 gives arr
				// ["xh_5","xh_3"] and posts sort "xh_5_1,xh_3_2".
				sb.append("\n\t\t").append("var arr = $(\"#sortable\").sortable('toArray');");
				sb.append("\n\t\t").append("for(var i=0;i<arr.length;i++){");
				sb.append("\n\t\t\t").append("arr[i] = arr[i] + \"_\"+(i+1)");
				sb.append("\n\t\t").append("}");
				sb.append("\n\t\t").append("var sort = arr.join(',');");
				sb.append("\n\t\t").append("$.ajax({");
				sb.append("\n\t\t\t").append("type:\"post\",");
				sb.append("\n\t\t\t").append("url:'${ctx}/").append(module).append("/").append(lowerModelClass).append("/json/saveSort',");
				sb.append("\n\t\t\t").append("data:{sort:sort},");
				sb.append("\n\t\t\t").append("success:function(data,textStatus){");
				sb.append("\n\t\t\t\t").append("broAjaxReturnMsg(data);");
				// After saving, the list form is queried again, the tree is reloaded and all layer
				// dialogs close after one second.
				sb.append("\n\t\t\t\t").append("query(\"form_query\");");
				sb.append("\n\t\t\t\t").append("refreshTree();");
				sb.append("\n\t\t\t\t").append("setTimeout(function(){");
				sb.append("\n\t\t\t\t\t").append("layer.closeAll();");
				sb.append("\n\t\t\t\t").append("},1000);");
				sb.append("\n\t\t\t").append("}");
				sb.append("\n\t\t").append("});");
				sb.append("\n\t").append("}");
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Pulls in the shared zTree include only when the model has a parent column.
	 */
	public String getZtreeForIncludeString() {
		StringBuffer sb = new StringBuffer();
		if(hasParentid){
			sb.append("<%@include file=\"/WEB-INF/pages/include/zTree.jsp\"%>");
		}
		return sb.toString();
	}

	/**
	 * Adds the parent filter entry "parentid:tmp_parentid" to the query form object, one line
	 * below the preceding template text.
	 */
	public String getQuery_formString() {
		
		StringBuffer sb = new StringBuffer();
		if(hasParentid){
			sb.append("\n\t").append(GenResourceUtil.parentid).append(":tmp_parentid");
		}
		return sb.toString();
	}

	/**
	 * The plain form is a lone closing quote, so the template's link string before [toAddParams]
	 * is expected to be an open double-quoted string; the tree form closes that string after
	 * ?<parentid>=, then appends the current node id and name as JavaScript expressions.
	 */
	public String getToAddParamsString() {
		StringBuffer sb = new StringBuffer();
		if(hasParentid){
			sb.append("?").append(GenResourceUtil.parentid).append("=\"+tmp_parentid+\"&parentname=\"+tmp_parentname");
		}else{
			sb.append("\"");
		}
		return sb.toString();
	}

	/**
	 * After an add, the tree is reloaded so a new child node appears; empty when there is no
	 * parent column.
	 */
	public String getAddCallBackString() {
		StringBuffer sb = new StringBuffer();
		if(hasParentid){
			sb.append("refreshTree();");
		}
		return sb.toString();
	}

	/**
	 * Same tree reload after a delete on the list page.
	 */
	public String getList_del_callbackString() {
		StringBuffer sb = new StringBuffer();
		if(hasParentid){
			sb.append("refreshTree();");
		}
		return sb.toString();
	}

	/**
	 * Calls initZtree, defined by getZtreeForSettingsString, when the page loads.
	 */
	public String getLoadTreeString() {
		StringBuffer sb = new StringBuffer();
		if(hasParentid){
			sb.append("initZtree();");
		}
		return sb.toString();
	}

	/**
	 * With a parent column, opens a two-pane layout: a fixed 225px tree pane holding the #trees
	 * list used by initZtree, then the main panel. Without one, it opens a single content wrapper.
	 */
	public String getTree_html_startString() {
		StringBuffer sb = new StringBuffer();
		if(hasParentid){
			sb.append("<div style=\"position:relative;width:100%;height:100%;overflow: hidden\">");
			sb.append("\n\t").append("<div class=\"clearfix\" style=\"width:225px;border-right:1px solid #ddd;height:100%;float:left;overflow-y: auto;\" id=\"west\">");
			sb.append("\n\t\t").append("<div style=\"height:5px;margin:5px 0 0 5px;width:220px;height:30px;\">");
			sb.append("\n\t\t\t").append("<a href=\"#\" class=\"easyui-linkbutton\" onClick=\"refreshTree()\" plain=\"true\">刷新</a>");
			sb.append("\n\t\t").append("</div>");
			sb.append("\n\t\t").append("<div  style=\"vertical-align: top;margin:0 0 0 5px;width:220px;\">");
			sb.append("\n\t\t\t").append("<div>");
			sb.append("\n\t\t\t\t").append("<ul class=\"ztree\" id=\"trees\">");
			sb.append("\n\t\t\t\t").append("</ul>");
			sb.append("\n\t\t\t").append("</div>");
			sb.append("\n\t\t").append("</div>");
			sb.append("\n\t").append("</div>");
			// This div and the outer wrapper are left open: two unclosed divs with a tree, one
			// without.
			sb.append("\n\t").append("<div id=\"mainPanle\"").append("width=\"100%;float:left;\"").append(" style=\"overflow-y: hidden;\">");
		}else{
			sb.append("<div class=\"content-wrapper\" >");
		}
		return sb.toString();
	}

	/**
	 * Closes one of the divs left open by getTree_html_startString; in both cases one more closing
	 * </div> has to come from the template.
	 */
	public String getTree_html_endString() {
		StringBuffer sb = new StringBuffer();
		if(hasParentid){
			sb.append("</div>");
		}
		return sb.toString();
	}

	/**
	 * Copies the current tree node id into the list query form before the list loads.
	 */
	public String getSys_table_list_query_formString() {
		StringBuffer sb = new StringBuffer();
		if(hasParentid){
			sb.append("table_list_query_form.").append(GenResourceUtil.parentid).append("=tmp_parentid;");
		}
		return sb.toString();
	}
	
	/**
	 * Emits the zTree setup. The globals tmp_parentid and tmp_parentname hold the selected node
	 * and are read by the add link, the query form and the sort dialog. initZtree loads the root,
	 * the success handler selects the first node and loads its list, and clicks or expansions
	 * update the globals.
	 */
	public String getZtreeForSettingsString() {
		StringBuffer sb = new StringBuffer();
		if(hasParentid){
			sb.append("\n\t").append("var tmp_parentid=0;");
			sb.append("\n\t").append("var tmp_parentname='';");
			sb.append("\n\t").append("var zTreeObj;");
			sb.append("\n\t").append("var treeSetting = {");
			sb.append("\n\t\t").append("data: {");
			sb.append("\n\t\t\t").append("simpleData: {");
			sb.append("\n\t\t\t\t").append("enable: true,");
			// Node id and parent id keys are the primary key and parent column names, so the JSON
			// from /json/ztree must carry those property names.
			sb.append("\n\t\t\t\t").append("idKey: \"").append(GenResourceUtil.TABLE_PRIMARYKEY).append("\",");
			sb.append("\n\t\t\t\t").append("pIdKey:\"").append(GenResourceUtil.parentid).append("\"");
			sb.append("\n\t\t\t").append("}");
			sb.append("\n\t\t").append("},");
			sb.append("\n\t\t").append("async:{");
			sb.append("\n\t\t\t").append("enable:true,");
			sb.append("\n\t\t\t").append("url: \"${ctx}/").append(module).append("/").append(lowerModelClass).append("/json/ztree?").append(GenResourceUtil.parentid).append("=\"+tmp_parentid");
			sb.append("\n\t\t").append("},");
			sb.append("\n\t\t").append("view: {");
			sb.append("\n\t\t\t").append("showLine: true,");
			sb.append("\n\t\t\t").append("showIcon: true");
			sb.append("\n\t\t").append("},");
			sb.append("\n\t\t").append("callback: {");
			sb.append("\n\t\t\t").append("beforeAsync: zTreeBeforeAsync,");
			sb.append("\n\t\t\t").append("onAsyncSuccess: zTreeAjaxSuccess,");
			sb.append("\n\t\t\t").append("onClick: zTreeOnClick");
			sb.append("\n\t\t").append("}");
			sb.append("\n\t").append("}");
			sb.append("\n\t").append("function initZtree(){");
			sb.append("\n\t\t").append("$.fn.zTree.init($(\"#trees\"), treeSetting, null);");
			sb.append("\n\t\t").append("zTreeObj = $.fn.zTree.getZTreeObj(\"trees\");");
			sb.append("\n\t").append("}");
			// After each async load, the first top-level node is expanded and made current, and
			// the table list is reloaded for it.
			sb.append("\n\t").append("function zTreeAjaxSuccess(event, treeId, treeNode, msg){");
			sb.append("\n\t\t").append("var nodes=zTreeObj.getNodes();");
			sb.append("\n\t\t").append("zTreeObj.expandNode(nodes[0], true, false, false);");
			sb.append("\n\t\t").append("tmp_parentid=nodes[0].id;");
			sb.append("\n\t\t").append("tmp_parentname=nodes[0].name;");
			sb.append("\n\t\t").append("sys_table_list();");
			sb.append("\n\t").append("}");
			// When a node is expanded, the async URL is rewritten to request that node's children;
			// for the root load treeNode is null and the URL built at setup, with tmp_parentid 0,
			// is used.
			sb.append("\n\t").append("function zTreeBeforeAsync(treeId, treeNode){");
			sb.append("\n\t\t").append("if (treeNode) {");
			sb.append("\n\t\t\t").append("tmp_parentid=\ttreeNode.id ;");
			sb.append("\n\t\t\t").append(" zTreeObj.setting.async.url=\"${ctx}/").append(module).append("/").append(lowerModelClass).append("/json/ztree?").append(GenResourceUtil.parentid).append("=\"+tmp_parentid;");
			sb.append("\n\t\t").append("}");
			sb.append("\n\t").append("}");
			sb.append("\n\t").append("function zTreeOnClick(event, treeId, treeNode,clickFlag) {");
			sb.append("\n\t\t").append("tmp_parentid=treeNode.id ;");
			sb.append("\n\t\t").append("tmp_parentname=treeNode.name ;");
			sb.append("\n\t\t").append("sys_table_list();");
			sb.append("\n\t").append("}");
			// Resets to parent 0 and reloads from the root, which fires zTreeAjaxSuccess again and
			// so also refreshes the list.
			sb.append("\n\t").append("function refreshTree(){");
			sb.append("\n\t\t").append("tmp_parentid=0;");
			sb.append("\n\t\t").append("zTreeObj.setting.async.url=\"${ctx}/").append(module).append("/").append(lowerModelClass).append("/json/ztree?").append(GenResourceUtil.parentid).append("=\"+tmp_parentid;");
			sb.append("\n\t\t").append("zTreeObj.reAsyncChildNodes(null, \"refresh\");");
			sb.append("\n\t").append("}");
		}
		return sb.toString();
	}
	
	

	
	
	/**
	 * Runs the shared placeholder pass first, then replaces every occurrence of each bracketed
	 * placeholder in this class. Every getter runs on each call even if its placeholder is absent,
	 * and getters that do not apply to the layout return "", so their placeholders are removed.
	 */
	@Override
	public String replaceContent(String content) {
		// The common pass runs first, so its output is also searched for the bracketed
		// placeholders below.
		content = replaceContent_common(content);
		 
		
		return content.replace("[InputRows]", getInputRowsString())
				.replace("[JsColumns]", getJsColumnsString())
				.replace("[sortForStyle]", getSortForStyleString())
				.replace("[sortForJs]", getSortForJsString())
				.replace("[sortForBtn]", getSortForBtnString())
				.replace("[sortForHtml]", getSortForHtmlString())
				.replace("[ztreeForInclude]", getZtreeForIncludeString())
				.replace("[ztreeForSettings]", getZtreeForSettingsString())
				.replace("[query_form]", getQuery_formString())
				.replace("[toAddParams]", getToAddParamsString())
				.replace("[addCallBack]", getAddCallBackString())
				.replace("[list_del_callback]", getList_del_callbackString())
				.replace("[loadTree]", getLoadTreeString())
				.replace("[tree_html_start]", getTree_html_startString())
				.replace("[tree_html_end]", getTree_html_endString())
				.replace("[sys_table_list_query_form]", getSys_table_list_query_formString())
				.replace("[trs]", getTrs())
				.replace("[theads]", getTheads());
	}

	/**
	 * Dispatches on the layout code: "2" writes only the list page, "1" and "3" write add, edit
	 * and list pages from their templates, and any other value renders through the helper. The
	 * template and output paths come from the inherited templateMap and filePathMap, keyed
	 * "jsp_add", "jsp_edit" and "jsp_list".
	 */
	@Override
	public void create() {

		if("2".equals(GenJsp_list_type)){
			String listContent = FileUtil.readFileByLine(templateMap.get("jsp_list"), "UTF-8");
			listContent = replaceContent(listContent);
			FileUtil.writeContentToFile(listContent, filePathMap.get("jsp_list"));
		}else if("3".equals(GenJsp_list_type)){
			String addContent = FileUtil.readFileByLine(templateMap.get("jsp_add"), "UTF-8");
			addContent = replaceContent(addContent);
			FileUtil.writeContentToFile(addContent, filePathMap.get("jsp_add"));
			
			String editContent = FileUtil.readFileByLine(templateMap.get("jsp_edit"), "UTF-8");
			editContent = replaceContent(editContent);
			FileUtil.writeContentToFile(editContent, filePathMap.get("jsp_edit"));
			
			String listContent = FileUtil.readFileByLine(templateMap.get("jsp_list"), "UTF-8");
			listContent = replaceContent(listContent);
			FileUtil.writeContentToFile(listContent, filePathMap.get("jsp_list"));
		}
		else if("1".equals(GenJsp_list_type)){ 
			
			// Each page is read as UTF-8, filled in by replaceContent and written to its mapped
			// path, in the order add, edit, list.
			String addContent = FileUtil.readFileByLine(templateMap.get("jsp_add"), "UTF-8");
			addContent = replaceContent(addContent);
			FileUtil.writeContentToFile(addContent, filePathMap.get("jsp_add"));
			
			String editContent = FileUtil.readFileByLine(templateMap.get("jsp_edit"), "UTF-8");
			editContent = replaceContent(editContent);
			FileUtil.writeContentToFile(editContent, filePathMap.get("jsp_edit"));
			
			String listContent = FileUtil.readFileByLine(templateMap.get("jsp_list"), "UTF-8");
			listContent = replaceContent(listContent);
			FileUtil.writeContentToFile(listContent, filePathMap.get("jsp_list"));
		}else{
			// The common pass runs on an empty string and its return value is discarded; only the
			// helper values set below feed this branch's output.
			replaceContent_common("");
			// The helper receives raw column metadata and flags instead of prebuilt fragments,
			// apart from toAddParams and addCallBack, which reuse the same strings as the
			// placeholder path.
			this.helper
				.AddKeyValue("jspShowColumns", jspShowColumns)
				.AddKeyValue("addPageType", GenResourceUtil.addPageType)
				.AddKeyValue("formValidate", GenResourceUtil.formValidate)
				.AddKeyValue("addButton", GenResourceUtil.addButton)//是否有添加按钮
				.AddKeyValue("toAddParams", getToAddParamsString())
				.AddKeyValue("addCallBack", getAddCallBackString())
				.AddKeyValue("hasParentid", hasParentid)
				.AddKeyValue("hasSort", hasSort)
				.AddKeyValue("needTree", Boolean.valueOf(GenResourceUtil.needTree) && hasParentid)//是否生成树结构
				.AddKeyValue("treeType", GenResourceUtil.treeType)
				.AddKeyValue("needSort", Boolean.valueOf(GenResourceUtil.needSort) && hasSort);//是否生成排序功能
			// Overwrites the add and edit template entries in the shared templateMap with the
			// bootstrap templates under templatePath, so later reads of those keys see the new
			// paths.
			templateMap.put("jsp_add", this.templatePath+"jsp_add_bootstrap.txt");
			templateMap.put("jsp_edit", this.templatePath+"jsp_edit_bootstrap.txt");
			
			String path = filePathMap.get("jsp_list");
			
			String dir = GenResourceUtil.DirectoryOfOutput.length()>0?GenResourceUtil.DirectoryOfOutput:path.substring(0, path.lastIndexOf("\\"));
			File f = new File(dir);
			if (!f.exists()) {
				f.mkdirs();
			}
			
			this.helper.setDirectoryOfOutput(dir);
			String hz = path.substring(path.lastIndexOf("."));
			this.helper.setFileExtensionOfOutput(hz);

			this.helper.setFileNameOfOutput(path.substring(path.lastIndexOf("\\")+1, path.lastIndexOf(".")));
			// Only the template file name after the last backslash is passed to the helper, so it
			// resolves that name against its own template location.
			String name = templateMap.get("jsp_list").substring(templateMap.get("jsp_list").lastIndexOf("\\")+1);
			this.helper.setTemplateFile(name);
			String listFile = this.helper.ExecuteFile();
			log.info("生成的jsp_list文件路径:"+listFile);
			
			// Add and edit pages are rendered only when addPageType is "1"; otherwise only the
			// list page is produced.
			if("1".equals(GenResourceUtil.addPageType)){
				String pathadd = filePathMap.get("jsp_add");
				
				// Without a configured directory, the add folder is taken from the list path, so
				// add, edit and list pages land together.
				String diradd = GenResourceUtil.DirectoryOfOutput.length()>0?GenResourceUtil.DirectoryOfOutput:path.substring(0, path.lastIndexOf("\\"));
				File fadd = new File(diradd);
				if (!fadd.exists()) {
					fadd.mkdirs();
				}
				
				this.helper.setDirectoryOfOutput(diradd);
				String hzadd = pathadd.substring(pathadd.lastIndexOf("."));
				this.helper.setFileExtensionOfOutput(hzadd);

				this.helper.setFileNameOfOutput(pathadd.substring(pathadd.lastIndexOf("\\")+1, pathadd.lastIndexOf(".")));
				String nameadd = templateMap.get("jsp_add").substring(templateMap.get("jsp_add").lastIndexOf("\\")+1);
				this.helper.setTemplateFile(nameadd);
				String addFile = this.helper.ExecuteFile();
				log.info("生成的jsp_add文件路径:"+addFile);

				String pathedit = filePathMap.get("jsp_edit");
				
				String diredit = GenResourceUtil.DirectoryOfOutput.length()>0?GenResourceUtil.DirectoryOfOutput:path.substring(0, path.lastIndexOf("\\"));
				File fedit = new File(diredit);
				if (!fedit.exists()) {
					fedit.mkdirs();
				}
				
				// diradd and diredit are built from the same inputs, so they always hold the same
				// directory.
				this.helper.setDirectoryOfOutput(diradd);
				String hzedit = pathedit.substring(pathedit.lastIndexOf("."));
				this.helper.setFileExtensionOfOutput(hzedit);

				this.helper.setFileNameOfOutput(pathedit.substring(pathedit.lastIndexOf("\\")+1, pathedit.lastIndexOf(".")));
				String nameedit = templateMap.get("jsp_edit").substring(templateMap.get("jsp_edit").lastIndexOf("\\")+1);
				this.helper.setTemplateFile(nameedit);
				String editFile = this.helper.ExecuteFile();
				log.info("生成的jsp_edit文件路径:"+editFile);
			}
		}
		
	}
}

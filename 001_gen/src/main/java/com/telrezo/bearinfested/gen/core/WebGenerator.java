/*
 * Builds the source of a web controller for one model by reading the "web" template, swapping its
 * bracketed tokens for generated method text, and writing the result to the "web" output path. The
 * create method drives this: it reads the template, then calls replaceContent, which runs the
 * parent's shared substitutions before filling each token from one of the get...String builders.
 * Each builder reads state inherited from AbstractGenerator, such as PK, hasDeleted, hasAvailable,
 * lowerModelClass and columns. A builder returns an empty string when its feature is off, which
 * erases the token. That inherited state must be set before create runs.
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

public class WebGenerator extends AbstractGenerator{
	
	@Override
	public String replaceContent(String content) {
		// Placeholders shared with other generators are replaced by the parent first; the tokens
		// below are specific to the controller template.
		content=super.replaceContent_common(content);
		// String.replace is literal, not a regex, and replaces every occurrence; a token absent
		// from the template is simply left alone.
		content=content.replace("[findDeletedAction]", getFindDeletedActionString())
				.replace("[findBackAction]", getFindBackActionString())
				.replace("[findUnAvailableAction]", getFindUnAvailableActionString())
				.replace("[removeAction]", getRemoveActionString())
				.replace("[removeBatchAction]", getRemoveBatchActionString())
				.replace("[IdGenerator]", getIdGeneratorString())
				.replace("[ImportIdGenerator]", getImportIdGeneratorString())
				.replace("[findByAction]", getFindByActionString());
		return content;
	}
	
	
	
	@Override
	public void create() {
		// The template path comes from templateMap under the "web" key and is read as UTF-8.
		String content= FileUtil.readFileByLine(templateMap.get("web"),"UTF-8");//读取文件
		content=replaceContent(content);
		FileUtil.writeContentToFile(content, filePathMap.get("web"));
	}
	
	/**
	 * 导入IdGenerator类
	 * @return
	 */
	public String getImportIdGeneratorString() {
		// With an auto-increment key no id is assigned, so no import is emitted; this test mirrors
		// getIdGeneratorString so the import and its use appear together or not at all.
		if (PK.isAuto_increment()) {//自动增长则不需要赋值
			return "";
		}
		StringBuffer sb=new StringBuffer();
		String IdGenerator=GenResourceUtil.IdGenerator;
		// IdGenerator is a dotted path ending in a method name; dropping the last segment leaves
		// the class path, e.g. "a.b.Ids.next" yields "import a.b.Ids;".
		String IdGeneratorFullClassPath=IdGenerator.substring(0, IdGenerator.lastIndexOf("."));
		sb.append("import ").append(IdGeneratorFullClassPath).append(";");
		return sb.toString();
	}
	
	/**
	 * 获取主键赋值方法的字符串,如果是可自增的则忽略
	 * @return
	 */
	public String getIdGeneratorString() {
		if (PK.isAuto_increment()) {//自动增长则不需要赋值
			return "";
		}
		StringBuffer sb=new StringBuffer();
		String IdGenerator=GenResourceUtil.IdGenerator;
		
		String IdGeneratorFullClassPath=IdGenerator.substring(0, IdGenerator.lastIndexOf("."));
		
		// Takes the last segment of the class path, so "a.b.Ids" gives "Ids".
		String IdGeneratorClass=IdGeneratorFullClassPath.substring(IdGeneratorFullClassPath.lastIndexOf(".")+1);
		
		// Takes the method name after the final dot, e.g. "next", so the emitted line becomes
		// "Long id=Ids.next();" when the key's Java type is Long.
		String IdGeneratorMethod=IdGenerator.substring(IdGenerator.lastIndexOf(".")+1);
		
		
		// The generated statements assume the template has a model variable named m in scope at
		// this token.
		sb.append(PK.getJavaType()).append(" id=")
			.append(IdGeneratorClass).append(".").append(IdGeneratorMethod).append("();");
		
		// The setter is named from pkName with its first letter upper-cased, e.g. "userId" gives
		// m.setUserId(id); the three tabs match the template's nesting.
		sb.append("\n\t\t\t")
		.append("m.set").append(StringHelper.firstCharToUpperCase(pkName)).append("(id);");
		
		
		return sb.toString();
	}
	
	
	/**
	 * 生成api-findDeleted方法字符串
	 * 
	 * @return
	 */
	public  String getFindDeletedActionString() {
		// Emitted only when the model supports logical delete; the generated endpoint pages over
		// rows whose delete flag equals delFlag_DELETED.
		if (hasDeleted) {
			StringBuffer sb=new StringBuffer();
			sb.append("/**");
			sb.append("\n\t").append("*找到已删除的数据（deleted=1）");
			sb.append("\n\t").append("*/");
			sb.append("\n\t").append("@ResponseBody");
			sb.append("\n\t").append("@RequestMapping(\"/json/findDeleted\")");
			sb.append("\n\t").append("public Object findDeleted() {");
			sb.append("\n\t\t").append("Map<String,Object> map=new HashMap<String,Object>();");
			// The flag name is quoted as a map key while the flag value is pasted in unquoted, so
			// it must already be valid Java literal text.
			sb.append("\n\t\t").append("map.put(\""+GenResourceUtil.delFlag+"\","+GenResourceUtil.delFlag_DELETED+");");
			sb.append("\n\t\t").append("return ").append(lowerModelClass).append("Service.findByMap(getPageBounds(),map);");
			sb.append("\n\t").append("}");
			
			return sb.toString();
		}
		return "";
	}

	/**
	 * 生成findBack方法字符串
	 * 
	 * @return
	 */
	public  String getFindBackActionString() {
		
		// The generated endpoint restores rows by setting the delete flag back to delFlag_NORMAL
		// for every id in the path array, in one updateByMapBatch call.
		if (hasDeleted) {
			StringBuffer sb=new StringBuffer();
			sb.append("\n\t").append("@ResponseBody");
			sb.append("\n\t").append("@RequestMapping(\"/json/findBack/{ids}\")");
			// The array element type follows the primary key's Java type, so the path segment is
			// bound as an array of key values.
			sb.append("\n\t").append("public void findBack(@PathVariable ").append(PK.getJavaType()).append("[] ids) {");
			sb.append("\n\t\t").append("Map<String,Object> map=new HashMap<String,Object>();");
			sb.append("\n\t\t").append("map.put(\""+GenResourceUtil.delFlag+"\","+GenResourceUtil.delFlag_NORMAL+");");
			sb.append("\n\t\t").append("map.put(\"ids\",ids);");
			sb.append("\n\t\t").append(lowerModelClass).append("Service.updateByMapBatch(map);");
			sb.append("\n\t").append("}");
			return sb.toString();
		}
		
		return "";
	}

	/**
	 * 获取findUnAvailable的字符串
	 * 
	 * @return
	 */
	public String getFindUnAvailableActionString() {
		// Depends on hasAvailable. The delete-flag condition is added only when hasDeleted is also
		// true.
		if (hasAvailable) {
			StringBuffer sb=new StringBuffer();
			sb.append("/**");
			sb.append("\n\t").append("* 找到无效的数据（未删除deleted=1，但是available=0）");
			sb.append("\n\t").append("*/");
			sb.append("\n\t").append("@ResponseBody");
			sb.append("\n\t").append(" @RequestMapping(\"/json/findUnAvailable\")");
			sb.append("\n\t").append("public Object findUnAvailable() {");
			sb.append("\n\t\t").append("Map<String,Object> map=new HashMap<String,Object>();");
			sb.append("\n\t\t").append("map.put(\""+GenResourceUtil.availableFlag+"\","+GenResourceUtil.availableFlag_UN_NORMAL+");");
			// Restricting to non-deleted rows keeps this list to rows that are live but marked
			// unavailable.
			if (hasDeleted) {
				sb.append("\n\t\t").append("map.put(\""+GenResourceUtil.delFlag+"\","+GenResourceUtil.delFlag_NORMAL+");");
			}
			
			sb.append("\n\t\t").append("return ").append(lowerModelClass).append("Service.findByMap(getPageBounds(),map);");
			sb.append("\n\t").append("}");
			return sb.toString();
		}
		return "";
	}

	/**
	 * 获取逻辑删除的字符串
	 * @return
	 */
	public String getRemoveActionString() {
		// Generates a single-row logical delete that reports its outcome in a Msg; any exception
		// inside the generated try becomes an error message instead of propagating.
		if (hasDeleted) { //支持逻辑删除
			StringBuffer sb=new StringBuffer();
			sb.append("/**");
			sb.append("\n\t").append("* 逻辑删除的数据（deleted=1）");
			sb.append("\n\t").append("*/");
			sb.append("\n\t").append("@ResponseBody");
			sb.append("\n\t").append("@RequestMapping(\"/json/remove/{id}\")");
			sb.append("\n\t").append("public Object remove(@PathVariable ").append(PK.getJavaType()).append(" id){");
			sb.append("\n\t").append("Msg msg=new Msg();");
			sb.append("\n\t").append("try{");
			sb.append("\n\t\t").append("Map<String,Object> map=new HashMap<String,Object>();");
			sb.append("\n\t\t").append("map.put(\""+GenResourceUtil.delFlag+"\","+GenResourceUtil.delFlag_DELETED+");");
			// The key is pkColumnName, the column name, not the Java property name used for the
			// setter in getIdGeneratorString.
			sb.append("\n\t\t").append("map.put(\"").append(pkColumnName).append("\",id);");
			sb.append("\n\t\t").append(lowerModelClass).append("Service.updateByMap(map);");
			sb.append("\n\t\t").append("msg.setType(Msg.MsgType.success);");
			sb.append("\n\t\t").append("msg.setContent(\"删除成功！\");");
			sb.append("\n\t").append("}catch (Exception e){");
			sb.append("\n\t\t").append("msg.setType(Msg.MsgType.error);");
			sb.append("\n\t\t").append("msg.setContent(\"删除失败！\");");
			sb.append("\n\t").append("}");
			sb.append("\n\t").append("return msg;");
			sb.append("\n\t").append("}");
			
			return sb.toString();
		}
		return "";
	}

	/**
	 * 获取批量逻辑删除的数据
	 * @return
	 */
	public  String getRemoveBatchActionString() {
		// Uses the same "ids" key and updateByMapBatch as findBack, so one batch update serves
		// both restore and delete, differing only in the flag value.
		if (hasDeleted) {
			StringBuffer sb=new StringBuffer();
			sb.append("/**");
			sb.append("\n\t").append("* 批量逻辑删除的数据");
			sb.append("\n\t").append("*/");
			sb.append("\n\t").append("@ResponseBody");
			sb.append("\n\t").append("@RequestMapping(\"/json/removes/{ids}\")");
			sb.append("\n\t").append("public Object removes(@PathVariable ").append(PK.getJavaType()).append("[] ids){");
			sb.append("\n\t").append("Msg msg=new Msg();");
			sb.append("\n\t").append("try{");
			sb.append("\n\t\t").append("Map<String,Object> map=new HashMap<String,Object>();");
			sb.append("\n\t\t").append("map.put(\""+GenResourceUtil.delFlag+"\","+GenResourceUtil.delFlag_DELETED+");");
			sb.append("\n\t\t").append("map.put(\"ids\",ids);");
			sb.append("\n\t\t").append(lowerModelClass).append("Service.updateByMapBatch(map);");
			sb.append("\n\t\t").append("msg.setType(Msg.MsgType.success);");
			sb.append("\n\t\t").append("msg.setContent(\"批量删除成功！\");");
			sb.append("\n\t").append("}catch (Exception e){");
			sb.append("\n\t\t").append("msg.setType(Msg.MsgType.error);");
			sb.append("\n\t\t").append("msg.setContent(\"批量删除失败！\");");
			sb.append("\n\t").append("}");
			sb.append("\n\t").append("return msg;");
			sb.append("\n\t").append("}");
			
			return sb.toString();
		}
		return "";
	}

	/**
	 *根据属性是否勾选findBy，获取findBy的ActionString
	 * 
	 * @return
	 */
	public  String getFindByActionString() {
		// Keeps only columns flagged findBy; when none are flagged the method returns an empty
		// string and the token vanishes.
		List<FieldMeta> findByColumns = columns.stream().filter(f -> f.isFindBy()).collect(Collectors.toList());
		if (findByColumns != null && findByColumns.size() > 0) {
			StringBuffer sb=new StringBuffer();
			// Emits one endpoint per flagged column. For example, column "email" of type String
			// yields route /json/findByEmail/{email} and a method findByEmail(@PathVariable String
			// email). That method calls the service's findByEmail(getPageBounds(),email), which
			// the service must provide.
			for (FieldMeta fieldMeta : findByColumns) {
				String name = fieldMeta.getName();
				String javaType = fieldMeta.getJavaType();
				sb.append("\n\t").append("@ResponseBody");
				sb.append("\n\t").append("@RequestMapping(\"/json/findBy").append(StringUtil.firstCharToUpperCase(name)).append("/{").append(name).append("}\")");
				sb.append("\n\t").append("public Object findBy").append(StringUtil.firstCharToUpperCase(name)).append("(@PathVariable ").append(javaType).append(" ").append(name).append(") {");
				sb.append("\n\t\t").append("return ").append(lowerModelClass).append("Service.findBy").append(StringUtil.firstCharToUpperCase(name)).append("(getPageBounds(),").append(name).append(");");
				sb.append("\n\t").append("}");
			}
			return sb.toString();
		}
		return "";
	}
	
}

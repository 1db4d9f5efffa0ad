/*
 * Builds fragments of Java source text for a generated service class from table metadata held in
 * inherited fields, such as the finder columns, the model and DAO naming values, and the parentid,
 * parentids and sort flags. Each fragment getter returns an empty string when its flag or list is
 * absent, so that part simply vanishes from the output. replaceContent substitutes the fragments
 * into bracketed tokens of a template string. create instead registers them as key-value pairs on
 * the helper, sets the output path and template, and runs it. Both paths call
 * replaceContent_common before any getter.
 */
package com.telrezo.bearinfested.gen.velocity.core;

import com.telrezo.asoiaf.utils.string.StringUtil;
import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;

import java.io.File;

public class ServiceGenerator extends AbstractGenerator{

	/**
	 * Emits one delegating finder per entry in findByColumns; with model "User", lowerModelClass
	 * "user", daoNameSuffix "Dao" and a String column "code", it yields findByCode(PageBounds
	 * pageBounds,String code) returning userDao.findByCode(pageBounds,code). A null or empty list
	 * gives "".
	 */
	public String getFindByServiceString(){
		if(findByColumns!=null && findByColumns.size()>0){
			StringBuffer sb=new StringBuffer();
			for(FieldMeta fieldMeta:findByColumns){
				String name =fieldMeta.getName();
				String javaType=fieldMeta.getJavaType();
				sb.append("\n\t").append(" public List<").append(modelClassName).append("> findBy")
				.append(StringUtil.firstCharToUpperCase(name)).append("(PageBounds pageBounds,").append(javaType).append(" ").append(name).append("){");
				sb.append("\n\t\t").append("return ").append(lowerModelClass).append(daoNameSuffix).append(".findBy")
				.append(StringUtil.firstCharToUpperCase(name)).append("(pageBounds,").append(name).append(");");
				sb.append("\n\t").append("}");
			}
			return sb.toString();
		}
		return "";
	}
	
	/**
	 * When hasParentid is set, adds a finder by the parent id column plus checkForDelete.
	 */
	public String getParentidString(){
		StringBuffer sb=new StringBuffer();
		if(hasParentid){
			sb.append("\n\t").append(" public List<").append(modelClassName).append("> findBy").append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("(PageBounds pageBounds,String ").append(GenResourceUtil.parentid).append("){"); 
			sb.append("\n\t\t").append("return ").append(lowerModelClass).append(daoNameSuffix).append(".findBy")
				.append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("(pageBounds,").append(GenResourceUtil.parentid).append(");");
			sb.append("\n\t").append("}");

			sb.append("\n\t").append("  public int checkForDelete(String ids){");
			// The generated code splits on either a comma or a tilde, so "a,b~c" becomes three
			// ids.
			sb.append("\n\t\t").append(" String[] idArray=ids.split(\"[,~]\");");
			sb.append("\n\t\t").append("return ").append(lowerModelClass).append(daoNameSuffix).append(".checkForDelete(idArray);");
			sb.append("\n\t").append("}");
		}
		return sb.toString();
	}
	
	/**
	 * The generated statements expect a variable named id already in scope in the template. They
	 * build the ancestor path by taking the parent's stored path and appending the new id and a
	 * comma. For example, parent path "0,5," and id 9 give "0,5,9,".
	 */
	public String getParentidsForSaveString(){
		StringBuffer sb=new StringBuffer();
		if(hasParentids){ 
			sb.append("\n\t\t\t\t\t").append("String parentid=").append(lowerModelClass).append(".get").append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("();");
			// The DAO lookup and path assignment are emitted only when hasParentid is also set;
			// otherwise only the parentid declaration is produced.
			if(hasParentid){
				sb.append("\n\t\t\t\t\t").append("String pids=").append(lowerModelClass).append(daoNameSuffix).append(".get")
				.append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentids)).append("ById(parentid);");
				// A missing path, an empty one or the literal text "null" restarts the path at the
				// root "0,".
				sb.append("\n\t\t\t\t\t").append("if(\"null\".equals(pids)||\"\".equals(pids)||pids==null){");
				sb.append("\n\t\t\t\t\t\t").append("pids=\"0,\";");
				sb.append("\n\t\t\t\t\t").append("}");
				sb.append("\n\t\t\t\t\t").append("pids+=id+\",\";");
				sb.append("\n\t\t\t\t\t").append(lowerModelClass).append(".set").append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentids)).append("(pids);");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Same path construction as for save, but requires both flags. It appends the record's own
	 * primary key getter value rather than an id variable.
	 */
	public String getParentidsForUpdateString(){
		StringBuffer sb=new StringBuffer();
		if(hasParentid&&hasParentids){ 
			sb.append("\n\t\t\t\t\t").append("String parentid=").append(lowerModelClass).append(".get").append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("();");
			sb.append("\n\t\t\t\t\t").append("String pids=").append(lowerModelClass).append(daoNameSuffix).append(".get")
			.append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentids)).append("ById(parentid);");
			sb.append("\n\t\t\t\t\t").append("if(\"null\".equals(pids)||\"\".equals(pids)||pids==null){");
			sb.append("\n\t\t\t\t\t\t").append("pids=\"0,\";");
			sb.append("\n\t\t\t\t\t").append("}");
			sb.append("\n\t\t\t\t\t").append("pids+=").append(lowerModelClass).append(".get").append(StringUtil.firstCharToUpperCase(GenResourceUtil.TABLE_PRIMARYKEY)).append("()+\",\";");
			sb.append("\n\t\t\t\t\t").append(lowerModelClass).append(".set").append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentids)).append("(pids);");
		}
		return sb.toString();
	}
	
	/**
	 * The new sort value is the current maximum plus one. When hasParentid is set, the maximum is
	 * scoped to siblings through a parentid variable that this fragment does not declare and that
	 * must already exist in the template.
	 */
	public String getSortForSaveString(){
		StringBuffer sb=new StringBuffer();
		if(hasSort){
			if(hasParentid){
				sb.append("\n\t\t\t\t\t\t").append("int sort=").append(lowerModelClass).append(daoNameSuffix).append(".getMaxSortByParentid(parentid);");
				sb.append("\n\t\t\t\t\t\t").append(lowerModelClass).append(".set").append(StringUtil.firstCharToUpperCase(GenResourceUtil.sort)).append("(sort+1);");
			}else{
				sb.append("\n\t\t\t\t\t\t").append("int sort=").append(lowerModelClass).append(daoNameSuffix).append(".getMaxSort();");
				sb.append("\n\t\t\t\t\t\t").append(lowerModelClass).append(".set").append(StringUtil.firstCharToUpperCase(GenResourceUtil.sort)).append("(sort+1);");
			}
		}
		return sb.toString();
	}
	
	/**
	 * The generated saveSort reads "sort" as comma-separated entries. Each entry is split on
	 * underscores, and its second and third parts go to updateSort; "row_7_2" calls
	 * updateSort("7","2"). Any exception is caught and reported as an error Msg instead of
	 * propagating.
	 */
	public String getSortString(){
		StringBuffer sb=new StringBuffer();
		if(hasSort){
			sb.append("\n\t").append("public Object saveSort(Map map){");
			sb.append("\n\t\t").append("Msg msg=new Msg();");
			sb.append("\n\t\t").append("try{");
			sb.append("\n\t\t\t").append("String sort = String.valueOf(map.get(\"sort\"));");
			sb.append("\n\t\t\t").append("if(!\"\".equals(sort)){");
			sb.append("\n\t\t\t\t").append("String[] sx = sort.split(\",\");");
			sb.append("\n\t\t\t\t").append("for(int i=0;i<sx.length;i++) {");
			sb.append("\n\t\t\t\t\t").append("String[] arr = sx[i].split(\"_\");"); 
			sb.append("\n\t\t\t\t\t").append(lowerModelClass).append(daoNameSuffix).append(".updateSort(arr[1], arr[2]);");
			sb.append("\n\t\t\t\t").append("}"); 
			sb.append("\n\t\t\t").append("}"); 
			sb.append("\n\t\t\t").append("msg.setType(Msg.MsgType.success);"); 
			sb.append("\n\t\t\t").append("msg.setContent(\"排序成功！\");"); 
			sb.append("\n\t\t").append("}catch (Exception e){"); 
			sb.append("\n\t\t\t").append("msg.setType(Msg.MsgType.error);"); 
			sb.append("\n\t\t\t").append("msg.setContent(\"排序失败！\");"); 
			sb.append("\n\t\t").append("}"); 
			sb.append("\n\t\t").append("return msg;");
			sb.append("\n\t").append("}");
		}
		return sb.toString();
	}
	
	/**
	 * The generated ztree lists the children of the requested parent id with a default PageBounds
	 * and converts each child to a map. It runs one count query per child, so a child with at
	 * least one child of its own is flagged isParent for lazy expansion.
	 */
	public String getZtreeString(){
		StringBuffer sb=new StringBuffer();
		if(hasParentid){
			sb.append("\n\t").append("public List<Map<String,Object>> ztree(Map<String,Object> map){");
			sb.append("\n\t\t").append("String parentid= (String) map.get(\"parentid\");");
			sb.append("\n\t\t").append("List<").append(modelClassName).append("> list=")
				.append(lowerModelClass).append(daoNameSuffix).append(".findBy")
				.append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("(new PageBounds(),parentid);");
				
			sb.append("\n\t\t").append("List<Map<String,Object>> result=new ArrayList<Map<String,Object>>();");
			sb.append("\n\t\t").append("Map<String,Object> tmap=null;");
			sb.append("\n\t\t").append("String id=null;");
			sb.append("\n\t\t").append("int n=0;");
			sb.append("\n\t\t").append("for(").append(modelClassName).append(" t:list){");
			sb.append("\n\t\t\t").append("tmap=new HashMap<String,Object>();");
			sb.append("\n\t\t\t").append("tmap= MyBatisRequestUtil.beanConvert2Map(t);");
			sb.append("\n\t\t\t").append("id=t.get").append(StringUtil.firstCharToUpperCase(GenResourceUtil.TABLE_PRIMARYKEY)).append("();");
			sb.append("\n\t\t\t").append("n=").append(lowerModelClass).append(daoNameSuffix).append(".findBy").append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("Count(id);");
			sb.append("\n\t\t\t").append("if(n>0){");
			sb.append("\n\t\t\t\t").append("tmap.put(\"isParent\",true);");
			sb.append("\n\t\t\t").append("}");
			sb.append("\n\t\t\t").append("result.add(tmap);");
			sb.append("\n\t\t").append("}");
			sb.append("\n\t\t").append("return result;");
			sb.append("\n\t").append("}");
		}
		return sb.toString();
	}
	
	
	@Override
	public String replaceContent(String content) {
		
		// Shared placeholders are handled first; each service-specific token is then replaced, and
		// an empty fragment just deletes its token.
		content = replaceContent_common(content);
		return content.replace("[findByService]", getFindByServiceString()).replace("[parentid]", getParentidString())
		.replace("[parentidsForSave]", getParentidsForSaveString())
		.replace("[parentidsForUpdate]", getParentidsForUpdateString())
		.replace("[sortForSave]", getSortForSaveString())
		.replace("[sort]", getSortString())
		.replace("[ztree]", getZtreeString())
		.replace("[serviceNameSuffix]", serviceNameSuffix);

	}

	@Override
	public void create() {
		// Its return value is discarded here; only the call itself happens before the getters
		// below.
		replaceContent_common("");
		String path = filePathMap.get("service");
		// The extension keeps its dot, so "C:\out\UserService.java" gives ".java". A path without
		// a dot makes substring(-1) throw.
		String hz=path.substring(path.lastIndexOf("."));
		helper.AddKeyValue("findByService", getFindByServiceString()).AddKeyValue("parentid", getParentidString())
		.AddKeyValue("parentidsForSave", getParentidsForSaveString())
		.AddKeyValue("sortForSave", getSortForSaveString())
		.AddKeyValue("sort", getSortString())
		.AddKeyValue("ztree", getZtreeString())
		.AddKeyValue("serviceNameSuffix", serviceNameSuffix)
		.AddKeyValue("parentidsForUpdate", getParentidsForUpdateString());
		// A non-empty configured output directory wins. Otherwise the directory is everything
		// before the last backslash, "C:\out" in the example, so the path is expected to use
		// backslash separators.
		String dir=GenResourceUtil.DirectoryOfOutput.length()>0?GenResourceUtil.DirectoryOfOutput:path.substring(0,path.lastIndexOf("\\"));
		File f=new File(dir);
		// Missing parent directories are created so the helper can write the file.
		if(!f.exists()){
			f.mkdirs();
		}
		
		helper.setDirectoryOfOutput(dir);
		helper.setFileExtensionOfOutput(hz);
		// The file name lies between the last backslash and the last dot, giving "UserService" in
		// the example.
		helper.setFileNameOfOutput(path.substring(path.lastIndexOf("\\")+1,path.lastIndexOf(".")));
		// Only the part after the last backslash is passed as the template name; with no
		// backslash, the whole string is used.
		String name=templateMap.get("service").substring(templateMap.get("service").lastIndexOf("\\")+1);
		helper.setTemplateFile(name);
		
		// Prints whatever ExecuteFile returns.
		System.out.println(helper.ExecuteFile());
		
	}
	
}

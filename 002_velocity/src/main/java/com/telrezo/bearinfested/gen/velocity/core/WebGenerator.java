/*
 * Generates the Spring MVC controller source for one table by building Java endpoint code as
 * strings and feeding it to a template. Each get...String method returns either empty text or a
 * block of generated code laid out with CRLF line breaks and tabs. Which blocks appear depends on
 * inherited table flags such as hasDeleted, hasAvailable, hasParentid and hasSort. replaceContent
 * puts those blocks into bracketed placeholders after the shared substitutions. create instead
 * adds the same blocks and flags to the helper's key-value map, works out the output folder, name
 * and extension from the configured "web" path, and runs the template.
 */
package com.telrezo.bearinfested.gen.velocity.core;

import com.telrezo.asoiaf.utils.string.StringUtil;
import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;

import java.io.File;

public class WebGenerator extends AbstractGenerator {

    /**
     * Placeholder route: takes template text and returns it with the shared substitutions first
     * and then this generator's own snippets in place.
     */
    @Override
    public String replaceContent(String content) {
        //引用公用的替换逻辑
        content = super.replaceContent_common(content);

        // String.replace matches literally, with no regex. The closing bracket keeps keys apart,
        // so "[parentid]" never matches inside "[parentidForDelete]" and the order of the chain
        // does not matter. A placeholder whose flag is off becomes empty text.
        content = content.replace("[findDeletedAction]", getFindDeletedActionString()).
                replace("[findBackAction]", getFindBackActionString()).
                replace("[findUnAvailableAction]", getFindUnAvailableActionString()).
                replace("[removeAction]", getRemoveActionString()).
                replace("[removeBatchAction]", getRemoveBatchActionString()).
                replace("[parentid]", getParentidString()).
                replace("[parentidForDelete]", getParentidForDeleteString()).
                replace("[parentidForDeletes]", getParentidForDeletesString()).
                replace("[sort]", getSortString()).
                replace("[ztree]", getZtreeString()).
                replace("[findByAction]", getFindByActionString());
        return content;
    }

    @Override
    public void create() {
        // The returned text is discarded, so this call matters only for what the shared logic does
        // before the getters below read inherited fields such as lowerModelClass and PK.
        super.replaceContent_common("");
        String path = filePathMap.get("web");

        // The extension keeps its dot: for C:\gen\UserController.java, hz is ".java". A path with
        // no dot makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String hz = path.substring(path.lastIndexOf("."));

        // Each snippet and flag goes to the template under its own key, using the same strings
        // that replaceContent inserts. needTree and needSort are true only when the global setting
        // is true and this table also has the parent-id or sort column.
        helper.AddKeyValue("hasDeleted", hasDeleted)
                .AddKeyValue("hasAvailable", hasAvailable)
                .AddKeyValue("findByAction", getFindByActionString())
                .AddKeyValue("findDeletedAction", getFindDeletedActionString())
                .AddKeyValue("findBackAction", getFindBackActionString())
                .AddKeyValue("findUnAvailableAction", getFindUnAvailableActionString())
                .AddKeyValue("removeAction", getRemoveActionString())
                .AddKeyValue("removeBatchAction", getRemoveBatchActionString())
                .AddKeyValue("parentid", getParentidString())
                .AddKeyValue("parentidForDelete", getParentidForDeleteString())
                .AddKeyValue("parentidForDeletes", getParentidForDeletesString())
                .AddKeyValue("sort", getSortString())
                .AddKeyValue("ztree", getZtreeString())
                .AddKeyValue("hasParentid", hasParentid)
                .AddKeyValue("hasSort", hasSort)
                .AddKeyValue("needTree", Boolean.valueOf(GenResourceUtil.needTree) && hasParentid)
                .AddKeyValue("treeType", GenResourceUtil.treeType)
                .AddKeyValue("needSort", Boolean.valueOf(GenResourceUtil.needSort) && hasSort)

        ;

        //建立输出目录
        String dir = "";
        // A configured output directory takes priority. An empty setting falls back to everything
        // before the last backslash of the path, e.g. C:\gen for C:\gen\UserController.java. Only
        // backslash separators are recognised, and a path with none makes substring(0, -1) throw.
        if (0 < GenResourceUtil.DirectoryOfOutput.length()) {
            dir = GenResourceUtil.DirectoryOfOutput;
        } else {
            dir = path.substring(0, path.lastIndexOf("\\"));
        }
        File f = new File(dir);
        // mkdirs also creates missing parent folders; its boolean result is not checked.
        if (!f.exists()) {
            f.mkdirs();
        }

        helper.setDirectoryOfOutput(dir);

        helper.setFileExtensionOfOutput(hz);

        // The file name is the text between the last backslash and the last dot, e.g.
        // UserController. It still comes from the configured path when an output-directory
        // override is in use.
        helper.setFileNameOfOutput(path.substring(path.lastIndexOf("\\") + 1, path.lastIndexOf(".")));

        // Only the part after the last backslash of the template path is passed on; the folder
        // part is dropped.
        String name = templateMap.get("web").substring(templateMap.get("web").lastIndexOf("\\") + 1);
        helper.setTemplateFile(name);
        // Runs the template and prints whatever ExecuteFile returns to standard output.
        System.out.println(helper.ExecuteFile());
    }

    /**
     * Returns empty text unless the table has a delete flag. Otherwise it emits a paged
     * findDeleted endpoint that filters on the configured delete column equal to its deleted
     * value. The column name and value are concatenated unquoted into the generated map.put call.
     */
    public String getFindDeletedActionString() {
        if (hasDeleted) {
            StringBuffer sb = new StringBuffer();
            sb.append("/**");
            sb.append("\r\n\t").append("*找到已删除的数据（deleted=1）");
            sb.append("\r\n\t").append("*/");
            sb.append("\r\n\t").append("@ResponseBody");
            sb.append("\r\n\t").append("@RequestMapping(\"/json/findDeleted\")");
            sb.append("\r\n\t").append("public Object findDeleted() {");
            sb.append("\r\n\t\t").append("Map<String,Object> map=new HashMap<String,Object>();");
            sb.append("\r\n\t\t").append("map.put(\"" + GenResourceUtil.delFlag + "\"," + GenResourceUtil.delFlag_DELETED + ");");
            sb.append("\r\n\t\t").append("return ").append(lowerModelClass).append("Service.findByMap(getPageBounds(),map);");
            sb.append("\r\n\t").append("}");

            return sb.toString();
        }

        return "";
    }

    /**
     * Generated findBack restores soft-deleted rows. It sets the delete column back to its normal
     * value for every id in the path array through the service's batch update. The array is typed
     * by the primary key's Java type, and the endpoint returns nothing.
     */
    public String getFindBackActionString() {
        if (hasDeleted) {
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n\t").append("@ResponseBody");
            sb.append("\r\n\t").append("@RequestMapping(\"/json/findBack/{ids}\")");
            sb.append("\r\n\t").append("public void findBack(@PathVariable ").append(PK.getJavaType()).append("[] ids) {");
            sb.append("\r\n\t\t").append("Map<String,Object> map=new HashMap<String,Object>();");
            sb.append("\r\n\t\t").append("map.put(\"" + GenResourceUtil.delFlag + "\"," + GenResourceUtil.delFlag_NORMAL + ");");
            sb.append("\r\n\t\t").append("map.put(\"ids\",ids);");
            sb.append("\r\n\t\t").append(lowerModelClass).append("Service.updateByMapBatch(map);");
            sb.append("\r\n\t").append("}");

            return sb.toString();
        }

        return "";
    }

    /**
     * Gated on hasAvailable rather than hasDeleted. The generated query asks for the unavailable
     * value of the available column. When the table also has a delete column, it adds delete =
     * normal so that soft-deleted rows stay out of the result.
     */
    public String getFindUnAvailableActionString() {
        if (hasAvailable) {
            StringBuffer sb = new StringBuffer();
            sb.append("/**");
            sb.append("\r\n\t").append("* 找到无效的数据（未删除deleted=1，但是available=0）");
            sb.append("\r\n\t").append("*/");
            sb.append("\r\n\t").append("@ResponseBody");
            sb.append("\r\n\t").append(" @RequestMapping(\"/json/findUnAvailable\")");
            sb.append("\r\n\t").append("public Object findUnAvailable() {");
            sb.append("\r\n\t\t").append("Map<String,Object> map=new HashMap<String,Object>();");
            sb.append("\r\n\t\t").append("map.put(\"" + GenResourceUtil.availableFlag + "\"," + GenResourceUtil.availableFlag_UN_NORMAL + ");");
            if (hasDeleted) {
                sb.append("\r\n\t\t").append("map.put(\"" + GenResourceUtil.delFlag + "\"," + GenResourceUtil.delFlag_NORMAL + ");");

            }
            sb.append("\r\n\t\t").append("return ").append(lowerModelClass).append("Service.findByMap(getPageBounds(),map);");
            sb.append("\r\n\t").append("}");

            return sb.toString();
        }

        return "";
    }

    /**
     * Generated remove soft-deletes one row by primary key: the map carries the deleted value plus
     * pkColumnName mapped to id, and updateByMap applies it. Any exception inside the generated
     * try becomes an error Msg instead of propagating.
     */
    public String getRemoveActionString() {
        if (hasDeleted) {
            StringBuffer sb = new StringBuffer();
            sb.append("/**");
            sb.append("\r\n\t").append("* 逻辑删除的数据（deleted=1）");
            sb.append("\r\n\t").append("*/");
            sb.append("\r\n\t").append("@ResponseBody");
            sb.append("\r\n\t").append("@RequestMapping(\"/json/remove/{id}\")");
            sb.append("\r\n\t").append("public Object remove(@PathVariable ").append(PK.getJavaType()).append(" id){");
            sb.append("\r\n\t").append("Msg msg=new Msg();");
            sb.append("\r\n\t").append("try{");
            // For tree tables the generated code first asks checkForDelete how many rows depend on
            // id. When that count is above zero, it returns an error Msg before any update.
            if (hasParentid) {
                sb.append("\r\n\t\t").append("int count=").append(lowerModelClass).append("Service.checkForDelete(id);");
                sb.append("\r\n\t\t").append("if(count>0){");
                sb.append("\r\n\t\t\t").append("msg.setType(Msg.MsgType.error);");
                sb.append("\r\n\t\t\t").append("msg.setContent(\"删除的记录下不能有子记录！\");");
                sb.append("\r\n\t\t\t").append("return msg;");
                sb.append("\r\n\t\t").append("}");

            }
            sb.append("\r\n\t\t").append("Map<String,Object> map=new HashMap<String,Object>();");
            sb.append("\r\n\t\t").append("map.put(\"" + GenResourceUtil.delFlag + "\"," + GenResourceUtil.delFlag_DELETED + ");");
            sb.append("\r\n\t\t").append("map.put(\"").append(pkColumnName).append("\",id);");
            sb.append("\r\n\t\t").append(lowerModelClass).append("Service.updateByMap(map);");
            sb.append("\r\n\t\t").append("msg.setType(Msg.MsgType.success);");
            sb.append("\r\n\t\t").append("msg.setContent(\"删除成功！\");");
            sb.append("\r\n\t").append("}catch (Exception e){");
            sb.append("\r\n\t\t").append("msg.setType(Msg.MsgType.error);");
            sb.append("\r\n\t\t").append("msg.setContent(\"删除失败！\");");
            sb.append("\r\n\t").append("}");
            sb.append("\r\n\t").append("return msg;");
            sb.append("\r\n\t").append("}");

            return sb.toString();
        }

        return "";
    }

    /**
     * Batch counterpart of remove: the ids arrive as one path segment bound to an array, and
     * updateByMapBatch marks all of them deleted.
     */
    public String getRemoveBatchActionString() {
        if (hasDeleted) {
            StringBuffer sb = new StringBuffer();
            sb.append("/**");
            sb.append("\r\n\t").append("* 批量逻辑删除的数据");
            sb.append("\r\n\t").append("*/");
            sb.append("\r\n\t").append("@ResponseBody");
            sb.append("\r\n\t").append("@RequestMapping(\"/json/removes/{ids}\")");
            sb.append("\r\n\t").append("public Object removes(@PathVariable ").append(PK.getJavaType()).append("[] ids){");
            sb.append("\r\n\t").append("Msg msg=new Msg();");
            sb.append("\r\n\t").append("try{");
            if (hasParentid) {
                // The generated child check passes a single comma-joined string to checkForDelete,
                // so the array is joined first, e.g. ids 3 and 7 become "3,7".
                sb.append("\r\n\t\t").append("String ids_str= StringUtil.arrToString(ids, \",\");");
                sb.append("\r\n\t\t").append("int count=").append(lowerModelClass).append("Service.checkForDelete(ids_str);");
                sb.append("\r\n\t\t").append("if(count>0){");
                sb.append("\r\n\t\t\t").append("msg.setType(Msg.MsgType.error);");
                sb.append("\r\n\t\t\t").append("msg.setContent(\"删除的记录下不能有子记录！\");");
                sb.append("\r\n\t\t\t").append("return msg;");
                sb.append("\r\n\t\t").append("}");

            }
            sb.append("\r\n\t\t").append("Map<String,Object> map=new HashMap<String,Object>();");
            sb.append("\r\n\t\t").append("map.put(\"" + GenResourceUtil.delFlag + "\"," + GenResourceUtil.delFlag_DELETED + ");");
            sb.append("\r\n\t\t").append("map.put(\"ids\",ids);");
            sb.append("\r\n\t\t").append(lowerModelClass).append("Service.updateByMapBatch(map);");
            sb.append("\r\n\t\t").append("msg.setType(Msg.MsgType.success);");
            sb.append("\r\n\t\t").append("msg.setContent(\"批量删除成功！\");");
            sb.append("\r\n\t").append("}catch (Exception e){");
            sb.append("\r\n\t\t").append("msg.setType(Msg.MsgType.error);");
            sb.append("\r\n\t\t").append("msg.setContent(\"批量删除失败！\");");
            sb.append("\r\n\t").append("}");
            sb.append("\r\n\t").append("return msg;");
            sb.append("\r\n\t").append("}");

            return sb.toString();
        }

        return "";
    }


    public String getFindByActionString() {
        if (null != findByColumns && findByColumns.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (FieldMeta fieldMeta : findByColumns) {
                String name = fieldMeta.getName();
                String javaType = fieldMeta.getJavaType();

                sb.append("\r\n\t").append("@ResponseBody");
                sb.append("\r\n\t").append("@RequestMapping(\"/json/findBy").append(StringUtil.firstCharToUpperCase(name)).append("/{").append(name).append("}\")");
                sb.append("\r\n\t").append("public Object findBy").append(StringUtil.firstCharToUpperCase(name)).append("(@PathVariable ").append(javaType).append(" ").append(name).append(") {");
                sb.append("\r\n\t\t").append("return ").append(lowerModelClass).append("Service.findBy").append(StringUtil.firstCharToUpperCase(name)).append("(getPageBounds(),").append(name).append(");");
                sb.append("\r\n\t").append("}");
            }

            return sb.toString();
        }

        return "";

    }


    /**
     * Same shape as a find-by endpoint but built from the configured parent-id name. Its path
     * variable is always typed String, whatever the column's Java type.
     */
    public String getParentidString() {
        StringBuffer sb = new StringBuffer();

        if (hasParentid) {
            sb.append("\r\n\t").append("@ResponseBody");
            sb.append("\r\n\t").append("@RequestMapping(\"/json/findBy").append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("/{").append(GenResourceUtil.parentid).append("}\")");
            sb.append("\r\n\t").append("public Object findBy").append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("(@PathVariable ").append("String ").append(GenResourceUtil.parentid).append(") {");
            sb.append("\r\n\t\t").append("return ").append(lowerModelClass).append("Service.findBy").append(StringUtil.firstCharToUpperCase(GenResourceUtil.parentid)).append("(getPageBounds(),").append(GenResourceUtil.parentid).append(");");
            sb.append("\r\n\t").append("}");
        }

        return sb.toString();

    }

    /**
     * Holds only the child-count guard from remove, indented three tabs, for templates that write
     * their own remove method around it. The surrounding template code has to declare id and msg,
     * since the snippet refers to both.
     */
    public String getParentidForDeleteString() {
        StringBuffer sb = new StringBuffer();

        if (hasParentid) {

            sb.append("\r\n\t\t\t").append("int count=").append(lowerModelClass).append("Service.checkForDelete(id);");
            sb.append("\r\n\t\t\t").append("if(count>0){");
            sb.append("\r\n\t\t\t\t").append("msg.setType(Msg.MsgType.error);");
            sb.append("\r\n\t\t\t\t").append("msg.setContent(\"删除的记录下不能有子记录！\");");
            sb.append("\r\n\t\t\t\t").append("return msg;");
            sb.append("\r\n\t\t\t").append("}");

        }

        return sb.toString();

    }

    /**
     * Batch form of that guard. It relies on an ids array and msg in the surrounding template code
     * and joins ids with commas before calling checkForDelete.
     */
    public String getParentidForDeletesString() {
        StringBuffer sb = new StringBuffer();

        if (hasParentid) {

            sb.append("\r\n\t\t\t").append("String ids_str= StringUtil.arrToString(ids, \",\");");
            sb.append("\r\n\t\t\t").append("int count=").append(lowerModelClass).append("Service.checkForDelete(ids_str);");
            sb.append("\r\n\t\t\t").append("if(count>0){");
            sb.append("\r\n\t\t\t\t").append("msg.setType(Msg.MsgType.error);");
            sb.append("\r\n\t\t\t\t").append("msg.setContent(\"删除的记录下不能有子记录！\");");
            sb.append("\r\n\t\t\t\t").append("return msg;");
            sb.append("\r\n\t\t\t").append("}");

        }

        return sb.toString();

    }

    /**
     * Generated saveSort passes getMap(request) to the service as it is, so the controller names
     * no sort fields itself.
     */
    public String getSortString() {
        StringBuffer sb = new StringBuffer();

        if (hasSort) {

            sb.append("\r\n\t").append("@ResponseBody");
            sb.append("\r\n\t").append("@RequestMapping(\"/json/saveSort\")");
            sb.append("\r\n\t").append("public Object saveSort() {");
            sb.append("\r\n\t\t").append("return ").append(lowerModelClass).append("Service.saveSort(getMap(request));");
            sb.append("\r\n\t").append("}");

        }

        return sb.toString();

    }

    /**
     * Gated on hasParentid, like the other tree pieces. Unlike the other snippets, it names the
     * service field with serviceNameSuffix instead of the literal Service, so both forms match
     * only when that suffix is Service.
     */
    public String getZtreeString() {
        StringBuffer sb = new StringBuffer();

        if (hasParentid) {
            sb.append("\r\n\t").append("//zTree简单数据格式的 动态树");
            sb.append("\r\n\t").append("@ResponseBody");
            sb.append("\r\n\t").append("@RequestMapping(\"/json/ztree\")");
            sb.append("\r\n\t").append("public Object tree() {");
            sb.append("\r\n\t\t").append("Map<String, Object> map = getMap(request);");
            sb.append("\r\n\t\t").append("return ").append(lowerModelClass).append(serviceNameSuffix).append(".ztree(map);");
            sb.append("\r\n\t").append("}");

        }

        return sb.toString();

    }


}

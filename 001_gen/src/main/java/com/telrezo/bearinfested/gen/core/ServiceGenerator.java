/*
 * Generates a service class from the "service" template. The parent's shared substitution runs
 * first, then the findBy methods and the service name suffix are filled in, and the result is
 * written to the service path.
 */
package com.telrezo.bearinfested.gen.core;

import com.telrezo.asoiaf.utils.file.FileUtil;
import com.telrezo.asoiaf.utils.string.StringUtil;
import com.telrezo.bearinfested.gen.velocity.core.AbstractGenerator;
import com.telrezo.bearinfested.gen.velocity.core.FieldMeta;

import java.util.List;
import java.util.stream.Collectors;

/**
* service生成器
*/
public class ServiceGenerator extends AbstractGenerator {

    /**
     * Emits one method per findBy column. It takes PageBounds and a parameter of the field's
     * javaType, and calls the same-named method on lowerModelClass plus daoNameSuffix. For
     * example, email of type String gives findByEmail(PageBounds pageBounds,String email). Returns
     * an empty string when no column is flagged.
     */
    public String getFindByServiceString(){
        List<FieldMeta> findByColumns = columns.stream().filter(f->f.isFindBy()).collect(Collectors.toList());
        if(findByColumns != null && findByColumns.size() > 0){
            StringBuffer sb = new StringBuffer();
            for (FieldMeta fieldMeta : findByColumns) {
                String name = fieldMeta.getName();
                String javaType = fieldMeta.getJavaType();
                sb.append("\n\t").append(" public List<").append(modelClassName).append("> findBy").append(StringUtil.firstCharToUpperCase(name)).append("(PageBounds pageBounds,").append(javaType).append(" ").append(name).append("){");
                sb.append("\n\t\t").append("return ").append(lowerModelClass).append(daoNameSuffix).append(".findBy").append(StringUtil.firstCharToUpperCase(name)).append("(pageBounds,").append(name).append(");");
                sb.append("\n\t").append("}");
            }
            return sb.toString();
        }
        return "";
    }

    @Override
    public String replaceContent(String content) {
        content = replaceContent_common(content);
        return content.replace("[findByService]",getFindByServiceString())
                .replace("[serviceNameSuffix]", serviceNameSuffix);
    }

    @Override
    public void create() {
        String content = FileUtil.readFileByLine(templateMap.get("service"),"UTF-8");
        content = replaceContent(content);
        FileUtil.writeContentToFile(content,filePathMap.get("service"));
    }
}

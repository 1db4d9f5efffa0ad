/*
 * Builds a generation definition for one entity class by reflection. build reads the class's Auto
 * annotation, works out where the class's .java source should sit relative to the classpath root,
 * and copies the Auto attributes. It then walks the class's declared fields, turning each
 * annotated, non-Transient field into a column description with defaults for column name and type.
 * A class without Auto yields null, which callers must check.
 */
package com.telrezo.bearinfested.gen.core;

import com.telrezo.asoiaf.utils.string.StringUtil;
import com.telrezo.bearinfested.gen.annotation.Auto;
import com.telrezo.bearinfested.gen.annotation.Id;
import com.telrezo.bearinfested.gen.annotation.Input;
import com.telrezo.bearinfested.gen.annotation.IsFindBy;
import com.telrezo.bearinfested.gen.annotation.IsLike;
import com.telrezo.bearinfested.gen.annotation.IsQueryTime;
import com.telrezo.bearinfested.gen.annotation.Transient;
import com.telrezo.bearinfested.gen.velocity.core.BeanDefine;
import com.telrezo.bearinfested.gen.velocity.core.FieldMeta;
import com.telrezo.bearinfested.gen.velocity.core.InputMeta;
import com.telrezo.bearinfested.gen.velocity.util.StringHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BeanDefineFactory {

    public static void main(String[] args) {

    }

    /**
     * The source path is computed before the Auto check, so it is worked out even for classes that
     * end up returning null.
     */
    public static BeanDefine build(Class<?> clazz){
        BeanDefine beanDefine =null;
        Auto auto = clazz.getAnnotation(Auto.class);
        // Example: "/E:/proj/target/classes/" becomes "E:/proj/src/main/java/", and
        // "/work/proj/target/classes/" becomes "/work/proj/src/main/java/": the leading slash is
        // dropped only before a drive letter. After the first rewrite the path no longer contains
        // "WEB-INF/classes", so the second cannot also apply. If neither matches, the classpath
        // root is used unchanged.
        String path = BeanDefineFactory.class.getResource("/").getPath();
        if (path.startsWith("/") && path.contains("target/classes")) {
            path = path.substring(path.indexOf(":") == 2 ? 1 : 0, path.indexOf("target/classes"));
            path = path + "src.main.java.".replaceAll("\\.", "/");
        }
        if (path.startsWith("/") && path.contains("WEB-INF/classes")) {
            path = path.substring(path.indexOf(":") == 2 ? 1 : 0, path.indexOf("WEB-INF/classes"));
            path = path + "src.".replaceAll("\\.", "/");
        }
        // Example: class com.telrezo.x.User under "E:/proj/src/main/java/" gives
        // "E:/proj/src/main/java/com/telrezo/x/User.java".
        path = path + clazz.getCanonicalName().replaceAll("\\.", "/") + ".java";

        if (auto != null) {
            beanDefine = new BeanDefine();
            beanDefine.setJavaSourceFilePath(path);
            String beanName = clazz.getSimpleName();
            String basePackage = auto.basePackage();
            boolean useFormatModulePackage = auto.useFormatModulePackage();
            String subPackage = auto.subPackage();
            String module = auto.value();
            String table = auto.table();
            boolean useCache = auto.useCache();
            String controllerFileBasePath = auto.controllerFileBasePath();
            String web_pages_base_path = auto.web_pages_base_path();

            beanDefine.setBeanName(beanName);
            beanDefine.setBasePackage(basePackage);
            beanDefine.setUseFormatModulePackage(useFormatModulePackage);
            beanDefine.setSubModule(subPackage);
            beanDefine.setModule(module);
            beanDefine.setUseMbtsCache(useCache);
            // The table is set as given first. The next check replaces it only when it is blank
            // after trimming, so a non-blank name keeps any surrounding spaces.
            beanDefine.setTable(table);
            beanDefine.setControllerFileBasePath(controllerFileBasePath);
            beanDefine.setWeb_pages_base_path(web_pages_base_path);

            // Example: with table left at "", an entity named UserInfo gets the table "userinfo".
            if ("".equals(table.trim())) {
                beanDefine.setTable(beanName.toLowerCase());
            }

            // Cache settings are copied only when useCache is true; otherwise this method never
            // sets them.
            if (useCache) {
                Class type = auto.type();
                Class eviction = auto.eviction();
                Long time = auto.flashInterval();
                int size = auto.size();
                boolean readOnly = auto.readOnly();

                // getName gives the fully qualified class name, e.g.
                // org.apache.ibatis.cache.decorators.LruCache for the default eviction.
                beanDefine.setCacheType(type.getName());
                beanDefine.setEviction(eviction.getName());
                beanDefine.setSize(size);
                beanDefine.setReadOnly(readOnly);
                beanDefine.setFlashInterval(time);
            }

            // getDeclaredFields returns only fields declared on this class, including private and
            // static ones but none inherited. Their order is not guaranteed, so column order
            // follows whatever order the JVM returns.
            Field[] fields = clazz.getDeclaredFields();

            List<FieldMeta> columns = new ArrayList<>();

            for (Field field : fields) {
                String name = field.getName();
                String javaType = field.getType().getSimpleName();
                FieldMeta fieldMeta = new FieldMeta();
                fieldMeta.setName(name);
                fieldMeta.setJavaType(javaType);
                Annotation[] annos_field = field.getAnnotations();
                // A field with no annotations at all is never added as a column; a field needs at
                // least one annotation to be mapped.
                if (annos_field != null && annos_field.length > 0) {
                    // Both flags are reset for every field. jsp_add_edit turns true only when a
                    // FieldMeta annotation is met in this loop. So an Input annotation is honored
                    // only if it comes, in the getAnnotations array, after a FieldMeta annotation
                    // whose jsp_add is true.
                    boolean isTransient = false;
                    boolean jsp_add_edit = false;
                    for (Annotation annotation : annos_field) {
                        // Written fully qualified because the imported FieldMeta is the
                        // velocity.core class that this loop fills.
                        if (annotation instanceof com.telrezo.bearinfested.gen.annotation.FieldMeta fieldAnnotation) {
                            String columnDefinition = fieldAnnotation.columnDefinition();
                            boolean insertable = fieldAnnotation.insertable();
                            int length = fieldAnnotation.length();
                            String dbName = fieldAnnotation.name();
                            boolean nullable = fieldAnnotation.nullable();
                            int precision = fieldAnnotation.precision();
                            int scale = fieldAnnotation.scale();
                            boolean unique = fieldAnnotation.unique();
                            boolean updatable = fieldAnnotation.updatable();
                            String comment = fieldAnnotation.comment();
                            // The constant's name is lower-cased: MysqlType.BIGINT gives "bigint",
                            // and the default NULL gives "null", which the type check below treats
                            // as unset.
                            String dbType = fieldAnnotation.MysqlType().name().toLowerCase();
                            boolean auto_increment = fieldAnnotation.auto_increment();
                            boolean jsp_list = fieldAnnotation.jsp_list();
                            // Only jsp_add is read; it sets the single add/edit flag, while
                            // jsp_list sets list visibility.
                            jsp_add_edit = fieldAnnotation.jsp_add();
                            fieldMeta.setDbName(dbName);
                            fieldMeta.setColumnDefinition(columnDefinition);
                            fieldMeta.setInsertable(insertable);
                            fieldMeta.setLength(length);
                            fieldMeta.setNullable(nullable);
                            fieldMeta.setPrecision(precision);
                            fieldMeta.setScale(scale);
                            fieldMeta.setUnique(unique);
                            fieldMeta.setUpdatable(updatable);
                            fieldMeta.setComment(comment);
                            fieldMeta.setDbType(dbType);
                            fieldMeta.setAuto_increment(auto_increment);
                            fieldMeta.setJsp_add_edit(jsp_add_edit);
                            fieldMeta.setJsp_list(jsp_list);
                        }
                        // PK is the same FieldMeta object as the column, so the name and type
                        // defaults filled in below also show in PK. If several fields carry Id,
                        // the last one processed wins. An Id field that is also Transient still
                        // becomes the PK but not a column.
                        if (annotation instanceof Id) {
                            fieldMeta.setPrimaryKey(true);
                            beanDefine.setPK(fieldMeta);
                        }
                        if (annotation instanceof Transient) {
                            isTransient = true;
                        }
                        if (annotation instanceof IsQueryTime) {
                            fieldMeta.setQueryTime(true);
                        }
                        if (annotation instanceof IsFindBy) {
                            fieldMeta.setFindBy(true);
                        }
                        if (annotation instanceof IsLike) {
                            fieldMeta.setLike(true);
                        }
                        if (jsp_add_edit && annotation instanceof Input input) {
                            InputMeta inputMeta = new InputMeta();
                            String type = input.type();
                            String inputId = input.id();
                            String inputName = input.name();
                            String cls = input.cls();
                            String datatype = input.datatype();
                            String nullmsg = input.nullmsg();
                            String errormsg = input.errormsg();
                            boolean ignore = input.ignore();

                            inputMeta.setType(type);
                            inputMeta.setCls(cls);
                            inputMeta.setDatatype(datatype);
                            inputMeta.setErrormsg(errormsg);
                            inputMeta.setId(inputId);
                            inputMeta.setIgnore(ignore);
                            inputMeta.setNullmsg(nullmsg);
                            // The Input name defaults to "". When it is empty, the field's Java
                            // name is used instead.
                            if (StringUtil.isEmpty(inputName)) {
                                inputName = fieldMeta.getName();
                            }
                            inputMeta.setName(inputName);
                            fieldMeta.setInput(inputMeta);
                        }
                    }
                    if (!isTransient) {
                        // Example: a field userName whose FieldMeta has no name, or that has no
                        // FieldMeta at all, gets the column name "userName".
                        if (fieldMeta.getDbName() == null || "".equals(fieldMeta.getDbName().trim())) {
                            fieldMeta.setDbName(fieldMeta.getName());
                        }
                        // A type that is null (no FieldMeta annotation), "null" (MysqlType.NULL)
                        // or blank is replaced. The replacement is what StringHelper.java2mysql
                        // derives from this FieldMeta, whose Java type is already set.
                        if (fieldMeta.getDbType() == null || "null".equals(fieldMeta.getDbType().trim().toLowerCase())
                                || "".equals(fieldMeta.getDbType().trim())) {
                            fieldMeta.setDbType(StringHelper.java2mysql(fieldMeta));
                        }

                        columns.add(fieldMeta);
                    }
                }

            }
            // The list is empty, not null, when no field qualifies.
            beanDefine.setColumns(columns);
        }
        return beanDefine;
    }
}

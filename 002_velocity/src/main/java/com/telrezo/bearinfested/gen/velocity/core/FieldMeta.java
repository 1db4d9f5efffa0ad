/*
 * Per-field record that a BeanDefine lists in getColumns and the generators read. It holds the
 * property and its Java type; the column with its type, DDL fragment and constraints; whether the
 * list and form pages show it; and whether it gets a finder, a LIKE condition or a time-range
 * condition. It starts with length 255, nullable, insertable, updatable and shown on the list and
 * form pages, and everything else is off or null. Several fields have setters but no getters, and
 * in this class only toString reads precision, scale and unique.
 */
package com.telrezo.bearinfested.gen.velocity.core;

/**
 * 字段元数据：一个实体属性及其对应的数据库列。默认值与注解 @FieldMeta 相同。
 */
public class FieldMeta {

    /**
     * 属性名
     */
    private String name;

    /**
     * java类型
     */
    private String javaType;

    /**
     * 数据库列名
     */
    private String dbName;

    /**
     * 数据库列类型
     */
    private String dbType;

    /**
     * 描述这一列的DDL片段
     */
    private String columnDefinition;

    /**
     * 字段注释
     */
    private String comment;

    /**
     * With no length given, a String column is varchar(255), as BeanDefineFactoryTest checks.
     */
    private int length = 255;

    private int precision;

    private int scale;

    private boolean unique;

    /**
     * Set to false by nullable = false on the annotation, which gives NOT NULL in the DDL.
     */
    private boolean nullable = true;

    /**
     * AbstractGenerator reads these three as fields.
     */
    boolean insertable = true;

    boolean updatable = true;

    /**
     * Written only through setPrimaryKey, whose name drops the is prefix.
     */
    boolean isPrimaryKey;

    private boolean auto_increment;

    /**
     * Has a setter but no getter.
     */
    private boolean jsp_list = true;

    /**
     * 该字段显示于jsp add.jsp、edit.jsp
     */
    private boolean jsp_add_edit = true;

    private boolean findBy;

    private boolean like;

    private boolean queryTime;

    /**
     * 表单输入框，null时用默认值
     */
    private InputMeta input;

    /**
     * Prints the fields that have no getter as well, such as precision, scale and unique.
     */
    @Override
    public String toString() {
        return "FieldMeta{" +
                "name='" + name + '\'' +
                ", javaType='" + javaType + '\'' +
                ", dbName='" + dbName + '\'' +
                ", dbType='" + dbType + '\'' +
                ", columnDefinition='" + columnDefinition + '\'' +
                ", comment='" + comment + '\'' +
                ", length=" + length +
                ", precision=" + precision +
                ", scale=" + scale +
                ", unique=" + unique +
                ", nullable=" + nullable +
                ", insertable=" + insertable +
                ", updatable=" + updatable +
                ", isPrimaryKey=" + isPrimaryKey +
                ", auto_increment=" + auto_increment +
                ", jsp_list=" + jsp_list +
                ", jsp_add_edit=" + jsp_add_edit +
                ", findBy=" + findBy +
                ", like=" + like +
                ", queryTime=" + queryTime +
                ", input=" + input +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJavaType() {
        return javaType;
    }

    public void setJavaType(String javaType) {
        this.javaType = javaType;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getColumnDefinition() {
        return columnDefinition;
    }

    public void setColumnDefinition(String columnDefinition) {
        this.columnDefinition = columnDefinition;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public void setInsertable(boolean insertable) {
        this.insertable = insertable;
    }

    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }

    public void setPrimaryKey(boolean primaryKey) {
        this.isPrimaryKey = primaryKey;
    }

    /**
     * The underscore in the field name carries over into the getter and setter names.
     */
    public boolean isAuto_increment() {
        return auto_increment;
    }

    public void setAuto_increment(boolean auto_increment) {
        this.auto_increment = auto_increment;
    }

    public void setJsp_list(boolean jsp_list) {
        this.jsp_list = jsp_list;
    }

    public boolean isJsp_add_edit() {
        return jsp_add_edit;
    }

    public void setJsp_add_edit(boolean jsp_add_edit) {
        this.jsp_add_edit = jsp_add_edit;
    }

    public boolean isFindBy() {
        return findBy;
    }

    public void setFindBy(boolean findBy) {
        this.findBy = findBy;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isQueryTime() {
        return queryTime;
    }

    public void setQueryTime(boolean queryTime) {
        this.queryTime = queryTime;
    }

    public InputMeta getInput() {
        return input;
    }

    public void setInput(InputMeta input) {
        this.input = input;
    }
}

/*
 * One column of an existing table: its name, java.sql.Types code and type name, size, precision,
 * scale, nullability, auto-increment flag and comment, along with its catalog, schema and table.
 * Many fields have a setter but no getter, so once set only toString shows them again. The last
 * four flags have getters but no setters and keep their initial values: insertable is true, and
 * findBy, like and queryTime are false. Finder, LIKE and time-query roles for a column read from
 * the database therefore cannot come from this class.
 */
package com.telrezo.bearinfested.gen.velocity.db;

/**
 * 数据库表中一列的元数据，由DBUtils读出，AbstractGenerator转为FieldMeta。
 */
public class ColumnMeta {

    /**
     * 列名
     */
    private String name;

    /**
     * java.sql.Types中的类型
     */
    private int type;

    /**
     * 数据库中的类型名称
     */
    private String typeName;

    /**
     * catalogName, columnClassName, columnLabel, schemaName and tableName can be set but are read
     * back only by toString.
     */
    private String catalogName;

    private String columnClassName;

    /**
     * 列的大小
     */
    private int length;

    private String columnLabel;

    private String schemaName;

    /**
     * 精度
     */
    private int precision;

    /**
     * 小数点后的位数
     */
    private int scale;

    private String tableName;

    /**
     * 是否自动递增
     */
    private boolean autoIncrement;

    /**
     * currency, readOnly and searchable likewise have setters only.
     */
    private boolean currency;

    /**
     * 是否可为空
     */
    private boolean nullable;

    private boolean readOnly;

    private boolean searchable;

    /**
     * 列注释
     */
    private String comment;

    /**
     * DBUtils never sets it, so every column is insertable.
     */
    private boolean insertable = true;

    /**
     * There is no setter, so findBy, like and queryTime are false on every instance.
     */
    private boolean findBy;

    private boolean like;

    private boolean queryTime;

    /**
     * Prints every field, including those without a getter.
     */
    @Override
    public String toString() {
        return "ColumnMeta{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                ", catalogName='" + catalogName + '\'' +
                ", columnClassName='" + columnClassName + '\'' +
                ", length=" + length +
                ", columnLabel='" + columnLabel + '\'' +
                ", schemaName='" + schemaName + '\'' +
                ", precision=" + precision +
                ", scale=" + scale +
                ", tableName='" + tableName + '\'' +
                ", autoIncrement=" + autoIncrement +
                ", currency=" + currency +
                ", nullable=" + nullable +
                ", readOnly=" + readOnly +
                ", searchable=" + searchable +
                ", comment='" + comment + '\'' +
                ", insertable=" + insertable +
                ", findBy=" + findBy +
                ", like=" + like +
                ", queryTime=" + queryTime +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The numeric type code has no getter; the type name is read through getTypeName.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public void setColumnClassName(String columnClassName) {
        this.columnClassName = columnClassName;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setColumnLabel(String columnLabel) {
        this.columnLabel = columnLabel;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public void setAutoIncrement(boolean autoIncrement) {
        this.autoIncrement = autoIncrement;
    }

    public void setCurrency(boolean currency) {
        this.currency = currency;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isInsertable() {
        return insertable;
    }

    public boolean isFindBy() {
        return findBy;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isQueryTime() {
        return queryTime;
    }
}

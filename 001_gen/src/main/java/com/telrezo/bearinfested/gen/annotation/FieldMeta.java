/*
 * Runtime field annotation that describes the database column behind an entity field: column name,
 * constraints, a DDL fragment, length, precision and scale, list and form visibility, and a MySQL
 * column type. BeanDefineFactory.build reads it by reflection and lower-cases the MysqlType
 * constant's name into the column type. It treats the default NULL, read as "null", as an unset
 * type and derives one from the field's Java type instead.
 */
package com.telrezo.bearinfested.gen.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段元数据注解，描述字段对应的数据库列
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMeta {

    /**
     * 名字
     * 可改，表示数据库表中字段名。
     */
    String name() default "";

    /**
     * 字段唯一
     */
    boolean unique() default false;

    /**
     * 这个字段可以空值
     */
    boolean nullable() default true;

    /**
     * 可以进行数据库写操作
     */
    boolean insertable() default true;

    /**
     * 可以进行数据库更新操作
     */
    boolean updatable() default true;

    /**
     * 设置自动增长
     */
    boolean auto_increment() default false;

    /**
     * 用于描述这一列的DDL片段
     *
     * 比如：
     * columnDefinition="tinyint unsigned null"
     */
    String columnDefinition() default "";

    /**
     * 字段注释
     */
    String comment() default "";

    /**
     * 长度（仅适用于String）
     */
    int length() default 255;
    /**
     * 精度（仅适用于小数列）
     */
    int precision() default 0;
    /**
     * 小数位数（仅适用于小数列）
     */
    int scale() default 0;

    /**
     * 该字段显示于jsp list.jsp
     */
    boolean jsp_list() default true;
    /**
     * 该字段显示于jsp add.jsp || edit.jsp
     */
    boolean jsp_add() default true;
    /**
     * 该字段显示于jsp edit.jsp
     */
    boolean jsp_edit() default true;

    /**
     *  mysql column 中type
     * 如果是bigint unsigned null
     * 这里就应该是MysqlType.BIGINT
     * 如果是enum
     * 这里就应该是MysqlType.ENUM
     */
    MysqlType MysqlType() default MysqlType.NULL;


    /**
     * Mysql 类型
     */
    public enum MysqlType {
        /**
         * Constants are used by name only, because BeanDefineFactory.build takes
         * name().toLowerCase(). So TINYINT becomes "tinyint", and neither declaration order nor
         * ordinal matters. Renaming a constant changes the generated column type text.
         */
        TINYINT,
        SMALLINT,
        MEDIUMINT,
        INT,
        INTEGER	,
        BIGINT,
        BIT,
        DOUBLE,
        FLOAT,
        DECIMAL,
        NUMERIC	,
        CHAR,
        VARCHAR,
        DATE,
        TIME,
        YEAR,
        TIMESTAMP,
        DATETIME,
        TINYBLOB,
        BLOB,
        MEDIUMBLOB,
        LONGBLOB,
        TINYTEXT,
        TEXT,
        MEDIUMTEXT,
        LONGTEXT,
        ENUM,
        SET,
        BINARY,
        VARBINARY,
        POINT,
        LINESTRING,
        GEOMETRY,
        /**
         * Default of MysqlType(). Its lower-cased name "null" makes BeanDefineFactory.build fall
         * back to StringHelper.java2mysql for the column type.
         */
        NULL
    }
}

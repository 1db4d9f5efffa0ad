/*
 * Holds the settings for one generated entity: its class and table names, module and package
 * names, primary key, column list, cache options and output paths. It is a plain mutable holder
 * with a getter and setter per field and no checks. CreateTableTool reads the table name, columns
 * and primary key from it to build DDL, and toString prints every field for logging.
 */
package com.telrezo.bearinfested.gen.velocity.core;

import java.util.List;

public class BeanDefine {

    /**
     * 类名
     */
    private String beanName;

    /**
     * 对应数据库表
     */
    private String table;

    private String sonTable;

    /**
     * 功能模块
     */
    private String module;

    /**
     * 子功能模块
     */
    private String subModule;


    private String basePackage;

    /***
     * 是否使用格式化后的module PACKAGE
     */
    private boolean useFormatModulePackage = true;

    /**
     * 主键
     */
    private FieldMeta PK;

    /**
     * The cache fields from here down to readOnly start as false, null or 0 until a setter is
     * called, so a generator that reads them before configuration sees those defaults.
     */
    private boolean useMbtsCache;

    private String cacheType;

    private long flashInterval;

    private String eviction;

    private int size;

    private boolean readOnly;

    /**
     * 列对应的字段
     */
    private List<FieldMeta> columns;

    /**
     * 生成的JAVA文件存放根路径(包括PACKAGE相关的路径)
     */
    private String javaSourceFilePath;

    private String controllerFileBasePath;

    /**
     * web页面基本路径
     */
    private String web_pages_base_path;

    /**
     * Appends every field in declaration order; PK and columns print through their own toString,
     * and null references print as the word null.
     */
    @Override
    public String toString() {
        return "BeanDefine{" +
                "beanName='" + beanName + '\'' +
                ", table='" + table + '\'' +
                ", sonTable='" + sonTable + '\'' +
                ", module='" + module + '\'' +
                ", subModule='" + subModule + '\'' +
                ", basePackage='" + basePackage + '\'' +
                ", useFormatModulePackage=" + useFormatModulePackage +
                ", PK=" + PK +
                ", useMbtsCache=" + useMbtsCache +
                ", cacheType='" + cacheType + '\'' +
                ", flashInterval=" + flashInterval +
                ", eviction='" + eviction + '\'' +
                ", size=" + size +
                ", readOnly=" + readOnly +
                ", columns=" + columns +
                ", javaSourceFilePath='" + javaSourceFilePath + '\'' +
                ", controllerFileBasePath='" + controllerFileBasePath + '\'' +
                ", web_pages_base_path='" + web_pages_base_path + '\'' +
                '}';
    }

    public String getBeanName() {
        return beanName;
    }

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getSonTable() {
        return sonTable;
    }

    public void setSonTable(String sonTable) {
        this.sonTable = sonTable;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getSubModule() {
        return subModule;
    }

    public void setSubModule(String subModule) {
        this.subModule = subModule;
    }

    public String getBasePackage() {
        return basePackage;
    }

    public void setBasePackage(String basePackage) {
        this.basePackage = basePackage;
    }

    /**
     * Defaults to true when the setter is never called.
     */
    public boolean isUseFormatModulePackage() {
        return useFormatModulePackage;
    }

    public void setUseFormatModulePackage(boolean useFormatModulePackage) {
        this.useFormatModulePackage = useFormatModulePackage;
    }

    /**
     * May be null; CreateTableTool then treats no column as the key and leaves out the PRIMARY KEY
     * clause.
     */
    public FieldMeta getPK() {
        return PK;
    }

    /**
     * The key is matched to columns by Java name, not database name, so it has to carry the same
     * name as its entry in columns; otherwise that column gets no forced NOT NULL or
     * AUTO_INCREMENT.
     */
    public void setPK(FieldMeta PK) {
        this.PK = PK;
    }

    public boolean isUseMbtsCache() {
        return useMbtsCache;
    }

    public void setUseMbtsCache(boolean useMbtsCache) {
        this.useMbtsCache = useMbtsCache;
    }

    public String getCacheType() {
        return cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public long getFlashInterval() {
        return flashInterval;
    }

    public void setFlashInterval(long flashInterval) {
        this.flashInterval = flashInterval;
    }

    public String getEviction() {
        return eviction;
    }

    public void setEviction(String eviction) {
        this.eviction = eviction;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Returns the stored list itself, so edits made through it change this definition;
     * CreateTableTool emits columns in this list's order.
     */
    public List<FieldMeta> getColumns() {
        return columns;
    }

    /**
     * Keeps the caller's list by reference rather than copying it; a null or empty list means
     * CREATE TABLE gets no column body.
     */
    public void setColumns(List<FieldMeta> columns) {
        this.columns = columns;
    }

    public String getJavaSourceFilePath() {
        return javaSourceFilePath;
    }

    public void setJavaSourceFilePath(String javaSourceFilePath) {
        this.javaSourceFilePath = javaSourceFilePath;
    }

    public String getControllerFileBasePath() {
        return controllerFileBasePath;
    }

    public void setControllerFileBasePath(String controllerFileBasePath) {
        this.controllerFileBasePath = controllerFileBasePath;
    }

    /**
     * The accessor keeps the field's underscores, unlike the others, so callers must use
     * getWeb_pages_base_path exactly.
     */
    public String getWeb_pages_base_path() {
        return web_pages_base_path;
    }

    public void setWeb_pages_base_path(String web_pages_base_path) {
        this.web_pages_base_path = web_pages_base_path;
    }
}

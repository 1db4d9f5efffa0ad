/*
 * Mutable holder for one entity's generation settings: its name, table names, target packages,
 * cache options, primary key, column list and output paths. Only accessors and toString are
 * defined, so nothing here validates or derives a value. Each field keeps whatever was last set.
 * Unset fields stay null, false or zero, except useFormatModulePackage, which starts true.
 */
package com.telrezo.bearinfested.gen.core;

import com.telrezo.bearinfested.gen.velocity.core.FieldMeta;

import java.util.List;

/**
 * Generation settings for one Auto-annotated entity, filled by BeanDefineFactory.build. FieldMeta
 * here is the class from gen.velocity.core, not the annotation with the same name.
 */
public class BeanDefine {
    private String beanName;

    // Bean
    private String table;
    /**
     * The Auto annotation has no matching attribute, so this stays null unless it is set directly.
     */
    private String sonTable;
    private String module;
    private String subModule;
    private String basePackage;
    /**
     * Starts true, the same default as Auto.useFormatModulePackage. By contrast, useMbtsCache
     * starts false even though Auto.useCache defaults to true.
     */
    private boolean useFormatModulePackage = true;

    // PrimaryKey
    private FieldMeta PK;

    //cache
    private boolean useMbtsCache;
    /**
     * Held as text rather than a Class, so nothing here checks that it names a Cache
     * implementation. eviction is held the same way.
     */
    private String cacheType;

    /**
     * Same long type as Auto.flashInterval, which that annotation documents in milliseconds.
     */
    private long flashInterval;
    private String eviction;
    private int size;
    private boolean readOnly;

    // fields columns
    private List<FieldMeta> columns;

    /**
     * Plain path text to an entity's .java source; nothing here checks that the file exists.
     */
    private String javaSourceFilePath;

    // controller
    private String controllerFileBasePath;


    // jsp pages
    private String web_pages_base_path;

    /**
     * Columns and PK are printed through their own toString, so an entity with many columns gives
     * a long string. An unset string field prints as 'null' inside its quotes.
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

    public boolean isUseFormatModulePackage() {
        return useFormatModulePackage;
    }

    public void setUseFormatModulePackage(boolean useFormatModulePackage) {
        this.useFormatModulePackage = useFormatModulePackage;
    }

    /**
     * PK is stored apart from columns; setting it does not add it to the column list.
     */
    public FieldMeta getPK() {
        return PK;
    }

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

    public List<FieldMeta> getColumns() {
        return columns;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getColumns.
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

    public String getWeb_pages_base_path() {
        return web_pages_base_path;
    }

    public void setWeb_pages_base_path(String web_pages_base_path) {
        this.web_pages_base_path = web_pages_base_path;
    }
}

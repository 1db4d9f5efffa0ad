/*
 * Plain holder for facts about the connected database: the user, URL and read-only flag, the
 * product and driver names and versions, the system, date-time and string function names, the
 * schema term, and the table types, schemas and table names. Each field has a getter and a setter
 * that assigns without checks or copies, so the lists stay shared with the caller that set them.
 * Fields stay null, or false for readOnly, until they are set.
 */
package com.telrezo.bearinfested.gen.velocity.db;

import java.util.List;

/**
 * 数据库的元数据，由DBUtils.getDBMetaData读出。
 */
public class DBMeta {

    /**
     * 当前连接的用户名
     */
    private String userName;

    /**
     * Each function group is held as one String, not a list.
     */
    private String systemFunctions;

    private String timeDateFunctions;

    private String stringFunctions;

    private String schemaTerm;

    /**
     * toString prints the URL as stored.
     */
    private String url;

    private boolean readOnly;

    private String databaseProductName;

    private String databaseProductVersion;

    private String driverName;

    private String driverVersion;

    /**
     * 数据库中所有表的类型
     */
    private List<String> tableTypes;

    /**
     * Stays null until setSchemas is called, and toString then prints null.
     */
    private List<String> schemas;

    /**
     * 数据库所有表名称
     */
    private List<String> tableNames;

    /**
     * The lists print through their own toString.
     */
    @Override
    public String toString() {
        return "DBMeta{" +
                "userName='" + userName + '\'' +
                ", systemFunctions='" + systemFunctions + '\'' +
                ", timeDateFunctions='" + timeDateFunctions + '\'' +
                ", stringFunctions='" + stringFunctions + '\'' +
                ", schemaTerm='" + schemaTerm + '\'' +
                ", url='" + url + '\'' +
                ", readOnly=" + readOnly +
                ", databaseProductName='" + databaseProductName + '\'' +
                ", databaseProductVersion='" + databaseProductVersion + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverVersion='" + driverVersion + '\'' +
                ", tableTypes=" + tableTypes +
                ", schemas=" + schemas +
                ", tableNames=" + tableNames +
                '}';
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSystemFunctions() {
        return systemFunctions;
    }

    public void setSystemFunctions(String systemFunctions) {
        this.systemFunctions = systemFunctions;
    }

    public String getTimeDateFunctions() {
        return timeDateFunctions;
    }

    public void setTimeDateFunctions(String timeDateFunctions) {
        this.timeDateFunctions = timeDateFunctions;
    }

    public String getStringFunctions() {
        return stringFunctions;
    }

    public void setStringFunctions(String stringFunctions) {
        this.stringFunctions = stringFunctions;
    }

    public String getSchemaTerm() {
        return schemaTerm;
    }

    public void setSchemaTerm(String schemaTerm) {
        this.schemaTerm = schemaTerm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getDatabaseProductName() {
        return databaseProductName;
    }

    public void setDatabaseProductName(String databaseProductName) {
        this.databaseProductName = databaseProductName;
    }

    public String getDatabaseProductVersion() {
        return databaseProductVersion;
    }

    public void setDatabaseProductVersion(String databaseProductVersion) {
        this.databaseProductVersion = databaseProductVersion;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverVersion() {
        return driverVersion;
    }

    public void setDriverVersion(String driverVersion) {
        this.driverVersion = driverVersion;
    }

    public List<String> getTableTypes() {
        return tableTypes;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public void setTableTypes(List<String> tableTypes) {
        this.tableTypes = tableTypes;
    }

    public List<String> getSchemas() {
        return schemas;
    }

    public void setSchemas(List<String> schemas) {
        this.schemas = schemas;
    }

    public List<String> getTableNames() {
        return tableNames;
    }

    public void setTableNames(List<String> tableNames) {
        this.tableNames = tableNames;
    }
}

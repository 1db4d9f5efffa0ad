/*
 * Describes the form input a JSP generator writes for one field: its type, id, name, CSS class,
 * validation pattern, and the messages for a missing or wrong value. FieldMeta holds one in input,
 * and BeanDefineFactoryTest shows name filled with the property name. Every string starts
 * non-null, so an unset one reads as an empty string.
 */
package com.telrezo.bearinfested.gen.velocity.core;

/**
 * 表单输入框元数据。默认值与注解 @Input 相同。
 */
public class InputMeta {

    /**
     * 输入框类型
     */
    private String type = "text";

    /**
     * Has a setter but no getter.
     */
    private String id = "";

    private String name = "";

    private String cls = "input-text";

    /**
     * A pattern such as *1-100 goes into the page's datatype attribute as written.
     */
    private String datatype = "";

    /**
     * JspGenerator reads these three as fields.
     */
    String nullmsg = "";

    String errormsg = "";

    boolean ignore;

    @Override
    public String toString() {
        return "InputMeta{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", cls='" + cls + '\'' +
                ", datatype='" + datatype + '\'' +
                ", nullmsg='" + nullmsg + '\'' +
                ", errormsg='" + errormsg + '\'' +
                ", ignore=" + ignore +
                '}';
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getNullmsg() {
        return nullmsg;
    }

    public void setNullmsg(String nullmsg) {
        this.nullmsg = nullmsg;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }
}

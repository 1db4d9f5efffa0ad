/*
 * Example entity the batch generator reads: @Auto gives the module, base package, table sys_notice
 * and the controller and page folders, and each field's annotations set its column, form input and
 * query role. AutoCreateBatchTest checks the mapper, service, controller, pages and table that
 * come out of it, and a bean-package copy that keeps every field but no annotation.
 */
package com.telrezo.bearinfested.autocreate.model.sys;

import com.telrezo.bearinfested.gen.annotation.Auto;
import com.telrezo.bearinfested.gen.annotation.FieldMeta;
import com.telrezo.bearinfested.gen.annotation.Id;
import com.telrezo.bearinfested.gen.annotation.Input;
import com.telrezo.bearinfested.gen.annotation.IsFindBy;
import com.telrezo.bearinfested.gen.annotation.IsLike;
import com.telrezo.bearinfested.gen.annotation.IsQueryTime;
import com.telrezo.bearinfested.gen.annotation.Transient;

import java.util.Date;

/**
 * 通知公告：AutoCreateBatch 的示例实体。每个注解写在一行，复制到bean包时整行去掉。
 * 路径相对于工作目录 templates/。
 */
@Auto(value = "sys", basePackage = "com.telrezo.bearinfested", table = "sys_notice", controllerFileBasePath = "autocreate/web", web_pages_base_path = "autocreate/pages")
public class Notice {

    /**
     * Becomes `id` int(11) NOT NULL AUTO_INCREMENT and the primary key.
     */
    @Id
    @FieldMeta(name = "id", comment = "主键")
    private Integer id;

    @FieldMeta(name = "title", comment = "标题", length = 100, nullable = false)
    @Input(datatype = "*1-100", nullmsg = "请输入标题")
    @IsLike
    private String title;

    @FieldMeta(name = "type_code", comment = "类型代码", length = 20)
    @IsFindBy
    private String typeCode;

    /**
     * Gives `content` text rather than a varchar.
     */
    @FieldMeta(name = "content", comment = "内容", MysqlType = FieldMeta.MysqlType.TEXT)
    private String content;

    /**
     * The columnDefinition is used as written, so the column is tinyint(1) NOT NULL DEFAULT 0 even
     * though the field is an Integer.
     */
    @FieldMeta(name = "top", comment = "是否置顶", columnDefinition = "tinyint(1) NOT NULL DEFAULT 0")
    private Integer top;

    /**
     * A Date with no MysqlType becomes datetime.
     */
    @FieldMeta(name = "publish_time", comment = "发布时间")
    @IsQueryTime
    private Date publishTime;

    /**
     * 发布人姓名，只用于显示，不是表中的列
     */
    @Transient
    private String publisherName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getTop() {
        return top;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }
}

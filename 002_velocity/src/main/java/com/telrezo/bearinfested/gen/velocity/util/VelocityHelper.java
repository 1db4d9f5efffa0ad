/*
 * Wraps one Velocity engine that loads templates only from the given folder, as UTF-8. A caller
 * adds context values with AddKeyValue, sets the template and the output directory, name and
 * extension, then calls ExecuteFile. The context is kept, so values added for one file stay in
 * place for the next render on the same instance.
 */
package com.telrezo.bearinfested.gen.velocity.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * 用Velocity渲染模板文件夹中的模板：添加的键值对即模板中的$变量，结果写入 输出目录/文件名+扩展名。
 */
public class VelocityHelper {

    private VelocityEngine engine;
    private VelocityContext context = new VelocityContext();
    private String templateFile;
    private String directoryOfOutput;
    private String fileNameOfOutput;
    private String fileExtensionOfOutput;

    public VelocityHelper(String templateFolder) {
        engine = new VelocityEngine();
        // The file loader resolves template names against templateFolder.
        engine.setProperty("resource.loaders", "file");
        engine.setProperty("resource.loader.file.path", templateFolder);
        engine.setProperty("resource.default_encoding", "UTF-8");
        engine.init();
    }

    /**
     * Returns this so calls can be chained; adding the same key again replaces its value.
     */
    public VelocityHelper AddKeyValue(String key, Object value) {
        context.put(key, value);
        return this;
    }

    public void setTemplateFile(String templateFile) {
        this.templateFile = templateFile;
    }

    public void setDirectoryOfOutput(String directoryOfOutput) {
        this.directoryOfOutput = directoryOfOutput;
    }

    public void setFileNameOfOutput(String fileNameOfOutput) {
        this.fileNameOfOutput = fileNameOfOutput;
    }

    public void setFileExtensionOfOutput(String fileExtensionOfOutput) {
        this.fileExtensionOfOutput = fileExtensionOfOutput;
    }

    /**
     * 渲染模板并写入文件，返回写入的文件路径。文件名可带子目录，缺少的目录会被创建。
     */
    public String ExecuteFile() {
        // Name and extension are joined before resolve, so directory out, name sys/notice/add and
        // extension .jsp give out/sys/notice/add.jsp.
        Path output = Paths.get(directoryOfOutput).resolve(fileNameOfOutput + fileExtensionOfOutput);
        // The template is loaded before any directory is made, so a missing template leaves the
        // disk untouched.
        Template template = engine.getTemplate(templateFile);
        try {
            // toAbsolutePath gives a bare file name a parent, where getParent would otherwise
            // return null.
            Files.createDirectories(output.toAbsolutePath().getParent());
            // An existing file is truncated and rewritten, and closing the writer flushes the
            // merged text.
            try (Writer writer = Files.newBufferedWriter(output, StandardCharsets.UTF_8)) {
                template.merge(context, writer);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("写入文件失败：" + output, e);
        }
        return output.toString();
    }
}

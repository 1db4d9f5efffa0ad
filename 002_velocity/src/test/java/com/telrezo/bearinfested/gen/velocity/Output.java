package com.telrezo.bearinfested.gen.velocity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.ToolProvider;

import org.apache.ibatis.builder.xml.XMLMapperEntityResolver;
import org.apache.ibatis.parsing.XNode;
import org.apache.ibatis.parsing.XPathParser;

/**
 * Checks on the files the generators write, read relative to templates/.
 */
public class Output {

    /**
     * A [placeholder] or a Velocity reference that was not filled; ${ctx} and ${ids} are meant for
     * the JSP page and MyBatis.
     */
    private static final Pattern LEFT = Pattern.compile("\\[[A-Za-z][A-Za-z_]+\\]|\\$!?\\{(?!ctx\\}|ids\\})[A-Za-z_]+\\}|\\$[A-Za-z_]+|#(if|end|foreach|set)\\b");

    private static final Pattern METHOD = Pattern.compile("public [^(;]*?(\\w+)\\(");

    /**
     * Deletes what an earlier run wrote into these folders.
     */
    public static void clear(String... folders) throws Exception {
        for (String folder : folders) {
            if (new File(folder).exists()) {
                Files.walk(Paths.get(folder)).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    /**
     * The file's text, after checking that it exists and that nothing was left unfilled.
     */
    public static String read(String path) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
        Matcher left = LEFT.matcher(text);
        if (left.find()) {
            fail(path + " keeps " + left.group());
        }
        return text;
    }

    public static void assertCompiles(String path) throws Exception {
        File classes = Files.createTempDirectory("javac").toFile();
        assertEquals(path + " compiles with javac alone", 0,
                ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), path));
    }

    /**
     * The ids of the statements of a mapper XML, which must be valid by MyBatis's mapper DTD.
     */
    public static Set<String> statementIds(String path) throws Exception {
        XPathParser parser = new XPathParser(new StringReader(read(path)), true, null, new XMLMapperEntityResolver());
        Set<String> ids = new TreeSet<>();
        for (XNode node : parser.evalNodes("/mapper/select|/mapper/insert|/mapper/update|/mapper/delete")) {
            ids.add(node.getStringAttribute("id"));
        }
        return ids;
    }

    /**
     * The names of the methods a mapper interface declares.
     */
    public static Set<String> methods(String path) throws Exception {
        Set<String> names = new TreeSet<>();
        Matcher m = METHOD.matcher(read(path).replaceAll("public interface", ""));
        while (m.find()) {
            names.add(m.group(1));
        }
        return names;
    }
}

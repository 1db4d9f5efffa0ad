/*
 * Static string, path and file helpers for the code generator: blank checks with defaults,
 * package-to-path conversion, reading Java sources with annotation lines filtered out, recursive
 * directory listing, and mapping between Java types and database column types.
 * readContentOfSourceJava reads through readFileByLine with a line predicate, and
 * getFilesPathByFilter recurses over getFilterFilesPath. tableName2ClassName reads
 * GenResourceUtil.TABLE_PREFIX, so calling it initializes that class and loads its settings. The
 * class keeps no state.
 */
package com.telrezo.bearinfested.gen.velocity.util;

import com.telrezo.asoiaf.utils.string.StringUtil;
import com.telrezo.bearinfested.gen.velocity.core.FieldMeta;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.apache.commons.lang.StringUtils;

public class StringHelper {

    /**
     * Prints id, because columnName2PropertyName returns its input unchanged.
     */
    public static void main(String[] args) {
        System.out.println(columnName2PropertyName("id"));
    }

    /**
     * Returns target unless it is null, empty or only whitespace, so ("  ", "bean") gives bean. A
     * target with text and surrounding spaces is returned untrimmed.
     */
    public static String assertNotNullOrEmpty(String target, String defaultValue) {
        if (StringHelper.notEmpty(target)) {
            return target;
        }
        return defaultValue;
    }

    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(String str) {
        // matches needs the whole string to fit \s*, so any all-whitespace string counts as empty.
        // The null check comes first so that matches is never called on null.
        return str == null || str.length() == 0 || "".equals(str) || str.matches("\\s*");
    }

    /**
     * 将包名转化为路径
     *
     * @param pac XXXX.XXX.XXX
     * @return 路径
     */
    public static String packageToPath(String pac) {
        // The pattern matches a literal dot and the replacement escapes the backslash, so a.b.c
        // becomes a\b\c, with one backslash per dot whatever the platform separator.
        return pac.replaceAll("\\.", "\\\\");
    }

    public static String getDirPath(String path) {
        if (notEmpty(path)) {
            // A path of gen/out gives user.dir, then the platform separator, then gen/out; a blank
            // path gives the working directory alone.
            return System.getProperty("user.dir") + File.separator + path;
        } else {
            return System.getProperty("user.dir");
        }
    }

    /**
     * 用反引号包裹列名，防止与SQL关键字冲突
     */
    public static String quote(String column) {
        // Trims before quoting, so " name " becomes `name`. A null column throws
        // NullPointerException.
        return "`".concat(column.trim().concat("`"));
    }

    /**
     * Converts forward slashes to backslashes and passes the result, with the markers
     * src\main\java\ and .java, to StringUtil.trim_mid_exclu. It then turns each backslash in what
     * that returns into a dot.
     */
    public static String getJavaClassPackagePath(String path) {
        // 去掉文件名称，路径中的/先转为\
        String temp = StringUtil.trim_mid_exclu(path.replace("/", "\\"), "src\\main\\java\\", ".java");
        // 路径转包
        temp = temp.replaceAll("\\\\", "\\.");
        return temp;
    }

    /**
     * Returns the file's text with every kept line ending in \r\n. With flag false, no line is
     * dropped.
     */
    public static String readContentOfSourceJava(String filePath, boolean flag) {
        String t = "";
        if (flag) {
            t = readFileByLine(new File(filePath), (s) -> {
                // With flag true, a line is dropped when its trimmed text starts with one of these
                // prefixes or contains "gen.annotation", the generator's annotation package. These
                // are prefix matches, so "@Id" also drops any annotation whose name begins with Id.
                return s.trim().startsWith("@Auto") || s.trim().startsWith("@IsFindBy")
                        || s.trim().startsWith("@IsLike")|| s.trim().startsWith("@IsQueryTime")
                        || s.trim().startsWith("@Transient")|| s.trim().startsWith("@FieldMeta")
                        || s.trim().startsWith("@Id")|| s.trim().startsWith("@Association")
                        || s.trim().startsWith("@Collection") || s.trim().startsWith("package")
                        || s.trim().startsWith("@Input")
                        || s.trim().contains("gen.annotation");
            });
        } else {
            t = readFileByLine(new File(filePath), (s) -> {
                return false;
            });
        }

        return t;
    }

    public static String readContentOfSourceJava(String filePath) {
        // Filtering is on by default, so callers get the source without its package line and the
        // listed annotation lines.
        return readContentOfSourceJava(filePath, true);
    }

    public static List<String> getFilesPathByFilter(String dirPath) {
        return getFilesPathByFilter(new File(dirPath));
    }

    /**
     * Lists dir's direct entries, files and subdirectories alike, then recurses into each
     * subdirectory and appends its entries. For folder A holding a.txt and folder B, with B
     * holding b.txt, the result is A/a.txt, A/B and A/B/b.txt, in the order listFiles gives them.
     * An empty or non-directory dir returns null, not an empty list.
     */
    public static List<String> getFilesPathByFilter(File dir) {
        // 获取过滤后文件
        List<String> list = getFilterFilesPath(dir);

        File[] fs = dir.listFiles();
        if (fs == null) {
            return list;
        }
        for (File t : fs) {
            if (t.isDirectory()) {
                List<String> temp = getFilesPathByFilter(new File(t.getAbsolutePath()));
                // An empty subdirectory yields null, which is skipped here.
                if (temp != null) {
                    list.addAll(temp);
                }
            }
        }

        return list;
    }

    /**
     * 返回文件夹中所有文件的路径清单
     */
    public static List<String> getFilterFilesPath(File dir) {

        // 获取模型包下面的所有文件名称
        List<String> list = null;
        try {

            File[] files = null;
            // 确认是否要操作的目录存在或者是否是一个目录
            if (!dir.isDirectory()) {
                // The exception is caught just below, so a bad path only prints a stack trace and
                // returns null.
                throw new IllegalArgumentException("该路径不存在或者这不是一个目录!");
            }
            // 获取操作目录下的文件列表
            files = dir.listFiles();
            // An empty directory leaves list null. Subdirectories are added as plain paths here
            // and not expanded.
            if (files.length > 0) {
                list = new ArrayList<String>();
                for (File f : files) {
                    list.add(f.getPath());
                }
            }

            return list;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Reads with the platform default charset, drops each line the filter accepts and appends
     * every other line followed by \r\n. A read error is printed and whatever was collected so far
     * is returned, so a missing file gives an empty string.
     */
    public static String readFileByLine(File file, Predicate<String> filter) {
        InputStreamReader isr = null;
        StringBuffer sb = new StringBuffer();
        try {
            isr = new InputStreamReader(new FileInputStream(file));

            BufferedReader br = new BufferedReader(isr);

            String line = null;
            while ((line = br.readLine()) != null) {
                if (!filter.test(line)) {
                    sb.append(line).append("\r\n");
                }
            }

            // The finally block closes isr again, which covers the case where an exception skipped
            // these calls.
            br.close();
            isr.close();
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 数据库字段名称转属性名称，目前原样返回
     */
    public static String columnName2PropertyName(String columnName) {

        return columnName;
    }

    /**
     * java实体类字段，对应mysql数据库建表的字段定义
     */
    public static String java2mysql(FieldMeta fieldMeta) {
        String result = "";
        String javaType = fieldMeta.getJavaType();
        int len = fieldMeta.getLength();
        // Switching on a null javaType throws NullPointerException. A type not listed, such as
        // BigDecimal, leaves the result as an empty string.
        switch (javaType) {
            case "String":
            case "java.lang.String":
                // A String of length 100 gives varchar(100); a length over 255, such as 1000,
                // leaves the result empty.
                if (len <= 255) {
                    result = "varchar(" + len + ")";
                }
                break;
            case "Integer":
            case "integer":
            case "java.lang.Integer":
                result = "int";
                break;
            case "Boolean":
            case "boolean":
            case "java.lang.Boolean":
                result = "bit(1)";
                break;
            case "Date":
            case "java.util.Date":
            case "java.time.LocalDateTime":
                result = "datetime";
                break;
            case "java.time.LocalDate":
                result = "date";
                break;
            case "java.time.LocalTime":
                result = "time";
                break;
            case "Double":
            case "double":
            case "java.lang.Double":
                result = "double";
                break;
            case "Float":
            case "float":
            case "java.lang.Float":
                result = "float";
                break;
            case "long":
            case "Long":
            case "java.lang.Long":
                result = "bigint";
                break;
            case "byte[]":
                result = "blob";
                break;
            // Only primitive int is sized by length; Integer always maps to plain int above.
            // Length 3 gives tinyint(3), 6 gives smallint(6), 8 gives mediumint(8) and 11 gives
            // int(11).
            case "int":
                // 长度为1、2、3、4为tinyint
                if (len <= 4) {
                    result = "tinyint(" + len + ")";
                }

                // short 0-65535，5个字符，而tinyint的范围是-128~127
                else if (len <= 6) {
                    result = "smallint(" + len + ")";
                }
                // 0-16777215 (8) 举例：-2345****
                else if (len <= 9) {
                    result = "mediumint(" + len + ")";
                } else {
                    result = "int(" + len + ")";
                }

                break;
            default:
                break;

        }

        return result;
    }

    /**
     * 数据库字段类型向java字段类型转换
     */
    public static String dbType2JavaType(String dataType, String precision, String scale) {
        // Lowercasing lets VARCHAR and varchar match alike. A null dataType throws here.
        dataType = dataType.toLowerCase();

        // The checks are substring tests and the first match wins. So "bigint" is checked before
        // the other ints, "datetime" hits the date branch and "timestamp" hits the time branch.
        if (dataType.contains("char")) {
            dataType = "java.lang.String";
        } else if (dataType.contains("varchar")) {
            dataType = "java.lang.String";
        } else if (dataType.contains("bigint")) {
            dataType = "java.lang.Long";
        } else if (dataType.contains("int")) {
            dataType = "java.lang.Integer";
        } else if (dataType.contains("float")) {
            dataType = "java.lang.Float";
        } else if (dataType.contains("double")) {
            dataType = "java.lang.Double";
        } else if (dataType.contains("number")) {
            // Scale 2 gives BigDecimal; precision 10 with scale 0 gives Long; precision 5, or a
            // blank precision, gives Integer. A non-numeric precision or scale throws
            // NumberFormatException.
            if (StringUtils.isNotBlank(scale) && Integer.parseInt(scale) > 0) {
                dataType = "java.math.BigDecimal";
            } else if (StringUtils.isNotBlank(precision) && Integer.parseInt(precision) > 6) {
                dataType = "java.lang.Long";
            } else {
                dataType = "java.lang.Integer";
            }
        } else if (dataType.contains("decimal")) {
            dataType = "java.math.BigDecimal";
        } else if (dataType.contains("date")) {
            dataType = "java.lang.String";
        } else if (dataType.contains("time")) {
            dataType = "java.lang.String";
        } else if (dataType.contains("clob")) {
            dataType = "java.sql.Clob";
        } else if (dataType.equals("bit")) {
            dataType = "java.lang.Boolean";
        } else {
            dataType = "java.lang.Object";
        }

        return dataType;
    }

    /**
     * 将表名转换为类名：去掉前缀，有下划线时跳过第一段，其余各段首字母大写后拼接
     */
    public static String tableName2ClassName(String tableName) {
        // TABLE_PREFIX is applied as a regular expression, and every match is removed, not only a
        // leading one. With prefix t_, the name t_sys_user becomes sys_user.
        tableName = tableName.replaceAll(GenResourceUtil.TABLE_PREFIX, "");

        String[] split = tableName.split("_");
        // With an underscore, the first segment is dropped and the rest are capitalised and
        // joined, so sys_user_role gives UserRole. Without one, only the first letter is raised,
        // so user gives User. An empty name throws StringIndexOutOfBoundsException.
        if (split.length > 1) {
            StringBuffer sb = new StringBuffer();

            for (int i = 1; i < split.length; i++) {
                // Doubled underscores leave empty segments, which are skipped.
                if (!split[i].equals("")) {
                    sb.append(split[i].substring(0, 1).toUpperCase() + split[i].substring(1, split[i].length()));
                }
            }

            return sb.toString();
        } else {
            return split[0].substring(0, 1).toUpperCase() + split[0].substring(1, split[0].length());
        }

    }

    /**
     * 去掉首尾空白后将首字母转换为大写 如attr--》Attr
     */
    public static String firstCharToUpperCase(String s) {
        // Blank input returns an empty string; otherwise the value is trimmed first, so " attr"
        // gives Attr.
        if (StringHelper.notEmpty(s)) {
            s = s.trim();
            return s.substring(0, 1).toUpperCase() + s.substring(1);
        }
        return "";
    }

    /**
     * 去掉首尾空白后将首字母转换为小写 如Attr--》attr
     */
    public static String firstCharToLowerCase(String s) {
        // Same as firstCharToUpperCase, but lowering the first letter: " Attr" gives attr.
        if (StringHelper.notEmpty(s)) {
            s = s.trim();
            return s.substring(0, 1).toLowerCase() + s.substring(1);
        }
        return "";
    }

}

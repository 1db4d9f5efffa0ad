// Stand-in for the maker's utility library com.telrezo.asoiaf, which can't be had here: only the
// members this project calls, written from their callers.
package com.telrezo.asoiaf.utils.file;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Reads and writes whole text files. The callers build Windows paths, so a backslash in a path is
 * taken as a folder separator.
 */
public class FileUtil {

    /**
     * The file's lines, each ended by "\n".
     */
    public static String readFileByLine(String path, String charset) {
        StringBuffer sb = new StringBuffer();
        try {
            for (String line : Files.readAllLines(toPath(path), Charset.forName(charset))) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            throw new UncheckedIOException("读取文件失败：" + path, e);
        }
        return sb.toString();
    }

    /**
     * Writes the content as UTF-8, creating the missing parent folders, and replaces an existing file.
     */
    public static void writeContentToFile(String content, String path) {
        Path file = toPath(path);
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            Files.write(file, content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("写入文件失败：" + path, e);
        }
    }

    private static Path toPath(String path) {
        return Paths.get(path.replace('\\', '/'));
    }
}

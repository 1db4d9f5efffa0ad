package com.telrezo.bearinfested.gen.velocity;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts one of the programs as the README's java -cp command does: its own classes folder first
 * on the class path, where getResource("/") finds the templates and the sources, and the settings
 * read afresh from generator.properties. The tests run in templates/, where the programs start.
 */
public class Program {

    private final ClassLoader loader;

    public Program() throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.contains("test-classes") && !entry.endsWith("-tests.jar")) {
                urls.add(new File(entry).toURI().toURL());
            }
        }
        loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
    }

    /**
     * Overrides one of GenResourceUtil's settings before the start.
     */
    public Program set(String setting, Object value) throws Exception {
        Class.forName("com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil", true, loader)
                .getField(setting).set(null, value);
        return this;
    }

    public void start(String mainClass) throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            Class.forName(mainClass, true, loader).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } finally {
            thread.setContextClassLoader(before);
        }
    }
}

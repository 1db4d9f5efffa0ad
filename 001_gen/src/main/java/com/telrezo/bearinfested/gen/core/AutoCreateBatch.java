/*
 * Batch driver for code generation. It turns a package name into a source folder next to the build
 * output, lists the .java files there, loads each one as a class by name, and asks
 * BeanDefineFactory.build for one definition per class. For each definition, autocreateBatch then
 * runs every generator whose GenResourceUtil switch is on, in a fixed order, and finally
 * BeanGenerator.createAll. The scanned classes must already be compiled onto the classpath, since
 * Class.forName loads them, while their folder is located in the source tree.
 */
package com.telrezo.bearinfested.gen.core;

import com.telrezo.asoiaf.utils.test.TestUtil;
import com.telrezo.bearinfested.gen.velocity.core.AbstractGenerator;
import com.telrezo.bearinfested.gen.velocity.core.BeanDefine;
import com.telrezo.bearinfested.gen.velocity.util.GenResourceUtil;
import com.telrezo.bearinfested.gen.velocity.util.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoCreateBatch {

    Logger log = LoggerFactory.getLogger(this.getClass());
    /**
     * Dotted package name that selects the source folder to scan. It must be set, through the
     * constructor or the setter, before scanPackage or autocreateBatch runs.
     */
    private String packageToScan = "com.telrezo.bearinfested.autocreate.model.sys";

    public static void main(String[] args) {
        AutoCreateBatch ab = new AutoCreateBatch();
        ab.autocreateBatch();
    }

    public AutoCreateBatch() {
    }

    public AutoCreateBatch(String packageToScan) {
        this.packageToScan = packageToScan;
    }


    /**
     * An empty scan path is only logged, and the listing still runs with it. StringHelper turns
     * each .java path into a class name, which is then loaded. A class that cannot be found is
     * printed and skipped, so the result can be shorter than the file list. Class.forName also
     * initializes every class it loads.
     */
    public List<Class<?>> scanPackage() {
        String scanPath = getRealPathOfPackageToScan();
        System.out.println("scanPath:" + scanPath);
        if (StringHelper.isEmpty(scanPath)) {
            log.error("Error！扫描的包路径为空！");
        }
        List<String> filePaths = StringHelper.getFilesPathByFilter(scanPath);
        filePaths = filePaths.stream().filter(path -> path.endsWith(".java")).collect(Collectors.toList());
        List<Class<?>> clzs = new ArrayList<>();
        TestUtil.printList(filePaths);
        for (String s : filePaths) {
            String fullPackage = StringHelper.getJavaClassPackagePath(s);
            try {
                Class<?> c = Class.forName(fullPackage);
                clzs.add(c);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return clzs;
    }

    /**
     * Each generator is a fresh instance per definition, so no generator state carries from one
     * entity to the next.
     */
    public void autocreateBatch() {
        List<BeanDefine> beanDefines = getBeanDefinesOfScannedPackage();
        beanDefines.forEach(beanDefine -> {
            // 没有@Auto注解的类，build返回null，跳过
            if (beanDefine == null) {
                return;
            }
            // 与Generator.generate相同的开关和顺序
            if (GenResourceUtil.GenBean) {
                load(new BeanGenerator(), beanDefine).create();
            }
            if (GenResourceUtil.GenDao) {
                load(new DaoGenerator(), beanDefine).create();
            }
            if (GenResourceUtil.GenMbtsXml) {
                load(new MbtsXmlGenerator(), beanDefine).create();
            }
            if (GenResourceUtil.GenService) {
                load(new ServiceGenerator(), beanDefine).create();
            }
            if (GenResourceUtil.GenWebController) {
                load(new WebGenerator(), beanDefine).create();
            }
            if (GenResourceUtil.GenJsp) {
                load(new JspGenerator(), beanDefine).create();
            }
            // 复制实体类、生成测试类、建表
            load(new BeanGenerator(), beanDefine).createAll();
        });
    }

    /**
     * The generator's constructor has already read the configured table, so the definition only
     * takes effect after init() runs again.
     */
    private AbstractGenerator load(AbstractGenerator generator, BeanDefine beanDefine) {
        generator.setBeanDefine(beanDefine);
        generator.init();
        return generator;
    }

    /**
     * Classes without Auto give null from build and stay in the list as null entries, which is why
     * autocreateBatch skips nulls. An empty class list is only logged, and an empty definition
     * list is returned.
     */
    public List<BeanDefine> getBeanDefinesOfScannedPackage() {
        List<Class<?>> clzs = scanPackage();
        if (clzs == null || clzs.size() == 0) {
            log.error("clzs为空！");
        }
        List<BeanDefine> beanDefines = new ArrayList<>();
        clzs.forEach(c -> {
            beanDefines.add(BeanDefineFactory.build(c));
        });
        log.info("beanDefines:"+beanDefines);
        return beanDefines;
    }

    /**
     * Tries the project's src/main/java/<package> folder first, then src/<package>, and returns an
     * empty string when neither exists. With base "E:/proj/" and the default package, the first
     * candidate is "E:/proj/src/main/java/com/telrezo/bearinfested/autocreate/model/sys".
     */
    public String getRealPathOfPackageToScan() {
        // Example: "/E:/proj/target/classes/" becomes "E:/proj/", so the leading slash is dropped
        // before a drive letter; "/work/proj/target/classes/" becomes "/work/proj/".
        String base = this.getClass().getResource("/").getPath();
        if (base.startsWith("/") && base.contains("target/classes")) {
            base = base.substring(base.indexOf(":") == 2 ? 1 : 0, base.indexOf("target/classes"));
        }
        if (base.startsWith("/") && base.contains("WEB-INF/classes")) {
            base = base.substring(base.indexOf(":") == 2 ? 1 : 0, base.indexOf("WEB-INF/classes"));
        }
        String temp = base + dotToSlash("src.main.java." + this.packageToScan);
        File file = new File(temp);
        if (file.exists()) {
            return temp;
        }
        temp = base + dotToSlash("src." + this.packageToScan);
        file = new File(temp);
        if (file.exists()) {
            return temp;
        }
        return "";
    }

    /**
     * replaceAll takes a regex, so the dot is escaped to match literally. Every dot becomes a
     * slash, as in "src.main.java" to "src/main/java".
     */
    public String dotToSlash(String pkg) {
        return pkg.replaceAll("\\.", "/");
    }

    public String getPackageToScan() {
        return packageToScan;
    }

    public void setPackageToScan(String packageToScan) {
        this.packageToScan = packageToScan;
    }
}

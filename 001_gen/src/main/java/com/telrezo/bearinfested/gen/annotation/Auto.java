package com.telrezo.bearinfested.gen.annotation;

import com.telrezo.asoiaf.mybatis.cache.AsoiafCache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.ibatis.cache.Cache;
import org.apache.ibatis.cache.decorators.LruCache;

/**
 * 代码生成注解，标注在实体类上
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Auto {

    /**
     * 模块
     * @return
     */
    String value() default "";

    /**
     * 父级包名
     * @return
     */
    String basePackage() default "com.telrezo";

    /**
     * 子级包名
     * @return
     */
    String subPackage() default "";

    /**
     * 使用格式化模块包
     * @return
     */
    boolean useFormatModulePackage() default true;

    /**
     * 表名
     * 为空时使用Entity类名小写
     *
     * @return
     */
    String table() default "";



    /**
     * 是否使用缓存
     * @return
     */
    boolean useCache() default true;

    /**
     * Cache:缓存实现类，
     * 这里使用自己写的AsoiafCache
     * @return
     */
    Class<? extends Cache> type() default AsoiafCache.class;

    /**
     * Cache的装饰器，
     * 默认使用淘汰算法为 LRU算法！
     * @return
     */
    Class<? extends Cache> eviction() default LruCache.class;

    /**
     * flushInterval:刷新缓存的时间间隔，单位为毫秒，
     * 默认这里设置 3600000 == 1h
     * @return
     */
    long flashInterval() default 3600000;

    /**
     * size:引用数目，正整数
     * 代表缓存最多可以存储多少个对象，因此根据情况合理设置
     * 默认1024
     *
     * @return
     */
    int size() default 1024;


    /**
     * 是否只读：readOnly:只读，默认为true
     * true：返回的是只读缓存，对象来自缓存，
     * 一处更改会影响所有缓存对象，
     * 只在相信实现代码不会修改对象的前提下，设置此值为 true 可以提高更好的性能。
     * false：返回的是对象clone！安全，速度慢
     * @return
     */
    boolean readOnly() default true;


    /**
     * Controller 根路径
     *
     * @return
     */
    String controllerFileBasePath() default "E:\\IdeaProjects\\markbro\\broadmin\\src\\main\\java\\com\\markbro\\broadmin\\web";

    /**
     * jsp 根路径
     *
     * @return
     */
    String web_pages_base_path() default "E:\\IdeaProjects\\markbro\\broadmin\\src\\main\\webapp\\WEB-INF\\pages";
}

package com.telrezo.bearinfested.gen.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表单输入框注解
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Input {

    /**
     * 输入框类型
     */
    String type() default "text";

    /**
     * 输入框id
     * @return
     */
    String id() default "";

    /**
     * 输入框：name域
     * @return
     */
    String name() default "";

    /**
     * 输入框：class域
     * @return
     */
    String cls() default "input-text";

    /**
     * 输入框：datatype域
     * @return
     */
    String datatype() default "";

    /**
     * 输入框：nullmsg域
     * @return
     */
    String nullmsg() default "";

    /**
     * 输入框：errormsg域
     * @return
     */
    String errormsg() default "";

    /**
     * 输入框：忽略
     * @return
     */
    boolean ignore() default false;
}

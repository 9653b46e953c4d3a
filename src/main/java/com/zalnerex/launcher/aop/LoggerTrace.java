/*
 * Method annotation kept at runtime; the logging aspect matches it and prints its description when
 * a method starts, ends or throws.
 */
package com.zalnerex.launcher.aop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 添加 LoggerTrace ， 对方法进行无侵入式的日志记录
 **/
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LoggerTrace {
    String description(); // 方法描述
}

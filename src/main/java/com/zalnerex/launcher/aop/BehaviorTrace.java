/*
 * Method annotation kept at runtime so the timing aspect can match it and read its required
 * description for the log line.
 */
package com.zalnerex.launcher.aop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对方法无侵入方式进行切入
 **/
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BehaviorTrace {
    String description(); // 方法描述
}

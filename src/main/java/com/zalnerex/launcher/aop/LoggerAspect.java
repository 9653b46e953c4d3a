package com.zalnerex.launcher.aop;

import com.zalnerex.launcher.component.MyLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * Logs the start, the normal end and exceptions of LoggerTrace methods inside com.zalnerex.launcher
 * and its subpackages.
 */
@Aspect
public class LoggerAspect {
    // 日志输出的Tag
    private final String TAG = "LoggerAspect";

    /**
     * com.zalnerex.launcher 包内带 LoggerTrace 注解的方法执行之前调用
     *
     * @param joinPoint ProceedingJoinPoint
     * @param annotation 注解
     */
    @Before("within(com.zalnerex.launcher..*) && @annotation(annotation)")
    public void addBeforeLogger(JoinPoint joinPoint, LoggerTrace annotation) {
        // 开始，输出提示
        MyLog.i(TAG, "执行 "+annotation.description()+" 开始");
        // 输出执行的方法名
        MyLog.i(TAG, joinPoint.getSignature().toString());
        // 输出存放参数的容器
        MyLog.i(TAG, parseParams(joinPoint.getArgs()));
    }
    /**
     * LoggerTrace注解方法执行完成后调用
     *
     * @param joinPoint ProceedingJoinPoint
     * @param annotation 注解
     */
    @AfterReturning("within(com.zalnerex.launcher..*) && @annotation(annotation)")
    public void addAfterReturningLogger(JoinPoint joinPoint, LoggerTrace annotation) {
        MyLog.i(TAG, "执行 "+annotation.description()+" 结束");
    }

    /**
     * Only Exception subclasses bind to ex, so an Error thrown by the method is not logged here.
     */
    @AfterThrowing(pointcut = "within(com.zalnerex.launcher..*) && @annotation(annotation)", throwing = "ex")
    public void addAfterThrowingLogger(JoinPoint joinPoint, LoggerTrace annotation, Exception ex) {
        MyLog.e(TAG, "执行 "+annotation.description()+" 异常", ex);
    }

    /**
     * 格式化参数
     *
     * @param args 传入参数
     * @return 格式化
     */
    private String parseParams(Object[] args) {
        // Null, empty or more than 1024 arguments give an empty string; "{}" is written literally
        // and never filled in.
        if (args != null && args.length > 0 && args.length <= 1024) {
            final StringBuilder params = new StringBuilder("传入参数[{}] ");
            for (Object a : args) {
                // String.valueOf writes "null" for null arguments.
                params.append(String.valueOf(a)).append("  ");
            }
            return params.toString();
        }
        return "";
    }
}

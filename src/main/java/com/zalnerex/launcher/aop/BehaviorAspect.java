/*
 * Times every method marked with the trace annotation and logs its description, class, name and
 * duration. The around-advice reads the annotation's description, runs the method through proceed,
 * and logs the elapsed wall-clock milliseconds before returning the original result.
 */
package com.zalnerex.launcher.aop;

import com.zalnerex.launcher.component.MyLog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class BehaviorAspect {
    private static final String TAG = "BehaviorAspect";

    /**
     * 对带 BehaviorTrace 注解的方法进行切入处理，记录执行耗时
     *
     * @param joinPoint ProceedingJoinPoint
     * @return Object
     * @throws Throwable 异常信息
     */
    @Around("execution(@com.zalnerex.launcher.aop.BehaviorTrace * *(..))")
    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        final String className = signature.getDeclaringType().getSimpleName();
        final String methodName = signature.getName();
        // The annotation has runtime retention, so reflection can read it here.
        final String description = signature.getMethod().getAnnotation(BehaviorTrace.class).description();

        final long startTime = System.currentTimeMillis();
        // If the method throws, the exception passes straight out and nothing is logged.
        Object result = joinPoint.proceed();
        final long endTime = System.currentTimeMillis();
        final long timeDiffer = endTime - startTime;
        MyLog.i(TAG, String.format("%s，%s::%s 耗时：%d ms", description, className, methodName, timeDiffer));
        return result;
    }
}

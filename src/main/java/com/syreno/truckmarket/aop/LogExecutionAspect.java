/*
 * Around-advice for methods marked with LogExecution. It logs a debug line with class, method and
 * arguments, runs the method, then logs the elapsed milliseconds and returns the result unchanged.
 */
package com.syreno.truckmarket.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;

import java.util.Arrays;

import timber.log.Timber;

/**
 *    desc   : Debug 日志切面（@LogExecution 方法的织入形式：记录方法名、参数和耗时，然后执行原方法）
 */
public class LogExecutionAspect {

    /**
     * aspectOf gives woven code this one shared instance.
     */
    private static final LogExecutionAspect INSTANCE = new LogExecutionAspect();

    public static LogExecutionAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * 在连接点方法执行前后打印日志（原方法抛出的受检异常包成 IllegalStateException）
     */
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        String method = signature.getDeclaringType().getSimpleName() + "." + signature.getName();
        Timber.d("⇢ %s(%s)", method, Arrays.toString(joinPoint.getArgs()));
        long startNanos = System.nanoTime();
        Object result;
        try {
            result = joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            // Unchecked throwables pass through unchanged. When the method throws, no exit line is
            // logged.
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
        // Integer division truncates, so 1,999,999 ns logs as 1ms.
        long tookMs = (System.nanoTime() - startNanos) / 1000000;
        Timber.d("⇠ %s [%dms]", method, tookMs);
        return result;
    }
}

/*
 * Method annotation kept at run time; its value lists the permission names for the annotated
 * method, readable by reflection.
 */
package com.syreno.truckmarket.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *    desc   : 权限申请注解（所需权限）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AppPermission {

    String[] value();
}

package com.duowan.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 此注解专门为FacePkManager管理类服务
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FacePk {
}

package com.duowan.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 此注解专门为礼物投票服务
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface GiftVote {
}

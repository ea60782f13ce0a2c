package com.dallevex.mtp.furion.core.annotation

/*
* @Description
* 此注解接口表示 该接口没有做线程安全的保护
*/
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class UnSafeInvoke

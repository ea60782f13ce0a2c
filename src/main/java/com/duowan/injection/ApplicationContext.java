package com.duowan.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

//This is a qualifier annotation. Qualifiers are used to identify which instance of Context is needed by a given object graph.

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}

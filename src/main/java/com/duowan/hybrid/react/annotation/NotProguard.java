package com.duowan.hybrid.react.annotation;

/**
 * 无法混淆
 */
public interface NotProguard {
}

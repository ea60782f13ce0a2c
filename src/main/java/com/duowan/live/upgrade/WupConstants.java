/*
 * Groups upgrade remote-call constants; the nested FuncName declares nothing.
 */
package com.duowan.live.upgrade;

/**
 * Upgrade wup相关常量
 */
public interface WupConstants {
    public interface FuncName {
    }
}

package com.dallevex.ciku.apm.function;

/**
 * A function-flow code that Func reports: the business name, the code, its message and the level.
 */
public interface ICode {
    String func();

    int code();

    String msg();

    int level();
}

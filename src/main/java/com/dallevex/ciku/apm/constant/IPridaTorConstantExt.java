/*
 * Empty interface that declares no constants or methods.
 */
package com.dallevex.ciku.apm.constant;

public interface IPridaTorConstantExt {

}

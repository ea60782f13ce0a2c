/*
 * Empty marker interface; it declares no methods.
 */
package com.dallevex.security.klog;

public interface LogApi {
}

/*
 * Declares an empty interface with no constants or methods.
 */
package com.dallevex.live.assist.config;

public interface SmartAssistType$FieldControl {

}

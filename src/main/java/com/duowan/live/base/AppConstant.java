/*
 * Declares an empty public class with no fields or methods.
 */
package com.duowan.live.base;

public class AppConstant {

}

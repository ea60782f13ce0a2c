/*
 * Declares an empty public class with no fields or methods.
 */
package com.duowan.sdk.yyprotocol.core;

public class MarshalContainer {

}

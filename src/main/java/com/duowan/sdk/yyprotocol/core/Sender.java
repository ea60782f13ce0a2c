/*
 * Header subtype that adds no fields or methods of its own.
 */
package com.duowan.sdk.yyprotocol.core;

public class Sender extends Header{

}

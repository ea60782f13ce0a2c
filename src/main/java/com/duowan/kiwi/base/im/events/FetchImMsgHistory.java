/*
 * Empty marker class with no fields, so an instance conveys nothing beyond its type.
 */
package com.duowan.kiwi.base.im.events;

public class FetchImMsgHistory {
}

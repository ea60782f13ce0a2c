/*
 * Empty marker interface; ActivityStack.Matcher implements it to carry the tag.
 */
package com.duowan.ark;

public interface NoProguard {
}

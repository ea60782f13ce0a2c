/*
 * Empty marker interface; DBListProperty implements it.
 */
package com.duowan.live.property;

public interface IDBProperty {
}

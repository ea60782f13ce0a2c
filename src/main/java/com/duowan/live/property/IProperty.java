/*
 * Empty marker interface that declares no members.
 */
package com.duowan.live.property;

public interface IProperty {
}

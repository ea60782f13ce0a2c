/*
 * Declares an interface in the PK data package that has no members.
 */
package com.dallevex.live.link.pk.data;

public interface PKConstants
{
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.duowan.live.live.living.vote;

public class VoteMarker {
}

package com.dallevex.emotion;

/**
 * The live room's emoticon part, kept by the room under this type: it follows the emoticon
 * package pushes of the live and asks for the new package.
 */
public interface ILiveEmotion {
}

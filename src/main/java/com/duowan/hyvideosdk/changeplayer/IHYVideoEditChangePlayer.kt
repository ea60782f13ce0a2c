/*
 * Marker interface with no members, implemented by HYVideoEditChangePlayer.
 */
package com.duowan.hyvideosdk.changeplayer

interface IHYVideoEditChangePlayer

/*
 * An empty interface with no members, usable only as a marker type.
 */
package com.duowan.live.anchor.uploadvideo.widget.indicator

interface IVideoNavigator

/*
 * Holds one MixAnimPlugin, exposed as the read-only plugin property.
 */
package com.dallevex.anchor.vap.mix

class AnimPluginHolder( val plugin: MixAnimPlugin)

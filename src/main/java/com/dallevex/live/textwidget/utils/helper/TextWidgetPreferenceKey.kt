/*
 * Empty interface that declares no keys or members.
 */
package com.dallevex.live.textwidget.utils.helper

interface TextWidgetPreferenceKey

/*
 * Defines three scale modes as plain constants, with no fields or behavior of their own.
 */
package com.dallevex.mint.common.gpuImage.util;

public enum VideoSizeUtil$ScaleMode {
  CLIP_TO_BOUNDS,
  ASPECTFIT,
  FULL_FILL
}

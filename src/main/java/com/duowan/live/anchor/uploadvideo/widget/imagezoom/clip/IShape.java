package com.duowan.live.anchor.uploadvideo.widget.imagezoom.clip;

/**
 * A crop shape set on a zoom view. Only IClipPathShape shapes are drawn and cropped.
 */
public interface IShape {
}

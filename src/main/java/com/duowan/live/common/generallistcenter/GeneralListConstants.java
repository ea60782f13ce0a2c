package com.duowan.live.common.generallistcenter;

/**
 * The shared constants of the general list models; AbstractGeneralViewModel implements it so its
 * subclasses see them. The list code names none yet.
 */
public interface GeneralListConstants {
}

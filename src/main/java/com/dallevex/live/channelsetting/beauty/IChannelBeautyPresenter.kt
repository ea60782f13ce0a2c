/*
 * Empty presenter contract for the channel beauty setting; it declares no members.
 */
package com.dallevex.live.channelsetting.beauty

interface IChannelBeautyPresenter {

}

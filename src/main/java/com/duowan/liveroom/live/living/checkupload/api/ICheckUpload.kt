/*
 * Declares an empty interface with no members for implementers to provide.
 */
package com.duowan.liveroom.live.living.checkupload.api

interface ICheckUpload {

}

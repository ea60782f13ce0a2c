/*
 * Gson token whose Type supplies PageSubInfo's list class loader.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info

import com.google.gson.reflect.TypeToken

class PageSubInfoTypeToken : TypeToken<List<*>?>()

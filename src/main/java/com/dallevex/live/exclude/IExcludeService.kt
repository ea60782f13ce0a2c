/*
 * Looks up exclusion info by integer type and accepts a live option.
 */
package com.dallevex.live.exclude

import app.filter.ExcludeInfo

interface IExcludeService {
    fun isExclude(type: Int): ExcludeInfo?
    fun setLiveOption(option: Any?)
}

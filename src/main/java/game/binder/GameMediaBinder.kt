package game.binder

import android.os.Binder
import com.dallevex.live.game.media.IGameMediaService

/**
 * What GameMediaService hands to the components that bind to it: its media manager, or null
 * before the manager exists.
 */
class GameMediaBinder(val service: IGameMediaService?) : Binder()

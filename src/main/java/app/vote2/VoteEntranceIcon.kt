/*
 * Adapts an interact fast-entrance widget to the vote icon container interface, passing show, hide
 * and text calls on to it. It keeps its own flag for isHide, which starts as hidden until show is
 * called. close hides the widget but leaves that flag as it is.
 */
package app.vote2

import android.view.View
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.live.living.vote.api.IVoteIconContainer
import com.dallevex.live.interact.IInteractFastEntrance
import com.dallevex.live.interact.InteractAnalytics

class VoteEntranceIcon constructor(private val fastEntrance: IInteractFastEntrance) :
    IVoteIconContainer {
    private var hidden = true
    override fun hide() {
        fastEntrance.hideState()
        hidden = true
    }

    override fun close() {
        fastEntrance.hideState()
    }

    override fun show() {
        fastEntrance.show()
        hidden = false
    }

    override fun isHide(): Boolean {
        return hidden
    }

    override fun end() {
        fastEntrance.setStateText(ArkValue.gContext.getString(R.string.hyzs_vote_label_end))
    }

    override fun setOnClickListener(listener: View.OnClickListener) {
        // The click wrapper clears the red dot, runs the given listener and then reports the click
        // for analytics.
        fastEntrance.setEntranceClickListener { view ->
            fastEntrance.clearRedDot()
            listener.onClick(view)
            InteractAnalytics.reportClickActiveChannel(ArkValue.gContext.getString(R.string.hyzs_vote))
        }
    }

    override fun setCountDownCnt(cnt: Int) {
        val minute = cnt / 60
        val second = cnt % 60
        // Formats a count of seconds as zero-padded minutes and seconds, e.g. 125 gives 02:05.
        // Minutes over 99 print in full.
        val text = String.format("%s:%s",
            (if (minute < 10) "0$minute" else minute.toString()),
            (if (second < 10) "0$second" else second.toString()))
        fastEntrance.setStateText(text)
    }

}

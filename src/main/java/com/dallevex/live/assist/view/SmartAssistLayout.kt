/*
 * Hosts the smart figure layout and an assist controller panel, and switches between an enter
 * button and the controller group. Tapping enter hides the button, shows the group and starts
 * editing. Tapping back reverses those steps and finishes editing. Activity results, figure
 * callbacks and the controller manager are passed through to the child layouts.
 */
package com.dallevex.live.assist.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.duowan.live.R
import com.dallevex.live.assist.api.AbsSmartAssistLayout
import com.dallevex.live.assist.api.IAssistControllerManager
import com.dallevex.live.assist.api.ISmartVirtual
import com.dallevex.live.assist.api.SmartAssistApiConfig
import com.dallevex.live.assist.controller.layout.AssistControllerLayout

class SmartAssistLayout : AbsSmartAssistLayout {

    private var smartFigureLayout: SmartFigureLayout? = null
    private var controllerLayout: AssistControllerLayout? = null

    private var controllerEnterView: TextView? = null
    private var controllerBackView: View? = null
    private var controllerGroup: Group? = null

    /**
     * The shorter constructor delegates with a style attribute of 0, so initViews runs once for
     * every constructor path.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.hyzs_smart_figure_control_layout, this)
        smartFigureLayout =  findViewById(R.id.layout_smart_figure)
        // The controller layout starts hidden.
        controllerLayout = findViewById<AssistControllerLayout>(R.id.layout_assist_controller)?.also { it.visibility = View.GONE }

        controllerEnterView = findViewById<TextView>(R.id.tv_controller_enter)?.also { textView ->
            textView.visibility = if (SmartAssistApiConfig.smartAssistConfig != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            textView.setOnClickListener {
                textView.visibility = View.GONE
                controllerGroup?.visibility = View.VISIBLE
                controllerLayout?.startEditing()
            }
        }
        controllerBackView = findViewById(R.id.view_controller_back)
        controllerBackView?.setOnClickListener {
            controllerGroup?.visibility = View.GONE
            controllerEnterView?.visibility = View.VISIBLE
            controllerLayout?.finishEditing()
       }
        // controllerGroup is looked up after the listeners are set, which works because the
        // listeners read it only when clicked.
        controllerGroup = findViewById(R.id.group_controller)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        smartFigureLayout?.handleActivityResult(requestCode, resultCode, data)
    }

    fun setFigureLayoutCallback(cb: ISmartVirtual) {
        smartFigureLayout?.setCb(cb);
    }

    override fun setControllerEnterVisible(visible: Boolean) {
        // The enter button stays hidden when asked to hide, and also while the controller group is
        // visible, so it never appears during editing.
        controllerEnterView?.visibility =
            if (!visible || controllerGroup?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun setControllerManager(manager: IAssistControllerManager?) {
        controllerLayout?.controllerManager = manager
    }

}

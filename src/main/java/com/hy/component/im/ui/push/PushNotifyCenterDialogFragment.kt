/*
 * Shows a centered, title-less dialog with a title, a message and two buttons, each of which runs
 * an action supplied by the caller and then closes the dialog. The companion show creates a new
 * instance, assigns the lateinit text and action fields, and adds it through the activity's
 * support fragment manager. onCreateView inflates and binds the layout, onViewCreated copies the
 * fields into the views, and onStart makes the window background transparent and centers the
 * window. initView reads every lateinit field, so all of them must be assigned before the view is
 * created, as show does.
 */
package com.hy.component.im.ui.push

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import com.duowan.live.R
import com.dallevex.live.ui.base.BaseSupportDialogFragment
import com.hy.component.im.impl.databinding.FragmentPushNotifyCenterDialogBinding

class PushNotifyCenterDialogFragment : BaseSupportDialogFragment() {

    /**
     * Assigned in onCreateView; initView must not run before that.
     */
    private lateinit var binding: FragmentPushNotifyCenterDialogBinding

    private lateinit var mTitleText: CharSequence
    private lateinit var mMessageText: CharSequence
    private lateinit var mPositiveButtonText: CharSequence
    private lateinit var mNegativeButtonText: CharSequence
    /**
     * Runs before dismiss; show defaults both actions to empty lambdas.
     */
    private lateinit var positiveClickAction: () -> Unit
    private lateinit var negativeClickAction: () -> Unit

    companion object {

        private const val TAG = "PushNotifyCenterDialogFragment"

        /**
         * Does nothing when context is not a FragmentActivity, and the caller gets no signal. Each
         * call adds another instance under the same tag and does not check for one already
         * showing.
         */
        fun show(
            context: Context,
            title: CharSequence,
            message: CharSequence,
            positiveButton: CharSequence,
            negativeButton: CharSequence,
            onPositiveClick: () -> Unit = {},
            onNegativeClick: () -> Unit = {},
        ) {
            // The dialog needs a support fragment manager
            if (context !is FragmentActivity) {
                return
            }
            val fm = context.supportFragmentManager
            val dialogFragment = PushNotifyCenterDialogFragment()
            dialogFragment.mTitleText = title
            dialogFragment.mMessageText = message
            dialogFragment.mPositiveButtonText = positiveButton
            dialogFragment.mNegativeButtonText = negativeButton

            dialogFragment.positiveClickAction = onPositiveClick
            dialogFragment.negativeClickAction = onNegativeClick

            dialogFragment.show(fm, "PushNotifyCenterDialogFragment")
        }
    }

    private fun initView(){
        binding.title.text = mTitleText
        binding.message.text = mMessageText
        binding.buttonPositive.text = mPositiveButtonText
        binding.buttonNegative.text = mNegativeButtonText
        // The Kotlin textSize setter maps to setTextSize(float), which uses sp, so this sets the
        // negative button to 14 sp.
        binding.buttonNegative.textSize = 14f
        // The action runs first, so it still runs if dismissing fails, and it runs while the
        // dialog is still attached.
        binding.buttonPositive.setOnClickListener {
            positiveClickAction.invoke()
            dismiss()
        }
        binding.buttonNegative.setOnClickListener {
            negativeClickAction.invoke()
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This must happen before the content is attached, which is why it comes before inflation
        // here.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view: View = inflater.inflate(R.layout.fragment_push_notify_center_dialog, container, false)
        binding = FragmentPushNotifyCenterDialogBinding.bind(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart. The transparent background lets the layout's own
        // background define the visible shape.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding was set in onCreateView, so the views can be filled now.
        initView()
    }

}

/*
 * Binds a list of SettingItem rows into one shared row layout, showing either a switch or a value
 * text depending on each item's type. Taps on text rows and toggles on switch rows are passed back
 * to the owner through the two callbacks, together with the bound item.
 */
package com.duowan.live.settingboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.duowan.live.R

class SettingAdapter(
    private val items: List<SettingItem>,
    private val onClick: (SettingItem) -> Unit,
    private val onSwitchChange: (SettingItem, Boolean) -> Unit
) : RecyclerView.Adapter<SettingAdapter.SettingViewHolder>() {

    inner class SettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val label: TextView = view.findViewById(R.id.tvLabel)
        private val value: TextView = view.findViewById(R.id.tvValue)
        private val switchOption: Switch = view.findViewById(R.id.switchOption)

        /**
         * Holders are recycled between both kinds of rows, so each branch resets the visibility
         * and listeners left over from the previous item.
         */
        fun bind(item: SettingItem) {
            label.setText(item.titleRes)

            when (item.type) {
                ItemType.SWITCH -> {
                    value.visibility = View.GONE
                    switchOption.visibility = View.VISIBLE
                    // A switch row is not clickable as a whole; only its switch reacts.
                    itemView.setOnClickListener(null)
                    // The old listener is removed before isChecked is set, so restoring the stored
                    // state does not fire onSwitchChange for the wrong item.
                    switchOption.setOnCheckedChangeListener(null)
                    switchOption.isChecked = item.checked
                    switchOption.setOnCheckedChangeListener { _, isChecked ->
                        onSwitchChange(item, isChecked)
                    }
                }
                ItemType.TEXT -> {
                    value.visibility = View.VISIBLE
                    // A null value shows as empty text.
                    value.text = item.value ?: ""
                    switchOption.visibility = View.GONE
                    itemView.setOnClickListener { onClick(item) }
                }
            }
        }
    }

    /**
     * viewType is ignored; every row inflates the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.hyzs_setting_public_screen_item, parent, false)
        return SettingViewHolder(view)
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}

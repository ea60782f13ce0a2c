/*
 * Binds entry options to rows that each have a title, a description and a check mark, which is
 * shown only on the row whose id equals selectedId. A row tap passes that option's id to
 * onItemClick. The adapter never changes selectedId itself, so the owner has to supply a new value
 * to move the mark.
 */
package com.duowan.live.settingboard.enter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.live.R

class OptionAdapter(
    private val options: List<EnterOption>,
    private val onItemClick: (Int) -> Unit,
    private var selectedId: Int
) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

    /**
     * Only the option id is passed on; the view argument is not used.
     */
    private fun onOptionClicked(option: EnterOption, view: View) {
        onItemClick(option.id)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]

        holder.titleView.setText(option.titleRes)
        holder.descView.setText(option.description)
        // INVISIBLE rather than GONE keeps the check icon's space in the row layout on every row,
        // whether or not it is selected.
        holder.ivCheck.visibility =
            if (option.id == selectedId) View.VISIBLE else View.INVISIBLE

        // Set again on every bind because holders are recycled; the lambda captures the option for
        // this position, so a reused holder reports the right id.
        holder.itemView.setOnClickListener {
            onOptionClicked(option, holder.itemView)
        }
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.hyzs_enter_setting_item, parent, false)
        return OptionViewHolder(view)
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_option_title)
        val descView: TextView = itemView.findViewById(R.id.tv_option_desc)
        val ivCheck: ImageView = itemView.findViewById(R.id.iv_option_check)
    }
}

/*
 * Minimal RecyclerView holder for one message row view, adding no fields or behavior of its own.
 */
package com.dallevex.messageboard.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    public MessageViewHolder(View itemView) {
        super(itemView);
    }
}

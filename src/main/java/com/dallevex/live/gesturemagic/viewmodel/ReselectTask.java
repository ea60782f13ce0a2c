/*
 * Posted after a download finishes; selects the paster through onGestureClick, unless it is
 * already selected, because a second click would deselect it.
 */
package com.dallevex.live.gesturemagic.viewmodel;

class ReselectTask implements Runnable {

    final DownloadListener2 listener;

    ReselectTask(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        if (listener.item.isSelected()) {
            return;
        }

        listener.viewModel.onGestureClick(listener.item);
    }
}

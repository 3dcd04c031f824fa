package com.smart.core.listener;

// Edits made in the channel (column) dialog: positions before and after the move.
public interface OnChannelListener {

    /**
     * Positions are list indexes.
     */
    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);
}

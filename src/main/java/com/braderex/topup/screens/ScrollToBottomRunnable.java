/*
 * Posted to a MessageActivity's chat list to scroll it to the last message once queued view work
 * has run. Kind 1 and any other kind do the same scroll, and an empty list gives position -1.
 */
package com.braderex.topup.screens;

public final class ScrollToBottomRunnable implements Runnable {
    public final int kind;
    public final MessageActivity activity;

    public ScrollToBottomRunnable(MessageActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void run() {
        switch (kind){
            case 1 -> handleSend();
            default -> handleHide();
        }
    }

    private void handleHide() {
        activity.chatList.scrollToPosition(activity.messages.size() - 1);
    }

    private void handleSend() {
        activity.chatList.scrollToPosition(activity.messages.size() - 1);
    }
}

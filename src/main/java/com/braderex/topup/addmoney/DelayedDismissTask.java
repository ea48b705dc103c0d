package com.braderex.topup.addmoney;

/**
 * Dismisses a screen's loading dialog when run; it is posted 100 ms after a list reply or error.
 * The kind fixes the target's class: 0 the AddMoney tab, 4 AllBanksActivity, and 5 or any other
 * value the ManualAddMoney tab.
 */
public final class DelayedDismissTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedDismissTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must be of the class that the kind names, or the cast fails.
        switch (this.kind) {
            case 0:
                ((AddMoney) this.target).loading.dismiss();
                break;
            case 4:
                ((AllBanksActivity) this.target).loading.dismiss();
                break;
            // Kind 5 and every unknown kind land here. A wrong kind with another target throws
            // ClassCastException.
            default:
                ((ManualAddMoney) this.target).loading.dismiss();
                break;
        }
    }
}

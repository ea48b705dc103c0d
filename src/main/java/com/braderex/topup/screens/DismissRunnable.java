/*
 * Deferred UI action, run later from a Handler, that mostly closes a screen's loading dialog. Mode
 * fixes how target is read: modes 0 to 9 cast it to a helper object, and modes 0 to 6, 8 and 9
 * reach the activity through that object's field. Modes 10, 11, 13, 14 and the default cast target
 * to the activity itself, while mode 12 scrolls a list instead. A target of the wrong class for
 * its mode throws ClassCastException.
 */
package com.braderex.topup.screens;

public final class DismissRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public DismissRunnable(int mode,Object target) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public void run() {
        switch (this.mode){
            case 0:
                ((BankTransfer$2) this.target).transfer.loading.dismiss();
                break;
            case 1:
                ((ChatActivity$1) this.target).activity.loading.dismiss();
                break;
            case 2:
                ((CompanyActivity$1) this.target).activity.loading.dismiss();
                break;
            case 3:
                ((Complain$1) this.target).complain.loading.dismiss();
                break;
            case 4:
                ((History$1) this.target).history.loading.dismiss();
                break;
            case 5:
                ((InstallmentsActivity$1) this.target).activity.loading.dismiss();
                break;
            case 6:
                ((LoanRecordsActivity$1) this.target).activity.loading.dismiss();
                break;
            case 7:
                // always ends in a NullPointerException
                ((MobileBanking$2) this.target).getClass();
                throw null;
            case 8:
                ((NotificationActivity$1) this.target).activity.loading.dismiss();
                break;
            case 9:
                ((PayBill$3) this.target).activity.loading.dismiss();
                break;
            case 10:
                ((CompanyActivity)this.target).loading.dismiss();
                break;
            case 11:
                ((Complain)this.target).loading.dismiss();
                break;
            case 12:
                // Scrolls GroupActivity's list to the last message. With an empty messages list
                // the position passed is -1.
                GroupActivity gv = (GroupActivity)this.target;
                gv.messageList.scrollToPosition(gv.messages.size()-1);
                break;
            case 13:
                ((History)this.target).loading.dismiss();
                break;
            case 14:
                ((NotificationActivity)this.target).loading.dismiss();
                break;
            // Any mode outside 0 to 14 lands here and needs a Recharge target, whose dialog field
            // is loadingDialog rather than loading.
            default:
                ((Recharge)this.target).loadingDialog.dismiss();
                break;
        }
    }
}

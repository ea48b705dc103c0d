package androidx.fragment.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.braderex.topup.screens.BankTransfer;
import com.braderex.topup.screens.MobileBanking;
import com.braderex.topup.screens.PayBill;
import com.braderex.topup.screens.PurchaseConfirmActivity;
import com.braderex.topup.screens.Recharge;
import com.braderex.topup.screens.ToastRunnable;

import org.json.JSONObject;

/**
 * Reply listener of the money-moving requests (an app class, not the fragment library's). The kind
 * names the screen: 1 BankTransfer, 2 MobileBanking, 3 PayBill, 4 Recharge. The screen's loading
 * dialog closes first. A true status closes the PIN dialog, opens the receipt with the amount the
 * user confirmed and the server's message, time and service, and closes the screen. A false status
 * keeps the PIN dialog open, marks the PIN field and toasts the server's message.
 */
public final class d_2 implements Response.Listener<JSONObject> {
    public final int kind;
    public final AppCompatActivity activity;
    public final Dialog pinDialog;
    public final String amount;
    public final EditText pinInput;

    /**
     * The activity must be of the class the kind names, or the cast in onResponse throws
     * ClassCastException.
     */
    public d_2(AppCompatActivity activity, Dialog pinDialog, String amount, EditText pinInput, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.pinDialog = pinDialog;
        this.amount = amount;
        this.pinInput = pinInput;
    }

    @Override
    public void onResponse(JSONObject response) {
        // ToastRunnable kinds: 0 BankTransfer, 3 MobileBanking, 4 PayBill, any other Recharge.
        int toastKind;
        // The screen's loading dialog closes before the status is read, so it is gone on both
        // outcomes.
        switch (kind) {
            case 1:
                ((BankTransfer) activity).loading.dismiss();
                toastKind = 0;
                break;
            case 2:
                ((MobileBanking) activity).progressDialog.dismiss();
                toastKind = 3;
                break;
            case 3:
                ((PayBill) activity).loading.dismiss();
                toastKind = 4;
                break;
            default:
                ((Recharge) activity).loadingDialog.dismiss();
                toastKind = 6;
                break;
        }
        // A reply without "message" still gives the user this default text, on the receipt or in
        // the toast.
        String message = response.optString("message", "An error occurred.");
        if (response.optBoolean("status", false)) {
            // A missing "data" object is read as empty, so time and service reach the receipt as
            // empty strings.
            JSONObject data = response.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            pinDialog.dismiss();
            Intent intent = new Intent(activity, PurchaseConfirmActivity.class);
            intent.putExtra("amount", amount);
            intent.putExtra("msg", message);
            intent.putExtra("time", data.optString("time"));
            intent.putExtra("service", data.optString("service"));
            // The receipt starts before finish(), so back from the receipt does not return to the
            // paying screen.
            activity.startActivity(intent);
            activity.finish();
        } else {
            // The PIN dialog stays open on refusal, and the field's error shows the server's
            // message.
            pinInput.setError(message);
            // Posted through a Handler of the current thread, so the toast runs after this
            // callback returns.
            new Handler().post(new ToastRunnable(activity, message, toastKind));
        }
    }
}

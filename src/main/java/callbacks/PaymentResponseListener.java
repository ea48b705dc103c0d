package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.braderex.topup.addmoney.AddmoneyActivity;
import com.braderex.topup.addmoney.BankGatewayActivity;
import com.braderex.topup.addmoney.CardProcessingActivity;
import com.braderex.topup.extras.DrivePurchase;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ToastRunnable;
import com.braderex.topup.screens.PurchaseConfirmActivity;

import org.json.JSONObject;

/**
 * Reply of a payment request: {"status", "message", "data": {"id", "service", "amount", "time", "balance"}}.
 * The kind fixes the host's class and what the extra is. Kinds 4 (AddmoneyActivity), 5
 * (BankGatewayActivity) and 6 (CardProcessingActivity) carry the amount sent: on success the
 * receipt screen opens with it and the host closes; a refusal toasts the message. Kind 7
 * (DrivePurchase) carries the PIN field: the message is toasted through ToastRunnable, the PIN is
 * cleared, and the dialog closes on success.
 */
public final class PaymentResponseListener implements Response.Listener<JSONObject> {
    public final int kind;
    public final Object host;
    public final Object extra;

    /**
     * For kinds 4 to 6 the extra must be a String, otherwise an EditText. A wrong type throws
     * ClassCastException when the reply arrives.
     */
    public PaymentResponseListener(Object host, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A reply without "status" counts as a refusal; without "message" the toast or receipt
        // text is empty.
        boolean status = response.optBoolean("status", false);
        String message = response.optString("message", "");
        switch (this.kind) {
            case 4:
                receipt((AddmoneyActivity) host, ((AddmoneyActivity) host).loading, status, message, response);
                break;
            case 5:
                receipt((BankGatewayActivity) host, ((BankGatewayActivity) host).loading, status, message, response);
                break;
            case 6:
                receipt((CardProcessingActivity) host, ((CardProcessingActivity) host).loading, status, message, response);
                break;
            // Every kind other than 4, 5 and 6 is handled as a DrivePurchase whose extra is the
            // PIN field.
            default:
                DrivePurchase purchase = (DrivePurchase) host;
                // Kind 0 dismisses the loading dialog before the toast.
                new Handler().post(new ToastRunnable(purchase, message, 0));
                ((EditText) extra).setText("");
                // On refusal the dialog stays open.
                if (status) {
                    purchase.dismiss();
                }
                break;
        }
    }

    private void receipt(Activity activity, Loading loading, boolean status, String message, JSONObject response) {
        // Closed first, so neither outcome leaves it showing.
        loading.dismiss();
        if (!status) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject data = response.optJSONObject("data");
        // A missing "data" object yields empty time and service on the receipt.
        if (data == null) {
            data = new JSONObject();
        }
        activity.startActivity(new Intent(activity, PurchaseConfirmActivity.class)
                .putExtra("amount", (String) extra)
                .putExtra("msg", message)
                .putExtra("time", data.optString("time"))
                .putExtra("service", data.optString("service")));
        // Finishing after the start keeps the paying screen off the back stack once the receipt
        // shows.
        activity.finish();
    }
}

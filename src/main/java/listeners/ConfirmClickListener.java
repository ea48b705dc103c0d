package listeners;

import android.os.Bundle;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.auth.PinInputActivity;
import com.braderex.topup.auth.PinInputResponseListener;
import com.braderex.topup.extras.RegistrationConfirmationBottomSheet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proceed button of a confirmation sheet. Kind 4 (the only kind in use) belongs to
 * RegistrationConfirmationBottomSheet: it closes the sheet and sends the registration of the
 * PinInputActivity that opened it, with the sheet's bundle as the body.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final RegistrationConfirmationBottomSheet sheet;
    /** May be null; the body is then empty and the server refuses it. */
    public final Bundle bundle;
    public final int kind;

    public ConfirmClickListener(RegistrationConfirmationBottomSheet sheet, Bundle bundle, int kind) {
        this.sheet = sheet;
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RegistrationConfirmationBottomSheet sheet = this.sheet;
        // The activity is read before dismiss so the request below can still use it after the
        // sheet is gone.
        PinInputActivity activity = (PinInputActivity) sheet.requireActivity();
        sheet.dismiss();
        JSONObject body = new JSONObject();
        if (bundle != null) {
            try {
                // A key absent from the bundle gives null, and JSONObject.put with a null value
                // leaves that field out of the body.
                body.put("name", bundle.getString("name"));
                body.put("country", bundle.getString("country"));
                body.put("phone", bundle.getString("phone"));
                body.put("type", bundle.getString("type"));
                body.put("selfie", bundle.getString("selfie"));
                body.put("password", bundle.getString("password"));
                body.put("pin", bundle.getString("pin"));
            } catch (JSONException e) {
                // JSON errors become unchecked because onClick cannot throw checked exceptions.
                throw new RuntimeException(e);
            }
        }
        activity.loadingDialog.show();
        // One listener takes both the reply and the failure; each closes the loading dialog.
        PinInputResponseListener listener = new PinInputResponseListener(activity);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, activity.registerUrl, body, listener, listener);
        // The POST reply is not kept in Volley's cache.
        request.setShouldCache(false);
        // Each attempt gets 10 seconds, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each click creates its own request queue.
        Volley.newRequestQueue(activity).add(request);
    }
}

/*
 * Single callback class for MainActivity that acts as a Volley success listener and error
 * listener, as the bottom navigation listener and as the completion listener of a token-producing
 * Task. The mode field only changes onErrorResponse: mode 0 parses the server's error body and may
 * show a redirect dialog, while other modes dismiss the loading dialog and show a toast.
 * onComplete sends the token to activity.tokenData, with new instances in modes 3 and 4 as its
 * listeners, so its failures take the default error branch. Every callback reaches the dialogs
 * through the shared activity field.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.braderex.topup.MainActivity;
import com.braderex.topup.fragments.HomeFragment;
import com.braderex.topup.screens.History;
import com.braderex.topup.screens.Profile;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

public final class MainActivityCallbacks implements Response.ErrorListener, ChipNavigationBar.OnItemSelectedListener, OnCompleteListener<String>, Response.Listener<JSONObject> {
    public final int mode;
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = MainActivity.defaultCode;
        MainActivity activity = this.activity;
        activity.getClass();
        try {
            // The dismissal is posted before parsing, so the dialog closes half a second later
            // even when parsing throws.
            new Handler().postDelayed(new DismissDialogTask(activity, 1), 500);

            // Check for success status and handle accordingly
            boolean status = response.getBoolean("status");
            if (status) {
                // "message" is read only when status is true; a false status produces no log and
                // no UI.
                String message = response.getString("message");
                Log.e("@@@", "Token: " + message);
            }

        } catch (JSONException e) {
            // Log any errors during response parsing
            String error = e.getMessage();
            Log.e("@@@", "Response JSON Error: " + error);
        }
    }

    @Override
    public void onItemSelected(int itemId) {
        int code = MainActivity.defaultCode;
        MainActivity activity = this.activity;
        activity.getClass();
        // Each fixed id selects a screen: the first shows HomeFragment inside this activity, and
        // the other two launch separate activities. Any other id does nothing.
        if (itemId == 2131362425) {
            activity.showFragment(new HomeFragment(), false);
        } else if (itemId == 2131362424) {
            activity.startActivity(new Intent(activity, History.class));
        } else if (itemId == 2131362428) {
            activity.startActivity(new Intent(activity, Profile.class));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        final MainActivity activity = this.activity;

        switch (this.mode) {
            case 0:
                int code = MainActivity.defaultCode;
                activity.getClass();

                // Volley leaves networkResponse null when no HTTP reply arrived, for example on a
                // timeout or with no connection; that case takes the network toast branch.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    String errorMessage = "An error occurred.";
                    String errorDetails = "";

                    try {
                        // Parse the raw byte data into a readable string
                        String jsonString = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject errorResponse = new JSONObject(jsonString);

                        // Extract 'message' field safely using optString
                        errorMessage = errorResponse.optString("message", errorMessage);

                        // Extract 'errors' field if available
                        if (errorResponse.has("errors")) {
                            // getJSONObject throws if "errors" exists but is not an object; the
                            // message already extracted is kept.
                            JSONObject errors = errorResponse.getJSONObject("errors");
                            if (errors.has("session")) {
                                errorDetails = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }

                    // A 401 opens the message dialog with a redirect button. For example, the body
                    // {"message":"Unauthenticated","errors":{"session":"Expired"}} gives the title
                    // "Unauthenticated" and the details "Expired", which are also toasted. Other
                    // status codes only toast the message.
                    if (response.statusCode == 401) {
                        activity.responseMsg.show();
                        activity.responseMsg.setMessages(errorMessage, errorDetails);
                        activity.responseMsg.bindRedirectButton(activity, activity.loadingDialog);
                        Toast.makeText(activity, errorDetails, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", errorDetails);
                    } else {
                        Toast.makeText(activity, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + errorMessage);
                    }
                } else {
                    Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }

                // Dismiss the loading dialog after 500ms
                new Handler().postDelayed(new DismissDialogTask(activity, 0), 500);
                break;

            default:
                // Other modes close the dialog at once rather than after a delay.
                activity.loadingDialog.dismiss();
                Log.e("@@@", "Token Error: " + error.toString());
                Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    public void onComplete(Task<String> task) {
        int code = MainActivity.defaultCode;
        MainActivity activity = this.activity;
        activity.getClass();
        // A failed task is ignored and nothing is sent.
        if (task.isSuccessful()) {
            String token = task.getResult();
            Log.e("@@@", token);
            JSONObject body = new JSONObject();
            try {
                body.put("fcm_token", token);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // The success callback (mode 3) goes to onResponse and the error callback (mode 4) to
            // the default error branch; this constructor pins header mode 1, so the stored bearer
            // token is sent.
            AuthHeaderRequest authHeaderRequest = new AuthHeaderRequest(activity, activity.tokenData, body, new MainActivityCallbacks(activity, 3), new MainActivityCallbacks(activity, 4));
            // A new request queue is created each time a token task completes.
            Volley.newRequestQueue(activity).add(authHeaderRequest);
        }
    }
}

/*
 * Turns a failed Volley request from one of four operator fragments into feedback for the user,
 * then closes that fragment's loading dialog. The kind given at construction picks which fragment
 * type owner is cast to. Each branch reads the error body as JSON for a message and an optional
 * session text. It shows the message dialog on HTTP 401 and a toast otherwise, then posts a
 * DismissRunnable 100 ms later. The fragment must already hold messageDialog and loadingDialog,
 * since every branch uses them.
 */
package com.braderex.topup.drive;

import B.EditTextUtil;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;

public final class ResponseErrorHandler implements ErrorListener {
    /**
     * Selects the branch: 0 Airtel, 1 Banglalink, 2 Grammen, any other value Robi. It must match
     * the runtime type of owner, or the cast throws ClassCastException.
     */
    public final int kind;
    /**
     * The fragment that supplies the dialogs and context for feedback; each branch casts it
     * without checking.
     */
    public final Fragment owner;

    public ResponseErrorHandler(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;

    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        // Fallback kept when the body is not JSON or has no message key; the no-reply branch does
        // not use it.
        String message = "An error occurred.";
        // Filled only from errors.session; it stays empty otherwise, so a 401 without it toasts
        // and logs an empty string.
        String sss = "";
        switch (this.kind) {
            case 0:
                Airtel airtel = (Airtel) owner;
                // getClass() only dereferences the cast reference, so a null owner throws
                // NullPointerException before anything is shown.
                airtel.getClass();
                NetworkResponse response = error.networkResponse;
                // A null networkResponse means no HTTP reply arrived, such as on a timeout or no
                // connection, so there is no body or status to read.
                if (response != null) {
                    try {
                        // The raw bytes are decoded as UTF-8. An empty or non-JSON body makes the
                        // JSONObject constructor throw JSONException, which is caught below, so
                        // message keeps its fallback.
                        String bodyString = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject jsonObject = new JSONObject(bodyString);
                        message = jsonObject.optString("message", "An error occurred.");

                        // Only errors.session is read. If errors is present but is not an object,
                        // getJSONObject throws, and message keeps the value already read above.
                        if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.has("session")) {
                                sss = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }

                    // The status is checked whether or not parsing succeeded. A 401 with an
                    // unreadable body therefore still opens the dialog, with the fallback text and
                    // an empty session.
                    int statusCode = response.statusCode;
                    // 401 is the only status routed to the message dialog. bindRedirectButton
                    // rebinds the dialog's OK button with this fragment's activity and loading
                    // dialog.
                    if (statusCode == 401) {
                        // show() must come before setMessages, because ResponseMsg assigns its
                        // views in onCreate.
                        airtel.messageDialog.show();
                        airtel.messageDialog.setMessages(message, sss);
                        airtel.messageDialog.bindRedirectButton(airtel.getActivity(), airtel.loadingDialog);
                        Toast.makeText(airtel.getContext(), sss, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", sss);
                    } else {
                        // Any other status, such as 422 or 500, toasts text built by
                        // EditTextUtil.concat from the "Error: " prefix and the server message.
                        // The log gets "Error: " + message, e.g. "Error: Invalid pin" for the body
                        // {"message":"Invalid pin"}.
                        String errorMsg = EditTextUtil.concat("Error: ", message);
                        Toast.makeText(airtel.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    // With no HTTP reply the text comes from the VolleyError itself. When that
                    // error has no message, string concatenation gives "Network error: null".
                    String errorMsg = "Network error: " + error.getMessage();
                    Toast.makeText(airtel.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                // The close is posted 100 ms later rather than done inline. Kind 4 makes
                // DismissRunnable close airtel.loadingDialog directly. It runs on every path,
                // including the 401 path, where the same loading dialog is also handed to
                // bindRedirectButton.
                new Handler().postDelayed(new DismissRunnable(4, airtel), 100);
                break;

            // Banglalink branch: the same parse, status and feedback steps as case 0, applied to
            // the Banglalink fragment.
            case 1:
                Banglalink banglalink = (Banglalink) owner;
                banglalink.getClass();
                NetworkResponse response1 = error.networkResponse;
                if (response1 != null) {
                    try {
                        String bodyString = new String(response1.data, StandardCharsets.UTF_8);
                        JSONObject jsonObject = new JSONObject(bodyString);
                        message = jsonObject.optString("message", "An error occurred.");

                        if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.has("session")) {
                                sss = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }

                    int statusCode = response1.statusCode;
                    // Same ordering as the Airtel branch: the dialog is shown first so that its
                    // views exist before setMessages.
                    if (statusCode == 401) {
                        banglalink.messageDialog.show();
                        banglalink.messageDialog.setMessages(message, sss);
                        banglalink.messageDialog.bindRedirectButton(banglalink.getActivity(), banglalink.loadingDialog);
                        Toast.makeText(banglalink.getContext(), sss, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", sss);
                    } else {
                        String errorMsg = EditTextUtil.concat("Error: ", message);
                        Toast.makeText(banglalink.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    String errorMsg = "Network error: " + error.getMessage();
                    Toast.makeText(banglalink.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                // Kind 5 makes DismissRunnable close banglalink.loadingDialog directly.
                new Handler().postDelayed(new DismissRunnable(5, banglalink), 100);
                break;

            // Grammen branch, identical in flow to case 0.
            case 2:
                Grammen grammen = (Grammen) owner;
                grammen.getClass();
                NetworkResponse response2 = error.networkResponse;
                if (response2 != null) {
                    try {
                        String bodyString = new String(response2.data, StandardCharsets.UTF_8);
                        JSONObject jsonObject = new JSONObject(bodyString);
                        message = jsonObject.optString("message", "An error occurred.");

                        if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.has("session")) {
                                sss = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }

                    int statusCode = response2.statusCode;
                    if (statusCode == 401) {
                        grammen.messageDialog.show();
                        grammen.messageDialog.setMessages(message, sss);
                        grammen.messageDialog.bindRedirectButton(grammen.getActivity(), grammen.loadingDialog);
                        Toast.makeText(grammen.getContext(), sss, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", sss);
                    } else {
                        String errorMsg = EditTextUtil.concat("Error: ", message);
                        Toast.makeText(grammen.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    String errorMsg = "Network error: " + error.getMessage();
                    Toast.makeText(grammen.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                // Kind 6 makes DismissRunnable close grammen.loadingDialog directly.
                new Handler().postDelayed(new DismissRunnable(6, grammen), 100);
                break;

            // Every kind other than 0 to 2 lands here and treats owner as Robi.
            default:
                Robi robi = (Robi) owner;
                robi.getClass();
                NetworkResponse response3 = error.networkResponse;
                if (response3 != null) {
                    try {
                        String bodyString = new String(response3.data, StandardCharsets.UTF_8);
                        JSONObject jsonObject = new JSONObject(bodyString);
                        message = jsonObject.optString("message", "An error occurred.");

                        if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.has("session")) {
                                sss = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }

                    int statusCode = response3.statusCode;
                    if (statusCode == 401) {
                        robi.messageDialog.show();
                        robi.messageDialog.setMessages(message, sss);
                        robi.messageDialog.bindRedirectButton(robi.getActivity(), robi.loadingDialog);
                        Toast.makeText(robi.getContext(), sss, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", sss);
                    } else {
                        String errorMsg = EditTextUtil.concat("Error: ", message);
                        Toast.makeText(robi.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    String errorMsg = "Network error: " + error.getMessage();
                    Toast.makeText(robi.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                // DismissRunnable has no explicit case for kind 7, so it falls to that class's
                // default branch, which closes Robi's loading dialog.
                new Handler().postDelayed(new DismissRunnable(7, robi), 100);
                break;
        }
    }

}

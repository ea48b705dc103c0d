/*
 * Turns a failed Volley request into user feedback for several screens, with mode choosing which
 * activity target is cast to. The same object can also label tabs as a TabLayoutMediator strategy.
 * Each error branch follows one pattern: decode the response body as UTF-8 JSON and take "message"
 * and errors.session. It then shows a session panel with a redirect button on HTTP 401 or a toast
 * otherwise, and most branches close the screen's loading dialog afterwards. With no network
 * response, only the Volley message is shown. The target must be the activity its mode expects, or
 * the cast throws ClassCastException.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorResponseHandler implements Response.ErrorListener, TabLayoutMediator.TabConfigurationStrategy {
    public final int mode;
    public final AppCompatActivity target;

    public ErrorResponseHandler(AppCompatActivity target,int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // These defaults are shared by all branches and survive when the body is missing, not
        // JSON, or lacks the keys. For example, a plain-text body on a 500 reply yields the toast
        // "Error: An error occurred.".
        String errorMessage = "";
        String message = "An error occurred.";
        switch (this.mode){
            // Chat errors only toast and log. This branch neither shows a session panel nor
            // dismisses any dialog.
            case 1:
                int iv = ChatActivity.defaultCode;

                ChatActivity ar = ((ChatActivity) this.target);
                NetworkResponse response = e.networkResponse;
                if (response != null) {
                    // Example: a body of {"message":"Unauthenticated","errors":{"session":"Login
                    // again"}} sets message to "Unauthenticated" and errorMessage to "Login
                    // again". If errors is not an object, getJSONObject throws and message keeps
                    // the value already read.
                    try {
                        String bd = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject jmt = new JSONObject(bd);
                        message = jmt.optString("message", "An error occurred.");
                        if (jmt.has("errors")) {
                            JSONObject er = jmt.getJSONObject("errors");
                            if (er.has("session")) {
                                errorMessage = er.getString("session");
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                        Log.e("@@@", je.getMessage());
                    }
                    // On 401 the chat screen shows only errorMessage, which is empty when the body
                    // had no errors.session.
                    if (response.statusCode == 401) {
                        ar.showToast(errorMessage);
                        Log.e("@@@", errorMessage);
                    } else {
                        ar.showToast("Error: " + message);
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    // A null networkResponse means no HTTP answer arrived, for example on a
                    // timeout or with no connection, so there is no body to read.
                    ar.showToast("Network error: " + e.getMessage());
                    Log.e("@@@", "Network error: " + e.getMessage());
                }
                break;
            // Company screen uses the same parse as the chat branch, but also uses the session
            // panel and the delayed dismiss.
            case 2:
                int cv = CompanyActivity.defaultCode;
                CompanyActivity ca = ((CompanyActivity) this.target);
                NetworkResponse response1 = e.networkResponse;
                if (response1 != null) {
                    try {
                        String bd = new String(response1.data, StandardCharsets.UTF_8);
                        JSONObject jmt = new JSONObject(bd);
                        message = jmt.optString("message", "An error occurred.");
                        if (jmt.has("errors")) {
                            JSONObject er = jmt.getJSONObject("errors");
                            if (er.has("session")) {
                                errorMessage = er.getString("session");
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                        Log.e("@@@", je.getMessage());
                    }
                    // A 401 shows both texts in responseMsg and binds its redirect button together
                    // with the loading dialog, then toasts the session text alone.
                    if (response1.statusCode == 401) {
                        ca.responseMsg.show();
                        ca.responseMsg.setMessages(message, errorMessage);

                        ca.responseMsg.bindRedirectButton(ca,ca.loading);

                        Toast.makeText(ca, errorMessage, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", errorMessage);
                    } else {
                        Toast.makeText(ca, "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(ca, "Network error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + e.getMessage());
                }
                // The loading dialog is closed 100 ms later through DismissRunnable mode 10, which
                // casts back to CompanyActivity. Handler() uses the current thread's looper, and
                // Volley calls error listeners on the main thread.
                new Handler().postDelayed(new DismissRunnable(10,ca), 100);
                break;
            // Complain screen follows the company pattern and closes its dialog through
            // DismissRunnable mode 11.
            case 3:
                int dc = Complain.defaultCode;
                Complain c = ((Complain) this.target);
                NetworkResponse response2 = e.networkResponse;
                if (response2 != null) {
                    try {
                        String bd = new String(response2.data, StandardCharsets.UTF_8);
                        JSONObject jmt = new JSONObject(bd);
                        message = jmt.optString("message", "An error occurred.");
                        if (jmt.has("errors")) {
                            JSONObject er = jmt.getJSONObject("errors");
                            if (er.has("session")) {
                                errorMessage = er.getString("session");
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                        Log.e("@@@", je.getMessage());
                    }
                    if (response2.statusCode == 401) {
                        c.responseMsg.show();
                        c.responseMsg.setMessages(message, errorMessage);

                        c.responseMsg.bindRedirectButton(c,c.loading);

                        Toast.makeText(c, errorMessage, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", errorMessage);
                    } else {
                        Toast.makeText(c, "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(c, "Network error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + e.getMessage());
                }
                new Handler().postDelayed(new DismissRunnable(11,c), 100);
                break;
            // History screen follows the same pattern and closes its dialog through
            // DismissRunnable mode 13.
            case 5:
                History he = ((History) this.target);
                NetworkResponse response3 = e.networkResponse;
                if (response3 != null) {
                    try {
                        String bd = new String(response3.data, StandardCharsets.UTF_8);
                        JSONObject jmt = new JSONObject(bd);
                        message = jmt.optString("message", "An error occurred.");
                        if (jmt.has("errors")) {
                            JSONObject er = jmt.getJSONObject("errors");
                            if (er.has("session")) {
                                errorMessage = er.getString("session");
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                        Log.e("@@@", je.getMessage());
                    }
                    if (response3.statusCode == 401) {
                        he.responseMsg.show();
                        he.responseMsg.setMessages(message, errorMessage);

                        he.responseMsg.bindRedirectButton(he,he.loading);

                        Toast.makeText(he, errorMessage, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", errorMessage);
                    } else {
                        Toast.makeText(he, "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(he, "Network error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + e.getMessage());
                }
                new Handler().postDelayed(new DismissRunnable(13,he), 100);
                break;
            // MobileBanking differs in three ways. The redirect button gets progressDialog rather
            // than loading, parse failures are not logged, and the delayed close goes through
            // DismissDialogRunnable2 with mode 1.
            case 6:
                int dv = MobileBanking.DEFAULT_INDEX;
                MobileBanking mb = ((MobileBanking) this.target);
                NetworkResponse response4 = e.networkResponse;
                if (response4 != null) {
                    try {
                        String bd = new String(response4.data, StandardCharsets.UTF_8);
                        JSONObject jmt = new JSONObject(bd);
                        message = jmt.optString("message", "An error occurred.");
                        if (jmt.has("errors")) {
                            JSONObject er = jmt.getJSONObject("errors");
                            if (er.has("session")) {
                                errorMessage = er.getString("session");
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    if (response4.statusCode == 401) {
                        mb.responseMsg.show();
                        mb.responseMsg.setMessages(message, errorMessage);

                        mb.responseMsg.bindRedirectButton(mb,mb.progressDialog);

                        Toast.makeText(mb, "" + errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mb, "Error: " + message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mb, "Network error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                new Handler().postDelayed(new DismissDialogRunnable2(mb,1), 100);
                break;
            // Any unlisted mode, including 0 and 4, lands here, so its target must be a
            // NotificationActivity.
            default:
                NotificationActivity ne = ((NotificationActivity) this.target);
                // The loading dialog is dismissed at once here and again 100 ms later through
                // DismissRunnable mode 14.
                ne.loading.dismiss();
                NetworkResponse response5 = e.networkResponse;
                if (response5 != null) {
                    try {
                        String bd = new String(response5.data, StandardCharsets.UTF_8);
                        JSONObject jmt = new JSONObject(bd);
                        message = jmt.optString("message", "An error occurred.");
                        if (jmt.has("errors")) {
                            JSONObject er = jmt.getJSONObject("errors");
                            if (er.has("session")) {
                                errorMessage = er.getString("session");
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                        Log.e("@@@", je.getMessage());
                    }
                    if (response5.statusCode == 401) {
                        ne.responseMsg.show();
                        ne.responseMsg.setMessages(message, errorMessage);

                        ne.responseMsg.bindRedirectButton(ne,ne.loading);

                        Toast.makeText(ne, errorMessage, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", errorMessage);
                    } else {
                        Toast.makeText(ne, "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(ne, "Network error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + e.getMessage());
                }

                new Handler().postDelayed(new DismissRunnable(14,ne), 100);
                break;
        }
    }

    /**
     * Tab titles for the pager screens: kind 0 AddMoney, kind 4 DrivePackage (title and operator
     * icon).
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // position indexes the adapter's arrays directly, so each array needs at least as many
        // entries as the pager has pages. Any mode other than 0 reads DrivePackage.
        switch (this.mode) {
            case 0:
                tab.setText(((AddMoney) this.target).pagerAdapter.titles[position]);
                break;
            default:
                DrivePackage drivePackage = (DrivePackage) this.target;
                tab.setText(drivePackage.pagerAdapter.titles[position]);
                // iconIds holds drawable resource ids, one per tab, at the same index as the
                // title.
                tab.setIcon(drivePackage.pagerAdapter.iconIds[position]);
                break;
        }
    }
}

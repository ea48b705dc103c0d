package com.braderex.topup.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorResponseHandler implements v0.k_2 {
    public final int mode;
    public final g.i target;

    public ErrorResponseHandler(g.i target,int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void f(v0.n_2 e) {
        String errorMessage = "";
        String message = "An error occurred.";
        switch (this.mode){
            case 1:
                int iv = ChatActivity.defaultCode;

                ChatActivity ar = ((ChatActivity) this.target);
                v0.g_2 response = e.f;
                if (response != null) {
                    try {
                        String bd = new String(response.b, StandardCharsets.UTF_8);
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
                    if (response.a == 401) {
                        ar.showToast(errorMessage);
                        Log.e("@@@", errorMessage);
                    } else {
                        ar.showToast("Error: " + message);
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    ar.showToast("Network error: " + e.getMessage());
                    Log.e("@@@", "Network error: " + e.getMessage());
                }
                break;
            case 2:
                int cv = CompanyActivity.defaultCode;
                CompanyActivity ca = ((CompanyActivity) this.target);
                v0.g_2 response1 = e.f;
                if (response1 != null) {
                    try {
                        String bd = new String(response1.b, StandardCharsets.UTF_8);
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
                    if (response1.a == 401) {
                        ca.responseMsg.show();
                        ca.responseMsg.setMessages(message, errorMessage);

                        ca.responseMsg.setup(ca,ca.loading);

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
                new Handler().postDelayed(new DismissRunnable(10,ca), 100);
                break;
            case 3:
                int dc = Complain.defaultCode;
                Complain c = ((Complain) this.target);
                v0.g_2 response2 = e.f;
                if (response2 != null) {
                    try {
                        String bd = new String(response2.b, StandardCharsets.UTF_8);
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
                    if (response2.a == 401) {
                        c.responseMsg.show();
                        c.responseMsg.setMessages(message, errorMessage);

                        c.responseMsg.setup(c,c.loading);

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
            case 5:
                int tv = History.initialValue;
                History he = ((History) this.target);
                v0.g_2 response3 = e.f;
                if (response3 != null) {
                    try {
                        String bd = new String(response3.b, StandardCharsets.UTF_8);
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
                    if (response3.a == 401) {
                        he.responseMsg.show();
                        he.responseMsg.setMessages(message, errorMessage);

                        he.responseMsg.setup(he,he.loading);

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
            case 6:
                int dv = MobileBanking.DEFAULT_INDEX;
                MobileBanking mb = ((MobileBanking) this.target);
                v0.g_2 response4 = e.f;
                if (response4 != null) {
                    try {
                        String bd = new String(response4.b, StandardCharsets.UTF_8);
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
                    if (response4.a == 401) {
                        mb.responseMsg.show();
                        mb.responseMsg.setMessages(message, errorMessage);

                        mb.responseMsg.setup(mb,mb.loading);

                        Toast.makeText(mb, "" + errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mb, "Error: " + message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mb, "Network error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                new Handler().postDelayed(new DismissDialogRunnable2(mb,1), 100);
                break;
            default:
                NotificationActivity ne = ((NotificationActivity) this.target);
                ne.loading.dismiss();
                v0.g_2 response5 = e.f;
                if (response5 != null) {
                    try {
                        String bd = new String(response5.b, StandardCharsets.UTF_8);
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
                    if (response5.a == 401) {
                        ne.responseMsg.show();
                        ne.responseMsg.setMessages(message, errorMessage);

                        ne.responseMsg.setup(ne,ne.loading);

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
}

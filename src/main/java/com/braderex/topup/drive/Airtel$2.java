/*
 * A Volley success listener for the host fragment's package request. It turns each entry of the
 * JSON "data" array into a DriveModel and keeps only those whose type matches the host's driveType
 * and whose operator matches this class's fixed operator name. It then refreshes the host's
 * adapter. Whether parsing succeeds or throws, it ends by posting a DismissRunnable built with
 * mode 0 to run 100 ms later.
 */
package com.braderex.topup.drive;

import android.os.Handler;

import com.braderex.topup.MainActivity;
import com.braderex.topup.model.DriveModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

class Airtel$2 implements Response.Listener<JSONObject> {
    public final Airtel host;

    public Airtel$2(Airtel host) {
        this.host = host;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Airtel host = this.host;
        try {
            boolean status = response.getBoolean("status");
            // The list is cleared only when status is true and "data" is present. A false status,
            // or a reply without "data", leaves the previously shown packages in place.
            if (status && response.has("data")) {
                host.list.clear();
                JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject packObj = jsonArray.getJSONObject(i);
                    DriveModel d = new DriveModel();
                    d.id = packObj.getInt("id");
                    d.title = packObj.getString("name");
                    d.discount = packObj.getInt("discount");
                    d.price = packObj.getInt("price");
                    d.validType = packObj.getString("validity");
                    d.operator = packObj.getString("operator");
                    d.type = packObj.getString("type");
                    // All keys are read before filtering, so an entry missing any key throws even
                    // if it would have been skipped. Both tests ignore case; for example, a type
                    // of "drive" is kept when driveType is "Drive".
                    if (packObj.getString("type").equalsIgnoreCase(host.driveType)) {
                        String operator = packObj.getString("operator");
                        int defaultCode = MainActivity.defaultCode;
                        if (operator.equalsIgnoreCase("Airtel")) {
                            host.list.add(d);
                        }
                    }
                }
                host.driveAdapter.notifyDataSetChanged();
            }

            new Handler().postDelayed(new DismissRunnable(0, this), 100L);
        } catch (JSONException e) {
            e.printStackTrace();
            // Entries added before the failing one stay in the list, so this refresh shows the
            // partial result.
            host.driveAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new DismissRunnable(0, this), 100L);
        }
    }
}

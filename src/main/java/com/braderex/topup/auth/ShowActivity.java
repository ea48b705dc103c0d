package com.braderex.topup.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.utils.Base;
import com.braderex.topup.utils.YoutubePopupPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shown after registration: a video about the app, played in a YouTube popup, and a way on to
 * the PIN unlock. The video link comes from the support endpoint.
 */
public class ShowActivity extends AppCompatActivity {

    static {
        // Loaded before any instance exists, because getSupport is a native method from this
        // library.
        System.loadLibrary("native-lib");
    }

    private native String getSupport();

    public Loading progressDialog;
    public YoutubePopupPlayer youtubePlayer;
    /** The video button; showPopup disables it while the popup is open. */
    public AppCompatButton videoTitle;
    public String videoUrl;
    public String supportUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_show);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(17));

        // Same three-part rule as the other native strings; otherwise supportUrl stays null.
        String[] parts = getSupport().split(":");
        if (parts.length == 3) {
            supportUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
        }

        progressDialog = new Loading(this);
        youtubePlayer = new YoutubePopupPlayer();
        youtubePlayer.activity = this;
        videoTitle = findViewById(R.id.videoTitle);
        // The activity finishes, so back from the PIN screen does not return here.
        findViewById(R.id.continueButton).setOnClickListener(v -> {
            startActivity(new Intent(this, PInActivity.class));
            finish();
        });

        // LoadListener's delayed step dismisses this dialog once a reply has arrived.
        progressDialog.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, supportUrl, null,
                new LoadListener(this), new ActivityCallback(this, 3));
        // Caching is off, so every visit fetches the current video link.
        request.setShouldCache(false);
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed with the activity so it is not left attached to a destroyed
        // window.
        youtubePlayer.dismiss();
        super.onDestroy();
    }

    /** Takes the video link from the reply and wires the video button to the popup player. */
    public static class LoadListener implements Response.Listener<JSONObject> {
        public final ShowActivity activity;

        public LoadListener(ShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject response) {
            try {
                if (response.getBoolean("status")) {
                    activity.videoUrl = response.getJSONObject("data").getString("youtube");
                    // Until a reply with status true arrives, no listener is set here, so the
                    // video button does nothing.
                    activity.videoTitle.setOnClickListener(v -> new VideoPlayRunnable(this, 0).run());
                }
            } catch (JSONException e) {
                // A malformed reply leaves videoUrl null and the video button unwired.
                Log.e("@@@", "JSON Parsing Error: " + e.getMessage());
            }
            // VideoPlayRunnable kind 1 dismisses the progress dialog, whatever the reply said.
            new Handler().postDelayed(new VideoPlayRunnable(this, 1), 100L);
        }
    }
}

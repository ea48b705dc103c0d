/*
 * Shows company documents and an about text, fetched once from an endpoint whose address comes
 * from a native library. Everything happens in onCreate. The address is built, views and helpers
 * are bound, tap handlers are attached, and one authenticated request is sent. CompanyActivity$2
 * adds its headers, CompanyActivity$1 fills the views and ErrorResponseHandler kind 2 takes
 * failures. Tapping either image passes the URL stored in its tag to showImageDialog, which shows
 * the image larger in an alert dialog.
 */
package com.braderex.topup.screens;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;
import com.bumptech.glide.Glide;

import java.util.WeakHashMap;

@SuppressLint("NewApi")
public class CompanyActivity extends AppCompatActivity {
    public static final int defaultCode;
    public ImageView licenseView;
    public ImageView certificateView;
    public TextView aboutView;
    public ResponseMsg responseMsg;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public String aboutValue;

    static {
        defaultCode = 0;
        System.loadLibrary("native-lib");
    }

    private native String aboutCompany();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Set up the window insets controller for the running API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        // false asks for light status-bar icons over the edge-to-edge layout.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_company);
        View mainView = findViewById(R.id.main);
        MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(7);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);
        // Decrypt the company info URL here
        String raw = aboutCompany();
        String[] parts = raw.split(":");
        if(parts.length==3){
            // Needs exactly three colon-separated parts. The first two are passed to Base.decrypt
            // and the third is appended. With any other count aboutValue stays null and is still
            // passed as the URL below.
            aboutValue = Base.decrypt(parts[0],parts[1])+parts[2];
        }
        CardView LicenseCardView = findViewById(R.id.LicenseCardView);
        CardView CertificateCardView = findViewById(R.id.CertificateCardView);
        licenseView = findViewById(R.id.licenseView);
        certificateView = findViewById(R.id.certificateView);
        aboutView = findViewById(R.id.about);
        responseMsg=new ResponseMsg(this);
        loading=new Loading(this);
        preferences=new SharedPreferenceManager(this);

        ImageView back = findViewById(R.id.ImageBack);
        back.setOnClickListener(v -> finish());

        // These tags are set only by CompanyActivity$1 after a response with a true status. The
        // layout holds an empty one in each until then, so an earlier tap shows no image.
        licenseView.setOnClickListener(view -> showImageDialog(licenseView.getTag().toString()));
        certificateView.setOnClickListener(view -> showImageDialog(certificateView.getTag().toString()));

        // The views and the loading dialog are assigned above before the request goes out, because
        // CompanyActivity$1 writes into those fields when the reply arrives.
        loading.show();
        JsonObjectRequest companyRequest=new CompanyActivity$2(this, aboutValue, new CompanyActivity$1(this), new ErrorResponseHandler(this, 2));
        companyRequest.setShouldCache(false);
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        // Uses a 10000 ms first timeout with Volley's default single retry and backoff multiplier
        // 1. The retry's timeout grows by 10000 × 1, so a slow server gets 10 s and then 20 s
        // before the error handler runs.
        companyRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(companyRequest);
        // Caching is off for the request and the queue cache is cleared, so reopening the screen
        // does not show a stored reply.
        requestQueue.getCache().clear();
    }

    /**
     * Builds a new dialog on each call, so each tap opens its own dialog. The string is handed
     * straight to Glide as the load source, normally the URL taken from a view's tag.
     */
    public final void showImageDialog(String image) {
        // Create the dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Inflate the custom layout
        View dialogView = getLayoutInflater().inflate(R.layout.image_upload, null);
        // The layout is inflated with a null parent because the dialog, set below with setView,
        // hosts it.
        ImageView ImageView = dialogView.findViewById(R.id.imagevie);

        // Load the image into the ImageView using Glide
        Glide.with(this)
                .load(image)
                .into(ImageView);

        builder.setView(dialogView);

        // Set the "Close" button
        DismissDialogClickListener closeListener = new DismissDialogClickListener(0);
        // DismissDialogClickListener kind 0 handles the Close button.
        builder.setPositiveButton("Close", closeListener);

        // Create and show the dialog
        builder.create().show();
    }
}

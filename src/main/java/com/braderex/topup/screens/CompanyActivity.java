package com.braderex.topup.screens;

import Q.B0_2;
import Q.T_2;
import Q.y0_2;
import Q.z0_2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.cardview.widget.CardView;

import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;

import java.util.WeakHashMap;

/**
 * Html.FROM_HTML_MODE_LEGACY, used by CompanyActivity$1, needs API 24. The NewApi lint check is
 * suppressed for the whole class.
 */
@SuppressLint("NewApi")
public class CompanyActivity extends g.i {
    public static final int defaultCode;
    public ImageView licenseView;
    public ImageView certificateView;
    public TextView aboutView;
    public ResponseMsg responseMsg;
    public Loading loading;
    public SharedPreferenceManager preferences;
    /**
     * Built from aboutCompany() as the decrypted first part plus the verbatim third part. Stays
     * null unless the string splits into exactly three parts.
     */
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
        i3.c_2 decorController = new i3.c_2(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        android.support.v4.media.session.a_2 insetsController;
        if (sdkInt >= 30) {
            B0_2 apiController = new B0_2(window.getInsetsController(), decorController);
            insetsController = apiController;
            apiController.g = window;
        } else {
            insetsController = sdkInt >= 26 ? new z0_2(window, decorController) : new y0_2(window, decorController);
        }
        insetsController.M(false);
        setContentView(R.layout.activity_company);
        View mainView = findViewById(R.id.main);
        MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(7);
        WeakHashMap viewCompatMap = T_2.a;
        Q.G_2.u(mainView, insetsListener);
        // Decrypt the company info URL here
        String raw = aboutCompany();
        // The third part is appended as is and must contain no ':'. Otherwise the split yields
        // more than three parts and aboutValue is not set.
        String[] parts = raw.split(":");
        if(parts.length==3){
            aboutValue = Base.decrypt(parts[0],parts[1])+parts[2];
        }
        CardView LicenseCardView = findViewById(R.id.LicenseCardView);
        CardView CertificateCardView = findViewById(R.id.CertificateCardView);
        licenseView = findViewById(R.id.licenseView);
        certificateView = findViewById(R.id.certificateView);
        aboutView = findViewById(R.id.about);
        responseMsg=new ResponseMsg(this);
        loading=new Loading(this);
        // Set before the request below, whose header builder reads it.
        preferences=new SharedPreferenceManager(this);

        ImageView back = findViewById(R.id.ImageBack);
        back.setOnClickListener(v -> finish());

        // These tags are set only by CompanyActivity$1 after a response with a true status. The
        // handlers rely on a tag being present when tapped.
        licenseView.setOnClickListener(view -> upLoadImage(licenseView.getTag().toString()));
        certificateView.setOnClickListener(view -> upLoadImage(certificateView.getTag().toString()));

        // Unlike ChatActivity and Complain, this request is sent once from onCreate, not on every
        // resume.
        loading.show();
        w0.e companyRequest=new CompanyActivity$2(this, aboutValue, new CompanyActivity$1(this), new ErrorResponseHandler(this, 2));
        companyRequest.n = false;
        v0.j_2 requestQueue= com.bumptech.glide.c_2.P(this);
        // Complain uses the same 10000 value for its request.
        companyRequest.p = new Q.o_2(10000);
        requestQueue.a(companyRequest);
        requestQueue.e.a();
    }

    /**
     * Displays the given image string in a dialog inflated from R.layout.image_upload, with a
     * single Close button.
     */
    public final void upLoadImage(String image) {
        // Create the dialog builder
        B0.m_2 builder = new B0.m_2(this);

        // Inflate the custom layout
        View dialogView = getLayoutInflater().inflate(R.layout.image_upload, null);
        ImageView ImageView = dialogView.findViewById(R.id.imagevie);

        // Load the image into the ImageView using Glide
        com.bumptech.glide.b_2.c(this)
                .c(this)
                .r(image)
                .E(ImageView);

        g.b_2 params = (g.b_2) builder.g_3;
        params.o = dialogView;

        // Set the "Close" button
        DismissDialogClickListener closeListener = new DismissDialogClickListener(0);
        params.g = "Close";
        params.h = closeListener;

        // Create and show the dialog
        builder.b().show();
    }
}

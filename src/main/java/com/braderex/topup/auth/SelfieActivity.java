/*
 * Collects a registration selfie from the camera or the gallery, and reads the name, email,
 * country, phone and type details from the starting intent. All four buttons use one
 * SelfieClickListener class. Once Dexter reports the camera permission granted, PermissionListener
 * opens the source dialog, and the chosen picture returns in onActivityResult under request code
 * 101 or 102. The Bitmap is previewed at once. ImageProcessingTask then encodes it off the main
 * thread and stores it in selfie, after which a delayed DelayedActionRunnable re-enables the
 * continue button.
 */
package com.braderex.topup.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.braderex.topup.R;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Registration step: a selfie from the camera or the gallery, shown as a preview and kept as a
 * Base64 JPEG for the registration request.
 */
public class SelfieActivity extends AppCompatActivity {

    public ImageView selfiePreview;
    public View retakeButton;
    public Button captureButton;
    public Button submitButton;
    /** Base64 JPEG of the chosen picture; null until one has been processed. */
    public String selfie;
    /**
     * Each is null when its extra is absent from the intent.
     */
    public String name, email, country, phone, type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_selfie);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(14));

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        email = intent.getStringExtra("email");
        country = intent.getStringExtra("country");
        phone = intent.getStringExtra("phone");
        type = intent.getStringExtra("type");

        selfiePreview = findViewById(R.id.selfiePreview);
        retakeButton = findViewById(R.id.retakeButton);
        captureButton = findViewById(R.id.captureButton);
        submitButton = findViewById(R.id.submitButton);

        // One listener class serves all four buttons, told apart only by the kind number given
        // here.
        captureButton.setOnClickListener(new SelfieClickListener(this, 0));
        retakeButton.setOnClickListener(new SelfieClickListener(this, 1));
        findViewById(R.id.backButton).setOnClickListener(new SelfieClickListener(this, 2));
        submitButton.setOnClickListener(new SelfieClickListener(this, 3));
    }

    /** Camera or gallery; SelfieSourceDialogListener starts the one chosen. */
    public void showImageSourceDialog() {
        String[] options = {"Take Photo", "Choose from Gallery"};
        new AlertDialog.Builder(this)
                .setTitle("Choose an option")
                .setItems(options, new SelfieSourceDialogListener(this))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the current preview and selfie as they were.
        if (resultCode != RESULT_OK || data == null) return;

        Bitmap bmp = null;
        // 101 is the camera (a thumbnail Bitmap in the "data" extra), 102 the gallery (a Uri).
        if (requestCode == 101) {
            bmp = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == 102) {
            Uri uri = data.getData();
            try {
                bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                // A read failure is only printed, so bmp stays null, the block below is skipped
                // and nothing on screen changes.
                e.printStackTrace();
            }
        }

        if (bmp != null) {
            // The preview shows the unscaled Bitmap, and only the encoded copy is resized.
            selfiePreview.setImageBitmap(bmp);
            selfiePreview.setVisibility(View.VISIBLE);
            retakeButton.setVisibility(View.VISIBLE);
            captureButton.setText("\u0986\u09ac\u09be\u09b0 \u099b\u09ac\u09bf \u09a4\u09c1\u09b2\u09c1\u09a8");
            // Continue waits until the picture is encoded.
            submitButton.setEnabled(false);
            // selfie keeps its previous value, or null, until onPostExecute replaces it.
            new ImageProcessingTask(this).execute(bmp);
        }
    }

    /** Dexter's answer to the camera permission request. */
    public static class PermissionListener implements com.karumi.dexter.listener.single.PermissionListener {
        public final SelfieActivity activity;

        public PermissionListener(SelfieActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            // The source dialog opens here, only after the grant.
            activity.showImageSourceDialog();
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
            // On denial nothing else is opened.
            Toast.makeText(activity, "Camera permission is required to take a selfie", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
            // The system request goes on at once, and no rationale of this screen's own is shown.
            token.continuePermissionRequest();
        }
    }

    /** Scales the picture to fit 1024x1024, encodes it as JPEG (quality 80) and then Base64. */
    public static class ImageProcessingTask extends AsyncTask<Bitmap, Void, String> {
        public final SelfieActivity activity;

        public ImageProcessingTask(SelfieActivity activity) {
            this.activity = activity;
        }

        @Override
        public final String doInBackground(Bitmap... bitmaps) {
            Bitmap bitmap = bitmaps[0];
            int maxWidth = 1024;
            int maxHeight = 1024;
            int quality = 80;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // For example, 4000x3000 gives min(1024/4000, 1024/3000) = min(0.256, 0.341) = 0.256,
            // so the result is 1024x768. The side ratio is kept and the longer side meets the 1024
            // limit. The scale is not capped at 1, so a smaller picture is enlarged until it
            // touches the box in the same way.
            float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
            int newWidth = Math.round(scale * width);
            int newHeight = Math.round(scale * height);

            // The true flag turns on filtering while scaling.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            byte[] imageBytes = outputStream.toByteArray();

            // DEFAULT flags wrap the output with a line break after every 76 characters.
            return android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT);
        }

        @Override
        public final void onPostExecute(String encoded) {
            // onPostExecute runs on the main thread, so selfie is set there before the re-enable
            // is posted.
            activity.selfie = encoded;
            // DelayedActionRunnable kind 1 re-enables the continue button.
            new Handler().postDelayed(new DelayedActionRunnable(1, this), 100L);
        }
    }
}

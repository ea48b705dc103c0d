/*
 * Shows and edits the signed-in user's profile. onCreate derives five endpoint URLs from native
 * strings, binds the form views and starts the profile fetch. It then attaches
 * ProfileActionListener with a distinct code to each button. Avatar images returned by the camera
 * or gallery are shown at once and Base64-encoded off the main thread into encodedImage.
 * showErrors maps a server "errors" object onto the email and phone fields and toasts, and
 * dismisses the shared loading dialog.
 */
package com.braderex.topup.screens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity {

    static {
        // The static initialiser loads the native library before any native method below can be
        // called. Without it, those calls fail with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Each native method returns a single ':'-separated string that onCreate turns into an
     * endpoint URL.
     */
    private native String loadProfile();
    private native String updateData();
    private native String changePin();
    private native String changePassword();
    private native String safeLogout();

    public static final int DEFAULT_FLAG = 0;

    public ImageView avatarView;
    public EditText emailInput;
    public EditText phoneInput;
    public Button saveButton;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public EditText oldPasswordInput;
    public Button changePasswordButton;
    public EditText newPinInput;
    public EditText confirmPinInput;
    public EditText oldPinInput;
    public Button changePinButton;
    public Loading loadingDialog;
    /**
     * Stays null until an ImageProcessingTask finishes. It then holds the latest picked avatar as
     * Base64 JPEG text.
     */
    public String encodedImage;
    public SharedPreferenceManager prefs;
    public ResponseMsg responseMsg;
    /**
     * The five URL fields stay null if their native string does not split into exactly three
     * parts.
     */
    public String profileUrl;
    public String updateUrl;
    public String pinUrl;
    public String logoutUrl;
    public String passwordUrl;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_profile);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(19));

        avatarView = (ImageView) findViewById(R.id.avatar);
        emailInput = (EditText) findViewById(R.id.emailInput);
        phoneInput = (EditText) findViewById(R.id.phoneInput);
        EditText nameInput = (EditText) findViewById(R.id.nameInput);
        saveButton = (Button) findViewById(R.id.saveButton);
        newPasswordInput = (EditText) findViewById(R.id.newPasswordInput);
        confirmPasswordInput = (EditText) findViewById(R.id.confirmPasswordInput);
        oldPasswordInput = (EditText) findViewById(R.id.oldPassword);
        changePasswordButton = (Button) findViewById(R.id.changePassword);
        newPinInput = (EditText) findViewById(R.id.newPin);
        confirmPinInput = (EditText) findViewById(R.id.confirmPin);
        oldPinInput = (EditText) findViewById(R.id.oldPin);
        changePinButton = (Button) findViewById(R.id.changePin);
        loadingDialog = new Loading(this);
        prefs = new SharedPreferenceManager(this);
        responseMsg=new ResponseMsg(this);

        // Each native value has three ':'-separated parts: the first two are decrypted, the third is appended
        String profileCon = loadProfile();
        // String.split drops trailing empty parts, so a value ending in ':' yields fewer than
        // three parts and leaves the URL unset.
        String[] prs_profileCon = profileCon.split(":");

        if(prs_profileCon.length==3){
            String decr_profileCon = com.braderex.topup.utils.Base.decrypt(prs_profileCon[0],prs_profileCon[1]);

            profileUrl = decr_profileCon+prs_profileCon[2];
        }

        String updateCon = updateData();
        String[] prs_updateCon = updateCon.split(":");

        if(prs_updateCon.length==3){
            String decr_updateCon = com.braderex.topup.utils.Base.decrypt(prs_updateCon[0],prs_updateCon[1]);

            updateUrl = decr_updateCon+prs_updateCon[2];
        }

        String pinCon = changePin();
        String[] prs_pinCon = pinCon.split(":");

        if(prs_pinCon.length==3){
            String decr_pinCon = com.braderex.topup.utils.Base.decrypt(prs_pinCon[0],prs_pinCon[1]);

            pinUrl = decr_pinCon+prs_pinCon[2];
        }

        String logoutCon = safeLogout();
        String[] prs_logoutCon = logoutCon.split(":");

        if(prs_logoutCon.length==3){
            String decr_logoutCon = com.braderex.topup.utils.Base.decrypt(prs_logoutCon[0],prs_logoutCon[1]);

            logoutUrl = decr_logoutCon+prs_logoutCon[2];
        }

        String passwordCon = changePassword();
        String[] prs_passwordCon = passwordCon.split(":");

        if(prs_passwordCon.length==3){
            String decr_passwordCon = com.braderex.topup.utils.Base.decrypt(prs_passwordCon[0],prs_passwordCon[1]);

            passwordUrl = decr_passwordCon+prs_passwordCon[2];
        }

        // The fetch must come after profileUrl is assigned above, because the request is built
        // from that field.
        fetchProfile();
        // Each control gets its own ProfileActionListener code: 3 back, 4 avatar, 0 save, 1
        // password, 2 PIN, 5 logout.
        findViewById(R.id.back).setOnClickListener(new ProfileActionListener(this, 3));
        avatarView.setOnClickListener(new ProfileActionListener(this, 4));
        saveButton.setOnClickListener(new ProfileActionListener(this, 0));
        changePasswordButton.setOnClickListener(new ProfileActionListener(this, 1));
        changePinButton.setOnClickListener(new ProfileActionListener(this, 2));
        findViewById(R.id.logout).setOnClickListener(new ProfileActionListener(this, 5));

    }

    public final void fetchProfile() {
        // The loading dialog is shown here and is left for the ProfileCallback handlers to
        // dismiss.
        loadingDialog.show();
        // ProfileCallback code 7 receives the success response and code 8 receives the error.
        JsonObjectRequest profileRequest =new ProfileGetRequest(this, profileUrl,
                new ProfileCallback(this, 7),
                new ProfileCallback(this, 8));
        profileRequest.setShouldCache(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The timeout is raised to 10000 ms, while the retry count and backoff multiplier keep
        // Volley's defaults.
        profileRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(profileRequest);
        // Clearing the cache, together with setShouldCache(false), makes every fetch go to the
        // server.
        requestQueue.getCache().clear();
    }
    /**
     * Resizes and encodes the picked bitmap on a background thread so the UI thread is not
     * blocked. Only the first bitmap passed is used.
     */
    public class ImageProcessingTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        public final String doInBackground(Bitmap... bitmaps) {
            Bitmap bitmap = bitmaps[0];
            int maxWidth = 1024;
            int maxHeight = 1024;
            int quality = 80;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The scale keeps the aspect ratio and fits both sides within 1024. For example,
            // 3000x2000 gives min(0.3413, 0.512) and becomes 1024x683. Smaller images are
            // enlarged: 500x400 gives 2.048 and becomes 1024x819.
            float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
            int newWidth = Math.round(scale * width);
            int newHeight = Math.round(scale * height);

            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The image is JPEG-compressed at quality 80 in memory, and those bytes are what gets
            // encoded.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            byte[] imageBytes = outputStream.toByteArray();

            // Base64.DEFAULT inserts line breaks into the output, so encodedImage contains
            // newlines.
            return android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT);
        }

        @Override
        public final void onPostExecute(String encoded) {
            // onPostExecute runs on the main thread, so the field is written there. Until it runs,
            // encodedImage keeps its previous value.
            encodedImage = encoded;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results are ignored, leaving the avatar and encodedImage
        // unchanged.
        if (resultCode != RESULT_OK || data == null) return;

        Bitmap bmp = null;

        // Code 101 reads the bitmap from the "data" extra and code 102 loads it from the returned
        // content URI. Any other request code leaves bmp null.
        if (requestCode == 101) {
            bmp = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == 102) {
            Uri uri = data.getData();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } else {
                    bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The preview updates immediately, but encodedImage updates only after the background task
        // completes.
        if (bmp != null) {
            avatarView.setImageBitmap(bmp);
            new ImageProcessingTask().execute(bmp);
        }
    }

    /**
     * Expects an "errors" object. Without one, getJSONObject throws JSONException to the caller.
     * The loading dialog is dismissed only when at least one of "email", "phone" or "profile" is
     * present.
     */
    public final void showErrors(JSONObject errorJson) throws JSONException {

        JSONObject errors = errorJson.getJSONObject("errors");

        if(errors.has("email")){
            JSONArray emailError = errors.getJSONArray("email");
            showFieldErrors(emailError, emailInput);
        }

        if(errors.has("phone")){
            JSONArray phoneError = errors.getJSONArray("phone");
            showFieldErrors(phoneError, phoneInput);
        }

        // "profile" errors have no field to attach to, so each one is only toasted.
        if(errors.has("profile")){
            JSONArray profile_err = errors.getJSONArray("profile");
            for (int i = 0; i < profile_err.length(); i++) {
                String error = profile_err.getString(i);
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
            loadingDialog.dismiss();
        }
    }

    /**
     * Every message is toasted, but each setError replaces the previous one, so the field keeps
     * the last message. An empty array sets no error but still dismisses the loading dialog.
     */
    public final void showFieldErrors(JSONArray fieldErrors, EditText field) throws JSONException {
        for (int i = 0; i < fieldErrors.length(); i++) {
            String error = fieldErrors.getString(i);
            field.setError(error);
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
        loadingDialog.dismiss();
    }

}

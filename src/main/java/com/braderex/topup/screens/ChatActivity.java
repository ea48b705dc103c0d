/*
 * Shows a list of users fetched from a server endpoint whose address comes from a native library.
 * onCreate builds that address, binds an AdminAdapter over the users list to the RecyclerView, and
 * creates the loading dialog and preferences that the request classes read. Each onResume shows
 * the loading dialog and sends a fresh authenticated request. ChatActivity$2 supplies the headers,
 * ChatActivity$1 fills the list and ErrorResponseHandler kind 1 takes failures. onCreate must run
 * first, since those classes read these public fields directly.
 */
package com.braderex.topup.screens;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.adapters.AdminAdapter;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.Users;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class ChatActivity extends AppCompatActivity {
    public static final int defaultCode;
    public RecyclerView recyclerView;
    public ArrayList<Users> users;
    public AdminAdapter adapter;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public String adminValue;

    static {
        defaultCode = 0;
        // Runs when the class is initialised, so the library is loaded before onCreate can call
        // admins().
        System.loadLibrary("native-lib");
    }

    private native String admins();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Set up the window insets controller for the running API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        // false asks for light status-bar icons, drawn over the edge-to-edge content enabled
        // above.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_chat);
        View mainView = findViewById(R.id.main);
        MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(6);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

        // Decrypt the admin URL here
        String raw = admins();
        // Only a native string with exactly three colon-separated parts is used. The first two go
        // to Base.decrypt and the third is appended unchanged. Any other count leaves adminValue
        // null, and onResume then passes that null as the request URL.
        String[] parts = raw.split(":");
        if(parts.length==3){
            adminValue = Base.decrypt(parts[0],parts[1])+parts[2];
        }

        ImageView back = findViewById(R.id.ImageBack);
        back.setOnClickListener(v -> finish());

        recyclerView=findViewById(R.id.recyclerView);
        loading=new Loading(this);
        preferences=new SharedPreferenceManager(this);
        users=new ArrayList<>();
        adapter=new AdminAdapter(this, users);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(13);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public final void onResume() {
        super.onResume();
        loading.show();
        // Because this runs on every resume, coming back to the screen fetches and rebuilds the
        // list again. Caching is switched off and the queue cache is emptied, so no stored reply
        // is shown.
        JsonObjectRequest chatRequest=new ChatActivity$2(this, adminValue, new ChatActivity$1(this), new ErrorResponseHandler(this, 1));
        chatRequest.setShouldCache(false);
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        requestQueue.add(chatRequest);
        requestQueue.getCache().clear();
    }
    public final void showToast(String message) {
        Toast.makeText(ChatActivity.this, message, Toast.LENGTH_SHORT).show();
    }
}

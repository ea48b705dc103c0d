/*
 * Shows the user's notifications in a timeline list. onCreate resolves the fetch URL, wires the
 * back button and the adapter, then shows the loader and queues one authorized GET built by
 * NotificationActivity$2. NotificationActivity$1 refills the shared notifications list and closes
 * the loader 100 ms after the reply. Errors go to ErrorResponseHandler 7. Nothing refetches later,
 * so the list shows what the server returned when the screen opened.
 */
package com.braderex.topup.screens;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.adapters.TimelineNotificationAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.Notifications;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;

/**
 * Notifications screen: the user's notifications as a timeline, fetched once when the screen opens.
 * Success goes to NotificationActivity$1, errors to ErrorResponseHandler's NotificationActivity
 * branch (7).
 */
public class NotificationActivity extends AppCompatActivity {
    public static final int defaultCode = 0;

    static {
        // Runs when the class loads, before onCreate calls the native notifications() method.
        System.loadLibrary("native-lib");
    }

    private native String notifications();

    public RecyclerView recyclerView;
    public SharedPreferenceManager preferences;
    public String notificationsUrl;
    public ArrayList<Notifications> notifications;
    public TimelineNotificationAdapter adapter;
    public Loading loading;
    public ResponseMsg responseMsg;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());

        // With edge-to-edge drawing on, false asks for light status bar icons over whatever the
        // layout draws behind them.
        insetsController.setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_notification);
        View mainRootView = findViewById(R.id.main);
        // Pads the root by the system bar insets so content is not drawn under the bars that
        // EdgeToEdge exposed. The insets are returned unconsumed, so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(mainRootView, (v, insets) -> {
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBarsInsets.left, systemBarsInsets.top,
                    systemBarsInsets.right, systemBarsInsets.bottom);

            return insets;
        });

        // Same three-part native string as the other screens; another shape leaves the URL null.
        String[] url = notifications().split(":");
        if (url.length == 3) {
            notificationsUrl = Base.decrypt(url[0], url[1]) + url[2];
        }

        recyclerView = findViewById(R.id.notification_list);
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);
        loading = new Loading(this);

        findViewById(R.id.back_btn).setOnClickListener(new FinishClickListener(this, 6));

        // NotificationActivity$1 clears and refills this same list.
        notifications = new ArrayList<>();
        adapter = new TimelineNotificationAdapter();
        // The adapter gets this same list object, not a copy. Reassigning the field later would
        // detach it from what the adapter draws.
        adapter.notifications = notifications;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        loading.show();
        JsonObjectRequest request = new NotificationActivity$2(this, notificationsUrl,
                new NotificationActivity$1(this), new ErrorResponseHandler(this, 7));
        request.setShouldCache(false);
        // Sets a 10000 ms timeout per attempt and keeps Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(this);
        // A fresh queue is built on each screen open. Clearing its cache right after adding,
        // together with setShouldCache(false), keeps the fetch from being answered from a stored
        // response.
        queue.add(request);
        queue.getCache().clear();
    }
}

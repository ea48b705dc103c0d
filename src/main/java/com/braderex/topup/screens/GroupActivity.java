/*
 * Runs the group chat screen: onCreate builds groupUrl and sendUrl from the strings the native
 * methods return, wires the views and a RecyclerView backed by the messages list, and starts the
 * poll task. GroupActivity$2 drives the poll through the shared handler, and GroupActivity$3 keeps
 * scrolledUp and atEnd current. onPause and onResume stop and restart the poll, so at most one
 * poll chain is pending.
 */
package com.braderex.topup.screens;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.adapters.GroupChatAdapter;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;
import java.util.WeakHashMap;

@SuppressLint("NewApi")
public class GroupActivity extends AppCompatActivity {
	public static final int DEFAULT_FLAG;
	/**
	 * It is created on the main thread, so it posts to the main looper, and poll runs share that
	 * thread with the UI.
	 */
	public final Handler handler = new Handler();
	public RecyclerView messageList;
	public ArrayList messages;
    public GroupChatAdapter chatAdapter;
	/**
	 * Both start false and are updated by GroupActivity$3 on each scroll.
	 */
	public boolean scrolledUp = false, atEnd = false;
	/**
	 * Each stays null if its native string does not split into exactly three parts.
	 */
	public String groupUrl, sendUrl;
	public TextView titleText;
	public EditText messageInput;
	public Button sendButton;
	public SharedPreferenceManager session;
	public ImageView attachImage;
	public Runnable pollTask;
	public int groupId;

	static {
		DEFAULT_FLAG = 0;
		// Loads the JNI library behind the native methods below
		System.loadLibrary("native-lib");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		androidx.activity.EdgeToEdge.enable(this);

		// Pick the window insets controller for the running API level
		Window window = getWindow();
		View decorView = getWindow().getDecorView();
		int sdkInt = Build.VERSION.SDK_INT;
		WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

		setContentView(2131558443);
		View rootView = findViewById(2131362338);
		MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(10);
		ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

		// Decrypt Url
		String[] parts = getGroupMessages().split(":");
		// Example: for a string of the form a:b:c, a is decrypted with b and c is appended; two or
		// four parts leave groupUrl null.
		if (parts.length == 3) {
			groupUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
		}

		parts = sendMessage().split(":");
		if (parts.length == 3) {
			sendUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
		}

		// Initialize views
		titleText = findViewById(2131362421);
		attachImage = findViewById(2131362001);
		messageList = findViewById(2131362067);
		messageInput = findViewById(2131362066);
		sendButton = findViewById(2131362583);

		// Session
		session = new SharedPreferenceManager(this);

		// Load messages every 5 seconds
		pollTask = new GroupActivity$2(this);
		// The post runs only after onCreate returns, so the list and adapter set up below exist
		// before the first poll.
		handler.post(pollTask);

		// Initialize RecyclerView
		messages = new ArrayList();
		// If no user_id preference is stored, 0 is passed to the adapter.
		chatAdapter = new GroupChatAdapter(this, messages, session.prefs.getInt("user_id", 0));
		messageList.setLayoutManager(new LinearLayoutManager(this));
		messageList.setHasFixedSize(true);
		messageList.setAdapter(chatAdapter);
		messageList.addOnScrollListener(new GroupActivity$3(this));

		// One listener class handles both buttons, told apart by mode 1 for the image and mode 0
		// for send.
		attachImage.setOnClickListener(new GroupSendClickListener(this, 1));
		sendButton.setOnClickListener(new GroupSendClickListener(this, 0));
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Removing the pending post ends the loop, because GroupActivity$2 re-posts itself only
		// when it runs.
		if (handler != null && pollTask != null) {
			handler.removeCallbacks(pollTask);
		}
	}

	// Starts the poll again when the screen returns, so the chat keeps refreshing after a pause.
	// The first resume replaces the post from onCreate.
	@Override
	public final void onResume() {
		super.onResume();
		handler.removeCallbacks(pollTask);
		handler.post(pollTask);
	}

	// JNI
	private native String getGroupMessages();
	private native String sendMessage();
}

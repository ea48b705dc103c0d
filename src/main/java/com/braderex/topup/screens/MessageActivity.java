/*
 * Chat screen for one conversation. onCreate reads the chat id and name from the intent, resolves
 * the send and fetch addresses from native strings, wires the list, scroll listener and buttons,
 * and starts pollTask, which refetches the messages every 5 seconds. onPause removes the poll and
 * onResume restarts it, and the listener objects read and write the public fields here.
 */
package com.braderex.topup.screens;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.R;
import com.braderex.topup.adapters.ChatAdapter;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;

public class MessageActivity extends AppCompatActivity {
    public static final int initialValue = 0;
    static {
        // Must load before sendMessage or getAllMessages is called in onCreate.
        System.loadLibrary("native-lib");
    }

    private native String sendMessage();
    private native String getAllMessages();
    public String messagesUrl, sendUrl;

    public TextView titleView;
    public ImageView backButton;
    public RecyclerView chatList;
    public EditText messageInput;
    public Button sendButton;
    public SharedPreferenceManager preferences;

    public ChatAdapter chatAdapter;
    public ArrayList messages;
    public int chatId;
    /**
     * Written by the scroll listener on each scroll event; both start false.
     */
    public boolean atTop = false, atBottom = false;

    /**
     * Created with the activity on the main thread, so pollTask and everything it posts run on the
     * main thread.
     */
    public final Handler handler = new Handler();
    public Runnable pollTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        if (getIntent() != null) {
            // A missing id extra leaves chatId at 0, which is then appended to the fetch address.
            chatId = getIntent().getIntExtra("id", 0);
        }
        // Each native string needs exactly three colon-separated parts: the first two go to
        // Base.decrypt and the third is appended. Any other count leaves the address null.
        String[] urlSend = sendMessage().split(":");
        if (urlSend.length == 3) {
            sendUrl = Base.decrypt(urlSend[0], urlSend[1]) + urlSend[2];
        }
        String[] url = getAllMessages().split(":");
        if (url.length == 3) {
            messagesUrl = Base.decrypt(url[0], url[1]) + url[2];
        }

        titleView = findViewById(R.id.chat_title);
        backButton = findViewById(R.id.back_btn);

        chatList = findViewById(R.id.chat_list);
        messageInput = findViewById(R.id.message_input);
        sendButton = findViewById(R.id.send_button);

        preferences = new SharedPreferenceManager(this);
        titleView.setText(getIntent().getStringExtra("name"));
        Log.i("@@@", String.valueOf(chatId));

        pollTask = new MessageActivity$1(this);
        // pollTask is posted before messages and chatAdapter are set below. It still finds them
        // because the post runs only after this lifecycle callback returns.
        handler.post(pollTask);

        messages = new ArrayList<>();
        chatAdapter = new ChatAdapter(this, messages, preferences.prefs.getInt("user_id", 0));
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(chatAdapter);
        chatList.setHasFixedSize(true);

        chatList.addOnScrollListener(new MessageActivity$2(this));

        backButton.setOnClickListener(new SendMessageClickListener(this, 1));
        sendButton.setOnClickListener(new SendMessageClickListener(this, 0));

    }

    /**
     * Removing pollTask ends the self-reposting loop until onResume, which with onCreate is the code
     * that posts it.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (handler != null && pollTask != null) {
            handler.removeCallbacks(pollTask);
        }
    }

    /**
     * Starts the poll again when the screen returns, so the conversation keeps refreshing after a
     * pause. The first resume replaces the post from onCreate.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Removing first keeps at most one queued pollTask, so messages are fetched once every 5 s
        // rather than on two overlapping chains.
        handler.removeCallbacks(pollTask);
        handler.post(pollTask);
    }
}

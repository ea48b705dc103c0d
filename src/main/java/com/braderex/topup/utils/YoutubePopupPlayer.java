/*
 * Shows a YouTube video in a centred popup over a ShowActivity and closes it again. showPopup
 * disables the button that triggered it, builds the player view and attaches a
 * PopupPlayerListener, which later stores the ready player back into this object. It also installs
 * EnableButtonOnDismiss so that closing the popup restores the button. The activity field must be
 * set before showPopup is called; popupWindow and youTubePlayer are filled in as the popup opens
 * and the player becomes ready.
 */
package com.braderex.topup.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.braderex.topup.R;
import com.braderex.topup.auth.ShowActivity;

public class YoutubePopupPlayer {
    public ShowActivity activity;
    public YouTubePlayer youTubePlayer;
    public PopupWindow popupWindow;
    /**
     * Does nothing unless a popup is currently showing, and pauses the player only once onReady
     * has supplied one.
     */
    public final void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (youTubePlayer != null) {
                youTubePlayer.pause();
            }
            dismiss();
        }
    }
    public final void showPopup(String youtubeVideoId, AppCompatButton button) {
        ShowActivity activity=this.activity;
        try {
            // Disable the button while the popup is open
            button.setEnabled(false);

            LayoutInflater inflater = activity.getLayoutInflater();
            View popupView = inflater.inflate(R.layout.popup_youtube_player, null);
            YouTubePlayerView youTubePlayerView = popupView.findViewById(R.id.youtubePlayerView);
            // Register the player view with the activity
            activity.getLifecycle().addObserver(youTubePlayerView);

            youTubePlayerView.addYouTubePlayerListener(new PopupPlayerListener(this, youtubeVideoId));

            // Tapping the close control runs dismiss, which closes the window and fires the
            // dismiss listener installed below.
            popupView.findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());

            TextView closeButton = popupView.findViewById(R.id.closeButton);
            // After 2500 ms the close control's label becomes Close. The no-argument Handler binds
            // to the calling thread's looper, so showPopup must run on a thread that has one, such
            // as the main thread.
            new Handler().postDelayed(() -> closeButton.setText("Close"), 2500);

            // The true focusable argument here is overridden by setFocusable(false) below.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setElevation(20f);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(false);
            // Anchored to the activity's content view with zero offsets, so the popup sits in the
            // centre.
            popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

            // Whatever dismisses the popup, whether the close control or a player error, this
            // listener re-enables the button.
            popupWindow.setOnDismissListener(new EnableButtonOnDismiss(button));
        } catch (Exception e) {
            Log.e("@@@", e.getMessage());
            Toast.makeText(activity, "Failed to show video: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            button.setEnabled(true); // Re-enable button if there's an error
        }
    }


}

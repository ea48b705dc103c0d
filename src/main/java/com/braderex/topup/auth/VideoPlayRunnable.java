/*
 * Runs work for ShowActivity.LoadListener: action 0 extracts a YouTube video ID from the
 * activity's videoUrl and opens it in the popup player with the video's title, and any other
 * action dismisses the progress dialog.
 */
package com.braderex.topup.auth;

import android.net.Uri;

import com.braderex.topup.utils.YoutubePopupPlayer;

public final class VideoPlayRunnable implements Runnable {

    public final int action;
    public final ShowActivity.LoadListener host;

    public VideoPlayRunnable(ShowActivity.LoadListener host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ShowActivity activity = host.activity;
                YoutubePopupPlayer player = activity.youtubePlayer;
                String videoUrl = activity.videoUrl;
                String videoId = null;
                try {
                    Uri uri = Uri.parse(videoUrl);
                    // A youtu.be short URL whose path ends in abc123 gives abc123, and a
                    // youtube.com URL takes its v parameter; any other URL leaves videoId null,
                    // which is still passed to showPopup.
                    if (videoUrl.contains("youtu.be")) {
                        videoId = uri.getLastPathSegment();
                    } else if (videoUrl.contains("youtube.com") && uri.getQueryParameter("v") != null) {
                        videoId = uri.getQueryParameter("v");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                player.showPopup(videoId, activity.videoTitle);
                break;
            default:
                host.activity.progressDialog.dismiss();
        }
    }
}

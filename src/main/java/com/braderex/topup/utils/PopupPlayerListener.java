/*
 * Listens to the YouTube player inside a YoutubePopupPlayer. When the player is ready, it hands
 * the player to the popup and starts the given video from the beginning. When playback fails, it
 * shows a short toast with the error and closes the popup.
 */
package com.braderex.topup.utils;

import android.widget.Toast;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

class PopupPlayerListener extends AbstractYouTubePlayerListener {
    
public PopupPlayerListener(YoutubePopupPlayer popupPlayer,String videoId){
    this.popupPlayer=popupPlayer;this.videoId=videoId;
        
}

public final YoutubePopupPlayer popupPlayer;
public final String videoId;

    
    
@Override
public final void onError(YouTubePlayer youTubePlayer,PlayerConstants.PlayerError error){
Toast.makeText(popupPlayer.activity,"Video playback failed: "+error.toString(),Toast.LENGTH_SHORT).show();
// Closing the popup also fires its dismiss listener, which re-enables the button that opened it.
popupPlayer.dismiss();}

@Override
public final void onReady(YouTubePlayer youTubePlayer){
// Stored so that YoutubePopupPlayer.dismiss can pause playback; until this runs, that field is
// null and dismiss skips the pause.
popupPlayer.youTubePlayer=youTubePlayer;
youTubePlayer.loadVideo(videoId,0);}

    
    
}

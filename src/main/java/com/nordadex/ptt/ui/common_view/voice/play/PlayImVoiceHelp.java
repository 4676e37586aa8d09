package com.nordadex.ptt.ui.common_view.voice.play;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays the voice messages of the chats, one at a time: a new one stops the one playing.
 */
public class PlayImVoiceHelp {

    private static final PlayImVoiceHelp INSTANCE = new PlayImVoiceHelp();
    private MediaPlayer mediaPlayer;

    public static PlayImVoiceHelp getInstance() {
        return INSTANCE;
    }

    /**
     * Plays a local path or a URL; false when it cannot be read.
     */
    public synchronized boolean play(String path) {
        release();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> release());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            player.release();
            return false;
        }
        mediaPlayer = player;
        return true;
    }

    /**
     * Stops what is playing and frees the player.
     */
    public synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

package com.nordadex.ptt.ui.common_view.voice.play;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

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
        if (path != null && path.endsWith(".pcm")) {
            return playPcm(path);
        }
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

    private AudioTrack pcmTrack;

    /**
     * A talk record (voice/play, voice/record): raw 8 kHz 16-bit mono PCM as the engine plays and
     * records it, which MediaPlayer cannot read; written to a track on a thread of its own.
     */
    private boolean playPcm(String path) {
        byte[] pcm;
        try {
            pcm = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return false;
        }
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
        pcmTrack = track;
        new Thread(() -> {
            try {
                track.play();
                track.write(pcm, 0, pcm.length);
                track.stop();
            } finally {
                synchronized (this) {
                    if (pcmTrack == track) {
                        pcmTrack = null;
                    }
                    track.release();
                }
            }
        }, "PlayImVoice").start();
        return true;
    }

    /**
     * Stops what is playing and frees the player.
     */
    public synchronized void release() {
        if (pcmTrack != null) {
            pcmTrack.stop();
            pcmTrack.flush();
            pcmTrack = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

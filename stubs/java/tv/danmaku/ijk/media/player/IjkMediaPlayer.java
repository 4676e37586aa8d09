// Stand-in for ijkplayer's IjkMediaPlayer (a native player): reports prepare, error and completion to its listeners; plays nothing.
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;
    private static final List<String> STREAM_SCHEMES = Arrays.asList("http", "https", "rtmp", "rtsp", "rtp", "udp");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private Uri source;
    private boolean startOnPrepared = true;
    private volatile boolean prepared;
    private volatile boolean playing;
    private volatile boolean released;

    /**
     * Only start-on-prepared is acted on and every other option is dropped; ijkplayer passes each
     * option to its native player.
     */
    public void setOption(int category, String name, long value) {
        if (category == OPT_CATEGORY_PLAYER && "start-on-prepared".equals(name)) {
            startOnPrepared = value != 0;
        }
    }

    public void setAudioStreamType(int streamType) {
    }

    /**
     * The holder is ignored, so no surface receives video; ijkplayer renders onto the holder's
     * surface.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Takes an absolute file path or a URL; anything else is refused here.
     */
    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("empty data source");
        }
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null && !path.startsWith("/")) {
            throw new IOException("unsupported data source: " + path);
        }
        source = uri.getScheme() == null ? Uri.fromFile(new File(path)) : uri;
    }

    /**
     * A stream URL or an existing file prepares; a missing file or an unknown scheme reports an
     * I/O error, followed by completion unless the error listener handles it.
     */
    public void prepareAsync() {
        if (source == null) {
            throw new IllegalStateException("prepareAsync called before setDataSource");
        }
        // Playable means one of these schemes or an existing file; ijkplayer tries to open the
        // source itself instead.
        boolean reachable = STREAM_SCHEMES.contains(source.getScheme())
                || ("file".equals(source.getScheme()) && new File(source.getPath()).isFile());
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            if (!reachable) {
                boolean handled = onErrorListener != null
                        && onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                if (!handled && onCompletionListener != null) {
                    onCompletionListener.onCompletion(this);
                }
                return;
            }
            prepared = true;
            playing = startOnPrepared;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    public boolean isPlayable() {
        return prepared && !released;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (!prepared) {
            throw new IllegalStateException("start called before the player is prepared");
        }
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
    }

    public void release() {
        released = true;
        playing = false;
        prepared = false;
        mainHandler.removeCallbacksAndMessages(null);
    }
}

package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer, the native player that no registry serves. It decodes no
 * frames: preparing reads the stream over its URL and takes the length from the MP4 movie header
 * ('mvhd'), an unreadable stream is an error, and playing runs by the clock (the position advances
 * with uptime; completion is reported at the end). Only the members the app's player calls.
 */
public class IjkMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(IjkMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(IjkMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(IjkMediaPlayer mp, int what, int extra);
    }

    public static final int MEDIA_ERROR_IO = -1004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private String path;
    private long duration;
    private long position;
    private long startedAt = -1;
    private volatile boolean released;

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setSurface(Surface surface) {
        // nothing is drawn
    }

    public void prepareAsync() {
        new Thread(() -> {
            long found;
            try {
                found = readDuration(path);
            } catch (IOException e) {
                found = -1;
            }
            long length = found;
            handler.post(() -> {
                if (released) return;
                if (length < 0) {
                    // The return value of onError is ignored here, whereas ijkplayer calls the
                    // completion listener when the error is not handled.
                    if (onErrorListener != null) onErrorListener.onError(this, MEDIA_ERROR_IO, 0);
                    return;
                }
                duration = length;
                position = 0;
                if (onPreparedListener != null) onPreparedListener.onPrepared(this);
            });
        }, "IjkMediaPlayer-prepare").start();
    }

    public void start() {
        if (isPlaying() || duration <= 0) return;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, duration - position);
    }

    public void pause() {
        if (!isPlaying()) return;
        position = getCurrentPosition();
        startedAt = -1;
        handler.removeCallbacks(completion);
    }

    public void seekTo(long msec) {
        boolean playing = isPlaying();
        pause();
        // Seeking is immediate and clamped here; ijkplayer seeks asynchronously and reports
        // through a seek-complete listener, which this stub lacks.
        position = Math.max(0, Math.min(msec, duration));
        if (playing) start();
    }

    public boolean isPlaying() {
        return startedAt >= 0;
    }

    public long getCurrentPosition() {
        return isPlaying() ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() {
        return duration;
    }

    public void release() {
        pause();
        released = true;
    }

    private void complete() {
        position = duration;
        startedAt = -1;
        if (onCompletionListener != null) onCompletionListener.onCompletion(this);
    }

    /** The length in ms that the stream's movie header gives. */
    private static long readDuration(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(path).openStream()) {
            byte[] buffer = new byte[8192];
            // Only about the first MiB is read, so a file whose movie header lies later fails to
            // prepare here, though ijkplayer would play it.
            for (int n; (n = in.read(buffer)) > 0 && out.size() < (1 << 20); ) out.write(buffer, 0, n);
        }
        byte[] b = out.toByteArray();
        for (int i = 0; i + 32 <= b.length; i++) {
            if (b[i] != 'm' || b[i + 1] != 'v' || b[i + 2] != 'h' || b[i + 3] != 'd') continue;
            boolean wide = b[i + 4] == 1; // version 1: 64-bit times
            int at = i + (wide ? 24 : 16);
            long timescale = number(b, at, 4);
            long length = number(b, at + 4, wide ? 8 : 4);
            if (timescale > 0) return length * 1000 / timescale;
        }
        throw new IOException("no movie header in " + path);
    }

    private static long number(byte[] b, int at, int size) {
        long n = 0;
        for (int i = 0; i < size && at + i < b.length; i++) n = (n << 8) | (b[at + i] & 0xff);
        return n;
    }
}

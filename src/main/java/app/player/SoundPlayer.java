/*
 * Wraps one MediaPlayer at a time for sounds packed in the app's assets. playAsset tears down any
 * earlier player and prepares a new one. The other methods act on that player only while it
 * exists, and the paused flag only gates start.
 */
package app.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 音乐简单的播放器
 */
public class SoundPlayer {
    private Context context;

    private boolean paused = false;
    private MediaPlayer player = null;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void playAsset(String path, final boolean autoPlay) {
        // At most one MediaPlayer is held, so the earlier one is freed before the field is
        // replaced.
        release();

        try {
            player = new MediaPlayer();

            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(path);

            try {
                // Offset and length are needed because an asset sits inside the packaged archive
                // rather than in its own file. The descriptor may be closed as soon as
                // setDataSource returns, which the finally block relies on.
                player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
            } finally {
                fileDescriptor.close();
            }

            player.prepare();

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (autoPlay) mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the half-built player is freed, leaving player null so the other
            // methods become no-ops.
            release();
        }
    }

    public void setLooping(boolean isLooping) {
        if (player != null)
            player.setLooping(isLooping);
    }

    public void start() {
        // While the paused flag is set, start does nothing, even if a prepared player exists.
        if (paused) return;

        if (player != null)
            player.start();
    }

    public void setVolume(float left, float right) {
        if (player != null)
            player.setVolume(left, right);
    }

    /**
     * Calling this again is harmless, because player is nulled after stop, reset and release.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    public void stop() {
        // Because stop frees the player outright, playback can only resume through a new playAsset
        // call.
        release();
    }

    public void setPaused(boolean paused) {
        // Only the flag changes here. A sound already playing keeps playing.
        this.paused = paused;
    }
}

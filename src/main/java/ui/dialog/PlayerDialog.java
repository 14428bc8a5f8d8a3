/*
 * Plays one media file from a path inside a dialog that has play and pause buttons, a seek bar, an
 * elapsed-time chronometer and a duration label. The constructor binds the views, creates the
 * ProgressHandler and starts asynchronous preparation. When preparation finishes, playback starts
 * on its own and this object is posted as a Runnable. Every 100 ms it has the handler copy the
 * player position into the seek bar. Completion releases the player and dismisses the dialog, and
 * the dismiss listener stops and releases any remaining player so the polling loop ends.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.android.superli.iremote.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class PlayerDialog implements SeekBar.OnSeekBarChangeListener, Runnable {
    private Dialog dialog;
    private String mediaPath;

    /**
     * -1 before playback starts or after release, 0 while playing, 1 while paused; the play button
     * reads it to choose between resuming and rebuilding the player.
     */
    private int playState = -1;

    private ProgressHandler progressHandler = null;
    private MediaPlayer mediaPlayer = null;
    private ImageView playButton;
    private ImageView pauseButton;
    private TextView titleView;
    private AppCompatSeekBar seekBar;
    private Chronometer chronometer;
    private TextView durationView;

    /**
     * Chronometer base worked out as now minus seek bar progress in ms, so the chronometer shows
     * the player position: progress 30000 at elapsedRealtime 500000 gives base 470000, which
     * displays 00:30.
     */
    private long chronoBase = 0;
    private long startTime = 0;
    private long pauseTime = 0;

    public PlayerDialog(Context context, String mediaPath) {
        this.mediaPath = mediaPath;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_player, null);

        dialog = new Dialog(context, R.style.iBaseDialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        // Teardown on any dismissal. The handler is cleared only when a player still exists; after
        // completion the player is already null, and run stops rescheduling on its own because it
        // checks mediaPlayer.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                    playState = -1;
                    if (progressHandler != null) {
                        // Drops the pending position message, the posted polling Runnable, and
                        // then anything else queued, so nothing touches the views after dismissal.
                        progressHandler.removeMessages(0);
                        progressHandler.removeCallbacks(PlayerDialog.this);
                        progressHandler.removeCallbacksAndMessages(null);
                        progressHandler = null;
                    }
                }
            }
        });

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // 宽度为屏宽的85%。
        LinearLayout container = contentView.findViewById(R.id.container);
        // The container is 85% of the display width, so a 1080 px screen gives 918 px; its height
        // wraps its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);

        bindViews(contentView);

        // The handler must exist before preparePlayer, because onPrepared posts to it.
        progressHandler = new ProgressHandler(this);
        preparePlayer();

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 means paused: playback resumes and the chronometer is rebased from the
                // seek bar position. In any other state a fresh player is built, which starts
                // again from the beginning once it is prepared.
                if (playState == 1) {
                    startPlayback();
                    startTime = SystemClock.elapsedRealtime();
                    chronoBase = startTime - seekBar.getProgress();
                    chronometer.setBase(chronoBase);
                    chronometer.start();
                } else {
                    releasePlayer();
                    preparePlayer();
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seek bar is disabled while paused, so seeking only happens during playback.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playState = 1;

                    chronometer.stop();

                    pauseTime = SystemClock.elapsedRealtime();

                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    seekBar.setEnabled(false);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(this);

        // The title is the text after the last '/': "/sdcard/a/song.mp3" gives "song.mp3". A path
        // with no slash gives lastIndexOf -1, so the whole string is shown.
        titleView.setText(mediaPath.substring(mediaPath.lastIndexOf("/") + 1));
    }

    /**
     * Each call creates a new MediaPlayer and prepares it asynchronously. Playback begins only in
     * onPrepared. On IOException the stack trace is printed and the unprepared player stays in
     * mediaPlayer.
     */
    private void preparePlayer() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this.mediaPath);
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The seek bar range is in milliseconds, the same unit getCurrentPosition
                    // returns, so progress maps straight to player position.
                    seekBar.setMax(mp.getDuration());
                    progressHandler.post(PlayerDialog.this);

                    // 设置时间
                    durationView.setText(formatTime(mp.getDuration() / 1000));

                    startTime = SystemClock.elapsedRealtime();
                    pauseTime = 0;

                    // A base of now makes the chronometer count up from 00:00 as playback starts.
                    chronometer.setBase(startTime);
                    chronometer.start();

                    startPlayback();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of the track the player is released, the bar is reset to 0, and
                    // the chronometer is rebased to now and left stopped before the dialog closes.
                    releasePlayer();
                    seekBar.setProgress(0);
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                    chronometer.stop();

                    dismiss();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void bindViews(@NonNull View view) {
        playButton = view.findViewById(R.id.audio_btn_play);
        pauseButton = view.findViewById(R.id.audio_btn_pause);
        titleView = view.findViewById(R.id.audio_tv_title);
        seekBar = view.findViewById(R.id.audio_pro_progress);
        chronometer = view.findViewById(R.id.audio_cm_time);
        durationView = view.findViewById(R.id.audio_tv_duration);
        view.findViewById(R.id.dialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The buttons are reset to the play state even when there is no player; the state and seek bar
     * change only when a player existed.
     */
    private void releasePlayer() {
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.playState = -1;
            this.seekBar.setEnabled(false);
        }
    }

    /**
     * Does nothing without a player. Otherwise it switches to the playing state, shows the pause
     * button and enables seeking.
     */
    private void startPlayback() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
            this.playState = 0;
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            seekBar.setEnabled(true);
        }
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Seconds up to 59 minutes format as mm:ss, so 185 gives "03:05". Longer times use hh:mm:ss:
     * 3725 gives minute 62, hour 1, minute 2, second 5, which prints "01:02:05". Zero or negative
     * gives "00:00", and more than 99 hours is capped at "99:59:59".
     */
    public String formatTime(int seconds) {
        String time = "00:00";
        if (seconds <= 0) {
            return time;
        }
        int minute = seconds / 60;
        StringBuilder sb = new StringBuilder();
        // 0 - 59分钟。
        if (minute < 60) {
            int second = seconds % 60;
            sb.append(padTwoDigits(minute)).append(":").append(padTwoDigits(second));
            time = sb.toString();
        } else {
            int hour = minute / 60;
            // 超过99小时，直接返回max值。
            if (hour > 99) {
                return "99:59:59";
            }
            minute = minute % 60;
            int second = seconds - (hour * 3600) - (minute * 60);
            sb.append(padTwoDigits(hour)).append(":")
                    .append(padTwoDigits(minute)).append(":")
                    .append(padTwoDigits(second));

            time = sb.toString();
        }

        return time;
    }

    /**
     * Only 0 to 9 get a leading zero; negative values and values of 10 or more are returned as
     * they are.
     */
    public String padTwoDigits(int digits) {
        if (digits >= 0 && 9 >= digits) {
            return "0" + digits;
        } else {
            return String.valueOf(digits);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek the player; the handler's setProgress calls arrive with
        // fromUser false, so polling does not feed back into seekTo. The chronometer is rebased so
        // it follows the new position.
        if (fromUser) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(progress);
                startTime = SystemClock.elapsedRealtime();
                chronoBase = startTime - seekBar.getProgress();
                chronometer.setBase(chronoBase);
                chronometer.start();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Each run sends message 0 to update the bar, then schedules itself again 100 ms later. The
     * loop ends once the player or the handler has been set to null.
     */
    @Override
    public void run() {
        if (mediaPlayer != null && progressHandler != null) {
            progressHandler.sendEmptyMessage(0);
            progressHandler.postDelayed(this, 100);
        }
    }

    /**
     * Holds the dialog through a WeakReference and, on each message, copies the player's current
     * position into the seek bar if the dialog and its player are still there.
     */
    class ProgressHandler extends Handler {
        private WeakReference<PlayerDialog> player;

        public ProgressHandler(PlayerDialog player) {
            this.player = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (player.get() != null && player.get().mediaPlayer != null)
                player.get().seekBar.setProgress(player.get().mediaPlayer.getCurrentPosition());
        }
    }
}

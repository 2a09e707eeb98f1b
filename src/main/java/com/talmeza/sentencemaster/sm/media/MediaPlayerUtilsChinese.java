/*
 * Plays numbered Chinese audio clips from raw resources through two separate MediaPlayer slots.
 * play drives whole-clip playback with a start offset, a speed and optional looping, while
 * playSentence plays only a window of a clip and then calls back. Each entry point first stops and
 * releases the player in its own slot, so at most one clip per slot is alive. In playSentence the
 * order is seek, then start once the seek completes, then a delayed stop that ends the window and
 * fires the listener; getDuration reports the clip length cached there.
 */
package com.talmeza.sentencemaster.sm.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.util.Log;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.MediaPlayerUtils;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

public class MediaPlayerUtilsChinese extends MediaPlayerUtils {

    private String TAG = MediaPlayerUtilsChinese.class.getSimpleName();

    private MediaPlayer player, sentencePlayer;


    /**
     * A retAudio of 0 selects one fixed raw clip; any other number is looked up by name, so 12
     * resolves to the raw resource chinese_12. MediaPlayer.create returns null when the clip can't
     * be prepared, which both callers check.
     */
    private MediaPlayer createAudio(Context context, int retAudio, boolean genresFemale) {
        Log.d(TAG, "createAudio");
        MediaPlayer audio = null;


        if (retAudio == 0) {
            audio = MediaPlayer.create(context, R.raw.baby_elephan_walk);
        } else {
            audio = MediaPlayer.create(context,
                    context.getResources().getIdentifier("chinese_" + retAudio, "raw", context.getPackageName()));

        }

        Log.d(TAG, "player: " + audio);
        return audio;
    }


    @Override
    public void play(final Context context, int retAudio, final boolean repeat, int seekTime, float speedTime, boolean genresFemale) {
        // Releases the previous clip first so two clips in this slot never overlap.
        stopPlayer();
        this.player = createAudio(context, retAudio, genresFemale);

        if (player != null) {
            Log.d(TAG, "play");

            // Offsets past the end are ignored: a seekTime of 5000 on a 3000 ms clip plays from
            // the start.
            if (seekTime < player.getDuration()) {
                player.seekTo(seekTime);
            }


            // Speed is applied only when PlaySpeedUtils allows it, since PlaybackParams exists
            // only from API 23; an IllegalStateException from the player is printed and the new
            // speed is not set.
            if (PlaySpeedUtils.isTheVersionSupport()) {
                try {
                    PlaybackParams playbackParams = new PlaybackParams();
                    playbackParams = playbackParams.setSpeed(speedTime);
                    player.setPlaybackParams(playbackParams);
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                }
            }

            player.start();
            // The listener reads the player field rather than mp; with repeat, a completed clip is
            // started again, which plays it from the beginning, not from seekTime.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG, "complete!");

                    if (repeat) {
                        player.start();
                    }

                }
            });
        }

    }

    /**
     * After this call player is null even if it was already null; an exception from stop, as in
     * an error state, is logged and the player is still released.
     */
    private void stopPlayer() {
        Log.d(TAG, "stopCount");
        if (this.player != null) {
            Log.d(TAG, "stopCount!");

            try {
                this.player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.player.release();
            this.player = null;
        }

    }

    /**
     * Reports the clip loaded by the latest playSentence, or 0 if it failed to load; clips started
     * by play are not counted.
     */
    @Override
    public int getDuration() {
        return sentencePlayerDuration;
    }

    private int sentencePlayerDuration;
    /**
     * Holds the pending stop for the sentence window; new Handler() binds to the calling thread's
     * Looper, so playSentence must be called on a thread that has one.
     */
    private Handler handler;
    /**
     * seekTime and duration are start and end positions in milliseconds, not a start and a length:
     * 1500 and 4000 play 2500 ms of audio.
     */
    public void playSentence(final Context context, int retAudio, final boolean repeat, float seekTime, float duration, float speedTime, boolean genresFemale, final CustomActionListener customActionListener) {
        // Dividing by 1.000f keeps the value; the int cast only drops fractions, so 1500.7 becomes
        // 1500.
        final int startMs = (int)(seekTime / 1.000f);
        final int endMs = (int)(duration / 1.000f);

        stopSentencePlayer();

        // A stop posted by an earlier call is removed first, so it can't cut this sentence short.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = new Handler();

        // Runs only once the delay after seek completion elapses, so the listener fires after the
        // window ends, not when playback starts.
        final Runnable stopAction = new Runnable() {
            public void run() {
                stopSentencePlayer();
                if (customActionListener != null) {
                    customActionListener.action();
                }
            }
        };

        this.sentencePlayer = createAudio(context, retAudio, genresFemale);

        sentencePlayerDuration = this.sentencePlayer != null ? this.sentencePlayer.getDuration() : 0;


        if (sentencePlayer != null) {

            if (startMs < sentencePlayer.getDuration()) {
                sentencePlayer.seekTo(startMs);
            }

            // Speed is pinned to 1.0 and speedTime is not applied, because the stop delay assumes
            // real-time playback; at 2.0 the window would cover twice as much audio.
            if (PlaySpeedUtils.isTheVersionSupport()) {
                PlaybackParams playbackParams = sentencePlayer.getPlaybackParams();
                playbackParams.setSpeed(1.0f);
                sentencePlayer.setPlaybackParams(playbackParams);
            }

            // Starting waits until the seek lands, so the window begins at startMs and the delay
            // is counted from that moment.
            sentencePlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Play the files
                    sentencePlayer.start();

                    // Calculate the time to stop the track and call the stop function
                    int desired = (endMs - startMs);
                    handler.postDelayed(stopAction, desired);
                }
            });

            // Under repeat the clip is restarted; otherwise it is stopped and released.
            sentencePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {

                    if (repeat) {
                        // Restarting after completion plays from the clip's start, not from
                        // startMs; the stop already posted still ends it.
                        sentencePlayer.start();
                        return;
                    }

                    stopSentencePlayer();

                }
            });
        }

    }
    /**
     * Unlike the start of playSentence, this does not remove the posted stop, so a pending
     * stopAction can still fire later and call the listener.
     */
    private void stopSentencePlayer() {
        if (this.sentencePlayer != null) {
            try {
                this.sentencePlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.sentencePlayer.release();
            this.sentencePlayer = null;
        }
    }



}

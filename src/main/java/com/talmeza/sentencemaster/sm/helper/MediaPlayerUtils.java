/*
 * Plays audio through two players: play builds a numbered clip player on the calling thread, while
 * playSentence builds a named sentence player inside an AsyncTask and starts it in onPostExecute.
 * A sentence is looked up first as a raw resource. Otherwise it is read from the expansion zip,
 * copied to a temp file and prepared from its descriptor. Each failure checked on that path
 * releases the half-built player and substitutes the fallback clip, with a Toast when not on a
 * worker thread. stop releases both players, so starting a clip also ends a sentence, while
 * stopping a sentence leaves the clip alone.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.zipfile.APKExpansionSupport;
import com.talmeza.sentencemaster.sm.zipfile.ZipResourceFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds separate players for numbered clips and for named sentences.
 */
public class MediaPlayerUtils {

    private String TAG = MediaPlayerUtils.class.getSimpleName();
    /**
     * mMediaPlayer belongs to play and stop and backs getCurrentTime. sentencePlayer belongs to
     * playSentence and stopSentencePlayer and backs getDuration. Each is null when nothing is
     * loaded.
     */
    private MediaPlayer mMediaPlayer, sentencePlayer;

    public MediaPlayerUtils() {
    }

    /**
     * Releases the clip and sentence players and nulls them so a later play creates fresh ones.
     */
    public void stop() {
        stopSentencePlayer();
        Log.d(TAG, "stopCount");
        if (mMediaPlayer != null) {
            Log.d(TAG, "stopCount!");
            // MediaPlayer.stop throws IllegalStateException in some player states. It is caught so
            // that release and the null reset still run.
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void stopSentencePlayer() {
        Log.d(TAG, "stopCount");
        if (sentencePlayer != null) {
            Log.d(TAG, "stopCount!");
            try {
                sentencePlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sentencePlayer.release();
            sentencePlayer = null;
        }
    }

    /**
     * progress is a start offset in milliseconds and speed a playback rate. Any earlier clip or
     * sentence is released first.
     */
    public void play(final Context context, int resNumber, final boolean repeat, int progress, float speed, boolean runOnWorkThread) {
        stop();
        mMediaPlayer = createAudio(context, resNumber, runOnWorkThread);
        if (mMediaPlayer != null) {
            Log.d(TAG, "play");
            // Seeks only inside the clip. An offset at or past the duration, such as 5000 on a
            // 3000 ms clip, plays from the start.
            if (progress < mMediaPlayer.getDuration()) {
                mMediaPlayer.seekTo(progress);
            }

            // Speed is set only when PlaySpeedUtils reports support. An IllegalStateException from
            // the player is printed, so the clip still starts.
            if (PlaySpeedUtils.isTheVersionSupport()) {
                try {
                    mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            mMediaPlayer.start();
            // With repeat, the clip restarts on completion; without it, the player stays allocated
            // until the next stop or play.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG, "complete!");
                    if (repeat) {
                        mMediaPlayer.start();
                    }
                }
            });
        }
    }

    void playSentence(final Context context, final String resName, final boolean repeat, int progress, float speed, final boolean runOnWorkThread, final CustomActionListener onCompleteAction) {
        // Only the sentence player is released here, so a numbered clip keeps playing.
        stopSentencePlayer();

        // Loading can copy an expansion entry to disk, so it runs in doInBackground; onPostExecute
        // then starts playback on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                sentencePlayer = createAudioSentence(context, resName, runOnWorkThread);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (sentencePlayer != null) {
                    Log.d(TAG, "play");
                    if (progress < sentencePlayer.getDuration()) {
                        sentencePlayer.seekTo(progress);
                    }

                    if (PlaySpeedUtils.isTheVersionSupport()) {
                        // Keeps the player's other playback parameters and changes only the speed.
                        sentencePlayer.setPlaybackParams(sentencePlayer.getPlaybackParams().setSpeed(speed));
                    }
                    sentencePlayer.start();
                    sentencePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Log.d(TAG, "complete!");
                            // repeat restarts the sentence and skips both the release and
                            // onCompleteAction, so the action runs only after a non-repeating
                            // playthrough.
                            if (repeat) {
                                sentencePlayer.start();
                                return;
                            }
                            // Without repeat, playback is released after completion.
                            stopSentencePlayer();
                            if (onCompleteAction != null) {
                                onCompleteAction.action();
                            }
                        }
                    });
                }
            }
        }.execute();

    }

    /**
     * Reports the clip player's position in milliseconds, or 0 when there is none. Sentence
     * playback is not reflected.
     */
    public int getCurrentTime() {
        if (mMediaPlayer == null) {
            return 0;
        }
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * Resource 0 loads the fallback clip; any other number the "chinese_" lookup.
     */
    private MediaPlayer createAudio(Context context, int resNumber, boolean runOnWorkThread) {
        Log.d(TAG, "createAudio");
        MediaPlayer player = null;
        if (resNumber == 0) {
            player = MediaPlayer.create(context, R.raw.baby_elephan_walk);
        } else {
            // MediaPlayer.create returns null when the resource cannot be opened, and play then
            // skips playback.
            player = MediaPlayer.create(context, context.getResources().getIdentifier("chinese_" + resNumber, "raw", context.getPackageName()));
        }
        Log.d(TAG, "player: " + player);
        return player;
    }

    /**
     * Tries a raw resource named resName first and falls back to the expansion file only when none
     * exists. Any exception from the lookup leaves the result null.
     */
    private MediaPlayer createAudioSentence(Context context, String resName, boolean runOnWorkThread) {
        Log.d(TAG, "createAudio");
        MediaPlayer player = null;
        try {
            // getIdentifier returns 0 when no raw resource has that name.
            int resId = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
            if (resId != 0) {
                player = MediaPlayer.create(context, resId);
            } else {
                try {
                    player = createMediaFromExpansionFile(context, resName, runOnWorkThread);
                } catch (Exception e) {
                    e.printStackTrace();
                    actionWhenError(context, runOnWorkThread);
                }
                if (player != null) {
                    return player;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            player = null;
        }
        Log.d(TAG, "player: " + player);
        return player;
    }

    /**
     * Every failure this method checks for releases the unused player and returns the fallback
     * clip from actionWhenError, so the result is null only if that fallback cannot be created.
     */
    private MediaPlayer createMediaFromExpansionFile(Context context, String resName, boolean runOnWorkThread) {
        LogUtils.log(TAG, "createMediaFromExpansionFile fileName: " + resName);
        MediaPlayer mediaPlayer = new MediaPlayer();
        int versionCode = MultiAppManager.getMainVersionExpansionFileNumber(context);
        ZipResourceFile expansionFile;
        try {
            expansionFile = APKExpansionSupport.getAPKExpansionZipFile(context, versionCode, 1);
            LogUtils.log(TAG, "createMediaFromExpansionFile expansionFile");
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            return actionWhenError(context, runOnWorkThread);
        }
        InputStream inputStream = null;
        if (expansionFile != null) {
            try {
                // Entries are looked up by resName plus ".mp3". Without an expansion file the
                // stream stays null, and the next check handles it.
                inputStream = expansionFile.getInputStream(resName + ".mp3");
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                return actionWhenError(context, runOnWorkThread);
            }
        }

        if (inputStream == null) {
            mediaPlayer.release();
            return actionWhenError(context, runOnWorkThread);
        }

        // Copy the zip entry to a temp file and play it from the file descriptor
        File tempFile = new File(Environment.getExternalStorageDirectory() + File.separator + "essay");
        // One fixed file in the external storage root is reused by every call. FileOutputStream
        // overwrites it, so each sentence replaces the previous copy.
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                return actionWhenError(context, runOnWorkThread);
            }
        }

        if (!copyInputStreamToFile(inputStream, tempFile)) {
            mediaPlayer.release();
            return actionWhenError(context, runOnWorkThread);
        }

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(tempFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mediaPlayer.release();
            return actionWhenError(context, runOnWorkThread);
        }

        try {
            // The descriptor is handed to the player, and prepare runs synchronously on the
            // loading thread. The stream is closed in finally, after prepare.
            mediaPlayer.setDataSource(fileInputStream.getFD());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            return actionWhenError(context, runOnWorkThread);
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaPlayer;
    }

    /**
     * The Toast is skipped on worker threads, which generally lack a Looper. Either way the
     * fallback clip from createAudio with 0 is returned, and it may itself be null.
     */
    private MediaPlayer actionWhenError(Context context, boolean runOnWorkThread) {
        if (!runOnWorkThread) {
            Toast.makeText(context, context.getResources().getString(R.string.message_error), Toast.LENGTH_LONG).show();
        }
        return createAudio(context, 0, runOnWorkThread);
    }

    /**
     * Both streams are closed in finally, even after a copy failure; returns false when the copy
     * failed.
     */
    private boolean copyInputStreamToFile(InputStream inputStream, File tempFile) {

        OutputStream outputStream = null;

        try {
            // write the inputStream to a FileOutputStream
            outputStream =
                    new FileOutputStream(tempFile);

            int read = 0;
            byte[] bytes = new byte[1648142];

            // Copies in buffer-sized chunks until read returns -1 at the end of the stream.
            while ((read = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, read);
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Duration of the sentence player in milliseconds, or 100 when none is loaded.
     */
    public int getDuration() {
        return sentencePlayer != null ? sentencePlayer.getDuration() : 100;
    }
}

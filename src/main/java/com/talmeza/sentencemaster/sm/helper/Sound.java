/*
 * Plays the app's sound effects through one MediaPlayer field that the instance owns. Most play
 * methods first call stop(), which releases the current player, and then create a new one from a
 * raw resource, so each clip replaces the one before it. The numbered type codes map to resources
 * in getSoundResId. The feedback methods check a SettingHelper switch and choose from an array of
 * clips with RandUtils. Two methods post a delayed stop that only affects the clip they started.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.talmeza.sentencemaster.sm.R;

public class Sound {
    /**
     * Null until a constructor or play method creates a player, and null again after stop(), so
     * stop, pause and play(Context) check for null first.
     */
    private MediaPlayer player;
    /**
     * Read through Sound.this in the completion listener, so a later change to this field still
     * controls whether the clip restarts.
     */
    private boolean repeat = false;

    /**
     * Type code 3, whose resource also depends on the app series (see getSoundResId).
     */
    private static final int WORD_SNIPPET_BUTTON = 3;

    /**
     * Leaves player null, so stop, pause and play(Context) do nothing until a play method creates
     * a player.
     */
    Sound(){

    }


    /**
     * Creates the player but does not start it; call play(Context) to start it.
     */
    Sound(Context context, int typeSound){
        player = createAudio(context, typeSound);
    }


    /**
     * The clip starts only when play(Context) is called; each time it finishes, the listener
     * restarts it while the repeat field is true.
     */
    public Sound(Context context, int typeSound, boolean repeat){
        player = createAudio(context, typeSound);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (Sound.this.repeat)
                player.start();
            }
        });
        this.repeat = repeat;
    }

    /**
     * Releases the player and clears the field, so calling this twice is harmless; a stopped Sound
     * needs a play method that creates a new player before play(Context) can sound again.
     */
    void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }


    /**
     * Keeps the player, so play(Context) resumes from the paused position.
     */
    void pause() {
        if (player != null) {
            player.pause();
        }
    }


    /**
     * The context is not used; this only starts or resumes the existing player.
     */
    public void play(Context context){
        if (player != null) {
            player.start();
        }
    }

    /**
     * Here repeat is the final parameter captured by the listener, so looping is fixed for this
     * clip, unlike the field read by the three-argument constructor.
     */
    void play(Context context, int typeSound, final boolean repeat){
        stop();
        player = createAudio(context, typeSound);
        // MediaPlayer.create returns null when the player cannot be created, so nothing is started
        // then.
        if (player != null) {
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (repeat)
                    player.start();
                }
            });
        }
    }

    private MediaPlayer createAudio(Context context, int typeSound){
        return MediaPlayer.create(context, getSoundResId(context, typeSound));
    }

    /**
     * Maps the type codes 1 to 6 to raw resources; any other code leaves resId at 0.
     */
    private int getSoundResId(Context context, int typeSound) {
        int resId = 0;
        switch (typeSound) {
            case 1:
                resId = R.raw.background1;
                break;
            case 2:
                resId = R.raw.button1;
                break;
            case WORD_SNIPPET_BUTTON:
                // Series SERIES_4_DP gets its own button clip; all other series share the standard
                // one.
                resId = MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP ? R.raw.short_sound_button_clicked : R.raw.short_sound_japanese_button;
                break;
            case 4:
                resId = R.raw.sound_card_flip;
                break;
            case 5:
                resId = R.raw.wrong_cartoon;
                break;
            case 6:
                resId = R.raw.theme_piano;
                break;

        }
        return resId;
    }



    /**
     * Skipped when comment playback is turned off in settings. Like the other play methods this
     * one stops the current player before replacing it.
     */
    void playComment(Context context, boolean correct, int categories){
        if (!SettingHelper.playComment(context)) return;

        stop();

        // Categories 1 and 2 split the category 0 list between them: 2 holds the correct and good
        // clips and 1 holds the rest. Category 3 pairs the improving clip with the correct one.
        int[] correctFiles = new int[]{};
        switch (categories){
            case 0:
                correctFiles = new int []{R.raw.amazing,R.raw.awesome,R.raw.awesomework,R.raw.brilliant,R.raw.correct,R.raw.exactamundo,R.raw.exactly,R.raw.excellent,R.raw.exceptional,R.raw.fantabulous,R.raw.fantastic,R.raw.good,R.raw.good_work,R.raw.goodjob,R.raw.great,R.raw.greatjob,R.raw.greatwork};
                break;

            case 1:
                correctFiles = new int []{R.raw.amazing,R.raw.awesome,R.raw.awesomework,R.raw.brilliant,R.raw.exactamundo,R.raw.exactly,R.raw.excellent,R.raw.exceptional,R.raw.fantabulous,R.raw.fantastic,R.raw.great,R.raw.greatjob,R.raw.greatwork};
                break;

            case 2:
                correctFiles = new int []{R.raw.correct,R.raw.good,R.raw.good_work,R.raw.goodjob};
                break;

            case 3:
                correctFiles = new int []{R.raw.u_r_improving,R.raw.correct};
                break;
        }

        int[] wrongFiles = new int[]{R.raw.areyouserious,R.raw.better_luck_next_time,R.raw.horrible};

        // Passes 0 and length - 1 as the RandUtils bounds for the chosen pool; for example 0 and 2
        // for the three wrong clips.
        player = MediaPlayer.create(context, correct ? correctFiles[RandUtils.randInt(0, correctFiles.length - 1)] : wrongFiles[RandUtils.randInt(0, wrongFiles.length - 1)]);
        player.start();
    }


    void playResult(Context context, boolean correct){
        // Uses the playOther setting, not playComment. With a single correct clip the bounds are 0
        // and 0.
        if (!SettingHelper.playOther(context)) return;

        stop();

        int[] correctFiles = new int []{R.raw.correct_medium_1};
        int[] wrongFiles = new int[]{R.raw.areyouserious,R.raw.better_luck_next_time,R.raw.horrible};
        player = MediaPlayer.create(context, correct ? correctFiles[RandUtils.randInt(0, correctFiles.length - 1)] : wrongFiles[RandUtils.randInt(0, wrongFiles.length - 1)]);
        player.start();
    }



    public void playShortCorrectSound(Context context){
        if (!SettingHelper.playOther(context)) return;

        stop();

        int[] correctFiles = new int []{R.raw.correct_short_1};
        player = MediaPlayer.create(context, correctFiles[RandUtils.randInt(0, correctFiles.length - 1)]);
        player.start();
    }



    public void playAchieve(Context context){
        if (!SettingHelper.playOther(context)) return;

        stop();

        int[] correctFiles = new int []{R.raw.correct_medium_2};
        player = MediaPlayer.create(context, correctFiles[RandUtils.randInt(0, correctFiles.length - 1)]);
        player.start();
    }


    /**
     * Plays the score counting clip but cuts it after 800 ms so it matches a fixed animation
     * length, unless it was stopped or replaced by then.
     */
    public void playRaising(Context context){
        if (!SettingHelper.playOther(context)) return;

        stop();
        int[] correctFiles = new int []{R.raw.long_sound_score_counting};
        player = MediaPlayer.create(context, correctFiles[RandUtils.randInt(0, correctFiles.length - 1)]);
        player.start();
        // Keeps a reference to this clip so the delayed task can tell whether the field still
        // holds it.
        final MediaPlayer raising = player;

        //make a fix length
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only this clip is cut; after stop() or a newer play the field holds another.
                if (player == raising) player.stop();
            }
        }, 800);
    }



    public void playScoring(Context context){
        if (!SettingHelper.playOther(context)) return;

        stop();
        int[] correctFiles = new int []{R.raw.sound_score1};
        player = MediaPlayer.create(context, correctFiles[RandUtils.randInt(0, correctFiles.length - 1)]);
        player.start();
    }

    /**
     * Does not check any setting, and it cuts the same clip at 1000 ms instead of 800.
     */
    public void playScoring2(Context context){
        stop();
        int[] correctFiles = new int []{R.raw.long_sound_score_counting};
        player = MediaPlayer.create(context, correctFiles[RandUtils.randInt(0, correctFiles.length - 1)]);
        player.start();
        final MediaPlayer scoring = player;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After stop() the field is null and after a newer play it holds another player;
                // in either case this clip is left alone.
                if (player == scoring) player.stop();
            }
        }, 1000);
    }
}

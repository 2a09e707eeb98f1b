/*
 * Runs a foreground Android service that plays sentence audio one lesson at a time and mirrors its
 * state in a custom notification with a compact and an expanded layout. Commands arrive as intents
 * in onStartCommand, either from the notification buttons wired in createNotification or from
 * other components. Each command is dispatched to play/pause, previous/next, shuffle, repeat,
 * close or activity-launch handlers. The current sentence is held as a numeric string in id and
 * saved to shared preferences. Playback goes through ReadSentenceHelper, whose completion callback
 * reaches actionAfterFinishAnAudio, and that method picks the next step from the cached repeat
 * option. Other components reach the running instance through get() and learn its state from local
 * broadcasts built in sendResult.
 */
package com.talmeza.sentencemaster.sm.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.sm.enums.SET_STATE;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.MediaPlayerUtils;
import com.talmeza.sentencemaster.sm.helper.NotificationUtils;
import com.talmeza.sentencemaster.sm.helper.PlaySpeedUtils;
import com.talmeza.sentencemaster.sm.helper.PlaylistHelper;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.helper.RepeatUtil;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.widget.WidgetHelper;

import java.util.Timer;

/**
 * Started-only foreground service; every state change ends by re-posting the notification with
 * startForeground under one id, so the system keeps a single controller entry.
 */
public class ServicePlayConversation extends Service {

    private static final String TAG = ServicePlayConversation.class.getSimpleName();

    /**
     * Set in onCreate and cleared in stopService and stopItSelf; it is null whenever no instance
     * has been created or after one of those two ran.
     */
    private static ServicePlayConversation sService;

    /**
     * Returns the live instance or null, so callers must null-check before using public methods
     * such as switchPlayState or switchPlaySpeed.
     */
    public static ServicePlayConversation get() {
        return sService;
    }

    // The notification we shall be running with
    private static final int NOTIFICATION_ID = ConstantUtils.NOTIFICATION_ID.FOREGROUND_SERVICE;

    // The broadcaster for communicating with it
    private LocalBroadcastManager mBroadcaster;
    // The broadcaster for communicating with it
    private LocalBroadcastManager mBroadcaster2;

    /**
     * Player for the sentence now loaded; startPlay stops and replaces it, and stopPlay and
     * stopItSelf set it to null, so null means nothing is loaded (paused or stopped).
     */
    private MediaPlayerUtils mMediaUtils;

    private int mStt;

    /**
     * Most recent notification built by showNotification; handlers that only change icons pass
     * this same object to startForeground again to refresh the shown controller.
     */
    private Notification notification;

    /**
     * Compact layout, recreated on every createNotification call, so icon states set by the toggle
     * methods live only on the current instance and a rebuild brings back the layout's own images
     * except the play icon.
     */
    private RemoteViews customContentView;

    /**
     * Expanded layout; it alone holds the shuffle, repeat-all, search and practice buttons, so
     * code touching those ids uses only this view.
     */
    private RemoteViews customBigContentView;

    private Timer timer;

    /**
     * Shuffle and single-lesson repeat are kept apart: turning shuffle on clears isRepeat, and
     * turning repeat on clears isShuffle.
     */
    boolean isShuffle = false;
    /**
     * Passed to the playlist helpers in next and previous as the wrap-around flag; the
     * auto-advance path uses its own isLoopedPlaylist argument instead.
     */
    boolean isRepeatAll = true;
    public boolean isPlaying = false;
    boolean isRepeat = true;

    /**
     * Current sentence id as a decimal string; many paths parse it with Integer.parseInt/valueOf,
     * so it must stay numeric, and a negative value from a playlist helper means no item was
     * found.
     */
    private String id;
    /**
     * time and durationInSecond feed the progress percentage in sendResult; currentTime holds the
     * position saved on pause or before a speed change.
     */
    private int time;
    private int durationInSecond;
    private int currentTime;
    protected int mCase;

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(TAG, "onBind");

        return null;
    }

    @Override
    public void onCreate() {
        sService = this;

        Log.v(TAG, "onCreate_service");

        // Create the broadcaster
        mBroadcaster = LocalBroadcastManager.getInstance(this);
        // LocalBroadcastManager.getInstance returns one shared manager per application, so both
        // fields refer to the same object; only mBroadcaster is used for sending.
        mBroadcaster2 = LocalBroadcastManager.getInstance(this);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");


        super.onDestroy();
    }

    /**
     * Set from the start intent, but switchPlayState overwrites it with its third argument on
     * every call; this class reads it only when building the broadcast.
     */
    boolean isPlayOnlyOnce;

    @Override
    public int onStartCommand(Intent intent, final int flags, int startId) {
        if (intent == null) return START_STICKY;

        // Below KitKat every command is skipped, but START_STICKY is still returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // For prev/next this id was captured when the notification was built, so it reflects
            // the lesson shown at that time.
            String intentItemId = intent.getStringExtra(ConstantUtils.ARG_ITEM_ID);

            switch (intent.getAction()) {
                case ConstantUtils.ACTION.STOP_FOREGROUND_ACTION:
                    actionClose();
                    break;

                case ConstantUtils.ACTION.PREV_ACTION:
                    // A missing or empty id makes the button press do nothing.
                    if (intentItemId != null && !intentItemId.isEmpty()) {
                        id = intentItemId;
                        previous();
                    }
                    break;

                case ConstantUtils.ACTION.REPEAT_ACTION:
                    switchRepeatState();
                    break;

                case ConstantUtils.ACTION.REPEAT_ALL_ACTION:
                    switchRepeatAllState();
                    break;

                case ConstantUtils.ACTION.PLAY_ACTION:
                    switchPlayState(SET_STATE.SWITCH, true, false);
                    break;

                case ConstantUtils.ACTION.NEXT_ACTION:
                    if (intentItemId != null && !intentItemId.isEmpty()) {
                        id = intentItemId;
                        next();
                    }
                    break;

                // The notification's shuffle button sends SPEED_ACTION, so this action toggles
                // shuffle rather than speed.
                case ConstantUtils.ACTION.SPEED_ACTION:
                    switchShuffleState();
                    break;

                case ConstantUtils.ACTION.START_FOREGROUND_ACTION1:

                    // Resumes the last saved lesson, defaulting to "0"; a stored negative such as
                    // "-1" is clamped to "0" so the lookup gets a valid index.
                    id = SharedPreferencesUtils.getString (this,ConstantUtils.PREF_KEY_LAST_LESSON_ID, "0");
                    if (Integer.parseInt(id) < 0) id = "0";

                    isPlayOnlyOnce = intent.getBooleanExtra(ConstantUtils.INTENT_EXTRA_IS_PLAY_ONCE, false);

                    // Start always turns single-lesson repeat on and forces playing through SET,
                    // whatever the previous state.
                    isRepeat = true;
                    switchPlayState(SET_STATE.SET, true, false);

                    break;

                case ConstantUtils.ACTION.SEARCH_ACTION: {
                    // Opens the instant-practice screen in case 3 for the current lesson;
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // service context, not from an activity.
                    Intent intentSearch = new Intent(this, ActivityInstantPractice.class);
                    intentSearch.putExtra("intent extra instant case", 3);
                    intentSearch.putExtra(WidgetHelper.EXTRA_LIST_VIEW_ITEM, id);
                    intentSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentSearch);
                }break;

                case ConstantUtils.ACTION.PRACTICE_ACTION: {
                    // Same launch as search but with case 2; as the last case it needs no break.
                    Intent intentPractice = new Intent(this, ActivityInstantPractice.class);
                    intentPractice.putExtra("intent extra instant case", 2);
                    intentPractice.putExtra(WidgetHelper.EXTRA_LIST_VIEW_ITEM, id);
                    intentPractice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentPractice);
                }
            }
        }

        return START_STICKY;
    }

    /**
     * stopForeground(true) removes the notification before the service stops, and the static
     * reference is cleared so get() returns null afterwards.
     */
    private void stopService() {
        stopForeground(true);
        stopSelf();
        sService = null;
    }

    /**
     * continueToPlay is cleared first so a completion callback still pending in
     * actionAfterFinishAnAudio returns without starting another sentence; the -1 broadcast tells
     * listeners that playing stopped without a lesson change.
     */
    private void actionClose() {
        continueToPlay = false;
        stopPlay();
        isPlaying = false;
        sendResult(-1);
        Toast.makeText(this, "Canceled!", Toast.LENGTH_SHORT).show();
        stopService();
    }

    /**
     * Asks the helper for the active playlist type (all, bookmarks, tag or group) for the id after
     * the current one, then either plays it or just shows it, broadcasts it and saves it as the
     * last lesson.
     */
    private void next() {

        // The playlist type comes from preferences on each call, so a playlist change elsewhere
        // takes effect on the next button press.
        int type = SharedPreferencesUtils.getInt (this, ConstantUtils.PREF_KEY_PLAYLIST, PlaylistHelper.PLAY_ALL);
        switch (type) {

            case PlaylistHelper.PLAY_ALL:
                id = String.valueOf (PlaylistHelper.getNextIDAllSentence(isShuffle, isRepeatAll, Integer.valueOf(id)));
                break;

            case PlaylistHelper.PLAY_BOOKMARK:id = BookmarkHelper.getNextId(this, id);
                break;

            case PlaylistHelper.PLAY_TAG:

                String tag = SharedPreferencesUtils.getString(this, ConstantUtils.PREF_KEY_PLAY_TAG, null);
                id = TagHelper.getNextId(this,id,  tag);
                break;

            case PlaylistHelper.PLAY_GROUP:
                id = String.valueOf (PlaylistHelper.getNextIDSpecificGroup (this,isShuffle, isRepeatAll, Integer.parseInt(id)));
                break;

        }

        // A negative id means the playlist gave nothing; a toast is shown and the method returns,
        // leaving that negative value in id without saving it.
        if (Integer.parseInt(id) < 0) {
            Toast.makeText(this, getResources().getString(R.string.message_empty_list), Toast.LENGTH_SHORT).show();
            return;
        }

        // While playing, the new sentence starts from the beginning; while paused, only the
        // notification text changes and audio stays off.
        if (isPlaying) {
            float playSpeed = PlaySpeedUtils.getPlaySpeed(this);
            startPlay(id, 0, playSpeed, "next", false);
            sendResult(Integer.valueOf(id));
        } else {
            updateNotificationView();
            startForeground(NOTIFICATION_ID, notification);
            sendResult(Integer.valueOf(id));
        }

        SharedPreferencesUtils.setString2(id, getApplicationContext(), ConstantUtils.PREF_KEY_LAST_LESSON_ID);
    }

    /**
     * Mirrors next with the helpers' "last" lookups; in the all-sentences case the wrap flag
     * isRepeatAll is not passed, unlike the group case.
     */
    private void previous() {

        int type = SharedPreferencesUtils.getInt (this, ConstantUtils.PREF_KEY_PLAYLIST, PlaylistHelper.PLAY_ALL);
        switch (type) {

            case PlaylistHelper.PLAY_ALL:
                id = String.valueOf (PlaylistHelper.getLastIDAllSentence(isShuffle, Integer.valueOf(id)));
                break;

            case PlaylistHelper.PLAY_BOOKMARK: id = BookmarkHelper.getLastId(this, id);
                break;

            case PlaylistHelper.PLAY_TAG:
                String tag = SharedPreferencesUtils.getString(this, ConstantUtils.PREF_KEY_PLAY_TAG, null);
                id = TagHelper.getLastId(this,id, tag);
                break;

            case PlaylistHelper.PLAY_GROUP:
                id = String.valueOf (PlaylistHelper.getLastIDSpecificGroup (this, isShuffle,isRepeatAll, Integer.parseInt(id)));
                break;

        }

        if (Integer.parseInt(id) < 0) {
            Toast.makeText(this, getResources().getString(R.string.message_empty_list), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isPlaying) {
            float playSpeed = PlaySpeedUtils.getPlaySpeed(this);
            startPlay(id, 0, playSpeed, "previous", false);
            sendResult(Integer.valueOf(id));
        } else {
            updateNotificationView();
            startForeground(NOTIFICATION_ID, notification);
            sendResult(Integer.valueOf(id));
        }

        SharedPreferencesUtils.setString2(id, getApplicationContext(), ConstantUtils.PREF_KEY_LAST_LESSON_ID);
    }

    /**
     * Loads and starts audio for the given sentence. isPlaying is set before the notification is
     * rebuilt so createNotification draws the pause icon. The id is saved under both the
     * playing-item and last-lesson keys. The old player is stopped before the new one is created
     * so two sentences never sound together, and the new player's completion callback drives
     * auto-advance.
     */
    private void startPlay(final String id, int timeSec, float playSpeed, final String from, final boolean isRepeatLesson) {
        isPlaying = true;
        updateNotificationView();

        SharedPreferencesUtils.setString2(id, getApplicationContext(), ConstantUtils.PREF_KEY_CASE_1_LAST_ITEM_ID_THAT_ARE_PLAYING);
        SharedPreferencesUtils.setString2(id, getApplicationContext(), ConstantUtils.PREF_KEY_LAST_LESSON_ID);
        startForeground(NOTIFICATION_ID, notification);
        Sentence sentence = ContentHelper.getSentenceBySentenceId(id);

        if (mMediaUtils != null) mMediaUtils.stop();

        mMediaUtils = ReadSentenceHelper.readSentence (getApplicationContext(), sentence,"", new CustomActionListener() {
                    @Override
                    public void action() {
                        actionAfterFinishAnAudio();
                    }
                }, true
        );
    }

    /**
     * Stops and releases the player, then rebuilds and re-posts the notification so its play icon
     * reflects whatever isPlaying holds at that moment.
     */
    private void stopPlay() {
        if (mMediaUtils != null) {
            mMediaUtils.stop();
        }

        mMediaUtils = null;

        updateNotificationView();
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Rebuilds the whole notification through showNotification, then fills the sentence texts when
     * id maps to one. The guards skip null, "-1" and ids at or past the end of
     * ContentHelper.sentences; other negatives still reach the lookup. The texts are set after
     * showNotification has posted, which is why callers follow this with startForeground.
     */
    private void updateNotificationView() {
        String text;
        showNotification();

        if (id == null) return;

        if (id.equals("-1")) return;

        if (Integer.parseInt(id) >= ContentHelper.sentences.length) return;

        Sentence sentence = ContentHelper.getSentenceBySentenceId(id);

        if (sentence == null) return;

        customContentView.setTextViewText(R.id.play_controller_tv1, TextUtil.formatText(sentence.sentenceContent));
        // The second line falls back to the sentence's group name when there is no second content,
        // for example a sentence with only sentenceContent shows its group under it.
        text = sentence.sentenceContent2 != null ? sentence.sentenceContent2 : GroupHelper.getGroupName(sentence);
        customContentView.setTextViewText(R.id.play_controller_tv2, TextUtil.formatText(text));


        text = sentence.sentenceContent;
        customBigContentView.setTextViewText(R.id.play_controller_tv2, TextUtil.formatText(text));

        text = sentence.sentenceContent2 != null ? sentence.sentenceContent2 : GroupHelper.getGroupName(sentence);
        customBigContentView.setTextViewText(R.id.play_controller_tv3, TextUtil.formatText(text));

        // The fourth expanded line uses the third content or a fixed slogan when that content is
        // absent.
        text = sentence.sentenceContent3 != null ? sentence.sentenceContent3 : "Listening is the best way to learn language";
        customBigContentView.setTextViewText(R.id.play_controller_tv4, TextUtil.formatText(text));

        // The expanded header shows a description of the active playlist instead of the sentence.
        text = PlaylistHelper.getPlayListText(this);

        customBigContentView.setTextViewText(R.id.play_controller_tv1, TextUtil.formatText(text));
    }

    /**
     * Turning shuffle on clears single-lesson repeat; turning it off leaves isRepeat as it was.
     * Only the expanded view's icon changes, and no broadcast is sent.
     */
    private void switchShuffleState() {

        isShuffle = !isShuffle;
        if (isShuffle) {
            customBigContentView.setImageViewResource(R.id.status_bar_shuffle, R.drawable.icon_shuffle);
            isRepeat= false;
        } else {
            customBigContentView.setImageViewResource(R.id.status_bar_shuffle, R.drawable.ic_shuffle_off);
        }

        Toast.makeText(ServicePlayConversation.this, isShuffle ? "Shuffle on" : "Shuffle off", Toast.LENGTH_SHORT).show();
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Toggles single-lesson repeat on both layouts; turning it on also forces shuffle off and
     * resets its icon, keeping the two modes exclusive. The -1 broadcast signals a state change
     * without a lesson change.
     */
    protected void switchRepeatState() {
        isRepeat = !isRepeat;

        if (isRepeat) {
            customContentView.setImageViewResource(R.id.status_bar_repeat, R.drawable.ic_repeat_itself_96_on);
            customBigContentView.setImageViewResource(R.id.status_bar_repeat, R.drawable.ic_repeat_itself_96_on);
            isShuffle = false;

            customBigContentView.setImageViewResource(R.id.status_bar_shuffle, R.drawable.ic_shuffle_off);
        } else
        {
            customContentView.setImageViewResource(R.id.status_bar_repeat, R.drawable.ic_repeat_itself_96_off);
            customBigContentView.setImageViewResource(R.id.status_bar_repeat, R.drawable.ic_repeat_itself_96_off);
        }

        Toast.makeText(ServicePlayConversation.this,
                isRepeat ? "Repeat on" : "Repeat off", Toast.LENGTH_SHORT).show();

        startForeground(NOTIFICATION_ID, notification);
        sendResult(-1);
    }

    /**
     * Toggles the wrap-around flag used by next and previous and updates the expanded view's icon,
     * then broadcasts the new state.
     */
    protected void switchRepeatAllState() {
        isRepeatAll = !isRepeatAll;

        if (isRepeatAll) {
            customBigContentView.setImageViewResource(R.id.status_bar_repeat_all, R.drawable.ic_noti_bar_repeat_2);
        } else {
            customBigContentView.setImageViewResource(R.id.status_bar_repeat_all, R.drawable.ic_noti_bar_repeat_off);
        }

        Toast.makeText(ServicePlayConversation.this, isRepeatAll ? "Repeat all on" : "Repeat all off", Toast.LENGTH_SHORT).show();

        startForeground(NOTIFICATION_ID, notification);
        sendResult(-1);
    }

    /**
     * Sets or flips isPlaying and applies it, returning the new state. SWITCH inverts the flag,
     * for example true becomes false and the sentence pauses; SET takes isPlay directly. On pause
     * the position is read before stopPlay, because stopPlay nulls the player and the position
     * would be lost. continueToPlay follows the new state so a completion callback still pending
     * stops after a pause. If no notification exists yet, one is built so startForeground never
     * gets null.
     */
    public boolean switchPlayState(SET_STATE set_state, boolean isPlay, boolean isPlayOnlyOnce) {

        this.isPlayOnlyOnce = isPlayOnlyOnce;

        if (set_state == SET_STATE.SWITCH) {
            isPlaying = !isPlaying;
        } else {
            isPlaying = isPlay;
        }

        if (!isPlaying) {
            currentTime = mMediaUtils != null ? mMediaUtils.getCurrentTime() : 0;
           stopPlay();

            if (customContentView != null) customContentView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play_50_ios_black);
            if (customBigContentView != null) customBigContentView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play_50_ios_black);

        } else {
            float playSpeed = PlaySpeedUtils.getPlaySpeed(this);
            startPlay(id, currentTime, playSpeed, "switchPlayState", false);

            if (customContentView != null) customContentView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_50_black_ios);
            if (customBigContentView != null) customBigContentView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_50_black_ios);
        }

        continueToPlay = isPlaying; //notify for turning off callback after finish 1 sentence

        startForeground(NOTIFICATION_ID, notification == null ? createNotification() : notification);
        sendResult(-1);
        return isPlaying;
    }

    /**
     * Builds both layouts and wires every button to a PendingIntent. Prev/next intents carry the
     * current id, so the notification must be rebuilt whenever id changes. All PendingIntents
     * share request code 0 but use different actions, and PendingIntent matching compares actions
     * but not extras. So they stay distinct, and FLAG_UPDATE_CURRENT replaces the stored id on
     * rebuild.
     */
    private Notification createNotification() {

        customContentView = new RemoteViews(getPackageName(), R.layout.status_bar);
        customBigContentView = new RemoteViews(getPackageName(), R.layout.status_bar_expanded);
///////////////////////////////////////
        Intent notificationIntent = new Intent(this, ActivityWelcome.class); // The intent to launch when the user clicks the expanded notification
        notificationIntent.putExtra(ConstantUtils.ARG_ITEM_ID, id);
        notificationIntent.putExtra(ConstantUtils.PLAY_STATE, isPlaying);
        notificationIntent.putExtra(ConstantUtils.INTENT_EXTRA_OPEN_REPEAT_OPTIONS_DIALOG, false);
        notificationIntent.setAction(ConstantUtils.ACTION.MAIN_ACTION);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Tapping the notification body opens ActivityWelcome in a fresh task with the current id
        // and play state.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

///////////////////////////////////////////////////////////
        PendingIntent pPreviousIntent = null;
        {
            Intent previousIntent = new Intent(this, ServicePlayConversation.class);
            previousIntent.putExtra(ConstantUtils.ARG_ITEM_ID, id);
            previousIntent.setAction(ConstantUtils.ACTION.PREV_ACTION);
            pPreviousIntent = PendingIntent.getService(this, 0, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

////////////////////////////
        PendingIntent pNextIntent = null;
        {
            Intent nextIntent = new Intent(this, ServicePlayConversation.class);
            nextIntent.putExtra(ConstantUtils.ARG_ITEM_ID, id);
            nextIntent.setAction(ConstantUtils.ACTION.NEXT_ACTION);
            pNextIntent = PendingIntent.getService(this, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

////////////////////////////
        PendingIntent pPlayIntent = null;
        {
            {
                Intent playIntent = new Intent(this, ServicePlayConversation.class);
                playIntent.setAction(ConstantUtils.ACTION.PLAY_ACTION);
                pPlayIntent = PendingIntent.getService(this, 0, playIntent, 0);
            }
        }
///////////////////////////////////////
        notificationIntent = new Intent(this, ActivityWelcome.class); // The intent to launch when the user clicks the repeat button
        notificationIntent.putExtra(ConstantUtils.ARG_ITEM_ID, id);
        notificationIntent.putExtra(ConstantUtils.PLAY_STATE, isPlaying);
        // The repeat button opens ActivityWelcome with the repeat-options dialog flag set; it does
        // not send REPEAT_ACTION to this service.
        notificationIntent.putExtra(ConstantUtils.INTENT_EXTRA_OPEN_REPEAT_OPTIONS_DIALOG, true);
        notificationIntent.setAction(ConstantUtils.ACTION.REPEAT_ACTION);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntentRepeat = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

////////////////////////////
        PendingIntent pClose = null;
        {
            Intent actionIntent = new Intent(this, ServicePlayConversation.class);
            actionIntent.setAction(ConstantUtils.ACTION.STOP_FOREGROUND_ACTION);
            pClose = PendingIntent.getService(this, 0, actionIntent, 0);
        }

////////////////////////////
        PendingIntent pShuffle = null;
        {
            Intent actionIntent = new Intent(this, ServicePlayConversation.class);
            actionIntent.setAction(ConstantUtils.ACTION.SPEED_ACTION);
            pShuffle = PendingIntent.getService(this, 0, actionIntent, 0);
        }

////////////////////////////
        PendingIntent pRepeatAll = null;
        {
            Intent actionIntent = new Intent(this, ServicePlayConversation.class);
            actionIntent.setAction(ConstantUtils.ACTION.REPEAT_ALL_ACTION);
            pRepeatAll = PendingIntent.getService(this, 0, actionIntent, 0);
        }
////////////////////////////
        PendingIntent pSearch = null;
        {
            Intent actionIntent = new Intent(this, ServicePlayConversation.class);
            actionIntent.putExtra("intent extra instant case", 3);
            actionIntent.setAction(ConstantUtils.ACTION.SEARCH_ACTION);
            pSearch = PendingIntent.getService(this, 0, actionIntent, 0);
        }
////////////////////////////
        PendingIntent pPractice = null;
        {
            Intent actionIntent = new Intent(this, ServicePlayConversation.class);
            actionIntent.putExtra("intent extra instant case", 2);
            actionIntent.setAction(ConstantUtils.ACTION.PRACTICE_ACTION);
            pPractice = PendingIntent.getService(this, 0, actionIntent, 0);
        }
////////////////////////////////////////////

        {
            notificationIntent = new Intent(this, ActivityWelcome.class);
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The compact view gets only play, repeat, prev, next and close; shuffle, repeat-all,
        // search and practice exist only on the expanded view.
        customContentView.setOnClickPendingIntent(R.id.status_bar_play, pPlayIntent);
        customBigContentView.setOnClickPendingIntent(R.id.status_bar_play, pPlayIntent);

        customContentView.setOnClickPendingIntent(R.id.status_bar_repeat, pendingIntentRepeat);
        customBigContentView.setOnClickPendingIntent(R.id.status_bar_repeat, pendingIntentRepeat);

        customContentView.setOnClickPendingIntent(R.id.status_bar_prev, pPreviousIntent);
        customBigContentView.setOnClickPendingIntent(R.id.status_bar_prev, pPreviousIntent);

        customContentView.setOnClickPendingIntent(R.id.status_bar_next, pNextIntent);
        customBigContentView.setOnClickPendingIntent(R.id.status_bar_next, pNextIntent);

        customContentView.setOnClickPendingIntent(R.id.status_bar_collapse, pClose);
        customBigContentView.setOnClickPendingIntent(R.id.status_bar_collapse, pClose);

        customBigContentView.setOnClickPendingIntent(R.id.status_bar_suffle_ll, pShuffle);
        customBigContentView.setOnClickPendingIntent(R.id.status_bar_repeat_all_ll, pRepeatAll);

        customBigContentView.setOnClickPendingIntent(R.id.play_controller_tv5, pSearch);
        customBigContentView.setOnClickPendingIntent(R.id.play_controller_tv6, pPractice);

        // The play icon follows isPlaying at build time; the placeholder texts stay visible only
        // when updateNotificationView finds no sentence for id.
        customContentView.setImageViewResource(R.id.status_bar_play, isPlaying ? R.drawable.ic_pause_50_black_ios : R.drawable.ic_play_50_ios_black);
        customBigContentView.setImageViewResource(R.id.status_bar_play, !isPlaying ? R.drawable.ic_play_50_ios_black : R.drawable.ic_pause_50_black_ios);
        customContentView.setTextViewText(R.id.play_controller_tv1, "Song Title");
        customContentView.setTextViewText(R.id.play_controller_tv2, "Artist Name");
        customBigContentView.setTextViewText(R.id.play_controller_tv1, "Song Title");
        customBigContentView.setTextViewText(R.id.play_controller_tv2, "Artist Name");
        customBigContentView.setTextViewText(R.id.play_controller_tv3, "Album Name");

        //******************************************************
        return NotificationUtils.createCustomViewNotification(this, customContentView, customBigContentView, pendingIntent, "Lesson's audio controller", "Lesson's audio controller view", "Lesson audio controller");
    }

    /**
     * Toggles the play-once flag, re-posts the notification and broadcasts the new value;
     * auto-advance in this class is decided by repeatOption, not by this flag.
     */
    public void switchPlayOnceOnlyState() {

        isPlayOnlyOnce = !isPlayOnlyOnce;

        startForeground(NOTIFICATION_ID, notification);
        sendResult(-1);
        Toast.makeText(this, isPlayOnlyOnce ? "Not auto play again" : "Auto play again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when no player is loaded (paused or stopped). Otherwise it saves the position
     * and restarts the current sentence, either with the next speed cycled by PlaySpeedUtils or
     * with the given value. playSpeedIndex is unboxed in the second branch, so it must be non-null
     * when isSwitchCurrentPlaySpeed is false. The pause icon is set because startPlay leaves the
     * service playing.
     */
    public void switchPlaySpeed(boolean isSwitchCurrentPlaySpeed, Float playSpeedIndex) {

        if (mMediaUtils == null) return;

        currentTime = mMediaUtils.getCurrentTime();
        if (isSwitchCurrentPlaySpeed) {
            float speedIndex = PlaySpeedUtils.switchCurrentPlaySpeed(this);
            startPlay(id, currentTime, speedIndex, "switchPlaySpeed", false);
        } else {
            startPlay(id, currentTime, playSpeedIndex, "switchPlaySpeed", false);
        }

        customContentView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_50_black_ios);
        customBigContentView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_50_black_ios);

        startForeground(NOTIFICATION_ID, notification);
        sendResult(-1);
    }

    public void back6Second() {
    }

    /**
     * Every notification refresh in this class funnels through here, so each update builds fresh
     * RemoteViews and PendingIntents rather than editing the old ones.
     */
    private void showNotification() {

        notification = createNotification();

        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Broadcasts the full playback state locally under COPA_RESULT. A changeToId of -1 means "no
     * lesson change", so the change-id extra is left out. Progress is an integer percent: time 30
     * of 120 seconds gives 25, 7 of 30 truncates to 23, and a zero duration gives 0 instead of
     * dividing by zero.
     */
    public void sendResult(int changeToId) {
        Intent intent = new Intent(ConstantUtils.COPA_RESULT);
        intent.putExtra(ConstantUtils.STT_STATE, mStt);
        intent.putExtra(ConstantUtils.PLAY_STATE, isPlaying);
        intent.putExtra(ConstantUtils.REPEAT_STATE, isRepeat);
        intent.putExtra(ConstantUtils.PLAY_ONCE_TIME_STATE, isPlayOnlyOnce);
        intent.putExtra(ConstantUtils.TIME, time);

        if (changeToId != -1) {
            intent.putExtra(ConstantUtils.INTENT_EXTRA_CHANGE_LESSON_ID, changeToId);
        }

        int progress = durationInSecond > 0 ? time * 100 / durationInSecond: 0;
        intent.putExtra(ConstantUtils.PROGRESS, progress);
        mBroadcaster.sendBroadcast(intent);
    }

    /**
     * Outside entry point for shutting down: it releases the player, stops through the static
     * instance, clears it and resets mCase.
     */
    public void stopItSelf() {
        if(mMediaUtils != null){
            mMediaUtils.stop();
        }

        mMediaUtils = null;

        sService.stopSelf();
        sService = null;
        mCase = 0;
    }

    ////////////////////////////////////////////////////////////////////////////

    private boolean continueToPlay = true;



    /**
     * Completion callback of each sentence. It posts the decision one second later on a Handler
     * bound to the calling thread's looper. continueToPlay is checked when the delay ends, so a
     * pause or close within that second cancels the follow-up. The repeat option is loaded from
     * RepeatUtil once, cached in repeatOption and then used to choose among stopping, replaying or
     * advancing through the playlist.
     */
    private void actionAfterFinishAnAudio() {

       new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!continueToPlay) return;

                        if (repeatOption == -1) repeatOption = RepeatUtil.getRepeatOption(ServicePlayConversation.this);

                        switch (repeatOption) {
                            case ConstantUtils.REPEAT_PLAY_ONCE_AND_STOP: stop(); break;
                            case ConstantUtils.REPEAT_X_TIME_AND_STOP: actionPlayLessonXTimeAndStop();break;
                            case ConstantUtils.REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP: actionPlayLessonRepeatedlyUntilClickStop(); break;
                            case ConstantUtils.REPEAT_PLAY_LIST_UNTIL_THE_END: actionPlayListUntilTheEnd(false, false); break;
                            case ConstantUtils.REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY: actionPlayListUntilTheEnd(true, false); break;
                            case ConstantUtils.REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON: actionPlayListUntilTheEnd(false, true); break;
                            case ConstantUtils.REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY: actionPlayListUntilTheEnd(true, true); break;
                        }
                    }
                }, 1000);
    }

    /**
     * -1 marks the cached repeat option as not yet loaded; notifyRepeatOptionChange replaces it
     * directly.
     */
    private int repeatOption = - 1;
    /**
     * Replays the same lesson from the start after each finish. A negative id resets id to "1" and
     * stops, and a non-numeric id just stops.
     */
    private void actionPlayLessonRepeatedlyUntilClickStop() {

        try {
            if (Integer.valueOf(id) < 0) {
                id = "1";
                stop();
                return;
            }
        } catch (NumberFormatException e) {
            stop();
            return;
        }

        startPlay(id, 0, PlaySpeedUtils.getPlaySpeed(this), "actionPlayLessonRepeatedlyUntilClickStop", true);
    }

    /**
     * Number of finished plays of the current lesson, shared by the X-times mode and the
     * list-with-X-times modes; each mode resets it to 0 when the limit is reached.
     */
    private int countRepeatEachLesson;

    /**
     * Plays the lesson up to the configured count and then stops. With a limit of 3, the first
     * finish makes the count 1 and replays, the second makes it 2 and replays, and the third makes
     * it 3, so playback stops and the count returns to 0. The lesson is heard 3 times in total.
     */
    private void actionPlayLessonXTimeAndStop() {

        try {
            if (Integer.valueOf(id) < 0) {
                id = "1";
                stop();
                return;
            }
        } catch (NumberFormatException e) {
            stop();
            return;
        }

        countRepeatEachLesson++;
        if (countRepeatEachLesson >= SharedPreferencesUtils.getInt2( ConstantUtils.PREF_KEY_PLAY_X_TIME, this, ConstantUtils.DEFAULT_REPEAT_TIME_FOR_EACH_LESSON)) {
            stop();
            countRepeatEachLesson = 0;
            return;
        }

        startPlay(id, 0, PlaySpeedUtils.getPlaySpeed(this), "actionPlayLessonXTimeAndStop", true);
    }

    /**
     * Advances through the active playlist after each finish. With isRepeatSpecifiedLesson, each
     * lesson is first replayed until the count reaches the limit: with a limit of 2, finish one
     * gives 1 and a replay, and finish two gives 2, a reset and an advance. isLoopedPlaylist
     * decides whether the end wraps to the first item or stops playback.
     */
    private void actionPlayListUntilTheEnd(boolean isLoopedPlaylist, boolean isRepeatSpecifiedLesson) {

        if (isRepeatSpecifiedLesson) {
            countRepeatEachLesson++;
            if (countRepeatEachLesson < SharedPreferencesUtils.getInt2(ConstantUtils.PREF_KEY_PLAY_X_TIME, this, ConstantUtils.DEFAULT_REPEAT_TIME_FOR_EACH_LESSON)) {

                try {
                    if (Integer.valueOf(id) < 0) {
                        id = "1";
                        stop();
                        return;
                    }
                } catch (NumberFormatException e) {
                    stop();
                    return;
                }

                startPlay(id, 0, PlaySpeedUtils.getPlaySpeed(this), "actionPlayListUntilTheEnd", true);
                return;
            }

            countRepeatEachLesson = 0;
        }

            int type = SharedPreferencesUtils.getInt(this, ConstantUtils.PREF_KEY_PLAYLIST, PlaylistHelper.PLAY_ALL);

            switch (type) {

                case PlaylistHelper.PLAY_ALL:

                    id = String.valueOf(PlaylistHelper.getNextIDAllSentence(isShuffle, isLoopedPlaylist, Integer.valueOf(id)));
                    break;

                case PlaylistHelper.PLAY_BOOKMARK:

                    // For bookmarks, shuffle picks a random bookmark and skips the end-of-list
                    // check, so shuffled bookmark playback does not end on its own.
                    if (!isShuffle) {
                        if (BookmarkHelper.isTheLast(this, id)) {

                            if (isLoopedPlaylist) {
                                id = BookmarkHelper.getFirstId(this);
                            } else {
                                stop();
                                return;
                            }
                        } else {
                            id = BookmarkHelper.getNextId(this, id);
                        }
                    } else {
                        //play a random lesson
                        id = BookmarkHelper.getRandomNextId(this);
                    }
                    break;

                case PlaylistHelper.PLAY_TAG:

                    // The tag branch ignores isShuffle and always walks the tagged list in order.
                    final String tag = SharedPreferencesUtils.getString(this, ConstantUtils.PREF_KEY_PLAY_TAG, null);

                    if (TagHelper.isTheLast(this, id, tag)) {

                        if (isLoopedPlaylist) {
                            id = TagHelper.getFirstId(this, tag);
                        } else {
                            stop();
                            return;
                        }

                    } else {
                        id = TagHelper.getNextId(this, id, tag);
                    }

                    break;

                case PlaylistHelper.PLAY_GROUP:
                    // For the all and group playlists the end is handled inside the helper, which
                    // gets isLoopedPlaylist as its wrap flag and signals the end with a negative
                    // id.
                    id = String.valueOf(PlaylistHelper.getNextIDSpecificGroup(this, isShuffle, isLoopedPlaylist, Integer.valueOf(id)));
                    break;

            }

            // A negative id after advancing means the list ended without wrapping; id is reset to
            // "1" before stopping, and a non-numeric id just stops.
            try {
                if (Integer.valueOf(id) < 0) {
                    id = "1";
                    stop();
                    return;
                }
            } catch (NumberFormatException e) {
                stop();
                return;
            }


            startPlay(id, 0, PlaySpeedUtils.getPlaySpeed(this), "actionPlayListUntilTheEnd", true);
            // Broadcasts the new lesson id so listeners can follow auto-advance.
            sendResult(Integer.valueOf(id));
    }


    /**
     * Stops audio, then marks the service not playing. Because stopPlay has already nulled the
     * player, switchPlayState records currentTime as 0. It also clears continueToPlay, sets play
     * icons and broadcasts the stopped state.
     */
    private void stop() {
        stopPlay();
        switchPlayState(SET_STATE.SET, false, false);
    }

    /**
     * Replaces the cached repeat option; the change applies when the next sentence finishes, and
     * countRepeatEachLesson is left untouched.
     */
    public void notifyRepeatOptionChange(int repeatOption) {

        this.repeatOption = repeatOption;
    }

}

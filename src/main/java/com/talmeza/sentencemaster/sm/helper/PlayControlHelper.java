/*
 * Wires a layout's playback controls (play, speed, repeat and bookmark) and turns the user's
 * choices into saved preferences and commands for ServicePlayConversation. Choosing what to play
 * follows one path: a premium check, then either toggling the running service or showing a menu,
 * then an actionPlay* method. That method stores the playlist kind, starts the service with the
 * saved sentence id and refreshes the playlist label. Speed and repeat choices are saved first and
 * pushed to the service only when ServicePlayConversation.get() returns an instance. Shared state
 * lives in preferences and in the static playListCase, which sets the second entry of the short
 * play menu.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.enums.SET_STATE;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener1;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.services.ServicePlayConversation;

public class PlayControlHelper {
    // constant
    public static final int CASE_PLAY_ALL = 1;
    /**
     * Values of playListCase; each one maps to one actionPlay* method in the short play menu.
     */
    public static final int CASE_PLAY_BOOKMARKED = 2;
    public static final int CASE_PLAY_GROUP = 3;
    public static final int CASE_PLAY_TAG = 4;
    // save value
    public static int playListCase = CASE_PLAY_ALL;
    /**
     * Preference key for the saved sentence id. The id is stored as an int, and getCurrentId sends
     * it to the service as a string.
     */
    private static final String CURRENT_SENTENCE_ID = "current sentence id";


    /**
     * Fills the playlist label from the saved choice and hooks up the four buttons. The play
     * button uses the short menu (justSelectNormalAndWait false) and passes no listener.
     */
    public void iniViewAndListener(View layout, Context context) {
        ((TextView) layout.findViewById(R.id.tvPlayList)).setText(PlaylistHelper.getPlayListText(context));
        layout.findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickPlayButton(layout, context, false, null);
            }
        });
        layout.findViewById(R.id.btnSpeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickIconSetPlaySpeed(context);
            }
        });
        layout.findViewById(R.id.btnRepeat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickRepeatIcon(context);
            }
        });
        layout.findViewById(R.id.btnBookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickBookmarkButton(layout, context);
            }
        });
    }


    /**
     * justSelectNormalAndWait chooses the full five-entry menu instead of the short one. listener,
     * when given, is called after a playlist starts, and in the full menu also on Cancel.
     * Everything waits on askForUpgrade and runs only when takeAction reports true; actionReject
     * does nothing.
     */
    public void actionClickPlayButton(final View view, final Context context, boolean justSelectNormalAndWait, final CustomActionListener listener) {

        PremiumHelper.askForUpgrade(false, context, true, new PremiumHelper.PremiumHelperListener() {
            @Override
            public void takeAction(boolean continueProcessing) {
                if (continueProcessing) {
                    // If the service exists and is playing, the tap toggles it through
                    // switchPlayState and no menu appears. A null get() or a service that is not
                    // playing falls through to the menus.
                    if (ServicePlayConversation.get() != null && ServicePlayConversation.get().isPlaying) {
                        // đang chạy, thì stop luôn
                        ServicePlayConversation.get().switchPlayState(SET_STATE.SWITCH, true, false);
                    } else {
                        // show context menu
                        if (justSelectNormalAndWait) {
                            DialogUtils.showCustomContextMenu(context, false, "Play #all", "Play #bookmarked", "Play #group", "Play #tag", "Cancel", -1, -1, -1, -1, -1, new CustomContextMenuListener() {
                                @Override
                                public void onClick() {
                                    actionPlayAllSentence(context, view, listener);
                                }
                            }, new CustomContextMenuListener() {
                                @Override
                                public void onClick() {
                                    actionPlayBookmarked(context, view, listener);
                                }
                            }, new CustomContextMenuListener() {
                                @Override
                                public void onClick() {
                                    String[] groupNames = GroupHelper.getGroupNames();
                                    // The saved group, or GroupHelper.ITEM_ALL by default, is
                                    // preselected by its index in groupNames. A saved name no
                                    // longer in the list gives indexOf -1.
                                    String savedGroup = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL);
                                    DialogUtils.showCustomListDialog((Activity) context, false, "Select group", groupNames, ArrayUtil.arrayAsList(groupNames).indexOf(savedGroup), new ListSelectListener() {
                                        @Override
                                        public void action(DialogInterface dialog, String option, int index) {
                                            // The choice is saved before playback starts, and the
                                            // short menu's group header is later built from this
                                            // same preference.
                                            SharedPreferencesUtils.setString(context, ConstantUtils.PREF_KEY_PLAY_GROUP, option);
                                            actionPlayAGroup(context, view, listener);
                                        }
                                    });
                                }
                            }, new CustomContextMenuListener() {
                                @Override
                                public void onClick() {
                                    Drawable[] tagIcons = TagHelper.getTagDrawableIcons(context);
                                    String[] tagNames = TagHelper.getTagsText(context);
                                    // Only the first selected tag, option[0], is saved and played.
                                    DialogUtils.showCustomListDialog((Activity) context, "Select tags", tagNames, new String[]{"", "", ""}, null, tagIcons, 0, new ListSelectListener2() {
                                        @Override
                                        public void action(DialogInterface dialog, String[] option, int index) {
                                            SharedPreferencesUtils.setString(context, ConstantUtils.PREF_KEY_PLAY_TAG, option[0]);
                                            actionPlayATag(context, view, listener);
                                        }
                                    }, null, null);
                                }
                            }, new CustomContextMenuListener() {
                                @Override
                                public void onClick() {
                                    // Cancel still calls the listener, so the caller hears back
                                    // whether or not playback started.
                                    listener.action();
                                }
                            });
                            // Returning here keeps the short menu below from also being shown.
                            return;
                        }

                        String header = null;
                        CustomContextMenuListener headerListener = null;
                        // Builds the optional second entry from playListCase and the saved names.
                        // CASE_PLAY_ALL leaves header and headerListener null, so only "Play #all"
                        // carries an action.
                        switch (playListCase) {
                            case CASE_PLAY_ALL:{
                                break;
                            }
                            case CASE_PLAY_BOOKMARKED:{
                                header = "Play #bookmarked";
                                headerListener = new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        actionPlayBookmarked(context, view, listener);
                                    }
                                };
                                break;
                            }
                            case CASE_PLAY_GROUP:{
                                String groupName = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL);
                                header = "Play #" + groupName;
                                headerListener = new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        actionPlayAGroup(context, view, listener);
                                    }
                                };
                                break;
                            }
                            case CASE_PLAY_TAG:{
                                String tagName = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_PLAY_TAG, "");
                                // The tag name is lowercased only for the header: a saved "Travel"
                                // shows as "Play #travel", and the stored value stays unchanged.
                                header = "Play #" + tagName.toLowerCase();
                                headerListener = new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        actionPlayATag(context, view, listener);
                                    }
                                };
                                break;
                            }
                        }
                        // Short menu: the first entry always plays all sentences, and the second
                        // is the header built above.
                        DialogUtils.showCustomContextMenu(context, true, "Play #all", header,
                                null, null, null, -1, -1, -1,
                                -1, -1, new CustomContextMenuListener() {
                                    @Override
                                    public void onClick() {
                                        actionPlayAllSentence(context, view, listener);
                                    }
                                }, headerListener, null, null, null);
                    }
                }
            }

            @Override
            public void actionReject() {

            }
        });
    }

    // ======================================
    // LISTENER
    // ======================================

    private void actionPlayATag(final Context context, View view, CustomActionListener listener) {
        // The playlist kind is saved first. The service is then started with the saved sentence id
        // and list case 1, and the label is rebuilt from the context afterwards so it follows the
        // new choice.
        SharedPreferencesUtils.setInt(context, ConstantUtils.PREF_KEY_PLAYLIST, PlaylistHelper.PLAY_TAG);
        startBackgroundService(context, getCurrentId(context), 1);
        // Layouts without tvPlayList skip the label update instead of failing on a null view.
        if (view.findViewById(R.id.tvPlayList) != null) {
            ((TextView) view.findViewById(R.id.tvPlayList)).setText(PlaylistHelper.getPlayListText(context));
        }
        if (listener != null) {
            listener.action();
        }
    }

    /**
     * Same steps as actionPlayATag, with PLAY_GROUP.
     */
    private void actionPlayAGroup(final Context context, View view, CustomActionListener listener) {
        SharedPreferencesUtils.setInt(context, ConstantUtils.PREF_KEY_PLAYLIST, PlaylistHelper.PLAY_GROUP);
        startBackgroundService(context, getCurrentId(context), 1);
        if (view.findViewById(R.id.tvPlayList) != null) {
            ((TextView) view.findViewById(R.id.tvPlayList)).setText(PlaylistHelper.getPlayListText(context));
        }
        if (listener != null) {
            listener.action();
        }
    }

    /**
     * Same steps as actionPlayATag, with PLAY_BOOKMARK.
     */
    private void actionPlayBookmarked(final Context context, View view, CustomActionListener listener) {
        SharedPreferencesUtils.setInt(context, ConstantUtils.PREF_KEY_PLAYLIST, PlaylistHelper.PLAY_BOOKMARK);
        startBackgroundService(context, getCurrentId(context), 1);
        if (view.findViewById(R.id.tvPlayList) != null) {
            ((TextView) view.findViewById(R.id.tvPlayList)).setText(PlaylistHelper.getPlayListText(context));
        }
        if (listener != null) {
            listener.action();
        }
    }

    /**
     * Same steps as actionPlayATag, with PLAY_ALL.
     */
    private void actionPlayAllSentence(final Context context, View view, CustomActionListener listener) {
        SharedPreferencesUtils.setInt(context, ConstantUtils.PREF_KEY_PLAYLIST, PlaylistHelper.PLAY_ALL);
        startBackgroundService(context, getCurrentId(context), 1);
        if (view.findViewById(R.id.tvPlayList) != null) {
            ((TextView) view.findViewById(R.id.tvPlayList)).setText(PlaylistHelper.getPlayListText(context));
        }
        if (listener != null) {
            listener.action();
        }
    }

    /**
     * Reads the int id, defaulting to 0, and turns it into a string, e.g. 42 becomes "42", because
     * the service extra carries a string.
     */
    private String getCurrentId(Context context) {
        return SharedPreferencesUtils.getInt(context, CURRENT_SENTENCE_ID, 0) + "";
    }

    private void startBackgroundService(Context context, String id, int listCase) {
        // start background service - play it
        Intent serviceIntent = new Intent(context, ServicePlayConversation.class);
        serviceIntent.putExtra(ConstantUtils.ARG_ITEM_ID, id);
        serviceIntent.putExtra(ConstantUtils.INTENT_EXTRA_IS_PLAY_ONCE, false);
        // A listCase of 0 leaves CASE out of the intent; the callers here always pass 1.
        if (listCase != 0) {
            serviceIntent.putExtra(ConstantUtils.CASE, listCase);
        }
        serviceIntent.setAction(ConstantUtils.ACTION.START_FOREGROUND_ACTION1);

        // start
        if (VersionUtils.checkAndroidVersion(Build.VERSION_CODES.O)) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * Stopping reuses the start calls: the intent carries STOP_FOREGROUND_ACTION and is delivered
     * to the service's onStartCommand like any start request.
     */
    public void stopBackgroundService(Context context) {
        Intent serviceIntent = new Intent(context, ServicePlayConversation.class);
        serviceIntent.setAction(ConstantUtils.ACTION.STOP_FOREGROUND_ACTION);
        if (VersionUtils.checkAndroidVersion(Build.VERSION_CODES.O)) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * Preselects the saved speed by comparing its float-to-string form with each option. For
     * example, 1.25f becomes "1.25" and matches index 3, while a value not in the list keeps the
     * default index 2, "1.0".
     */
    private void actionClickIconSetPlaySpeed(final Context context) {
        float currentPlaySpeed = PlaySpeedUtils.getPlaySpeed(context);
        String playSpeedOption[] = new String[]{"0.5", "0.75", "1.0", "1.25", "1.5", "1.75", "2.0"};
        int oldSelect = 2;
        for (int i = 0; i < playSpeedOption.length; i++) {
            if (playSpeedOption[i].equals(currentPlaySpeed + "")) {
                oldSelect = i;
            }
        }
        DialogUtils.showCustomListDialog((Activity) context, true, "Select play speed", playSpeedOption, oldSelect, new ListSelectListener() {
            @Override
            public void action(DialogInterface dialog, String option, int index) {

                Toast.makeText(context, "Play speed: " + option + "x", Toast.LENGTH_SHORT).show();
                // The speed is saved first and then applied at once to a running service. With no
                // service instance, only the saved value changes.
                PlaySpeedUtils.setPlaySpeed(context, Float.valueOf(option));
                if (ServicePlayConversation.get() != null) {
                    ServicePlayConversation.get().switchPlaySpeed(false, Float.valueOf(option));
                }
            }
        });
    }

    public void actionClickRepeatIcon(final Context context) {
        // The seven labels, the empty sub-labels and the seven icons are parallel arrays in the
        // same order.
        String option[] = {"Play current sentence ONE TIME and then STOP", "Play current sentence X TIME and then STOP", "Play current sentence REPEATEDLY until you click stop", "Play ALL sentences in list CONTINUOUSLY and STOP when the last one is finished", "Play ALL sentences in list CONTINUOUSLY and REPLAY when the last one is finished", "Play ALL sentences in list CONTINUOUSLY and STOP when the last one is finished. But each sentence will be replayed X TIME.", "Play ALL sentences in list CONTINUOUSLY and REPLAY when the last is finished. But each sentence will be replayed X TIME"};
        String subOption[] = {"", "", "", "", "", "", ""};
        int iconsResources[] = {
                R.drawable.ic_play_once_50_color,
                R.drawable.ic_play_one_repeat_x_50_color,
                R.drawable.ic_play_one_repeat_50_color,
                R.drawable.ic_list_50_color,
                R.drawable.ic_list_repeat_50_color,
                R.drawable.ic_list_repeat_x_50_color,
                R.drawable.ic_list_repeat_x_50_color_repeat
        };
        // The saved repeat mode, defaulting to REPEAT_PLAY_LIST_UNTIL_THE_END, is passed straight
        // in as the preselected row, so mode values serve as positions in option.
        int resultPos = SharedPreferencesUtils.getInt2(ConstantUtils.PREF_KEY_REPEAT_MODE, context, ConstantUtils.REPEAT_PLAY_LIST_UNTIL_THE_END);
        DialogUtils.showCustomListDialog((Activity) context, "Select repeat option", option, subOption, iconsResources, null, resultPos, new ListSelectListener2() {
            @Override
            public void action(DialogInterface dialog, String[] option, int index) {
                // RepeatUtil.setRepeatOption turns the chosen label into the mode code tested
                // below.
                int select = RepeatUtil.setRepeatOption(context, option[0]);
                if (select == ConstantUtils.REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON || select == ConstantUtils.REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY || select == ConstantUtils.REPEAT_X_TIME_AND_STOP) {
                    // repeat options that need a count: ask how many times
                    int selectedRepeat = SharedPreferencesUtils.getInt2(ConstantUtils.PREF_KEY_PLAY_X_TIME, context, ConstantUtils.DEFAULT_REPEAT_TIME_FOR_EACH_LESSON);
                    // Preselects the saved count, or DEFAULT_REPEAT_TIME_FOR_EACH_LESSON when none
                    // is saved. For these three modes the service hears of the change only inside
                    // the count callback, after the count is saved.
                    DialogUtils.showCustomSelectNumberDialog(context, new CustomListener1() {
                        @Override
                        public void takeAction(int position) {
                            SharedPreferencesUtils.setInt(context, ConstantUtils.PREF_KEY_PLAY_X_TIME, position);
                            // notify
                            if (ServicePlayConversation.get() != null) {
                                ServicePlayConversation.get().notifyRepeatOptionChange(select);
                            }
                        }
                    }, selectedRepeat);
                } else {
                    // notify
                    if (ServicePlayConversation.get() != null) {
                        ServicePlayConversation.get().notifyRepeatOptionChange(select);
                    }
                }
            }
        }, null, null);
    }

    /**
     * Bookmarks the sentence being played (the last one played when paused), or removes its
     * bookmark.
     */
    private void actionClickBookmarkButton(View view, Context context) {
        // Uses the id saved as the item currently or last playing, defaulting to "0" when none was
        // saved.
        String id = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_CASE_1_LAST_ITEM_ID_THAT_ARE_PLAYING, "0");
        BookmarkHelper.switchBookmarkASentence(context, null, id);
    }
}

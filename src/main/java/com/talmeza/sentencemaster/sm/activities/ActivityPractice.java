/*
 * Runs a sentence practice screen with two parts: a question area driven by
 * HelperQuestionBuildSentence, and a slide-up list of sentences in a RecyclerView. onCreate builds
 * both parts. The saved question kind picks both the `style` and the `sentences` pool.
 * actionShowQuestion then draws a random sentence from that pool and hands it to the helper in the
 * matching format. The filter buttons replace `adapterData` and the adapter only, so filtering the
 * list never changes the question pool. A local broadcast, registered from onStart to onStop,
 * updates the play icon and highlights and scrolls to the current lesson's row.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.adapters.CustomSentenceAdapter;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.enums.EnumUtils;
import com.talmeza.sentencemaster.sm.fragments.FragmentPractice;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.FontUtil;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.HelperQuestionBuildSentence;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.PermissionUtil;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.ProgressBarUtil;
import com.talmeza.sentencemaster.sm.helper.RandUtils;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TextToSpeechHelper;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnValueListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.widget.WidgetHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity hides its action bar and shows the question area plus a drag-to-open sentence list
 * that pauses the question helper while it is open.
 */
public class ActivityPractice extends AppCompatActivity {
	// #-define
	private static final String TAG = ActivityPractice.class.getSimpleName();
	/**
	 * Holds the text of the previous question. actionShowQuestion writes it into tv2 before
	 * replacing it, so tv2 shows the prior sentence and tv1 the current one. On the first question
	 * tv2 gets this empty value.
	 */
	private String lastSentence = "";
	/**
	 * Loaded from preferences in onCreate and used only as the list scroll position in
	 * actionShowQuestion; nothing in this class changes it afterwards.
	 */
	private int questionCount = 0;

	// #-my-util/helper
	private HelperQuestionBuildSentence questionBuildSentenceHelper;
	/**
	 * Created by iniReceiver during onCreate, so it already exists when onStart registers it;
	 * onStop unregisters the same instance.
	 */
	private BroadcastReceiver receiver;
	/**
	 * Current question format. The SELECT default stays in force when the saved kind string
	 * matches none of the cases in iniSentencesListForQuestion.
	 */
	private EnumUtils.STYLE style = EnumUtils.STYLE.SELECT;
	// #-resource
	private CustomSentenceAdapter customAdapter;
	/**
	 * `sentences` is the question pool chosen by `style`. `adapterData` is what the list shows and
	 * is replaced by each filter action; the two lists are kept separate on purpose.
	 */
	private ArrayList<Sentence> sentences, adapterData;

	/**
	 * A tapped row opens the sentence's detail, as the question's info button does.
	 */
	private final CustomSentenceAdapter.Client client = new CustomSentenceAdapter.Client() {
		@Override
		public void actionClickListItem(Context context, Sentence sentence) {
			// Uses the context handed in by the adapter and passes the sentence's
			// tempSentenceIDForUse, the same id the list highlighting matches on.
			Intent intent = new Intent(context, ActivityInstantPractice.class);
			intent.putExtra("intent extra instant case", 1);
			intent.putExtra("intent extra open from app", true);
			intent.putExtra(WidgetHelper.EXTRA_LIST_VIEW_ITEM, sentence.tempSentenceIDForUse);
			context.startActivity(intent);
		}
	};

	// #-other
	private int showDialogRequestPermission;
	/**
	 * Assigned in iniView; every later adapter swap goes through this view.
	 */
	private RecyclerView recyclerView;

	// #-life cycle
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		// Must run before iniList and the filter callbacks, because they call setAdapter on
		// recyclerView, which is assigned here.
		iniView();
		// The listeners read customAdapter only when they fire, so they can be attached before
		// iniList creates the adapter.
		iniListener();
		questionCount = SharedPreferencesUtils.getInt(ActivityPractice.this, ConstantUtils.PREF_KEY_QUESTION_COUNT, 0);
		// Of the client callbacks, only shuffled-word text, next-question and change-kind requests
		// do anything on this screen; timing, grading and group callbacks are left empty.
		questionBuildSentenceHelper = new HelperQuestionBuildSentence(this,FragmentPractice.TAG_PRACTICE,(RelativeLayout) findViewById(R.id.layout_question_build_sentence_container),new HelperQuestionBuildSentence.QuestionBuildSentenceClient() {
			@Override
			public void actionCountDownTick(long millisUntilFinished, String number, long totalSecond) {
			}

			@Override
			public void actionBackToTestList(int percentCorrectAnswer, int lessonID) {

			}

			@Override
			public void actionShowShuffledWords(String update) {
				((TextView) findViewById(R.id.tv1)).setText(update);
			}

			@Override
			public void actionFreeLearningTimeIsReset() {

			}

			@Override
			public void actionFreeLearningTimeIsEnd() {

			}

			@Override
			public void actionUpdateLockTime() {

			}

			@Override
			public void actionUpdateGroup(String update) {

			}

			@Override
			public void actionCorrect() {

			}

			@Override
			public void actionInCorrect() {

			}

			@Override
			public void actionShowQuestion() {
			// The helper asks for the next question here; the activity owns the pool, so it picks
			// the sentence.
			ActivityPractice.this.actionShowQuestion();
			}

			@Override
			public void actionChangeQuestionKind() {
			// The helper's kind selector opens the activity's kind dialog, which changes both the
			// style and the pool.
			ActivityPractice.this.actionChangeQuestionKind();
			}

		});
		// Runs before iniList and iniSentencesListForQuestion, which both read sentences through
		// ContentHelper.
		new ContentHelper().prepareData(this,true,null);
		iniList();
		// Sets `style` and `sentences` from the saved kind. This must come before anything calls
		// actionShowQuestion, which indexes `sentences`.
		iniSentencesListForQuestion();
		// Shows the saved kind name, falling back to the app's default kind, the same fallback
		// iniSentencesListForQuestion uses.
		questionBuildSentenceHelper.setTextQuestionKind(SharedPreferencesUtils.getString(getApplicationContext(), ConstantUtils.PREF_KEY_QUESTION_KIND, MultiAppManager.getDefaultQuestionKind()));
		ThemeUtils.setStatusBarColor(this,findViewById(R.id.layout_app_bar),findViewById(R.id.view_playController),0);
		// The applyTheme callback shows a question, so the list adapter and the sentence pool must
		// already be set up at this point.
		questionBuildSentenceHelper.applyTheme(new CustomActionListener() {
			@Override
			public void action() {
				actionShowQuestion();
			}
		});
		//========== receiver
		iniReceiver();
		//========== permission
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // runtime permissions only exist on Marshmallow and newer
			// Asks for storage access at startup; the answer comes back in
			// onRequestPermissionsResult.
			iniPermission();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the question helper whenever the activity leaves the foreground.
		questionBuildSentenceHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the sentence list is open, the helper stays paused. actionCloseQuestionList resumes
		// it once the list closes, so resuming here too would run it behind the list.
		if (findViewById(R.id.layout_question_list).getVisibility() != View.VISIBLE) {
			if (questionBuildSentenceHelper != null) {
				questionBuildSentenceHelper.onResume();
			}
		}
		// Status bar colours are reapplied on every return, in case the theme changed on another
		// screen such as settings.
		ThemeUtils.setStatusBarColor(this,findViewById(R.id.layout_app_bar),findViewById(R.id.view_playController),0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (questionBuildSentenceHelper != null) {
			// The helper's stop call is made when the activity is destroyed, not in the activity's
			// own onStop.
			questionBuildSentenceHelper.onStop();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open sentence list; only when the list is hidden does it ask
		// whether to leave.
		if (findViewById(R.id.layout_question_list).getVisibility() == View.VISIBLE) {
			actionCloseQuestionList();
			return;
		}

		DialogUtils.showMessageDialog(ActivityPractice.this, null, "Do you want to exit?"
			, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Calls the superclass back handling directly; calling onBackPressed here
					// would show the dialog again.
					ActivityPractice.super.onBackPressed();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Dismisses the dialog and stays on the screen.
					dialog.cancel();
				}
			});

	}

	// ++++++++++++++++++++++++++++++++++++++++++
// #-android method
	// Listen for play state and lesson changes
	@Override
	protected void onStart() {
		super.onStart();
		// Only COPA_RESULT broadcasts arrive; each one carries the play state and the id of the
		// lesson to highlight.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
			new IntentFilter(ConstantUtils.COPA_RESULT)
		);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with onStart, so a restart registers the receiver once again.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Results with any other request code are ignored.
		switch (requestCode) {
			// MY_PERMISSIONS is the request code that iniPermission and the re-prompt below both use.
			case ConstantUtils.MY_PERMISSIONS: {
				//check if it's in the permission list, if yes dialog
				if (!PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					// The counter starts at 0 for each activity instance, so at most one
					// explanation dialog appears. If storage is denied again after that, nothing
					// more happens.
					if (showDialogRequestPermission < 1) { // just ask for 1 time
						showDialogRequestPermission++;
						// The dialog's button requests the permission again with the same code, so
						// that answer also lands in this method; the counter above stops a loop.
						DialogUtils.showMessageDialog(ActivityPractice.this, "Important permission: Access device storage", getResources().getString(R.string.message_permission_required), null, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								List<String> permissionsNeeded = new ArrayList<>();
								permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
								ActivityCompat.requestPermissions(ActivityPractice.this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), ConstantUtils.MY_PERMISSIONS);
							}
						});
					}
				}
				break;
			}
		}
	}

	/**
	 * Only storage write access is checked. When it is already granted the method returns without
	 * a request, and onRequestPermissionsResult is not called.
	 */
	private void iniPermission() {
		int storagePermissionCheck = ContextCompat.checkSelfPermission(ActivityPractice.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		List<String> permissionsNeeded = new ArrayList<>();
		if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
			permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		// only ask for these permissions
		if (permissionsNeeded.size() == 0) {
			return;
		}
		ActivityCompat.requestPermissions(ActivityPractice.this,
			permissionsNeeded.toArray(new String[permissionsNeeded.size()]), ConstantUtils.MY_PERMISSIONS);
	}

	// ========================================== my method
	private void iniListener() {
		// Wires the shared playback controls inside view_playController to this activity; the
		// helper is not kept after setup.
		final PlayControlHelper playControlHelper = new PlayControlHelper();
		playControlHelper.iniViewAndListener(findViewById(R.id.view_playController), this);

		// Tapping the bottom bar slides the sentence list open.
		findViewById(R.id.layout_bottom).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionOpenSentenceList();
			}
		});
		// Hands off to actionStartSpeechToTextForSearch, which calls TextToSpeechHelper.tts.
		findViewById(R.id.btnRecord).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionStartSpeechToTextForSearch();
			}
		});
		// Dragging the list away runs the same close path as back and the dim view, so the helper
		// is resumed the same way.
		ViewUtil.setupTouchToDragView(findViewById(R.id.dimView),findViewById(R.id.layout_question_list), findViewById(R.id.layout_question_list_container), new CustomActionListener() {
			@Override
			public void action() {
				actionCloseQuestionList();
			}
		});
		findViewById(R.id.btnMenu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Only the settings item opens anything: FragmentSetting inside
				// ActivityFragmentContainer. Other items fall through and return false.
				ViewUtil.showMenu(v, ActivityPractice.this, null, LanguageHelper.getMenu1(), new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
							case R.id.item_setting:
								Intent intent = new Intent(ActivityPractice.this, ActivityFragmentContainer.class);
								intent.putExtra("intent extra fragment name", FragmentSetting.class.getSimpleName());
								intent.putExtra("intent extra app tittle", "SETTING");
								startActivity(intent);
								break;
						}
						return false;
					}
				});
			}
		});
		// search
		((EditText) findViewById(R.id.edtSearch2)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit filters whichever adapter is installed at that moment.
				customAdapter.filter(s.toString(), null);
			}
		});
		// Tapping outside the list closes it.
		findViewById(R.id.v_dim).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionCloseQuestionList();
			}
		});
		((ImageView) findViewById(R.id.btnFilter).findViewById(R.id.btnFilterImv)).setImageResource(LanguageHelper.getImvBtnFilter(getApplicationContext()));
		// Clears the listened-history icon first, because this button and btnChecked set the
		// list's contents.
		findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// reset checked button icon
				((ImageView) findViewById(R.id.btnCheckedImv)).setImageResource(R.drawable.ic_approval_48_grey);
				// Every non-English language toggles a bookmark-only view. English instead opens a
				// menu of grammar categories.
				switch (MultiAppManager.getLanguage()) {
					default: // non-English: toggle bookmarked sentences
						// Flips the stored flag. The icon and data below read the flag back, so
						// they follow its new value.
						SharedPreferencesUtils.setBoolean(
							getApplicationContext(), ConstantUtils.PREF_KEY_SHOW_BOOKMARKED_SENTENCES
							, !SharedPreferencesUtils.getBoolean(getApplicationContext(), ConstantUtils.PREF_KEY_SHOW_BOOKMARKED_SENTENCES, false)
						);
						((ImageView) findViewById(R.id.btnFilter).findViewById(R.id.btnFilterImv)).setImageResource(SharedPreferencesUtils.getBoolean(getApplicationContext(), ConstantUtils.PREF_KEY_SHOW_BOOKMARKED_SENTENCES, false) ? R.drawable.ic_bookmark_48_gray_red : R.drawable.ic_bookmark_48_gray);
						// update data and adapter
						if (SharedPreferencesUtils.getBoolean(getApplicationContext(), ConstantUtils.PREF_KEY_SHOW_BOOKMARKED_SENTENCES, false)) {
							// get bookmarked sentences
							ProgressBarUtil.show(getApplicationContext(), findViewById(R.id.pb_loading));
							// Bookmarks load in the background; the progress bar stays up until
							// the callback installs a new adapter on the loaded list.
							BookmarkHelper.getBookmarkedSentenceInBackground(getApplicationContext(), new CustomListener() {
								@Override
								public void takeAction(List<Sentence> list) {
									ProgressBarUtil.hide(findViewById(R.id.pb_loading));
									adapterData = new ArrayList<>(list);
									customAdapter = new CustomSentenceAdapter(ActivityPractice.this, adapterData, true, client);
									recyclerView.setAdapter(customAdapter);
								}
							});
						} else {
							ProgressBarUtil.show(getApplicationContext(), findViewById(R.id.pb_loading));
							// Turning the bookmark filter off reloads the full sentence list in
							// the background.
							ContentHelper.getSentencesInBackground(EnumUtils.FILTER.ALL, null, new CustomListener() {
								@Override
								public void takeAction(List<Sentence> list) {
									ProgressBarUtil.hide(findViewById(R.id.pb_loading));
									adapterData = new ArrayList<>(list);
									customAdapter.notifyDataSetChanged();
									customAdapter = new CustomSentenceAdapter(ActivityPractice.this, adapterData, true, client);
									recyclerView.setAdapter(customAdapter);
								}
							}, null);
						}
						break;
					case LanguageHelper.ENGLISH:
						// Each category item loads its list synchronously and then falls through
						// to the shared adapter rebuild at the end.
						ViewUtil.showMenu(v, ActivityPractice.this, null, LanguageHelper.getMenu2(), new PopupMenu.OnMenuItemClickListener() {
							@Override
							public boolean onMenuItemClick(MenuItem item) {
								switch (item.getItemId()) {
									case R.id.item_all:
										adapterData = ContentHelper.getSentences(EnumUtils.FILTER.ALL, null,null);
										break;
									case R.id.item_articles:
										adapterData = ContentHelper.getSentences(EnumUtils.FILTER.ARTICLES, null,null);
										break;
									case R.id.item_adj:
										adapterData = ContentHelper.getSentences(EnumUtils.FILTER.ADJ, null,null);
										break;
									case R.id.item_prep:
										adapterData = ContentHelper.getSentences(EnumUtils.FILTER.PREPOSITION, null,null);
										break;
									case R.id.item_tobe:
										adapterData = ContentHelper.getSentences(EnumUtils.FILTER.TOBE_VERB, null,null);
										break;
									case R.id.item_modal:
										adapterData = ContentHelper.getSentences(EnumUtils.FILTER.MODAL_VERB, null,null);
										break;
									// Bookmarks load in the background, so this case returns early
									// and the callback installs its own adapter on a new
									// adapterData.
									case R.id.item_bookmark:
										ProgressBarUtil.show(getApplicationContext(), findViewById(R.id.pb_loading));
										BookmarkHelper.getBookmarkedSentenceInBackground(getApplicationContext(), new CustomListener() {
											@Override
											public void takeAction(List<Sentence> list) {
												ProgressBarUtil.hide(findViewById(R.id.pb_loading));
												adapterData = new ArrayList<Sentence>(list);
												customAdapter = new CustomSentenceAdapter(ActivityPractice.this, adapterData, true, client);
												recyclerView.setAdapter(customAdapter);
											}
										});
										return false;
								}
								// An unknown item id leaves adapterData unchanged, and the list is
								// rebuilt on the current data.
								customAdapter.notifyDataSetChanged();
								customAdapter = new CustomSentenceAdapter(ActivityPractice.this, adapterData, true, client);
								recyclerView.setAdapter(customAdapter);
								return false;
							}
						});
						break;
				}
			}
		});
		// Shows the listening history in place of the current list.
		findViewById(R.id.btnChecked).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// turn off bookmark filter
				SharedPreferencesUtils.setBoolean(
					getApplicationContext(), ConstantUtils.PREF_KEY_SHOW_BOOKMARKED_SENTENCES, false);
				((ImageView) findViewById(R.id.btnFilter).findViewById(R.id.btnFilterImv)).setImageResource(SharedPreferencesUtils.getBoolean(getApplicationContext(), ConstantUtils.PREF_KEY_SHOW_BOOKMARKED_SENTENCES, false) ? R.drawable.ic_bookmark_48_gray_red : R.drawable.ic_bookmark_48_gray);
				((ImageView) findViewById(R.id.btnCheckedImv)).setImageResource(R.drawable.ic_approval_48_red_2);

				ProgressBarUtil.show(getApplicationContext(), findViewById(R.id.pb_loading));
				// Loads the history in the background; the stored bookmark flag is now false, so
				// the filter icon has already switched back to gray.
				ContentHelper.getListenedSentenceInBackground(getApplicationContext(), new CustomListener() {
					@Override
					public void takeAction(List<Sentence> list) {
						ProgressBarUtil.hide(findViewById(R.id.pb_loading));
						adapterData = new ArrayList<Sentence>(list);
						// listen history
						customAdapter = new CustomSentenceAdapter(ActivityPractice.this, adapterData, true, client);
						recyclerView.setAdapter(customAdapter);
					}
				});
			}
		});
	}

	private void iniView() {
		// Sets up the drag behaviour of the list panel and its dim overlay.
		ViewUtil.iniTouchDragView(findViewById(R.id.dimView),findViewById(R.id.layout_question_list));
		recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		// Stays hidden until a background load shows it.
		findViewById(R.id.pb_loading).setVisibility(View.INVISIBLE);
	}

	private void iniList() {
		// The initial list always shows every sentence across all groups, whatever the saved
		// question kind.
		adapterData = ContentHelper.getSentences(EnumUtils.FILTER.ALL, GroupHelper.ITEM_ALL,null);
		customAdapter = new CustomSentenceAdapter(ActivityPractice.this, adapterData, true, client);
		// The last lesson id is stored as a string with "0" as the default, and is parsed as an
		// int for each comparison.
		String id = SharedPreferencesUtils.getString(this, ConstantUtils.PREF_KEY_LAST_LESSON_ID, "0");
		int position = -1;
		// The loop keeps the last matching index, or -1 when no row matches. For example, ids [3,
		// 5, 7] with a stored "5" give position 1.
		for (int i = 0; i < adapterData.size(); i++) {
			if (adapterData.get(i).tempSentenceIDForUse == Integer.parseInt(id)) {
				position = i;
			}
		}
		// The highlight is set before the adapter is attached, so the first layout already marks
		// the row.
		customAdapter.setHighlightPosition(position);
		recyclerView.setAdapter(customAdapter);
	}

	private void iniReceiver() {
		// Each broadcast resets the play icon and repeats the iniList search using the id from the
		// intent.
		this.receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d(TAG, "onReceive");
				// A missing extra reads as false, which shows the play icon.
				boolean isPlaying = intent.getBooleanExtra(ConstantUtils.PLAY_STATE, false);
				((ImageView) findViewById(R.id.fab)).setImageResource(isPlaying ? R.drawable.ic_pause_ios_50 : R.drawable.ic_play_ios_50);
				// change lesson id
				int id = intent.getIntExtra(ConstantUtils.INTENT_EXTRA_CHANGE_LESSON_ID, 0);
				// A missing lesson id reads as 0; when no row has that id, position stays -1.
				int position = -1;
				for (int i = 0; i < adapterData.size(); i++) {
					if (adapterData.get(i).tempSentenceIDForUse == id) {
						position = i;
					}
				}
				customAdapter.setHighlightPosition(position);
				// Redraws every row so the old highlight is cleared and the new one drawn.
				customAdapter.notifyDataSetChanged();
				// The extra scrollToPositionWithOffset call with offset 0 puts the highlighted row
				// at the top instead of just making it visible.
				recyclerView.scrollToPosition(position);
				((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
			}
		};
	}

	/**
	 * Maps the saved kind string to `style`, then maps `style` to a content filter, and reloads
	 * the question pool from that filter.
	 */
	private void iniSentencesListForQuestion() {
		// A kind string that matches no case leaves `style` as it was.
		switch (SharedPreferencesUtils.getString(getApplicationContext(), ConstantUtils.PREF_KEY_QUESTION_KIND, MultiAppManager.getDefaultQuestionKind())) {
			case ConstantUtils.QUESTION_KIND_BUILD_SENTENCE:
				style = EnumUtils.STYLE.BUILD;
				break;
			case ConstantUtils.QUESTION_KIND_SELECT:
				style = EnumUtils.STYLE.SELECT;
				break;
			case ConstantUtils.QUESTION_KIND_SELECT_CORRECT_ENGLISH_SENTENCE:
				style = EnumUtils.STYLE.SELECT_MEANING;
				break;
			case ConstantUtils.QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE:
				style = EnumUtils.STYLE.HEAR_AND_ARRANGE;
				break;
			case ConstantUtils.QUESTION_KIND_MIXED_QUESTION:
				style = EnumUtils.STYLE.MIXED;
				break;
			case ConstantUtils.QUESTION_KIND_FILL_IN_PREP:
				style = EnumUtils.STYLE.FILL_PREPOSITION;
				break;
			case ConstantUtils.QUESTION_KIND_FILL_IN_ADJ:
				style = EnumUtils.STYLE.FILL_ADJ;
				break;
			case ConstantUtils.QUESTION_KIND_FILL_IN_MODAL_VERBS:
				style = EnumUtils.STYLE.FILL_MODAL;
				break;
			case ConstantUtils.QUESTION_KIND_FILL_IN_TOBE_VERBS:
				style = EnumUtils.STYLE.FILL_TOBE;
				break;
			case ConstantUtils.QUESTION_KIND_FILL_IN_ARTICLES:
				style = EnumUtils.STYLE.FILL_ARTICLES;
				break;
		}

		// sentences list
		EnumUtils.FILTER filter = EnumUtils.FILTER.ALL;
		// SELECT_MEANING has no case here, so it keeps the ALL filter from initialisation.
		switch (style) {
			case BUILD:
			case SELECT:
			case HEAR_AND_ARRANGE:
			case MIXED:
				filter = EnumUtils.FILTER.ALL;
				break;
			case FILL_PREPOSITION:
				filter = EnumUtils.FILTER.PREPOSITION;
				break;
			case FILL_ADJ:
				filter = EnumUtils.FILTER.ADJ;
				break;
			case FILL_MODAL:
				filter = EnumUtils.FILTER.MODAL_VERB;
				break;
			case FILL_ARTICLES:
				filter = EnumUtils.FILTER.ARTICLES;
				break;
			case FILL_TOBE:
				filter = EnumUtils.FILTER.TOBE_VERB;
				break;
		}
		// For example, QUESTION_KIND_FILL_IN_ADJ gives FILL_ADJ, then FILTER.ADJ, so only
		// sentences returned for the adjective filter across all groups become questions.
		this.sentences = ContentHelper.getSentences(filter, GroupHelper.ITEM_ALL, null);
	}

	private void actionChangeQuestionKind() {
		// The dialog preselects the saved kind. The loop keeps the last match, and index 0 is used
		// when the saved kind is not in the list.
		final String[] questionKinds = LanguageHelper.getQuestionKinds();
		String selectedQuestionKind = SharedPreferencesUtils.getString(getApplicationContext(), ConstantUtils.PREF_KEY_QUESTION_KIND, MultiAppManager.getDefaultQuestionKind());
		int selectedItem = 0;
		for (int i = 0; i < questionKinds.length; i++) {
			if (selectedQuestionKind.equals(questionKinds[i])) {
				selectedItem = i;
			}
		}
		// Each row gets an empty subtitle, which Ok's result reads.
		String[] subTitles = new String[questionKinds.length];
		Arrays.fill(subTitles, "");
		// The dialog closes itself in the listener; the title is fixed text.
		DialogUtils.showCustomListDialog(ActivityPractice.this, "Select question kind", questionKinds, subTitles, null, null, selectedItem, new ListSelectListener2() {
			@Override
			public void action(DialogInterface dialog, String[] item, int position) {
				dialog.cancel();
				// style
				switch (item[0]) {
					case ConstantUtils.QUESTION_KIND_BUILD_SENTENCE:
						style = EnumUtils.STYLE.BUILD;
						break;
					case ConstantUtils.QUESTION_KIND_SELECT:
						style = EnumUtils.STYLE.SELECT;
						break;
					case ConstantUtils.QUESTION_KIND_SELECT_CORRECT_ENGLISH_SENTENCE:
						style = EnumUtils.STYLE.SELECT_MEANING;
						break;
					case ConstantUtils.QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE:
						style = EnumUtils.STYLE.HEAR_AND_ARRANGE;
						break;
					case ConstantUtils.QUESTION_KIND_MIXED_QUESTION:
						style = EnumUtils.STYLE.MIXED;
						break;
					case ConstantUtils.QUESTION_KIND_FILL_IN_PREP:
						style = EnumUtils.STYLE.FILL_PREPOSITION;
						break;
					case ConstantUtils.QUESTION_KIND_FILL_IN_ADJ:
						style = EnumUtils.STYLE.FILL_ADJ;
						break;
					case ConstantUtils.QUESTION_KIND_FILL_IN_MODAL_VERBS:
						style = EnumUtils.STYLE.FILL_MODAL;
						break;
					case ConstantUtils.QUESTION_KIND_FILL_IN_TOBE_VERBS:
						style = EnumUtils.STYLE.FILL_TOBE;
						break;
					case ConstantUtils.QUESTION_KIND_FILL_IN_ARTICLES:
						style = EnumUtils.STYLE.FILL_ARTICLES;
						break;
				}
				// save setting
				SharedPreferencesUtils.setString(getApplicationContext(), ConstantUtils.PREF_KEY_QUESTION_KIND, item[0]);
				// Rebuilds `style` and the question pool from the saved string.
				iniSentencesListForQuestion();
				// update ui
				actionShowQuestion();
				// The label is read back from preferences, so it matches what was just saved.
				questionBuildSentenceHelper.setTextQuestionKind(SharedPreferencesUtils.getString(getApplicationContext(), ConstantUtils.PREF_KEY_QUESTION_KIND, MultiAppManager.getDefaultQuestionKind()));
			}
		}, null, null);
	}

	private void actionOpenSentenceList() {
		// The helper is paused in the open-animation callback, so questions stop once the list
		// covers them.
		ViewUtil.openTouchDragView(getApplicationContext(), findViewById(R.id.dimView),findViewById(R.id.layout_question_list)
			, new CustomActionListener() {
				@Override
				public void action() {
					questionBuildSentenceHelper.onPause();
				}
			});
	}

	// ++++++++++++++++++++++++++++++++++++++++++
// #-support method
	private void actionShowQuestion() {
		((TextView) findViewById(R.id.tv2)).setText(lastSentence);
		// Picks an index from 0 to size-1 through RandUtils.randInt, so the pool must not be empty
		// when this runs.
		int index = RandUtils.randInt(0, sentences.size() - 1);
		final Sentence sentence = sentences.get(index);
		final String currentSentence = sentence.getSentence(getApplicationContext());
		// Saved so the next call can show this sentence in tv2.
		lastSentence = currentSentence;
		((TextView) findViewById(R.id.tv1)).setText(currentSentence);
		// Redraws the list and scrolls it to questionCount, not to the chosen sentence.
		customAdapter.notifyDataSetChanged();
		// questionCount comes from preferences, so the scroll target is that stored count whatever
		// sentence was drawn.
		recyclerView.scrollToPosition(questionCount);
		// MIXED asks each question in a random one of the language's kinds.
		EnumUtils.STYLE[] kinds = LanguageHelper.getQuestionKindArr();
		// For MIXED, each call draws one of the language's kinds; any other style is used as it
		// is.
		switch (style == EnumUtils.STYLE.MIXED ? kinds[RandUtils.randInt(0, kinds.length - 1)] : style) {
			case BUILD:
				// BUILD passes the sentence split into words by the language helper, and the whole
				// sentence as the answer.
				questionBuildSentenceHelper.showQuestionBuildSentence(this,EnumUtils.STYLE.BUILD, LanguageHelper.splitStringToArray(getApplicationContext(),currentSentence), currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Arrange words into a correct sentence"), false);
				break;
			case SELECT:
				// The answer options are built through a callback, and the question is shown only
				// when it returns.
				LanguageHelper.createArrayOfOption(getApplicationContext(),currentSentence, sentences, new CustomReturnValueListener() {
					@Override
					public void returnValue(String[] value) {
						questionBuildSentenceHelper.showQuestionBuildSentence(ActivityPractice.this,EnumUtils.STYLE.SELECT, value, currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select correct sentence which have the meaning:\n" + "\"" + sentence.getSentenceWhichIsEnglish()+"\""), false);
					}
				});
				break;
			case SELECT_MEANING:
				// The reverse of SELECT: the options are English, and the prompt quotes the sentence.
				LanguageHelper.createArrayOfOptionEnglish(sentence.getSentenceWhichIsEnglish(), sentences, new CustomReturnValueListener() {
					@Override
					public void returnValue(String[] value) {
						// The expected answer here is the English sentence, and the final flag is
						// true, the same flag HEAR_AND_ARRANGE passes.
						questionBuildSentenceHelper.showQuestionBuildSentence(ActivityPractice.this,EnumUtils.STYLE.SELECT_MEANING, value, sentence.getSentenceWhichIsEnglish(), sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select correct English translation of:\n" + "\"" + currentSentence + "\""), true);
					}
				});
				break;
			case HEAR_AND_ARRANGE:
				// Uses the same word split as BUILD but a listening prompt, and passes true for
				// the final flag.
				questionBuildSentenceHelper.showQuestionBuildSentence(ActivityPractice.this,EnumUtils.STYLE.HEAR_AND_ARRANGE,LanguageHelper.splitStringToArray(getApplicationContext(),currentSentence), currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Listen the audio and arrange words \ninto a correct sentence"), true);
				break;
			case FILL_PREPOSITION:
				// Fill questions split the sentence on single spaces. They pass the prepositions
				// found in it as answers and a larger set with others as choices; the four cases
				// below follow the same pattern for their word class.
				questionBuildSentenceHelper.showQuestionFillSentence(ActivityPractice.this,
					currentSentence.split(" "), ContentHelper.getPrepositionArrayInSentence(currentSentence), ContentHelper.getPrepositionArrayInSentencePlusSomeOther(currentSentence)
					, currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select correct preposition"));
				break;
			case FILL_ADJ:
				questionBuildSentenceHelper.showQuestionFillSentence(ActivityPractice.this,
					currentSentence.split(" "), ContentHelper.getAdjArrayInSentence(currentSentence), ContentHelper.getAdjArrayInSentencePlusSomeOther(currentSentence)
					, currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select correct adjective"));
				break;
			case FILL_MODAL:
				questionBuildSentenceHelper.showQuestionFillSentence(ActivityPractice.this,
					currentSentence.split(" "), ContentHelper.getModalVerbArrayInSentence(currentSentence), ContentHelper.getModalVerbArrayInSentencePlusSomeOther(currentSentence)
					, currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select correct modal verb"));
				break;
			case FILL_TOBE:
				questionBuildSentenceHelper.showQuestionFillSentence(ActivityPractice.this,
					currentSentence.split(" "), ContentHelper.getToBeVerbArrayInSentence(currentSentence), ContentHelper.getToBeVerbArrayInSentencePlusSomeOther(currentSentence)
					, currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select correct 'be' verb"));
				break;
			case FILL_ARTICLES:
				questionBuildSentenceHelper.showQuestionFillSentence(ActivityPractice.this,
					currentSentence.split(" "), ContentHelper.getArticleArrayInSentence(currentSentence), ContentHelper.getArticleArrayInSentencePlusSomeOther(currentSentence)
					, currentSentence, sentence, sentence.lessonID, sentence.sentenceID, FontUtil.makeSpannableString("Select correct articles"));
				break;
		}
	}

	private void actionCloseQuestionList() {
		// The steps in the callback run once the close animation finishes.
		ViewUtil.closeTouchDragView(getApplicationContext(), findViewById(R.id.dimView), findViewById(R.id.layout_question_list), findViewById(R.id.layout_question_list_container)
			, new CustomActionListener() {
				@Override
				public void action() {
					// The bottom bar is shown again, and the helper resumes only after the list is
					// gone, matching the check in onResume.
					findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
					questionBuildSentenceHelper.onResume();
					// Status bar colours are reapplied after the list panel closes.
					ThemeUtils.setStatusBarColor(ActivityPractice.this,findViewById(R.id.layout_app_bar),findViewById(R.id.view_playController),0);
				}
			});
	}

	private void actionStartSpeechToTextForSearch() {
		// Despite the button and method names, this calls TextToSpeechHelper.tts with the
		// application context and passes no search text.
		TextToSpeechHelper.tts(getApplicationContext());
	}
}

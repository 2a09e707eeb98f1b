/*
 * Shows the app's settings screen and stores every choice in shared preferences as soon as it is
 * made. onCreateView picks one of two layouts by series code and keeps it in the layout field,
 * then onViewCreated calls iniViewAndListener, which hides rows that series does not use. It sets
 * each switch from its stored value and attaches a listener that writes it back. Dialogs cover
 * countdown time, listening target, snippet style and theme, alongside reset, rate, share, premium
 * and a hidden developer menu. Picking a theme finishes the host activity, so it is rebuilt with
 * the new theme.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.GroupProgressSeries4Helper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomNumberPickerListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.views.CustomView10WordsRow;

public class FragmentSetting extends Fragment{

  /**
   * Root view of whichever layout onCreateView inflated; every findViewById and every listener in
   * this class goes through it, so it must be set before iniViewAndListener runs.
   */
  private View layout;

  /**
   * Takes no arguments, so the fragment reads everything it needs from preferences rather than
   * from a Bundle.
   */
  public static Fragment newInstance(){
    return new FragmentSetting();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Returns the view Android attaches; the result also stays in the layout field for the listeners
   * added later.
   */
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    layout = inflater.inflate(R.layout.activity_setting, container, false);

    // Series 1 to 3 share the standard settings layout, while series 4 gets the drop-style layout;
    // a series code matching no case keeps the layout inflated on the line above.
    switch (MultiAppManager.defineSeriesCode(getActivity())){
      case MultiAppManager.SERIES_1_SM:
      case MultiAppManager.SERIES_2_WIP:
      case MultiAppManager.SERIES_3_GK:
        layout = inflater.inflate(R.layout.activity_setting, container, false);
        break;
      case MultiAppManager.SERIES_4_DP:
        layout = inflater.inflate(R.layout.activity_setting_drop_style, container, false);
        break;
    }
    return layout;
  }

  /**
   * Runs after onCreateView has returned, so layout is already assigned and all views can be
   * looked up.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    iniViewAndListener();
  }


  /*** initialize views for each version ***/
  private void iniViewAndListener(){
    // Series 1 and 2 show view_1, series 3 shows view_2 and drops the theme row, and series 4
    // shows view_1 but drops both the theme row and the countdown row.
    switch (MultiAppManager.defineSeriesCode(getActivity())){
      case MultiAppManager.SERIES_1_SM:
      case MultiAppManager.SERIES_2_WIP:
        layout.findViewById(R.id.view_1).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.view_2).setVisibility(View.GONE);
        break;
      case MultiAppManager.SERIES_3_GK:
        layout.findViewById(R.id.view_1).setVisibility(View.GONE);
        layout.findViewById(R.id.view_2).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.viewSwitchTheme).setVisibility(View.GONE);
        break;
      case MultiAppManager.SERIES_4_DP:
        layout.findViewById(R.id.view_1).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.view_2).setVisibility(View.GONE);
        layout.findViewById(R.id.viewSwitchTheme).setVisibility(View.GONE);
        layout.findViewById(R.id.view_countDown).setVisibility(View.GONE);
        break;
    }
    //switch settings
    ((SwitchCompat)layout.findViewById(R.id.switch_theme_music)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_THEME_MUSIC, false));
    ((SwitchCompat)layout.findViewById(R.id.switch_button_sound)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_BUTTON_SOUND, true));
    ((SwitchCompat)layout.findViewById(R.id.switch_compliment_sound)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_COMPLIMENT_SOUND, true));
    // Not every layout has this switch, so it is guarded; the switches set on the lines above have
    // no guard and are assumed present in both layouts. Each default passed to getBoolean is what
    // a fresh install shows, e.g. button sound starts on and theme music starts off.
    if(layout.findViewById(R.id.switch_other_sound) != null) {
      ((SwitchCompat) layout.findViewById(R.id.switch_other_sound)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_OTHER_SOUND, true));
    }
    ((SwitchCompat)layout.findViewById(R.id.switch_readSentenceAuto)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_READ_SENTENCE, false));
    ((SwitchCompat)layout.findViewById(R.id.switch_button_count)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_COUNTDOWN, false));
    ((SwitchCompat)layout.findViewById(R.id.switch_button_learning_goal)).setChecked(ProgressHelper.isSetListeningTarget(getActivity()));
    ((SwitchCompat)layout.findViewById(R.id.switch_flip_sound)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_FLIP_SOUND, true));
    ((SwitchCompat)layout.findViewById(R.id.switch_readWhenFlip)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_READ_WHEN_FLIP, true));


    // Star background is optional in the layout just like the other-sound switch, so both setting
    // it and listening to it are guarded.
    if(layout.findViewById(R.id.switch_star_background) != null) {
      ((SwitchCompat) layout.findViewById(R.id.switch_star_background)).setChecked(SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_STAR_BK, false));
    }
    // The time row is shown only while count down is on. The switch's listener below keeps it in
    // step when the switch changes.
    layout.findViewById(R.id.item_time).setVisibility(SharedPreferencesUtils.getBoolean(getActivity(), ConstantUtils.PREF_KEY_COUNTDOWN, false)? View.VISIBLE: View.GONE);


    ((SwitchCompat)layout.findViewById(R.id.switch_theme_music)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every switch listener writes its preference straight away; the screen has no save step,
        // so other screens see the value on their next read.
        SharedPreferencesUtils.setBoolean(getActivity(), ConstantUtils.PREF_KEY_THEME_MUSIC, isChecked);
      }
    });

    ((SwitchCompat)layout.findViewById(R.id.switch_button_sound)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferencesUtils.setBoolean(getActivity(), ConstantUtils.PREF_KEY_BUTTON_SOUND, isChecked);
      }
    });

    ((SwitchCompat)layout.findViewById(R.id.switch_compliment_sound)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferencesUtils.setBoolean(getActivity(), ConstantUtils.PREF_KEY_COMPLIMENT_SOUND, isChecked);
      }
    });
    if(layout.findViewById(R.id.switch_other_sound) != null) {
      ((SwitchCompat) layout.findViewById(R.id.switch_other_sound)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          SharedPreferencesUtils.setBoolean(getActivity(), ConstantUtils.PREF_KEY_OTHER_SOUND, isChecked);
        }
      });
    }
    ((SwitchCompat)layout.findViewById(R.id.switch_readSentenceAuto)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferencesUtils.setBoolean(getActivity(), ConstantUtils.PREF_KEY_READ_SENTENCE, isChecked);
      }
    });

    ((SwitchCompat)layout.findViewById(R.id.switch_button_count)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Besides storing the flag, the time row is shown or hidden here so it always matches the
        // switch, e.g. turning countdown off hides item_time at once.
        SharedPreferencesUtils.setBoolean(getActivity(), ConstantUtils.PREF_KEY_COUNTDOWN, isChecked);
        layout.findViewById(R.id.item_time).setVisibility(isChecked? View.VISIBLE: View.GONE);

      }
    });
    ((SwitchCompat)layout.findViewById(R.id.switch_flip_sound)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferencesUtils.setBoolean(getActivity(), ConstantUtils.PREF_KEY_FLIP_SOUND, isChecked);
      }
    });

    ((SwitchCompat)layout.findViewById(R.id.switch_readWhenFlip)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferencesUtils.setBoolean(getActivity(), ConstantUtils.PREF_KEY_READ_WHEN_FLIP, isChecked);
      }
    });
    if(layout.findViewById(R.id.switch_star_background) != null) {
      ((SwitchCompat) layout.findViewById(R.id.switch_star_background)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          SharedPreferencesUtils.setBoolean(getActivity(), ConstantUtils.PREF_KEY_STAR_BK, isChecked);
        }
      });
    }
    // The listening-target caption starts visible only when ProgressHelper reports a target is
    // set, the same source that set the switch's initial state.
    layout.findViewById(R.id.tvLearningTarget).setVisibility(ProgressHelper.isSetListeningTarget(getActivity()) ? View.VISIBLE: View.GONE);
    ((SwitchCompat)layout.findViewById(R.id.switch_button_learning_goal)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on saves the flag first and then asks for a count; turning it off
        // only clears the flag and hides the caption, leaving any stored count in place.
        SharedPreferencesUtils.setBoolean(getActivity(), ProgressHelper.PREF_KEY_LISTENING_TARGET, isChecked);
        layout.findViewById(R.id.tvLearningTarget).setVisibility(isChecked? View.VISIBLE: View.GONE);
        if(isChecked){
          DialogUtils.showNumberPickerDialog(getActivity(), new CustomNumberPickerListener() {
            @Override
            public void takeAction(int number) {
              // A picked number below 1 is refused with a toast and nothing is stored, so the
              // earlier count and caption stay while the switch remains on. Picking 3 stores 3 and
              // the caption reads "Listening a sentence 3 times".
              if(number < 1){
                ToastUtil.toast("Target should be at least 1", false, getActivity());
              } else {
                SharedPreferencesUtils.setInt(getActivity(), ProgressHelper.PREF_KEY_LISTENING_TARGET_NUMBER, number);
                ((TextView) layout.findViewById(R.id.tvLearningTarget)).setText("Listening a sentence " + number + " times");
              }
            }
          });
        }
      }
    });

    //button change time
    ((TextView)layout.findViewById(R.id.tvTime)).setText(SharedPreferencesUtils.getString(getActivity(), ConstantUtils.PREF_KEY_COUNTDOWN_TIME, "1 minute"));
    // Progress is reset only from the dialog's button handler, so dismissing the dialog leaves all
    // progress as it was.
    layout.findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogUtils.showMessageDialog(getActivity(), "Reset learning progress", "All learning progress will be reset.", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The dialog is cancelled before ProgressHelper.reset runs, then a toast confirms the
            // reset.
            dialog.cancel();
            ProgressHelper.reset(getActivity());
            ToastUtil.toast("Reset!", true, getActivity());
          }
        });
      }
    });

    // Lists the three countdown choices with the first one preselected, whatever the stored value
    // is.
    layout.findViewById(R.id.btnChange).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DialogUtils.showCustomListDialog(getActivity(), true, "Select time", new String[]{"1 minute", "30 seconds", "10 seconds"}, 0, new ListSelectListener() {
          @Override
          public void action(DialogInterface dialog, String text, int which) {
            // The label text itself is what gets stored, e.g. "30 seconds", and it is shown as is;
            // any code reading this key must expect one of these three labels, or the "1 minute"
            // default used when tvTime is first filled.
            SharedPreferencesUtils.setString(getActivity(), ConstantUtils.PREF_KEY_COUNTDOWN_TIME, text);
            ((TextView)layout.findViewById(R.id.tvTime)).setText(text);
          }
        });
      }
    });


    // Back finishes the whole host activity instead of popping the fragment.
    layout.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });

    //initialize dev mode option
    layout.findViewById(R.id.viewDevModeOption).setVisibility(DevModeHelper.isOnDevMode(getActivity())? View.VISIBLE: View.GONE);
    // Each tap on the app bar title adds one to count; the tenth tap switches dev mode on and
    // shows its menu row. Because the check is == 10, taps after that do nothing, and count lives
    // on the fragment object, not on the view.
    layout.findViewById(R.id.tvAppBar).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        count++;
        if(count == 10){
          ToastUtil.toast("Dev mode is on.", true, getActivity());
          DevModeHelper.setDevMode(getActivity(), true);
          layout.findViewById(R.id.viewDevModeOption).setVisibility(View.VISIBLE);
        }
      }
    });


    //change theme

    layout.findViewById(R.id.imvTheme).setBackground(ThemeUtils.getThemes(getActivity()).drawables[SharedPreferencesUtils.getInt(getActivity(), ConstantUtils.PREF_KEY_THEME, ThemeUtils.DEFAULT_THEME) - 1]);
    // The preview set just above picks from the theme drawables with the stored theme number minus
    // one, since stored numbers start at 1, e.g. stored 3 shows drawables[2]. Tapping the preview
    // and tapping the theme row open the same picker.
    layout.findViewById(R.id.imvTheme).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        actionChangeTheme();
      }
    });

    layout.findViewById(R.id.viewSwitchTheme).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        actionChangeTheme();
      }
    });




    // The developer menu has two entries; the index passed back picks the action, 0 for resetting
    // the trial count and 1 for leaving dev mode.
    layout.findViewById(R.id.viewDevModeOption).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String [] devModeOptionList = new String[]{"Reset trial count", "Turn off dev mode"};
        DialogUtils.showCustomListDialog(getActivity(), true, "Developer's options", devModeOptionList, 0, new ListSelectListener() {
          @Override
          public void action(DialogInterface dialog, String text, int which) {
            switch (which){
              case 0:
                PremiumHelper.resetTrialCount(getActivity());
                break;
              case 1:
                DevModeHelper.setDevMode(getActivity(), false);
                // Leaving dev mode clears the flag and hides this row, so it stays hidden until
                // the app bar title has been tapped ten more times.
                layout.findViewById(R.id.viewDevModeOption).setVisibility(View.INVISIBLE);
                break;
            }
          }
        });
      }
    });


    if(layout.findViewById(R.id.tvVersion) != null){
      ((TextView)layout.findViewById(R.id.tvVersion)).setText("VERSION 1.0");
    }

    // Rate, share, premium and series-4 reset rows exist only in some layouts, so each listener is
    // attached only when its view is found.
    if(layout.findViewById(R.id.tvLoveUsRate) !=null){
      layout.findViewById(R.id.tvLoveUsRate).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Opens the store page through the store's own URI scheme first; if no installed app
          // handles it, the ActivityNotFoundException is caught and the same page opens as a web
          // address.
          try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.example.sentencemaster.drst_jp")));
          } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.sentencemaster.drst_jp")));
          }
        }
      });
    }


    if(layout.findViewById(R.id.tvLoveUsShare) != null){
      layout.findViewById(R.id.tvLoveUsShare).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          try {
            // Builds a plain-text send intent with the app name as subject and a short
            // recommendation that ends with the store page address, then lets the user pick the
            // target app from a chooser.
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String shareMessage = "\nLet me recommend you"+ " this application\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.example.sentencemaster.drst_jp" + "\n\n";
            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(share, "choose one"));
          } catch (Exception e) {
          }

        }
      });
    }

    if(layout.findViewById(R.id.tvGoPremium) != null){
      layout.findViewById(R.id.tvGoPremium).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(new Intent(getActivity(), ActivityPremium.class));
        }
      });
    }

    if(layout.findViewById(R.id.view_reset) != null){
      layout.findViewById(R.id.view_reset).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The series-4 practice data is reset only when askForUpgrade calls takeAction; the
          // boolean it passes is ignored and a reject does nothing.
          PremiumHelper.askForUpgrade(true, getActivity(), false, new PremiumHelper.PremiumHelperListener() {
            @Override
            public void takeAction(boolean takeAction) {
              actionResetPracticeData();
            }

            @Override
            public void actionReject() {

            }
          });
        }
      });
    }


    // The sample row shows a fixed three-word sentence drawn with the current snippet drawable and
    // text color, so the user can see the style before and after changing it.
    if(layout.findViewById(R.id.wordRow) != null){
      ((CustomView10WordsRow)layout.findViewById(R.id.wordRow)).initData(new String[]{"I", "love", "you"}, 5,
          ThemeUtils.getSnippetTextDrawable(getActivity()), ThemeUtils.getSnippetTextColor(getActivity()),
          0, false, null);
    }
    // The stored snippet style is an index into arr, 0 for "Theme-color" and 1 for "Random-color";
    // the default 0 shows "Theme-color" on a fresh install.
    if(layout.findViewById(R.id.viewSwitchTextSnippet) != null){
      final String[] arr = new String[]{"Theme-color", "Random-color"};
      ((TextView)layout.findViewById(R.id.viewSwitchTextSnippet_tvVal)).setText(arr[SharedPreferencesUtils.getInt(getActivity(), ConstantUtils.PREF_KEY_SNIPPET_STYLE, 0)]);
      layout.findViewById(R.id.viewSwitchTextSnippet).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Unlike the countdown dialog, this one preselects the stored style.
          DialogUtils.showCustomListDialog(getActivity(), true, "Select style", arr,
              SharedPreferencesUtils.getInt(getActivity(), ConstantUtils.PREF_KEY_SNIPPET_STYLE, 0), new ListSelectListener() {
                @Override
                public void action(DialogInterface dialog, String text, int which) {
                  // The index is saved before the sample row is rebuilt, and the drawable and
                  // color are fetched again from ThemeUtils, so the preview is redrawn right after
                  // the choice.
                  SharedPreferencesUtils.setInt(getActivity(), ConstantUtils.PREF_KEY_SNIPPET_STYLE, which);
                  ((TextView)layout.findViewById(R.id.viewSwitchTextSnippet_tvVal)).setText(text);

                  ((CustomView10WordsRow)layout.findViewById(R.id.wordRow)).initData(new String[]{"I", "love", "you"}, 5,
                      ThemeUtils.getSnippetTextDrawable(getActivity()), ThemeUtils.getSnippetTextColor(getActivity()),
                      0, false, null);
                }
              });
        }
      });
    }
  }

  /**
   * Clears the series-4 group progress through GroupProgressSeries4Helper, which is a separate
   * store from the ProgressHelper data cleared by the reset button.
   */
  private void actionResetPracticeData(){
    GroupProgressSeries4Helper.reset(getActivity());
    ToastUtil.toast("Reset!", true, getActivity());
  }

  //action change theme
  private void actionChangeTheme(){
    // Names, app bar names and drawables come from the same ThemeUtils.getThemes result and are
    // used as parallel arrays, so one row index points to the same theme in each.
    String[] arrThemeName = ThemeUtils.getThemes(getActivity()).names;
    String[] arrAppBarName = ThemeUtils.getThemes(getActivity()).sbNames;
    Drawable[] arrTheme = ThemeUtils.getThemes(getActivity()).drawables;
    // Turns the stored 1-based theme number into the 0-based row to preselect, e.g. stored 2
    // preselects row 1.
    int checkedButtonSelected = SharedPreferencesUtils.getInt(getActivity(), ConstantUtils.PREF_KEY_THEME, ThemeUtils.DEFAULT_THEME) - 1;


    DialogUtils.showCustomListDialog(getActivity(), "Select color",
        arrThemeName, arrAppBarName, null, arrTheme, checkedButtonSelected,
        new ListSelectListener2() {
          @Override
          public void action(DialogInterface dialog, String [] text, final int which) {
            // Rows 0 and 1 apply at once, while any later row first goes through askForUpgrade.
            // Either way which + 1 is stored, so choosing row 4 saves theme 5.
            if(which > 1){
              PremiumHelper.askForUpgrade(false, getActivity(), true, new PremiumHelper.PremiumHelperListener() {
                @Override
                public void takeAction(boolean takeAction) {
                  // The ignored takeAction flag means any call of takeAction applies the theme,
                  // colors the bars, reports RESULT_OK and finishes the activity so the caller can
                  // rebuild with the new theme.
                  ThemeUtils.setTheme(getActivity(), which + 1);
                  ThemeUtils.setStatusBarColor(getActivity(), layout.findViewById(R.id.layout_app_bar), layout.findViewById(R.id.view_playController), 0);
                  getActivity().setResult(Activity.RESULT_OK);
                  getActivity().finish();
                }

                @Override
                public void actionReject() {
                  // Rejecting the upgrade still finishes the activity but sets no result, and the
                  // stored theme is unchanged.
                  getActivity().finish();
                }
              });

            } else {
              // Free themes take the same steps as the accepted premium branch: save, recolor,
              // report RESULT_OK, finish.
              ThemeUtils.setTheme(getActivity(), which + 1);
              ThemeUtils.setStatusBarColor(getActivity(), layout.findViewById(R.id.layout_app_bar), layout.findViewById(R.id.view_playController), 0);
              getActivity().setResult(Activity.RESULT_OK);
              getActivity().finish();
            }
          }
        }, "", null);
  }

  /**
   * Counts taps on the app bar title for the dev-mode unlock; it starts at zero each time a new
   * fragment is created and is never reset by this class.
   */
  private int count = 0;

}

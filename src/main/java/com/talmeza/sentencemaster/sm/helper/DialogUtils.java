/*
 * Builds and shows Android dialogs for the rest of the app from static helpers, so callers never
 * hold state here. Most helpers feed an AlertDialog.Builder and skip a title, message, icon or
 * button when its argument is null or a sentinel (0 or -1). The two list dialogs keep the picked
 * row in a private adapter: row taps write it with setSelection, and the Ok button reads it with
 * getSelection and getSelectionResult before calling the listener. Other helpers cover 1 to 50
 * number pickers, a text-entry dialog with three toggle icons, a menu of up to five options, and
 * an animated overlay that lives inside the caller's own layout.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener1;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener2;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener3;
import com.talmeza.sentencemaster.sm.interfaces.CustomNumberPickerListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.app.AlertDialog.THEME_HOLO_LIGHT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;

/**
 * Holds no fields. Each method creates a new builder or adapter per call and shows the result at
 * once, so showProgressDialog is the only one that gives the caller a handle back.
 */
public class DialogUtils {
    /**
     * Returns a dialog that is already showing, so the caller updates the same instance with
     * setProgress and dismisses it when done. Because the maximum is 100, progress values are read
     * as percentages: setProgress(25) fills a quarter of the bar.
     */
    public static ProgressDialog showProgressDialog(Context context){
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Cancelable, so the back key closes the bar even while work is still running; the caller
        // must cope with that.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMax(100);
        // Determinate mode makes the bar follow setProgress values instead of running a looping
        // animation.
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        return mProgressDialog;
    }

    /**
     * A fixed notice that text-to-speech is unavailable, with one OK button and an alert icon.
     * Nothing is reported back to the caller.
     */
    public static void showSorryDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("We're so sorry")
                .setMessage("We're so sorry for this inconvenience.\n" +
                        "We find that your device does not support Android's text-to-speech feature.\n" +
                        "It cause the pronunciation feature can not work properly, and we're so sorry about that.\n" +
                        "It's not your fault, it's just our limited ability so we will try to find solution in future.")
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog, because this builder sets no cancel
                        // listener.
                        dialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Uses the platform OK and Cancel labels. A null title, message or listener leaves out that
     * part, and a button is added only when its listener is non-null. Since the dialog cannot be
     * cancelled, at least one listener is needed for the user to be able to close it.
     */
    public static void showMessageDialog(final Context context, final String tittle, final String message, final DialogInterface.OnClickListener okClick, final DialogInterface.OnClickListener cancelClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Non-cancelable, so the back key and taps outside do nothing; only the buttons close the
        // dialog.
        builder.setCancelable(false);

        if (tittle != null) {
            builder.setTitle(tittle);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (okClick != null) {
            builder.setPositiveButton(android.R.string.ok, okClick);
        }

        if (cancelClick != null) {
            builder.setNegativeButton(android.R.string.cancel, cancelClick);
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Takes caller-supplied labels and an icon. A label is used only when its listener is
     * non-null, so a label without a listener is ignored. Unlike the other overloads, this one
     * keeps the builder's default cancelable setting, so the back key can close the dialog.
     */
    public static void showMessageDialog(final Context context, final String tittle, final String message, final int iconId, final String okString, final String cancelString, final DialogInterface.OnClickListener okClick, final DialogInterface.OnClickListener cancelClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (tittle != null) {
            builder.setTitle(tittle);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        // 0 stands for no icon in this overload.
        if (iconId != 0) {
            builder.setIcon(iconId);
        }

        if (okClick != null) {
            builder.setPositiveButton(okString, okClick);
        }

        if (cancelClick != null) {
            builder.setNegativeButton(cancelString, cancelClick);
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Here the icon is skipped on -1, not on 0 as in the other overloads.
     */
    public static void showMessageDialogHoloLightTheme(final Context context, final int iconId, final String tittle, final String message, final String okString, final String cancelString, final DialogInterface.OnClickListener okClick, final DialogInterface.OnClickListener cancelClick) {
        // Same flow as the label-taking overload below, but uses the Holo light theme and is
        // non-cancelable.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, THEME_HOLO_LIGHT);
        builder.setCancelable(false);
        if (iconId != -1) {
            builder.setIcon(iconId);
        }
        if (tittle != null) {
            builder.setTitle(tittle);
        }
        if (message != null) {
            builder.setMessage(message);
        }

        if (okClick != null) {
            builder.setPositiveButton(okString, okClick);
        }

        if (cancelClick != null) {
            builder.setNegativeButton(cancelString, cancelClick);
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Custom labels, no icon, default theme, non-cancelable. As in the other overloads, each
     * button needs its listener to be non-null before it appears.
     */
    public static void showMessageDialog(final Context context, final String tittle, final String message, final String okString, final String cancelString, final DialogInterface.OnClickListener okClick, final DialogInterface.OnClickListener cancelClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        if (tittle != null) {
            builder.setTitle(tittle);
        }
        if (message != null) {
            builder.setMessage(message);
        }

        if (okClick != null) {
            builder.setPositiveButton(okString, okClick);
        }

        if (cancelClick != null) {
            builder.setNegativeButton(cancelString, cancelClick);
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Passes every argument to the builder without null checks, so the OK button is always
     * present. With a null okClick, the button still closes the dialog because AlertDialog buttons
     * dismiss it on click.
     */
    public static void showMessageDialog(final Context context, final String tittle, final String message, final DialogInterface.OnClickListener okClick) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // builder.show() creates and shows in one call; no dialog reference is kept.
        builder.setTitle(tittle).setCancelable(false).setMessage(message).setPositiveButton(android.R.string.ok, okClick).show();
    }

    /**
     * Single-choice list. Row taps only move the radio mark; the choice is delivered on Ok as
     * (dialog, text, index). pos sets the row that starts checked, and -1 means none.
     */
    public static void showCustomListDialog(final Activity context, boolean cancelAble, final String tittle, final String[] texts, final int pos, final ListSelectListener action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, THEME_HOLO_LIGHT);
        final View dialogView = context.getLayoutInflater().inflate(R.layout.custom_list_dialog, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.custom_dialog_2_listview);
        ((TextView) dialogView.findViewById(R.id.custom_dialog_2_textview_tittle)).setText(tittle);
        ArrayList<String> list = new ArrayList<String>();
        // Copies texts into a new list for the adapter, so the adapter never writes to the
        // caller's array; texts must be non-null.
        Collections.addAll(list, texts);
        // The adapter is the only holder of the current pick, shared by the item click listener
        // and the Ok handler.
        final SimpleListAdapter adapter = new SimpleListAdapter(context, list, pos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row does not close the dialog; it only redraws the rows so the radio
                // mark moves to the tapped one.
                adapter.setSelection(position);
            }
        });
        builder.setView(dialogView).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action != null) {
                    // A null result means no row is picked (selection -1). In that case the action
                    // is skipped, but the dialog still closes because the Ok click dismisses it.
                    // Example: pos = -1 and the user presses Ok without tapping any row, so the
                    // dialog closes and nothing is reported.
                    if (adapter.getSelectionResult() == null) {
                        return;
                    }
                    action.action(dialog, adapter.getSelectionResult(), adapter.getSelection());
                }
            }
        });
        builder.setCancelable(cancelAble);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Two-line rows with icons. firsts sets the row count; seconds, icons and iconDrawable may
     * each be null, and icons wins over iconDrawable when both are given. The negative button
     * appears only when negativeText is non-null.
     */
    public static void showCustomListDialog(final Activity activity, final String tittle, final String[] firsts, final String[] seconds, final int[] icons, final Drawable[] iconDrawable, final int selectedPos, final ListSelectListener2 listSelectListener, final String negativeText, final DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, THEME_HOLO_LIGHT);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.custom_dialog_2, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.custom_dialog_2_listview);
        ((TextView) dialogView.findViewById(R.id.custom_dialog_2_textview_tittle)).setText(tittle);
        final SimpleListAdapterWithSubContent adapter = new SimpleListAdapterWithSubContent(activity, firsts, seconds, icons, iconDrawable, selectedPos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelection(position);
            }
        });
        builder.setView(dialogView);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // result is a fresh {title, subtitle} pair, where the subtitle is null when
                // seconds was null. Either check stops the listener when no row has been picked.
                String[] result = adapter.getSelectionResult();
                int pos = adapter.getSelection();
                if (result == null) {
                    return;
                }
                if (pos == -1) {
                    return;
                }
                if (listSelectListener != null) {
                    listSelectListener.action(dialog, result, pos);
                }
            }
        });

        if (negativeText != null) {
            // A null negativeListener still gives a button, which just closes the dialog.
            builder.setNegativeButton(negativeText, negativeListener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The arrays are parallel and indexed by row: tittle sets the count, and subTittle, icons and
     * iconDrawable must each be null or at least as long as tittle. selectedPos is -1 when no row
     * is picked.
     */
    private static class SimpleListAdapterWithSubContent extends BaseAdapter {
        private final String[] tittle;
        private final String[] subTittle;
        private final int[] icons;
        private final Drawable[] iconDrawable;
        private Context context;
        /**
         * These lists are appended to on every getView call, including for reused rows, so the
         * same view can appear more than once.
         */
        List<RadioButton> mRadioButtonList = new ArrayList<>();
        List<TextView> mTextViewList = new ArrayList<>();

        List<View> mViewList = new ArrayList<>();

        /**
         * Start value only; the constructor replaces it with the caller's selectedPos.
         */
        private int selectedPos = -1;

        SimpleListAdapterWithSubContent(Context context, String[] tittles, String[] subTittles, int[] icons, Drawable[] iconDrawable, int selectedPos) {
            this.context = context;
            this.tittle = tittles;
            this.subTittle = subTittles;
            this.icons = icons;
            this.iconDrawable = iconDrawable;
            this.selectedPos = selectedPos;
        }

        @Override
        public int getCount() {
            return tittle.length;
        }

        @Override
        public String[] getItem(int position) {
            // Builds a new pair on each call, with a null second entry when no subtitle array was
            // given.
            return new String[]{tittle[position], subTittle == null ? null : subTittle[position]};
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView;
            // Reuses a recycled row when the ListView offers one. When inflating, the row gets the
            // parent's layout params but is not attached (false), because the ListView attaches
            // rows itself.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.custom_list_item_5, parent, false);
            } else {
                rowView = convertView;
            }

            LinearLayout layout = (LinearLayout) rowView.findViewById(R.id.custom_listview_item_03_ll);
            TextView textView = (TextView) rowView.findViewById(R.id.tvTittle);
            TextView subTextView = (TextView) rowView.findViewById(R.id.tvSubTittle);
            RadioButton radioButton = (RadioButton) rowView.findViewById(R.id.custom_listview_item_03_radiobutton);
            ImageView icon = (ImageView) rowView.findViewById(R.id.imvIcon);

            // The typeface is set on every bind, so recycled rows keep the branding font.
            textView.setTypeface(FontUtil.getBrandingFontNormal(context));
            subTextView.setTypeface(FontUtil.getBrandingFontNormal(context));

            radioButton.setChecked(false);
            mViewList.add(rowView);
            mRadioButtonList.add(radioButton);
            mTextViewList.add(textView);
            textView.setText(tittle[position]);
            // A null subTittle array leaves the sub line as the layout set it. An empty entry
            // hides that line, so a title-only row takes no extra height; a reused row shows it
            // again for a non-empty entry.
            if (subTittle != null) {
                // When subTittle is non-null, each entry must be non-null too, since isEmpty is
                // called on it.
                if (!subTittle[position].isEmpty()) {
                    subTextView.setText(subTittle[position]);
                    subTextView.setVisibility(View.VISIBLE);
                } else {
                    subTextView.setVisibility(View.GONE);
                }
            }

            // An icons entry of -1 makes the image INVISIBLE, so it keeps its space and the text
            // lines up with rows that have icons. When neither array is given, GONE removes the
            // space. Example: icons {id, -1} shows the icon on row 0 and a blank slot of the same
            // width on row 1.
            if (icons != null) {
                if (icons[position] != -1) {
                    icon.setBackgroundResource(icons[position]);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.INVISIBLE);
                }
            } else if (iconDrawable != null) {
                icon.setBackground(iconDrawable[position]);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            // Every row is painted white, the selected one included; this adapter marks the pick
            // only with the radio button.
            layout.setBackgroundColor(Color.WHITE);
            // The uncheck before the position test is what clears a recycled row that was checked
            // at its old position; without it, two rows could appear checked.
            radioButton.setChecked(false);
            if (selectedPos != -1) {
                if (position == selectedPos) {
                    radioButton.setChecked(true);
                }
            }
            return rowView;
        }

        /**
         * notifyDataSetChanged makes the ListView rebind its visible rows, so the old mark clears
         * and the new one appears.
         */
        void setSelection(int position) {
            selectedPos = position;
            notifyDataSetChanged();
        }

        int getSelection() {
            return selectedPos;
        }

        /**
         * Returns a new {title, subtitle} pair for the picked row, or null when nothing is picked.
         */
        String[] getSelectionResult() {
            if (selectedPos == -1) {
                return null;
            } else {
                // A null subTittle array gives a null subtitle for the picked row.
                return new String[]{tittle[selectedPos], subTittle == null ? null : subTittle[selectedPos]};
            }
        }
    }

    /**
     * A single-line list whose rows are built entirely in getView. adapterData is the same list
     * given to the superclass, so getCount and ArrayAdapter see the same items.
     */
    private static class SimpleListAdapter extends ArrayAdapter<String> {

        List<RadioButton> radioButtons = new ArrayList<>();
        List<TextView> textViews = new ArrayList<>();
        List<View> views = new ArrayList<>();

        ArrayList<String> adapterData;
        private Activity mContext;
        private int selectedPos = -1;


        SimpleListAdapter(Activity context, ArrayList<String> list, int pos) {
            // Resource id 0 is harmless because getView is overridden and never calls
            // super.getView.
            super(context, 0, list);
            adapterData = list;
            selectedPos = pos;
            mContext = context;
        }

        @Override
        public int getCount() {
            return adapterData.size();
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            View rowView;
            if (convertView == null) {
                // Inflating with a null root drops the row layout's own root layout params, so the
                // ListView applies its default ones.
                LayoutInflater inflater = mContext.getLayoutInflater();
                rowView = inflater.inflate(R.layout.custom_list_item_3, null);
            } else {
                rowView = convertView;
            }
            LinearLayout layout = (LinearLayout) rowView.findViewById(R.id.custom_listview_item_03_ll);
            TextView textView = (TextView) rowView.findViewById(R.id.custom_listview_item_03_tv);
            RadioButton radioButton = (RadioButton) rowView.findViewById(R.id.custom_listview_item_03_radiobutton);
            radioButton.setChecked(false);
            // As in the other adapter, each bind appends here, so reused views are added again.
            views.add(rowView);
            radioButtons.add(radioButton);
            textViews.add(textView);
            textView.setText(adapterData.get(position));
            layout.setBackgroundColor(Color.WHITE);
            // Resetting the radio button and background before the test keeps recycled rows from
            // carrying a stale mark. The selected row gets both a checked radio button and a light
            // gray background.
            radioButton.setChecked(false);
            if (selectedPos != -1) {
                if (position == selectedPos) {
                    radioButton.setChecked(true);
                    layout.setBackgroundColor(mContext.getResources().getColor(R.color.lightGray));
                }
            }
            return rowView;
        }

        void setSelection(int position) {
            selectedPos = position;

            notifyDataSetChanged();
        }

        int getSelection() {
            return selectedPos;
        }

        /**
         * Returns the text at the picked index, or null when selectedPos is -1.
         */
        String getSelectionResult() {
            if (selectedPos == -1) {
                return null;
            } else {
                return adapterData.get(selectedPos);
            }
        }
    }

    /**
     * The picker covers 1 to 50 and starts at firstNumber, which should lie in that range. The
     * only button is Ok and the dialog cannot be cancelled, so Ok is the only way out.
     */
    public static void showCustomSelectNumberDialog(Context context, final CustomListener1 action, int firstNumber) {
        RelativeLayout custom = new RelativeLayout(context);
        final NumberPicker NP = new NumberPicker(context);

        // The value is set after the range, so it is checked against 1 to 50 and not against the
        // picker's default range.
        NP.setMaxValue(50);
        NP.setMinValue(1);
        NP.setValue(firstNumber);

        // These 50-by-50 pixel params belong to the wrapper layout; params1 centres the picker
        // horizontally inside it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                50, 50);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        params1.addRule(CENTER_HORIZONTAL);
        custom.setLayoutParams(params);
        custom.addView(NP, params1);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle("Select the number");
        alertDialogBuilder.setView(custom);
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (action != null) {
                            // With a null action, Ok just closes the dialog; otherwise the
                            // listener receives the chosen int.
                            action.takeAction(NP.getValue());
                        }
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same picker over 1 to 50 without a starting value, plus a Cancel button. customListener is
     * called without a null check, so it must be non-null.
     */
    public static void showNumberPickerDialog(final Context context, final CustomNumberPickerListener customListener) {
        RelativeLayout custom = new RelativeLayout(context);
        final NumberPicker NP = new NumberPicker(context);
        NP.setMaxValue(50);
        NP.setMinValue(1);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                50, 50);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        params1.addRule(CENTER_HORIZONTAL);
        custom.setLayoutParams(params);
        custom.addView(NP, params1);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle("Select the number");
        alertDialogBuilder.setView(custom);
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        customListener.takeAction(NP.getValue());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel closes the dialog without reporting any value.
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Up to three buttons: btn1 is positive, btn2 negative and btn3 neutral. Each appears only
     * when its text is non-null, and its listener may be null. An icon of 0 is skipped, and the
     * dialog is non-cancelable.
     */
    public static void showMessageDialogWithImage(Context context, int icon, String tittle, String message, String btn1Text, String btn2text, String btn3Text, DialogInterface.OnClickListener btn1Listener, DialogInterface.OnClickListener btn2Listener, DialogInterface.OnClickListener btn3Listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        if (tittle != null) {
            builder.setTitle(tittle);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (icon != 0) {
            builder.setIcon(icon);
        }
        if (btn1Text != null) {
            builder.setPositiveButton(btn1Text, btn1Listener);
        }

        if (btn2text != null) {
            builder.setNegativeButton(btn2text, btn2Listener);
        }

        if (btn3Text != null) {
            builder.setNeutralButton(btn3Text, btn3Listener);
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A custom text-entry dialog. dialogTittle, dialogMessage, itemOldValue and itemHint are
     * dereferenced, so all four must be non-null. The field starts with itemOldValue or, when that
     * is empty, with the hint. Three icons toggle their image from their listener's result,
     * btnSave reports the text without closing, and each dialog button closes the dialog and then
     * reports (old value, current text).
     */
    public static void showEditTextDialog(int dialogIconId, Context context, String dialogTittle, String dialogMessage, final String itemOldValue, String itemHint, String okText, final CustomListener3 onOKClick, String cancelText, final CustomListener3 onCancelClick, String unsureText, final CustomListener3 onUnsureClick, boolean show_icon1, int icons1, final int[] icons1ResIds, final CustomListener2 icon1Click, boolean show_icon2, int icons2, final int[] icons2ResIds, final CustomListener2 icon2Click, boolean show_icon3, int icons3, final int[] icons3ResIds, final CustomListener2 icon3Click, final CustomListener3 onTouch) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.layout_dialog_edittext, null);

        // The title bar background comes from the current theme's gradient.
        view.findViewById(R.id.dialogBar).setBackgroundDrawable(ThemeUtils.getGradientDrawable(context));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ((TextView) view.findViewById(R.id.tvTittle)).setText(dialogTittle.trim());
        ((TextView) view.findViewById(R.id.tvMessage)).setText(dialogMessage.trim());
        final EditText editText = view.findViewById(R.id.editText);
        editText.setMinLines(3);
        editText.setTextColor(Color.BLACK);
        editText.setHintTextColor(context.getResources().getColor(R.color.textColor_hintEditText));
        SpannableString ss = new SpannableString(itemHint);
        // The span covers the whole hint at 90 percent size. It is used only when there is no old
        // value to show.
        ss.setSpan(new RelativeSizeSpan(0.9f), 0, itemHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // INVISIBLE rather than GONE keeps the hidden icon's space, so the other icons stay in
        // place.
        view.findViewById(R.id.dialogIcon1).setVisibility(show_icon1 ? View.VISIBLE : View.INVISIBLE);
        ((ImageView) view.findViewById(R.id.dialogIcon1Imv)).setImageResource(icons1);
        view.findViewById(R.id.dialogIcon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // The listener's return value chooses the new image: true shows icons1ResIds[0],
                // and false, or no listener, shows icons1ResIds[1]. The array therefore needs at
                // least two entries. The first image, icons1, is separate from this pair.
                boolean lastVal = false;
                if (icon1Click != null) {
                    lastVal = icon1Click.takeAction();
                }
                ((ImageView) view.findViewById(R.id.dialogIcon1Imv)).setImageResource(lastVal ? icons1ResIds[0] : icons1ResIds[1]);
            }
        });

        view.findViewById(R.id.dialogIcon2).setVisibility(show_icon2 ? View.VISIBLE : View.INVISIBLE);
        ((ImageView) view.findViewById(R.id.dialogIcon2Imv)).setImageResource(icons2);
        view.findViewById(R.id.dialogIcon2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Same toggle as the first icon, using icons2ResIds.
                boolean lastVal = false;
                if (icon2Click != null) {
                    lastVal = icon2Click.takeAction();
                }
                ((ImageView) view.findViewById(R.id.dialogIcon2Imv)).setImageResource(lastVal ? icons2ResIds[0] : icons2ResIds[1]);
            }
        });

        view.findViewById(R.id.dialogIcon3).setVisibility(show_icon3 ? View.VISIBLE : View.INVISIBLE);
        ((ImageView) view.findViewById(R.id.dialogIcon3Imv)).setImageResource(icons3);
        view.findViewById(R.id.dialogIcon3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Same toggle as the first icon, using icons3ResIds.
                boolean lastVal = false;
                if (icon3Click != null) {
                    lastVal = icon3Click.takeAction();
                }
                ((ImageView) view.findViewById(R.id.dialogIcon3Imv)).setImageResource(lastVal ? icons3ResIds[0] : icons3ResIds[1]);
            }
        });


        // btnSave leaves the dialog open and sends (current text, "") to onTouch. The parameter
        // named view shadows the inflated layout inside this handler.
        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTouch != null) {
                    onTouch.takeAction(editText.getText().toString(), "");
                }
            }
        });

        builder.setView(view);
        // Existing text is placed in the field, so the hint only shows when there is no old value.
        if (!itemOldValue.isEmpty()) {
            editText.setText(itemOldValue);
        } else {
            editText.setHint(ss);
        }
        builder.setCancelable(true);
        // setIcon is always called, with no sentinel check on dialogIconId.
        builder.setIcon(dialogIconId);
        if (okText != null) {
            builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // The dialog closes first, then the callback gets the original value and the
                    // field's text. Example: old value "cat" and typed "cats" gives
                    // takeAction("cat", "cats").
                    dialog.cancel();
                    if (onOKClick != null) {
                        onOKClick.takeAction(itemOldValue, editText.getText().toString());
                    }
                }
            });
        }

        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // Same order as Ok: close first, then report (old, current).
                    dialog.cancel();
                    if (onCancelClick != null) {
                        onCancelClick.takeAction(itemOldValue, editText.getText().toString());
                    }
                }
            });
        }

        if (unsureText != null) {
            builder.setNeutralButton(unsureText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // Same order for the neutral button.
                    dialog.cancel();
                    if (onUnsureClick != null) {
                        onUnsureClick.takeAction(itemOldValue, editText.getText().toString());
                    }
                }
            });
        }
        // Cancelable, so the back key closes the dialog without calling any of the three button
        // listeners.
        builder.show();
    }

    /**
     * A menu of up to five rows. A row shows only when its text is non-null, and its icon shows
     * only when the icon id is not -1. Each shown row runs its listener and then closes the menu,
     * so the listener for every shown row must be non-null.
     */
    public static void showCustomContextMenu(Context context, boolean cancelable, String option1, String option2, String option3, String option4, String option5, int option1Icon, int option2Icon, int option3Icon, int option4Icon, int option5Icon, final CustomContextMenuListener customListener1, final CustomContextMenuListener customListener2, final CustomContextMenuListener customListener3, final CustomContextMenuListener customListener4, final CustomContextMenuListener customListener5) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, THEME_HOLO_LIGHT);
        builder.setCancelable(cancelable);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.custom_dialog_n_option_2s, null);
        // All rows are hidden first, so which rows show depends only on the arguments, whatever
        // the layout declares.
        view.findViewById(R.id.ll_option1).setVisibility(View.GONE);
        view.findViewById(R.id.ll_option2).setVisibility(View.GONE);
        view.findViewById(R.id.ll_option3).setVisibility(View.GONE);
        view.findViewById(R.id.ll_option4).setVisibility(View.GONE);
        view.findViewById(R.id.ll_option5).setVisibility(View.GONE);

        if (option1 != null) {
            view.findViewById(R.id.ll_option1).setVisibility(View.VISIBLE);
        }
        if (option2 != null) {
            view.findViewById(R.id.ll_option2).setVisibility(View.VISIBLE);
        }
        if (option3 != null) {
            view.findViewById(R.id.ll_option3).setVisibility(View.VISIBLE);
        }
        if (option4 != null) {
            view.findViewById(R.id.ll_option4).setVisibility(View.VISIBLE);
        }
        if (option5 != null) {
            view.findViewById(R.id.ll_option5).setVisibility(View.VISIBLE);
        }

        ((TextView) view.findViewById(R.id.tv1)).setText(option1);
        ((TextView) view.findViewById(R.id.tv2)).setText(option2);
        ((TextView) view.findViewById(R.id.tv3)).setText(option3);
        ((TextView) view.findViewById(R.id.tv4)).setText(option4);
        ((TextView) view.findViewById(R.id.tv5)).setText(option5);

        ImageView imv1 = ((ImageView) view.findViewById(R.id.imv1));
        ImageView imv2 = ((ImageView) view.findViewById(R.id.imv2));
        ImageView imv3 = ((ImageView) view.findViewById(R.id.imv3));
        ImageView imv4 = ((ImageView) view.findViewById(R.id.imv4));
        ImageView imv5 = ((ImageView) view.findViewById(R.id.imv5));

        // Icons also start hidden, so a row without an icon takes no icon space.
        imv1.setVisibility(View.GONE);
        imv2.setVisibility(View.GONE);
        imv3.setVisibility(View.GONE);
        imv4.setVisibility(View.GONE);
        imv5.setVisibility(View.GONE);

        if (option1Icon != -1) {
            imv1.setBackgroundResource(option1Icon);
            imv1.setVisibility(View.VISIBLE);
        }
        if (option2Icon != -1) {
            imv2.setBackgroundResource(option2Icon);
            imv2.setVisibility(View.VISIBLE);
        }
        if (option3Icon != -1) {
            imv3.setBackgroundResource(option3Icon);
            imv3.setVisibility(View.VISIBLE);
        }
        if (option4Icon != -1) {
            imv4.setBackgroundResource(option4Icon);
            imv4.setVisibility(View.VISIBLE);
        }
        if (option5Icon != -1) {
            imv5.setBackgroundResource(option5Icon);
            imv5.setVisibility(View.VISIBLE);
        }
        builder.setView(view);
        builder.setView(view);

        // The dialog is created before the row listeners so they can capture it and cancel it.
        final AlertDialog dialog = builder.create();
        if (option1 != null) {

            view.findViewById(R.id.ll_option1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs while the menu is still open; the menu closes right after
                    // it returns.
                    customListener1.onClick();
                    dialog.cancel();
                }
            });

        }

        if (option2 != null) {

            view.findViewById(R.id.ll_option2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener2.onClick();
                    dialog.cancel();
                }
            });

        }


        if (option3 != null) {
            view.findViewById(R.id.ll_option3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener3.onClick();
                    dialog.cancel();
                }
            });
        }

        if (option4 != null) {
            view.findViewById(R.id.ll_option4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener4.onClick();
                    dialog.cancel();
                }
            });
        }

        if (option5 != null) {
            view.findViewById(R.id.ll_option5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customListener5.onClick();
                    dialog.cancel();
                }
            });
        }

        dialog.show();
    }


    /**
     * Not a system dialog: it animates an overlay view that the caller already has in its layout.
     * Filling the title and message and theming the button happen on each call. The button (tv3)
     * animates out, hides the overlay and then calls action; tapping the background or the close
     * icon animates out and hides without calling action.
     */
    public static void showSpecialCustomViewDialog(final Context context, final View dialogView, final String title, final String message, final View.OnClickListener action) {
        // A visible overlay means a show is already running, so the call is ignored. The overlay
        // is set GONE only when the out animation ends, so calls made during that animation are
        // ignored too.
        if (dialogView.getVisibility() == View.VISIBLE) {
            return;
        }

        final AnimationUtils animationUtils = new AnimationUtils(context);
        ((TextView) dialogView.findViewById(R.id.custom_dialog_tv1)).setText(title);
        ((TextView) dialogView.findViewById(R.id.custom_dialog_tv2)).setText(message);
        // The button background is built from the current theme's gradient colours.
        dialogView.findViewById(R.id.custom_dialog_tv3).setBackground(DrawableUtils.createGradientDrawable(context, GradientDrawable.RECTANGLE, -1, ThemeUtils.getCurrentThemeColorModel(context).gradientColors, null, MultiDevicesHelper.dpToPx(context, 50), 0, 0));
        dialogView.findViewById(R.id.custom_dialog_view_2).setBackgroundColor(context.getResources().getColor(ThemeUtils.getCurrentThemeColorModel(context).chartColor));

        // Both out animations start together, but only the background fade's end callback hides
        // the overlay and runs action. That means action runs after the fade finishes and receives
        // the tapped button view.
        final View.OnClickListener cbOk = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animationUtils.animation(false, dialogView.findViewById(R.id.custom_dialog_view_dialog), R.anim.drop_style_abc_shrink_fade_out_from_bottom, 0, 0, null);
                animationUtils.animation(false, dialogView.findViewById(R.id.custom_dialog_view_bk), R.anim.drop_style_abc_fade_out, 0, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        dialogView.setVisibility(View.GONE);
                        action.onClick(view);
                    }
                });
            }
        };

        dialogView.findViewById(R.id.custom_dialog_tv3).setOnClickListener(cbOk);

        // Same exit as cbOk without calling action, used for both the background and the close
        // icon.
        final View.OnClickListener cbCancel = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animationUtils.animation(false, dialogView.findViewById(R.id.custom_dialog_view_dialog), R.anim.drop_style_abc_shrink_fade_out_from_bottom, 0, 0, null);
                animationUtils.animation(false, dialogView.findViewById(R.id.custom_dialog_view_bk), R.anim.drop_style_abc_fade_out, 0, 0, new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        dialogView.setVisibility(View.GONE);
                    }
                });
            }
        };

        dialogView.findViewById(R.id.custom_dialog_view_bk).setOnClickListener(cbCancel);
        dialogView.findViewById(R.id.custom_dialog_iconClose).setOnClickListener(cbCancel);

        // The root is made visible while every part starts invisible, so nothing flashes on screen
        // before the in-animations below begin.
        dialogView.setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.custom_dialog_view_bk).setVisibility(View.INVISIBLE);
        dialogView.findViewById(R.id.custom_dialog_view_dialog).setVisibility(View.INVISIBLE);
        dialogView.findViewById(R.id.custom_dialog_iconClose).setVisibility(View.INVISIBLE);
        dialogView.findViewById(R.id.custom_dialog_image).setVisibility(View.INVISIBLE);
        dialogView.findViewById(R.id.custom_dialog_tv1).setVisibility(View.INVISIBLE);
        dialogView.findViewById(R.id.custom_dialog_view_2).setVisibility(View.INVISIBLE);
        dialogView.findViewById(R.id.custom_dialog_tv2).setVisibility(View.INVISIBLE);
        dialogView.findViewById(R.id.custom_dialog_tv3).setVisibility(View.INVISIBLE);

        // The background and panel come in first, then the close icon, image, title, divider,
        // message and button in that order, with the fourth argument rising by 10 for each part.
        animationUtils.animation(true, dialogView.findViewById(R.id.custom_dialog_view_bk), R.anim.drop_style_abc_fade_in, 0, 0, null);
        animationUtils.animation(true, dialogView.findViewById(R.id.custom_dialog_view_dialog), R.anim.drop_style_abc_slide_in_bottom, 0, 0, null);
        animationUtils.animation(true, dialogView.findViewById(R.id.custom_dialog_iconClose), R.anim.drop_style_abc_slide_in_bottom, 10, 0, null);
        animationUtils.animation(true, dialogView.findViewById(R.id.custom_dialog_image), R.anim.drop_style_abc_slide_in_bottom, 20, 0, null);
        animationUtils.animation(true, dialogView.findViewById(R.id.custom_dialog_tv1), R.anim.drop_style_abc_slide_in_bottom, 30, 0, null);
        animationUtils.animation(true, dialogView.findViewById(R.id.custom_dialog_view_2), R.anim.drop_style_abc_slide_in_bottom, 40, 0, null);
        animationUtils.animation(true, dialogView.findViewById(R.id.custom_dialog_tv2), R.anim.drop_style_abc_slide_in_bottom, 50, 0, null);
        animationUtils.animation(true, dialogView.findViewById(R.id.custom_dialog_tv3), R.anim.drop_style_abc_slide_in_bottom, 60, 0, null);
    }
}

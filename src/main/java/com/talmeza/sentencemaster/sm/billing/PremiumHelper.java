package com.talmeza.sentencemaster.sm.billing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;

/**
 * The premium gate in front of premium features, and the other premium-screen helpers.
 */
public class PremiumHelper {
    // How many upgrade prompts were shown; it grants nothing
    private static final String PREF_KEY_TRIAL_COUNT = "pref key trial count";

    public interface PremiumHelperListener {
        /**
         * askForUpgrade only ever passes true here.
         */
        void takeAction(boolean takeAction);

        void actionReject();
    }

    /**
     * Calls takeAction(true) when the action is allowed: it does not need premium
     * (needPremium false) or the user is premium. Otherwise shows the upgrade prompt, whose
     * Upgrade opens ActivityPremium, and calls actionReject once it is answered; takeAction is
     * not called then. countTrial counts the prompt in the trial count.
     */
    public static void askForUpgrade(boolean countTrial, final Context context, boolean needPremium, final PremiumHelperListener listener) {
        // An action that needs no premium runs for everyone, with no prompt and no count.
        if (!needPremium || BillingManagerHelper.isPremium(context)) {
            listener.takeAction(true);
            return;
        }
        if (countTrial) {
            // Counted before the prompt shows, whatever the answer; 3 earlier prompts make it 4.
            SharedPreferencesUtils.setInt(context, PREF_KEY_TRIAL_COUNT, SharedPreferencesUtils.getInt(context, PREF_KEY_TRIAL_COUNT, 0) + 1);
        }
        DialogUtils.showMessageDialog(context, "Premium feature", "Upgrade to the premium version to use this.", "Upgrade", "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closed before the premium screen opens over it.
                dialog.cancel();
                context.startActivity(new Intent(context, ActivityPremium.class));
                // The gated action does not run, even if the user goes on to buy.
                listener.actionReject();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                listener.actionReject();
            }
        });
    }

    public static void resetTrialCount(Context context) {
        // The count starts again from 0.
        SharedPreferencesUtils.setInt(context, PREF_KEY_TRIAL_COUNT, 0);
        ToastUtil.toast("Trial count reset", false, context);
    }

    /**
     * No discounted product is offered, so ActivityPremium shows the regular price.
     */
    public static boolean showDiscount(Context context) {
        return false;
    }

    /**
     * Opens an email app with the app name as the subject.
     */
    public static void actionOpenEmail(Context context) {
        // "mailto:" with no address limits the choice to email apps and leaves the recipient to
        // the user.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast("No email app found", false, context);
        }
    }
}

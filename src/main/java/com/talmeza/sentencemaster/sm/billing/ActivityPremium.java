/*
 * Shows the upgrade screen: a four-page pager of feature descriptions that advances by itself,
 * price and status text driven by the billing manager, and buttons that start a purchase. onCreate
 * builds the views first and then creates the BillingManager. Its callbacks query purchases once
 * setup finishes, and they redraw the price and premium-state text each time purchases or SKU
 * details arrive. The SKU list is read as the regular price at index 0 and the discounted price at
 * index 1. onResume starts the paging loop and, for series code 4, a timer that animates the
 * background gradient; onPause stops both.
 */
package com.talmeza.sentencemaster.sm.billing;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.DrawableUtils;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityPremium extends FragmentActivity {
    /**
     * Bundle key shared by the adapter, which writes each page's position under it, and
     * FragmentPremium, which reads that position back to pick its texts.
     */
    private static final String FRAGMENT_PREMIUM_EXTRA = "extra fragment premium";
    private ViewPager viewPager;
    /**
     * Page indicator dots, filled in iniViewAndListener in layout order so that index i matches
     * pager page i.
     */
    private ArrayList<View> mNavViews = new ArrayList<>();
    /**
     * Counts taps on the app name; it is never reset while the activity lives, and reaching 20
     * grants free premium.
     */
    private int tapCount = 0;
    /**
     * Counts long presses on the menu icon; only the tenth press grants, since later values no
     * longer equal 10.
     */
    private int count = 0;
    private BillingManager billingManager;
    /**
     * Created while the activity is constructed on the main thread, so posted paging runnables run
     * on the UI thread and may touch the ViewPager.
     */
    private final Handler pagingHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        // The billing manager is created after the layout is set, because its callbacks run
        // actionCheckPurchaseState, which looks up and changes these views.
        iniViewAndListener();
        iniBillingManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs at once, so each resume moves the pager one page immediately and then every 3
        // seconds.
        actionScrollView();

        // Only series code 4 animates the background; other series keep the layout's background.
        if (MultiAppManager.defineSeriesCode(this) == 4) {
            startTimerAnimateBackground();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels the background timer; the next resume creates a new one through
        // startTimerAnimateBackground.
        destroyTimerAnimateBackground();
        // onResume starts the paging loop again.
        pagingHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide animations replace the default exit transition of the
        // finishing activity.
        overridePendingTransition(R.anim.slide_in_from_left_activity, R.anim.slide_out_to_right_activity);
    }

    /**
     * Creates the billing manager with a listener. The listener queries purchases once setup
     * succeeds, reports consume results, and redraws the price and status text whenever purchases
     * or SKU details arrive.
     */
    private void iniBillingManager() {
        billingManager = new BillingManager(this, new BillingUpdatesListener() {
            @Override
            public void onBillingClientSetupFinished() {
                Log.d("billing", "onBillingClientSetupFinished");
                // Purchases can only be queried once the client is set up, so the first query is
                // made here.
                actionQueryPurchase();
            }

            @Override
            public void onBillingClientSetupUnSuccess() {

            }

            @Override
            public void onConsumeFinished(String token, int result) {
                Log.d("billing", "onConsumeFinished");
                // A result of 0 is the billing library's OK code; only then is the removal
                // confirmed and purchases refreshed, and any other value is shown as a raw error
                // code.
                if (result == 0) {
                    DialogUtils.showMessageDialog(ActivityPremium.this, "Success!", "This purchase has been removed!", "Ok", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Purchases are queried again only after the user dismisses the
                            // success dialog.
                            actionQueryPurchase();
                        }
                    }, null);
                } else {
                    ToastUtil.toast("Error! Code #" + result, false, ActivityPremium.this);
                }
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                Log.d("billing", "onPurchaseUpdated");
                actionCheckPurchaseState();
            }

            @Override
            public void actionOnGetSkuDetails(ArrayList<SkuDetails> skuDetails) {
                // SKU prices may arrive after purchases, so the text is redrawn here too; until
                // they arrive, skuDetails is empty and the connection hint shows.
                actionCheckPurchaseState();
            }
        });
    }

    /**
     * Writes the same state to two sets of views, the plain ids and the ids ending in B. Premium
     * users get the congratulation text with the strike-through line hidden. Other users get a
     * price, or a connection hint while no SKU details are loaded.
     */
    private void actionCheckPurchaseState() {
        if (BillingManagerHelper.isPremium(this)) {
            ((TextView) findViewById(R.id.tv1)).setText("PREMIUM VERSION");
            ((TextView) findViewById(R.id.tv2)).setText("Congratulation!");
            ((TextView) findViewById(R.id.tv4)).setText("You're premium user now.");
            findViewById(R.id.tv3).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.tv1B)).setText("PREMIUM VERSION");
            ((TextView) findViewById(R.id.tv2B)).setText("Congratulation!");
            ((TextView) findViewById(R.id.tv4B)).setText("You're premium user now.");
            findViewById(R.id.tv3B).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv1)).setText("GET PREMIUM VERSION");
            findViewById(R.id.imv_1).setVisibility(View.GONE);
            findViewById(R.id.tv3).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.tv1B)).setText("UPGRADE");
            findViewById(R.id.imv_1B).setVisibility(View.GONE);
            findViewById(R.id.tv3B).setVisibility(View.GONE);

            // An empty SKU list means no prices have been fetched, so the price line asks the user
            // to check the connection and the guarantee line is hidden.
            if (billingManager.skuDetails.isEmpty()) {
                ((TextView) findViewById(R.id.tv2)).setText("Check your connection to process upgrading");
                findViewById(R.id.tv4).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.tv2B)).setText("Check your connection to process upgrading");
                findViewById(R.id.tv4B).setVisibility(View.GONE);
            } else {
                // Example: with a discount active and two SKUs priced 10 at index 0 and 5 at index
                // 1, tv2 shows 5 and tv3 shows (10) struck through. With only one SKU, tv2 shows
                // the index 0 price and tv3 stays hidden.
                findViewById(R.id.tv4).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv4)).setText("|  Refund guarantee!");
                // With a discount, show the discounted price and strike through the regular one
                if (PremiumHelper.showDiscount(this) && billingManager.skuDetails.size() > 1) {
                    ((TextView) findViewById(R.id.tv2)).setText(billingManager.skuDetails.get(1).getPrice());

                    ((TextView) findViewById(R.id.tv3)).setText("(" + billingManager.skuDetails.get(0).getPrice() + ")");
                    ((TextView) findViewById(R.id.tv3)).setPaintFlags(((TextView) findViewById(R.id.tv3)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    findViewById(R.id.tv3).setVisibility(View.VISIBLE);

                    // The discount image is shown only together with the struck-through regular
                    // price.
                    findViewById(R.id.imv_1).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.tv2)).setText(billingManager.skuDetails.get(0).getPrice());
                }

                // Repeats the price choice for the B views; here the guarantee line is cleared
                // instead of labelled.
                findViewById(R.id.tv4B).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv4B)).setText("");
                if (PremiumHelper.showDiscount(this) && billingManager.skuDetails.size() > 1) {
                    ((TextView) findViewById(R.id.tv2B)).setText(billingManager.skuDetails.get(1).getPrice());

                    ((TextView) findViewById(R.id.tv3B)).setText("(" + billingManager.skuDetails.get(0).getPrice() + ")");
                    ((TextView) findViewById(R.id.tv3B)).setPaintFlags(((TextView) findViewById(R.id.tv3B)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    findViewById(R.id.tv3B).setVisibility(View.VISIBLE);

                    findViewById(R.id.imv_1B).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.tv2B)).setText(billingManager.skuDetails.get(0).getPrice());
                }
            }

        }
    }

    /**
     * Sets up every view and listener: language- and series-dependent visibility, the pager and
     * its dots, the close and purchase buttons, and the dev-mode menu.
     */
    private void iniViewAndListener() {
        ((TextView) findViewById(R.id.tvPremiumAppName)).setText(getResources().getString(R.string.app_name).concat(" ").concat("Pro"));
        // Hidden unlock: tapping the app name 20 times grants free premium
        findViewById(R.id.tvPremiumAppName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapCount++;
                // Reaching 20 stores the free flag and finishes the screen through
                // actionGetFreePremium(true).
                if (tapCount >= 20) {
                    actionGetFreePremium(true);
                }
            }
        });

        // Languages in this list hide the first and fifth feature views; any other language shows
        // them.
        switch (MultiAppManager.getLanguage()) {
            case "spanish 5000 words":
            case "french 5000 words":
            case "english phrasal verbs":
            case "english idioms":
            case "german 4000 words":
            case "korean 3000 words":
                findViewById(R.id.view_premium_1).setVisibility(View.GONE);
                findViewById(R.id.view_premium_5).setVisibility(View.GONE);
                break;
            default:
                findViewById(R.id.view_premium_1).setVisibility(View.VISIBLE);
                findViewById(R.id.view_premium_5).setVisibility(View.VISIBLE);
                break;
        }

        viewPager = (ViewPager) findViewById(R.id.pager);

        // The series code picks the layout variant. Code 4 also hides the top purchase button and
        // the pager, which leaves the B button. Codes other than 1 to 4 keep the layout's default
        // visibility.
        switch (MultiAppManager.defineSeriesCode(this)) {
            case 3:
                findViewById(R.id.view_1).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_3).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_2).setVisibility(View.VISIBLE);
                findViewById(R.id.acPre_ll_goPremium).setBackground(getResources().getDrawable(R.drawable.round_button_small_rad_orange));
                break;
            case 1:
            case 2:
                findViewById(R.id.view_1).setVisibility(View.VISIBLE);
                findViewById(R.id.view_2).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_3).setVisibility(View.INVISIBLE);
                break;
            case 4:
                findViewById(R.id.view_1).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_2).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_3).setVisibility(View.VISIBLE);
                findViewById(R.id.acPre_ll_goPremium).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tvPremiumAppName)).setTextColor(Color.WHITE);
                ((TextView) findViewById(R.id.tvPremiumAppName1)).setTextColor(Color.WHITE);
                viewPager.setVisibility(View.GONE);
                break;

        }

        // Five dots are collected while the adapter has four pages, so positions 0 to 3 select the
        // first four.
        Collections.addAll(mNavViews,
                findViewById(R.id.v_nav1),
                findViewById(R.id.v_nav2),
                findViewById(R.id.v_nav3),
                findViewById(R.id.v_nav4),
                findViewById(R.id.v_nav5));

        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Lights the first dot by hand for the starting page; after that the page listener keeps
        // the dots in step.
        updateTabIndicator(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                updateTabIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.iconClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without loaded SKU details there is nothing to buy, so only a toast is shown.
                if (billingManager.skuDetails.isEmpty()) {
                    ToastUtil.toast("Let's check your connection", true, ActivityPremium.this);
                } else {
                    // Picks the same SKU whose price actionCheckPurchaseState displays: index 1
                    // when a discount applies and two SKUs exist, otherwise index 0.
                    SkuDetails skuDetail = PremiumHelper.showDiscount(ActivityPremium.this) && billingManager.skuDetails.size() > 1 ? billingManager.skuDetails.get(1) : billingManager.skuDetails.get(0);
                    actionClickToQueryPurchase(ActivityPremium.this, skuDetail);
                }
            }
        };

        // Both purchase buttons share this listener, so they always buy the same SKU.
        findViewById(R.id.acPre_ll_goPremium).setOnClickListener(onClickListener);


        findViewById(R.id.acPre_ll_goPremiumB).setOnClickListener(onClickListener);

        // The dev menu is only visible in dev mode
        findViewById(R.id.iconMenu).setVisibility(DevModeHelper.isOnDevMode(this) ? View.VISIBLE : View.INVISIBLE);
        // Opens the dev menu, which can toggle the stored free-premium flag or consume one of the
        // loaded purchases.
        findViewById(R.id.iconMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.showMenu(v, ActivityPremium.this, null, R.menu.menu_premium, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.item_become_premium:
                                // isChecked ends up true only when the flag is unset, so
                                // confirming grants premium; when the flag is already set,
                                // confirming clears it.
                                boolean isChecked = false;
                                String message = "";
                                String title = "";

                                // Reads the stored free-premium flag, defaulting to false when it
                                // was never written.
                                if (!SharedPreferencesUtils.getBoolean(ActivityPremium.this, "pref key free premium", false)) {
                                    title = "You are not in premium version";
                                    message = "Do you want to be premium, for free?";
                                    isChecked = true;
                                } else {
                                    title = "You're premium user";
                                    message = "Do you want to cancel?";
                                }

                                final boolean finalIsChecked = isChecked;
                                DialogUtils.showMessageDialog(ActivityPremium.this, title, message, "Yes", "No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // Passing false clears the flag and queries purchases
                                        // again, but leaves the screen open.
                                        actionGetFreePremium(finalIsChecked);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                break;

                            case R.id.item_consume_purchase:
                                if (billingManager.purchases.isEmpty()) {
                                    ToastUtil.toast("There is no purchase", false, ActivityPremium.this);
                                } else {
                                    // Labels are built from each purchase's SKU in list order, so
                                    // the selected position indexes straight into
                                    // billingManager.purchases.
                                    String[] strings = new String[billingManager.purchases.size()];
                                    for (int i = 0; i < billingManager.purchases.size(); i++) {
                                        strings[i] = billingManager.purchases.get(i).getSku();
                                    }

                                    DialogUtils.showCustomListDialog(ActivityPremium.this, true, "Select purchase to consume", strings, 1, new ListSelectListener() {
                                        @Override
                                        public void action(DialogInterface dialog, String value, int position) {
                                            // Relies on the purchase list keeping the same order
                                            // between building the labels and this selection.
                                            final Purchase purchase = billingManager.purchases.get(position);
                                            DialogUtils.showMessageDialog(ActivityPremium.this, "Remove this purchase? ", "This will be removed: " + "\n" + purchase.getSku() + "\n" + purchase.getOrderId() + "\n" + purchase.getPurchaseToken(), "Yes", "No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Consuming is asynchronous; its outcome arrives
                                                    // later in onConsumeFinished, which shows success or
                                                    // the error code.
                                                    billingManager.actionConsumeAsync(purchase.getPurchaseToken());
                                                    dialog.cancel();
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                        }
                                    });
                                }
                                break;
                        }

                        // Returning false reports the menu item as not handled.
                        return false;
                    }
                });

                // Hidden unlock: long-pressing the menu icon 10 times grants free premium
                findViewById(R.id.iconMenu).setOnLongClickListener(new View.OnLongClickListener() {
                    // This listener is attached only after the menu icon's first click, and each
                    // click attaches it again; returning false leaves the long press unconsumed.
                    @Override
                    public boolean onLongClick(View v) {
                        count++;
                        if (count == 10) {
                            ToastUtil.toast("Congrat! You're premium user now.", true, ActivityPremium.this);
                            // Unlike actionGetFreePremium, this only stores the flag; it neither
                            // queries purchases nor closes the screen.
                            SharedPreferencesUtils.setBoolean(ActivityPremium.this, "pref key free premium", true);
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Stores the flag, then queries purchases so the billing callbacks can redraw the text. When
     * granting, it returns RESULT_OK to the caller and closes the screen.
     */
    private void actionGetFreePremium(boolean isFreePremium) {
        SharedPreferencesUtils.setBoolean(ActivityPremium.this, "pref key free premium", isFreePremium);
        actionQueryPurchase();

        if (isFreePremium) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Resets every dot to circle_nav_2, then marks only the dot at position with circle_nav_1.
     */
    private void updateTabIndicator(int position) {
        for (View v : mNavViews) {
            v.setBackground(getResources().getDrawable(R.drawable.circle_nav_2));
        }
        mNavViews.get(position).setBackground(getResources().getDrawable(R.drawable.circle_nav_1));
    }

    private void actionQueryPurchase() {
        // Response code 0 is the billing library's OK code; the check skips the query while the
        // manager is unassigned or its client is not connected.
        if (billingManager != null && billingManager.getBillingClientResponseCode() == 0) {
            billingManager.actionQueryPurchases();
        }
    }

    /**
     * Starts a purchase flow only when it makes sense for the current state; otherwise it explains
     * in a dialog why nothing needs buying.
     */
    private void actionClickToQueryPurchase(Context context, SkuDetails skuDetail) {
        // Continues when the user is not premium, or when the SKU is "premium", which stays
        // buyable even for a user already counted as premium.
        if (!BillingManagerHelper.isPremium(context) || skuDetail.getSku().equals("premium")) {
            // Under package access only the "premium" SKU goes on to purchase; any other SKU gets
            // the package access dialog instead.
            if (BillingManagerHelper.isPackageAccess()) {
                if (skuDetail.getSku().equals("premium")) {
                    billingManager.actionInitiatePurchaseFlow(skuDetail.getSku(), null, BillingManagerHelper.getSkuKind("premium"));
                } else {
                    DialogUtils.showMessageDialog(context, "Oop! You don't need to do this.", "You are in 'Package Access' now, so you are able to access to any package.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                }
            } else {
                // The purchase kind passed to the flow is looked up from the SKU id.
                billingManager.actionInitiatePurchaseFlow(skuDetail.getSku(), null, BillingManagerHelper.getSkuKind(skuDetail.getSku()));
            }
        } else {
            DialogUtils.showMessageDialog(context, "Oop! You don't need to do this.", "You are in 'Premium' now, so you don't need to buy anything else.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }
    }

    // Advances the pager every 3 seconds, wrapping back to the first page, while the screen is
    // resumed
    private void actionScrollView() {
        // Example: from page 2 the pager moves to 3, and from page 3 it wraps to 0, covering the
        // adapter's four pages.
        int i = viewPager.getCurrentItem();
        if (i < 3) {
            i++;
        } else {
            i = 0;
        }

        viewPager.setCurrentItem(i);

        // Each run posts the next one, so the loop keeps going until onPause removes the handler's
        // callbacks.
        pagingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                actionScrollView();
            }
        }, 3000);
    }


    /**
     * Holds the background animation timer; it is null whenever no animation is scheduled.
     */
    private Timer timer;

    void startTimerAnimateBackground() {
        // Cancels any running timer first, so repeated resumes keep only one timer.
        destroyTimerAnimateBackground();
        timer = new Timer();
        // The first run comes after 100 ms, then one run every 15 seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the view work is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        animateBackgroundColors();
                    }
                });
            }
        }, 100, 15000);
    }

    void destroyTimerAnimateBackground() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private GradientDrawable.Orientation currentOrient;
    private int[] currentColors;

    /**
     * Animates the root layout's gradient from the stored colors to a new pair, then stores the
     * result as the start of the next run.
     */
    private void animateBackgroundColors() {
        int[] newColors;
        // Outside series 4 the target colors come from the current theme gradient, so the first
        // run animates from the theme colors to the same colors.
        if (MultiAppManager.defineSeriesCode(this) != 4) {
            int colorStart = getResources().getColor(ThemeUtils.getCurrentThemeColorModel(this).gradientColors[0]);
            int colorEnd = getResources().getColor(ThemeUtils.getCurrentThemeColorModel(this).gradientColors[1]);
            newColors = new int[]{colorStart, colorEnd};
            if (currentColors == null) {
                currentColors = newColors;
            }
        } else {
            // In series 4 the start pair is random on the first run, and each run picks a new
            // random target.
            if (currentColors == null) {
                currentColors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(this, 0, false);
            }
            newColors = DrawableUtils.getRandomBackgroundDropStyleCoupleColors(this, 0, false);
        }

        // The change lasts 2000 ms, and the returned colors and orientation become the starting
        // point of the next run.
        DrawableUtils.CustomInfo1 customInfo = DrawableUtils.animateBackgroundGradient(findViewById(R.id.layout), currentColors, newColors, 2000, currentOrient);
        currentColors = customInfo.getColor();
        currentOrient = customInfo.getOrient();
    }

    /**
     * Supplies the four pages of the feature pager, each a FragmentPremium told its position.
     */
    private class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

        CustomFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for a position yet,
            // so the page's position is passed through the arguments.
            Fragment fragment = new FragmentPremium();
            Bundle bundle = new Bundle();
            bundle.putInt(FRAGMENT_PREMIUM_EXTRA, position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 to 2 have empty titles; with four pages, only position 3 reaches the
            // default and gets OBJECT 4.
            switch (position) {
                case 0:
                    return "";
                case 1:
                    return "";
                case 2:
                    return "";
                default:
                    return "OBJECT " + (position + 1);
            }
        }

        @Override
        public int getCount() {
            // Four pages, matching the wrap in actionScrollView and the four text cases in
            // FragmentPremium.
            return 4;
        }
    }

    /**
     * One pager page that shows the pair of description strings for its position; it is public and
     * static so the framework can recreate it on its own.
     */
    public static class FragmentPremium extends Fragment {

        private int mExtraInt;
        private TextView mTv1, mTv2;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Without arguments mExtraInt stays 0, and the page shows the first description.
            if (getArguments() != null) {
                mExtraInt = getArguments().getInt(FRAGMENT_PREMIUM_EXTRA, 0);
            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fm_premium, container, false);

            mTv1 = (TextView) view.findViewById(R.id.fmPre_tv1);
            mTv2 = (TextView) view.findViewById(R.id.fmPre_tv2);

            // Any value outside 0 to 3 leaves the texts as inflated from the layout.
            switch (mExtraInt) {
                case 0:
                    mTv1.setText(getResources().getString(R.string.premiumDes1));
                    mTv2.setText(getResources().getString(R.string.premiumDes1b));
                    break;
                case 1:
                    mTv1.setText(getResources().getString(R.string.premiumDes2));
                    mTv2.setText(getResources().getString(R.string.premiumDes2b));
                    break;
                case 2:
                    mTv1.setText(getResources().getString(R.string.premiumDes3));
                    mTv2.setText(getResources().getString(R.string.premiumDes3b));
                    break;
                case 3:
                    mTv1.setText(getResources().getString(R.string.premiumDes4));
                    mTv2.setText(getResources().getString(R.string.premiumDes4b));
                    break;
            }

            return view;
        }
    }
}

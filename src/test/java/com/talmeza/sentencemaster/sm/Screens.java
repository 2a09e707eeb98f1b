package com.talmeza.sentencemaster.sm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Runs screens under Robolectric the way a device would: sounds play, and frames are drawn so
 * that view animations reach their end.
 */
public class Screens {

    /**
     * Call before a screen starts: every sound plays for a second, and frames follow the looper's
     * clock, so the endless star animation can't hold the test up.
     */
    public static void setUp() {
        // Every source reports a length of 1000 ms and prepares with no delay, so each sound ends
        // one second after it starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Paused, the choreographer gives frames only as the looper's clock moves on, so an
        // animation that keeps restarting itself can't run without end.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Lets millis pass on the main thread, drawing the screen every frame; returns the last frame.
     */
    public static Bitmap run(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        Bitmap frame = null;
        // Time passes in 16 ms frames. A length that isn't a multiple of 16 rounds up: 100 ms runs
        // 7 frames, 112 ms.
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // As on a device, a screen waiting for its layout is laid out before it is drawn.
            if (root.isLayoutRequested()) {
                // A frame with a layout pending is not drawn. If every frame has one, the method
                // returns null.
                continue;
            }
            // The bitmap is reused until the screen changes size.
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                // Bitmap.createBitmap rejects a width or height of 0, so a screen not yet measured
                // gets a 1 by 1 bitmap.
                frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            }
            // Clears the last frame so none of it shows through transparent parts of this one.
            frame.eraseColor(0);
            // A device's frame carries its time, which view animations step by.
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(new Canvas(frame));
        }
        return frame;
    }

    /**
     * The billing stand-in keeps what a test bought for the whole run, as a store account would; a
     * test that buys gives its purchases back when it ends.
     */
    public static void returnPurchases() {
        final BillingClient client = new BillingClient(null);
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (code, owned) -> {
            for (Purchase purchase : owned) {
                // The result of each consume is ignored.
                client.consumeAsync(purchase.getPurchaseToken(), (result, token) -> { });
            }
        });
        // Idles the main looper so the query and consume callbacks run before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric's MediaPlayer, keeping the playback speed as a device does (Robolectric's own
     * gives none back, so a sentence could not play). robolectric.properties puts it in every test.
     */
    @Implements(MediaPlayer.class)
    public static class SpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts with default params, so a get before any set never returns null.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }
}

/*
 * Starts ActivityWelcome under Robolectric with native graphics, so the drawn frames hold real
 * pixels. It lets five seconds of frames pass, prints the text of every visible non-empty TextView
 * in tree order, and saves the last frame as a PNG.
 */
package com.talmeza.sentencemaster.sm;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric: `mvn -B test -Dtest=StartApp`. It prints the texts that the
 * first screen shows and writes a picture of it to target/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Screens.setUp();
        ActivityWelcome activity = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        // Five seconds of frames let the first screen finish loading and animating before it is
        // read.
        Bitmap screen = Screens.run(activity, 5000);

        printTexts(activity.getWindow().getDecorView());
        // The file is written relative to the working directory, so the target folder must already
        // exist there, as it does under Maven.
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/app.png");
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so the whole hidden
        // branch is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited in index order, so the printed texts follow the layout tree
        // depth-first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Composes one image from two windows: first the activity's decor view is drawn, then the popup's
 * root is drawn over it at its screen offset. The second draw is needed because a popup is a
 * separate window that the decor view's draw does not include.
 */
package com.evdevex.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the example under Robolectric, types "Ap" and writes the window, with the suggestion
 * popup drawn where it shows, to target/example.png. It asserts nothing: run it with
 * mvn test -Dtest=ExampleScreenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleScreenshot {

    @Test
    public void writeScreenshot() throws Exception {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        EditText field = activity.autoComplete.getAutoEditText();
        // The field is focused before any text arrives, as when a user types.
        field.requestFocus();
        field.setText("Ap");
        // Drains the main looper so that the text change filters the list and shows the popup
        // before drawing.
        ShadowLooper.idleMainLooper();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        View popup = activity.autoComplete.getAutoPopUpWindow().getContentView().getRootView();
        int[] at = new int[2];
        popup.getLocationOnScreen(at);
        // The popup's screen location serves as its offset in the bitmap, which assumes the decor
        // view starts at the screen origin.
        canvas.translate(at[0], at[1]);
        popup.draw(canvas);
        // The path is relative to the working directory; FileOutputStream fails if target does not
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/example.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Starts the main activity under Robolectric with native graphics, lays its window out at a fixed
 * 720 by 1280 pixels, then prints its visible text and saves a PNG screenshot of it.
 */
package com.app.bookstore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.bookstore.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the app in Robolectric against the server stand-in. Prints the main
 * screen's text and saves target/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        settle();
        View root = main.getWindow().getDecorView();
        // Measuring and laying out at exactly this size gives the printed text and the drawing
        // below one fixed screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("=== " + main.getClass().getSimpleName() + " ===\n" + visibleText(root));
        // The bitmap matches the layout size, so the whole decor view fits.
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Runs as a JUnit test but asserts nothing; its output is the printed texts and the saved image.
 * Dialogs live in their own windows, outside the activity's decor view. So each dialog still
 * showing is drawn onto the same bitmap, centered, after the activity's screen.
 */
package com.rentebex.xjjjw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.rentebex.xjjjw.activitys.MainActivity;
import com.rentebex.xjjjw.network.NetWorkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.StubServer;

/**
 * Starts the app on Robolectric as a new user would: the stand-in server on 127.0.0.1 with
 * NetWorkUtil's base URLs pointed at it, MyApplication and MainActivity from the manifest, three
 * seconds of start-up on the main looper; then prints the texts on the screen and writes
 * target/screenshot.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        server.start();
        // Both base URLs point at the same local server, so calls through either one reach it.
        NetWorkUtil.BASE_URL = server.url();
        NetWorkUtil.WX_BASE_URL = server.url();
        // Gives every media source a length of 2000 ms, so the shadow player can prepare any sound
        // the app plays instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Thirty steps of 100 ms make three seconds of looper time; the short real sleep between
        // steps lets background threads finish and post their results back.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("Screen texts: " + AppTestBase.texts(screen));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                System.out.println("Dialog texts: " + AppTestBase.texts(window));
                // save and restore undo the shift, so the next dialog starts again from the top
                // left.
                canvas.save();
                // Centers the dialog: a 1080 by 1920 screen and an 800 by 600 dialog give offsets
                // of 140 and 660.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }
}

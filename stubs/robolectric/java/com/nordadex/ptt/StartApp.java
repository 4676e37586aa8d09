// Host stand-in: the app's start as its users run it here (README command), not a test of its own.
package com.nordadex.ptt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.nordadex.ptt.ui.common_view.LauncherActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the app from its launcher on the device model given as -Dptt.model (else the default),
 * with its servers on this machine, lets the start-up run to the first screen, then logs in on the
 * login screen with an account of the stand-ins' world. Prints each screen and saves it as
 * target/screen-N-Name.png; the platform stand-in and the broker print what they are asked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {
    private int shown;

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.serveHere();
        host.launch();
        show(host.awaitScreen(LauncherActivity.class, 5000));
        YiDaLoginActivity login = host.awaitScreen(YiDaLoginActivity.class, 60000);
        if (login == null) {
            System.out.println("(no login screen: the app stays at)");
            show(host.top());
            return;
        }
        show(login);
        host.type(login.findViewById(R.id.viewInputAccount), "alice");
        host.type(login.findViewById(R.id.viewInputPsw), "alice-pw");
        show(login);
        host.tap(login.findViewById(R.id.viewBtnLogin));
        YiDaMainActivity main = host.awaitScreen(YiDaMainActivity.class, 30000);
        if (main == null) {
            System.out.println("(no main screen: the app stays at)");
            show(host.top());
            return;
        }
        host.run(3000);
        show(main);
        host.tap(main.findViewById(R.id.viewTabContacts));
        show(main);
        host.tap(main.findViewById(R.id.viewDispatchGroup));
        host.run(3000);
        show(host.top());
        System.out.println("platform served: " + host.platform().served());
    }

    private void show(Activity activity) throws IOException {
        shown++;
        View decor = activity.getWindow().getDecorView();
        System.out.println("== screen " + shown + ": " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\"");
        for (String text : AppHost.texts(decor)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        int width = decor.getWidth() > 0 ? decor.getWidth() : 360;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", "screen-" + shown + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + file.getPath() + ")");
    }
}

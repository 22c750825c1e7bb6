/*
 * Smoke-tests a launch: the launch intent comes from the package manager, Robolectric builds that
 * activity through setup, the grid's thumbnails are awaited, and the started class, title and cell
 * count are printed before the window is drawn into a PNG. The qualifiers fix a 360 by 640 dp
 * screen at xhdpi, which is 720 by 1280 px.
 */
package com.RenraRo.fahmidromo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone's launcher does, with Robolectric as the host:
 * mvn -B test -Dtest=AppStart. Prints the screen and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

  @Test public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // Loading the class by name follows whichever activity the manifest marks as launcher;
    // asSubclass fails at once if it is not an Activity.
    Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

    System.out.println("Started " + activity.getClass().getName() + " \"" + activity.getTitle() + "\" with "
        + GalleryTest.awaitThumbnails(activity).getChildCount() + " grid cells");
    View screen = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    // The path is relative to the working directory, so the target folder must already exist
    // there.
    try (OutputStream output = new FileOutputStream("target/screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
    }
  }
}

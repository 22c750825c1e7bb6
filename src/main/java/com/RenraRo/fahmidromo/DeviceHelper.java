package com.RenraRo.fahmidromo;

import android.app.Activity;
import android.content.Intent;

/** Device specific ways of setting the wallpaper. */
public final class DeviceHelper {

  /** @return false: no device known to this app needs the set-as chooser below API 9. */
  public static boolean usesSetAsChooser() {
    return false;
  }

  /** @return false: the app ships no wallpaper helper activity. */
  public static boolean hasHelperActivity() {
    return false;
  }

  /** Starts the system's wallpaper picker. */
  public static void startHelperActivity(Activity activity) {
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }
}

/*
 * Starts the given intent from the given activity without changing it.
 */
package com.RenraRo.fahmidromo;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens. */
public final class Navigator {

  public static void startActivity(Activity activity, Intent intent) {
    activity.startActivity(intent);
  }
}

package com.RenraRo.fahmidromo;

import android.content.Context;

/** Theme lookup. */
public final class ThemeHelper {

  /** @return the theme that the manifest gives the app. */
  public static int getThemeId(Context context) {
    return context.getApplicationInfo().theme;
  }
}

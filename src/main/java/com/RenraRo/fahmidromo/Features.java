package com.RenraRo.fahmidromo;

/** The app's optional features. */
public final class Features {

  /** @return false: the wallpaper feature is on in this app. */
  public static boolean isWallpaperDisabled() {
    return false;
  }
}

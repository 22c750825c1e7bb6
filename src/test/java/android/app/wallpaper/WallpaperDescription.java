package android.app.wallpaper;

/**
 * For the test host only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16
 * class, which the SDK 35 android-all lacks, so WallpaperManager fails to load without it.
 */
public final class WallpaperDescription {
}

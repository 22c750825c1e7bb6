/*
 * Checks the gallery's "Set as wallpaper" item under each state of the storage permission: with it
 * granted, the photo is copied into a Pictures subfolder, scanned and offered through a set-as
 * chooser; without it, the permission is requested with code 2, or a rationale dialog comes first,
 * and only a grant goes on. Each test starts from a fresh gallery, and setAsWallpaper picks the
 * menu item through GalleryTest's helpers. The last case covers setting the wallpaper through
 * WallpaperManager when no set-as activity resolves.
 */
package com.RenraRo.fahmidromo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

  /**
   * The only permission these tests grant, deny or expect to be requested.
   */
  private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

  private Gallery108705 gallery;

  /**
   * A new gallery per test keeps recorded activity starts and permission requests from leaking
   * between tests.
   */
  @Before public void startGallery() {
    gallery = Robolectric.buildActivity(Gallery108705.class).setup().get();
  }

  /** Picks "Set as wallpaper" in the context menu of the photo at position. */
  private void setAsWallpaper(int position) {
    // Item 0 is "Set as wallpaper", as the first test asserts.
    gallery.onContextItemSelected(GalleryTest.contextMenu(gallery, position).getItem(0));
  }

  private File exported(String name) {
    // Exports land in a folder named after the gallery's title under the public Pictures
    // directory.
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Beautiful Back Tattoos/" + name);
  }

  /** Checks that the last started activity offers the exported photo to set as wallpaper. */
  private void assertSetAsChooser() {
    Intent chooser = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertEquals("image/*", attach.getType());
    // The trailing slash means an item under MediaStore's external images collection, not the
    // collection itself or a file path.
    assertTrue(attach.getDataString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
  }

  @Test public void grantedWallpaperExportsThePhotoAndOffersItToSetAs() throws Exception {
    // With the permission granted up front, picking the item exports at once, with no request.
    shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
    ContextMenuBuilder menu = GalleryTest.contextMenu(gallery, 0);
    assertEquals(gallery.getString(R.string.photo_context_menu_title), menu.getHeaderTitle());
    assertEquals("Set as wallpaper", menu.getItem(0).getTitle());

    gallery.onContextItemSelected(menu.getItem(0));
    // The exported file must hold the asset's bytes unchanged.
    assertArrayEquals(GalleryTest.asset(gallery, GalleryTest.photo(gallery, 0)), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
    // The first broadcast must be the media scan of the exported file.
    Intent scan = shadowOf(gallery.getApplication()).getBroadcastIntents().get(0);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    assertEquals(exported("wallpaper.jpg").getPath(), scan.getData().getPath());
    assertSetAsChooser();

    // A second export while wallpaper.jpg exists writes wallpaper1.jpg, so the earlier file is
    // kept.
    setAsWallpaper(0);
    assertTrue(exported("wallpaper1.jpg").exists());
  }

  @Test public void withoutPermissionItIsRequestedAndOnlyAGrantSetsTheWallpaper() throws Exception {
    shadowOf(gallery.getApplication()).denyPermissions(STORAGE);
    setAsWallpaper(1);
    ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
    // The request code must be passed back unchanged to onRequestPermissionsResult below.
    assertEquals(2, request.requestCode);
    assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
    // Reading the prompt clears it, so the null check below sees only what the result callback
    // starts.
    shadowOf(gallery).getNextStartedActivity(); // the system's permission prompt

    // A denied result starts nothing.
    gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
    assertNull(shadowOf(gallery).getNextStartedActivity());

    // The permission is granted on the application too, so the check and the result array agree.
    shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
    gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    // The photo picked before the request, position 1, is the one exported once the grant arrives.
    assertArrayEquals(GalleryTest.asset(gallery, GalleryTest.photo(gallery, 1)), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
    assertSetAsChooser();
  }

  @Test public void afterADenialTheRationaleDialogsOkAsksAgain() {
    shadowOf(gallery.getApplication()).denyPermissions(STORAGE);
    // With a rationale due, the gallery must show a dialog instead of requesting straight away.
    shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
    setAsWallpaper(1);
    assertNull(shadowOf(gallery).getLastRequestedPermission());

    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling runs any work the click posted before the request is checked.
    shadowOf(Looper.getMainLooper()).idle();
    // Only the dialog's OK leads to the request, with the same code 2.
    assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
  }

  @Test public void withoutASetAsActivityTheWallpaperIsSetDirectlyAndItsChangeToastedOnce() {
    shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
    // Robolectric now resolves intents against registered activities, so no set-as handler is
    // found and the wallpaper is set directly.
    shadowOf(gallery.getApplication()).checkActivities(true);
    setAsWallpaper(2);
    // A system wallpaper bitmap shows the direct path ran.
    assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));

    for (int i = 0; i < 2; i++) {
      // The system announces the change; the second one stands for a change made elsewhere.
      gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Two change broadcasts give one toast: only the change the gallery made is announced.
    assertEquals(1, ShadowToast.shownToastCount());
    // The toast shows the success string resource.
    assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
  }
}

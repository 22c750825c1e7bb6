/*
 * Drives the gallery on a Robolectric host with native graphics and a 500 by 800 px mdpi screen:
 * the grid's columns and thumbnails, tapping a cell to open its photo and going Up, sharing
 * through the asset provider, and the loader's refusal to draw into a rebound view. The static
 * helpers wait for thumbnails, build a cell's context menu and read photo assets; AppStart and
 * WallpaperTest reuse them. Photos are matched by the colour of their centre pixel, so a scaled
 * thumbnail can still be tied to its source file.
 */
package com.RenraRo.fahmidromo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w500dp-h800dp-mdpi")
public class GalleryTest {

  /**
   * Asset folder of the photos; the content screen and the provider URI in the share test use the
   * same folder.
   */
  static final String DIR = "Gallery108705/gallery_686431_656757_108705/";

  /** Runs the main looper until every thumbnail of the gallery's grid shows its photo. */
  static RecyclerView awaitThumbnails(Activity gallery) throws InterruptedException {
    RecyclerView grid = gallery.findViewById(R.id.recycler);
    // Up to 500 rounds of a 10 ms sleep, about five seconds: the sleep gives the loader's pool
    // thread time to decode, and idling runs what it posted to the main thread. On timeout the
    // grid is returned anyway, and the caller's assertions show which cell is still empty.
    for (int i = 0; i < 500 && !thumbnailsLoaded(grid); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return grid;
  }

  /**
   * An empty grid counts as loaded, since there is no child to reject.
   */
  private static boolean thumbnailsLoaded(RecyclerView grid) {
    for (int i = 0; i < grid.getChildCount(); i++) {
      if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
        return false;
      }
    }
    return true;
  }

  /** Long-presses the cell at position and returns the context menu it builds. */
  static ContextMenuBuilder contextMenu(Gallery108705 gallery, int position) {
    // Calling createContextMenu on the cell's view fills the builder as a long press would,
    // without touch events; position indexes laid-out children, so the cell must be on screen.
    ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
    ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position).createContextMenu(menu);
    return menu;
  }

  static byte[] asset(Activity activity, String name) throws IOException {
    try (InputStream input = activity.getAssets().open(DIR + name)) {
      return input.readAllBytes();
    }
  }

  static String photo(Activity activity, int position) {
    return activity.getResources().getStringArray(R.array.Gallery108705_photo_files)[position];
  }

  /**
   * The centre of a 640 px wide photo, for example, is column 320.
   */
  private static int centreColour(Bitmap bitmap) {
    return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
  }

  /**
   * Decodes the full asset from its bytes, so the reference colour comes from the unscaled source.
   */
  private static int centreColour(Activity activity, int position) throws IOException {
    byte[] bytes = asset(activity, photo(activity, position));
    return centreColour(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
  }

  @Test public void galleryShowsEachPhotoAsAThumbnailInColumnsThatFillTheDisplay() throws Exception {
    Gallery108705 gallery = Robolectric.buildActivity(Gallery108705.class).setup().get();
    RecyclerView grid = awaitThumbnails(gallery);

    assertEquals("Beautiful Back Tattoos", ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle());
    // 500 x 800 px: min(500 / 3, 800 / 3) = 166 px, 500 / 166 = 3.01 rounds up to 4 columns of 125 px.
    assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    // The cell count comes from the index-files array, while centreColour below reads photo_files
    // at the same positions, so the loop needs the two arrays to line up.
    int photos = gallery.getResources().getStringArray(R.array.Gallery108705_photo_index_files).length;
    assertEquals(photos, grid.getChildCount());
    for (int i = 0; i < photos; i++) {
      ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
      // 125 px is the column width worked out above: 500 px over 4 columns.
      assertEquals(125, thumbnail.getLayoutParams().width);
      // A matching centre colour shows that cell i holds photo i and that its thumbnail was fully
      // decoded.
      assertEquals(centreColour(gallery, i), centreColour(((BitmapDrawable) thumbnail.getDrawable()).getBitmap()));
    }
    // After setup the ad slot holds exactly one banner.
    assertEquals(1, ((LinearLayout) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
  }

  @Test public void tapOpensThePhotoAndUpReturnsToTheGallery() throws Exception {
    Gallery108705 gallery = Robolectric.buildActivity(Gallery108705.class).setup().get();
    ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1).performClick();

    Intent started = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Gallery108705_Content.class.getName(), started.getComponent().getClassName());
    // The tapped cell's position, 1, travels as the extra that the content screen reads.
    assertEquals(1, started.getIntExtra("index_position", -1));
    // Robolectric only records the start, so the captured intent is fed to a new activity by hand.
    Gallery108705_Content content = Robolectric.buildActivity(Gallery108705_Content.class, started).setup().get();
    Bitmap shown = ((BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable()).getBitmap();
    // The content screen decodes with no sample size, so the bitmap keeps the asset's full width,
    // 640 px for this photo.
    assertEquals(640, shown.getWidth());
    assertEquals(centreColour(gallery, 1), centreColour(shown));

    // Up starts the gallery again, reusing it through FLAG_ACTIVITY_CLEAR_TOP, and finishes the
    // content screen.
    shadowOf(content).clickMenuItem(android.R.id.home);
    assertEquals(Gallery108705.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    assertTrue(content.isFinishing());
  }

  @Test public void shareOffersTheProvidersUriThatServesThePhoto() throws Exception {
    Gallery108705 gallery = Robolectric.buildActivity(Gallery108705.class).setup().get();
    ContextMenuBuilder menu = contextMenu(gallery, 2);
    assertEquals("Share", menu.getItem(1).getTitle());
    // true means the gallery handled the item itself.
    assertTrue(gallery.onContextItemSelected(menu.getItem(1)));

    // The started intent is a chooser; the ACTION_SEND intent rides inside it as EXTRA_INTENT.
    Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The authority is the provider's class name and the path is the asset path, which the
    // provider's substring(1) turns back into the asset path.
    assertEquals("content://com.RenraRo.fahmidromo.provider.FileAssetProvider/" + DIR + photo(gallery, 2), uri.toString());
    // Reading through the content resolver goes to FileAssetProvider.openAssetFile, and the bytes
    // must equal the asset's exactly.
    try (InputStream input = gallery.getContentResolver().openInputStream(uri)) {
      assertArrayEquals(asset(gallery, photo(gallery, 2)), input.readAllBytes());
    }
    Uri missing = Uri.withAppendedPath(uri, "missing.jpg");
    // The appended path names no asset, so opening it surfaces the provider's
    // FileNotFoundException.
    assertThrows(FileNotFoundException.class, () -> gallery.getContentResolver().openInputStream(missing));
  }

  @Test public void aThumbnailLoadedForARecycledViewIsCachedButNotShownThere() throws Exception {
    ThumbnailLoader loader = ThumbnailLoader.getInstance(RuntimeEnvironment.getApplication());
    ImageView view = new ImageView(RuntimeEnvironment.getApplication());
    // The 100 px layout width is the size the loader decodes the thumbnail for.
    view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
    // A tag that differs from the path acts like a view rebound to another photo before the load
    // finishes.
    view.setTag("rebound to another photo");
    String path = DIR + "photo_1.jpg";
    ThumbnailRequest request = new ThumbnailRequest(view, path);

    // Drains pending main-thread work, so the looper below turns busy only when the load posts its
    // result.
    shadowOf(Looper.getMainLooper()).idle();
    // null means the path was not cached and a background load has started.
    assertNull(loader.loadThumbnail(path, request));
    // Waits for the load to post its result to the main thread.
    for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
      Thread.sleep(10);
    }
    // Runs the post; the tag mismatch makes it skip the view.
    shadowOf(Looper.getMainLooper()).idle();
    // The second call finds the decoded thumbnail in the cache and returns it without a new load.
    assertNotNull(loader.loadThumbnail(path, request));
    assertNull(view.getDrawable());
    // The view keeps its foreign tag, since only a matching tag is cleared.
    assertEquals("rebound to another photo", view.getTag());
  }
}

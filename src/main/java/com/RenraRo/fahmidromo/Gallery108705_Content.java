/*
 * Shows one gallery photo at full size: the base onCreate sets the layout and toolbar first, then
 * the "index_position" extra picks a file name from the photo-files array, and that asset is
 * decoded into the photo view. Up leads to the first class named in activity_001_classes that
 * loads.
 */
package com.RenraRo.fahmidromo;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * An activity that shows one photo of the gallery, fitted to the screen.
 * The photo is chosen by the "index_position" extra.
 */
public class Gallery108705_Content extends AndromoActivity {

  /** Navigation helper. */
  private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

  @Override protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery108705_activity_title);
  }

  @Override protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  @Override protected boolean getHandleCustomWindowColor() {
    return false;
  }

  /**
   * Both the Up handling and isParentReachable try these names in order and use the first class
   * that loads.
   */
  @Override public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_001_classes);
  }

  @Override protected boolean isDetailActivity() {
    return true;
  }

  /**
   * The style string is not read; the result only says whether some parent class loads.
   */
  @Override protected boolean isParentReachable() {
    return navigationHelper.isParentReachable(this, "material");
  }

  @Override protected boolean isToolbarEnabled() {
    return true;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Gallery108705_activity_title);

    // A missing extra gives 0, the first photo; an index past the array's end throws before any
    // asset is opened.
    int position = getIntent().getIntExtra("index_position", 0);
    String name = getResources().getStringArray(R.array.Gallery108705_photo_files)[position];
    try (InputStream input = getAssets().open("Gallery108705/gallery_686431_656757_108705/" + name)) {
      ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(input));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override protected void setContentView() {
    setContentView(R.layout.photo_content_main);
  }
}

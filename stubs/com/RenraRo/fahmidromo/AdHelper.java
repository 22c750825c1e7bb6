/*
 * Stand-in for the ad service, which is not part of this app and is not rebuilt
 * here: it shows a plain placeholder banner with the word "Ad" in the ad slot.
 */
package com.RenraRo.fahmidromo;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdHelper {

  public static void displayAds(Activity activity, LinearLayout layout) {
    if (layout == null) {
      return;
    }
    TextView banner = new TextView(activity);
    banner.setText("Ad");
    banner.setGravity(Gravity.CENTER);
    banner.setTextColor(Color.BLACK);
    banner.setBackgroundColor(Color.LTGRAY);
    int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
    layout.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
  }
}

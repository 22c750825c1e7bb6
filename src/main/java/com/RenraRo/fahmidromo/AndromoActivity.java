package com.RenraRo.fahmidromo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content view, the toolbar and the Up
 * navigation to the first parent activity that the screen names.
 */
public abstract class AndromoActivity extends AppCompatActivity {

  /** Navigation helper. */
  public static class NavigationHelper {

    /**
     * Tells whether the activity has a parent to navigate up to.
     * @param activity Activity whose parents are looked up.
     * @param style Navigation style.
     * @return true if one of the activity's parent class names loads.
     */
    public boolean isParentReachable(AndromoActivity activity, String style) {
      return getParentClass(activity) != null;
    }

    /**
     * Returns the first parent class of the activity that loads, or null if none.
     */
    static Class<?> getParentClass(AndromoActivity activity) {
      for (String name : activity.getParentClassNamesArray()) {
        try {
          return Class.forName(name);
        } catch (ClassNotFoundException e) {
        }
      }
      return null;
    }
  }

  protected abstract String getActivityTitleForAnalytics();

  protected abstract String getActivityTypeForAnalytics();

  protected abstract boolean getHandleCustomWindowColor();

  public abstract String[] getParentClassNamesArray();

  protected abstract boolean isDetailActivity();

  protected abstract boolean isParentReachable();

  protected abstract boolean isToolbarEnabled();

  /** Sets the activity's layout. */
  protected abstract void setContentView();

  /* (non-Javadoc)
   * @see android.support.v7.app.AppCompatActivity#onCreate(android.os.Bundle)
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView();
    if (isToolbarEnabled()) {
      setSupportActionBar(findViewById(R.id.toolbar));
      getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
    }
  }

  /**
   * Shows a title in the toolbar.
   * @param titleId Title string resource id.
   */
  public void setToolbarTitle(int titleId) {
    setTitle(titleId);
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    Class<?> parent = item.getItemId() == android.R.id.home ? NavigationHelper.getParentClass(this) : null;
    if (parent != null) {
      // Up returns to the parent, reusing it if it is already in the task.
      Intent intent = new Intent(this, parent);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}

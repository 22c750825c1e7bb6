package com.RenraRo.fahmidromo;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An activity that presents a photo gallery as a grid of photo thumbnails.
 * 
 * Each photo can be opened, shared or set as wallpaper from a context menu.
 * The thumbnail size and the number of grid columns are calculated from the
 * display size.
 *
 */
public class Gallery108705 extends AndromoActivity {
  
  /** Navigation helper. */
  private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

  /** Android permission request code for writing to the external storage. */
  int permissionRequestCode;

  /** Theme id, -1 until it is chosen in onCreate. */
  int themeId = -1;

  /** Id of the currently selected menu item. */
  private int selectedItemId;
  
  /** Pending index, -1 if none. */
  @SuppressWarnings("unused")
  private int pendingIndex = -1;
  
  /** Flag indicating whether wallpaper feature is enabled. */
  private boolean wallpaperEnabled = !Features.isWallpaperDisabled();

  /** Flag indicating whether share option is enabled. */
  private boolean shareEnabled = true;

  /** Flag indicating whether wallpaper setting request is pending. */
  private boolean wallpaperPending = false;
  
  /** Wallpaper change broadcast receiver. */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  
  /**
   * Receiver class for the wallpaper change notification.
   *
   */
  private final class WallpaperReceiver extends BroadcastReceiver {
/* (non-Javadoc)
 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
 */
public void onReceive(final Context context, final Intent intent) {
  // Only wallpaper changes started here produce a toast. The flag is cleared so a later change
  // from elsewhere stays silent.
  if (wallpaperPending) {
    Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
    wallpaperPending = false;
  }
}
  }

  /** Thumbnail size. Recalculated in onCreate method. */
  private int thumbnailSize = 0;

  /**
   * Recyclerview that is used as a container for the list items. Will be null if
   * the layout has no recycler view.
   */
  protected RecyclerView recyclerView;

  /** Number of columns in the grid view. */
  private int columnCount = 0;
  
  /** Layout manager to be used by the adapter. */
  protected RecyclerView.LayoutManager layoutManager;

  /** Current layout mode. */
  private int layoutMode = 1;
  
  /** Adapter. */
  PhotoAdapter adapter;

  /**
   * Adapter for the grid view that loads and populates photo thumbnails.
   *
   */
  public final class PhotoAdapter extends RecyclerView.Adapter {
    
    /** Thumbnail loader. */
    private ThumbnailLoader thumbnailLoader = null;
    
    /** Photo array. */
    int photoArrayId = R.array.Gallery108705_photo_index_files;
    
    /** Resources. */
    Resources resources = getResources();
    
    /** Photo file names. */
    String[] photoNames = resources.getStringArray(photoArrayId);
    
    /** Context. */
    private Context context;
    
    /** Layout inflater. */
    private final LayoutInflater inflater;

/**
 * Constructor.
 * @param context Context to use for layout inflation.
 */
public PhotoAdapter(Context context) {
  this.context = context;
  inflater = LayoutInflater.from(context);
  thumbnailLoader = ThumbnailLoader.getInstance(context);
}  

/* (non-Javadoc)
 * @see android.support.v7.widget.RecyclerView.Adapter#getItemCount()
 */
@Override public final int getItemCount() {
  // The item count follows photo_index_files.
  return photoNames.length;
}

/* (non-Javadoc)
 * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder, int)
 */
@Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
  PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

  if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
    // Thumbnails come from photo_index_files, but getAssetPath resolves the same position in
    // photo_files. Both arrays must keep the same order and length, and both use this directory.
    String path = "Gallery108705/gallery_686431_656757_108705/" + photoNames[position];
    
    ThumbnailRequest request = new ThumbnailRequest(photoViewHolder.thumbnail, path);
    // The tag records the path this view now expects. Rebinding a recycled view overwrites it.
    photoViewHolder.thumbnail.setTag(path);
    BitmapDrawable thumbnail = thumbnailLoader.loadThumbnail(path, request);
    if (thumbnail != null) {
      photoViewHolder.thumbnail.setImageDrawable(thumbnail);
      // The tag is cleared when loadThumbnail returns a drawable at once, so the view is not left
      // marked as waiting.
      photoViewHolder.thumbnail.setTag(null);
    }
  }
  
}

/* (non-Javadoc)
 * @see android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup, int)
 */
@Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
  // Inflated against the parent for its layout params but not attached. RecyclerView attaches the
  // view itself.
  View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
  return new PhotoViewHolder(view);
}

  /** ViewHolder for the RecyclerView adapter. */
  public final class PhotoViewHolder extends RecyclerView.ViewHolder 
    implements View.OnClickListener, View.OnCreateContextMenuListener {
    
    /** Thumbnail image view. */
    ImageView thumbnail = null;

    /**
     * Constructor.
     * @param view Item view.
     */
    public PhotoViewHolder(View view) {
      super(view);
      
      // Set up callbacks.
      view.setOnClickListener(this);
      // The context menu is attached only when it would have at least one entry, so a long press
      // shows nothing when both options are off.
      if (wallpaperEnabled || shareEnabled) {
    	  view.setOnCreateContextMenuListener(this);
      }

      // Grab thumbnail to use as a target for bitmap load.
      thumbnail = view.findViewById(R.id.thumbnail);
      if (thumbnail != null) {
          // Relies on onCreate having set thumbnailSize before setAdapter. Holders created earlier
          // would get 0x0 thumbnails.
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
              thumbnailSize,
              thumbnailSize));
      }
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override public final void onClick(View v) {
      int position = getAdapterPosition();
      try {
        // Looked up by name at run time. If the class is missing, the tap does nothing.
        Class cls = Class.forName("com.RenraRo.fahmidromo.Gallery108705_Content");
        Intent intent = new Intent(Gallery108705.this, cls);
        // CLEAR_TOP reuses an existing content activity in the task and removes the activities
        // above it. The tapped position goes in "index_position".
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index_position", position);
        Navigator.startActivity(Gallery108705.this, intent);
      } catch (ClassNotFoundException e) {
      }
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnCreateContextMenuListener#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
     */
    @Override public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      // getAdapterPosition returns -1 for a holder that is not bound. That id is then handed to
      // the superclass in onContextItemSelected.
      final int position = getAdapterPosition();
 
      menu.setHeaderTitle(R.string.photo_context_menu_title);
      if (wallpaperEnabled)  {
        // The group id selects the action in onContextItemSelected (1 wallpaper, 3 share). The
        // item id carries the adapter position, which getAssetPath later uses as the photo index.
        menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
      }
      if (shareEnabled) {
        menu.add(3, position, 0, R.string.photo_context_menu_share);
      }
    }
    
  }
}

/**
 * Constructor.
 */
public Gallery108705() {
  super();
}

  /* (non-Javadoc)
 * @see com.RenraRo.fahmidromo.AndromoActivity#getActivityTitleForAnalytics()
 */
@Override protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery108705_activity_title);
  }

  /* (non-Javadoc)
 * @see com.RenraRo.fahmidromo.AndromoActivity#getActivityTypeForAnalytics()
 */
@Override protected String getActivityTypeForAnalytics() {
    return "Photo Index";
}

  /**
 * Exports photo asset into another location in the file system and returns
 * URI to it. Copied photo file is announced to the media scanner.
 * @param id Photo index id, used to retrieve the asset path.
 * @param isWallpaper Flag indicating whether this photo will be set as wallpaper.
 * Uses isWallpaper to set file name.
 * @return URI to the exported photo or null if photo could not be exported.
 */
private Uri exportPhoto(int id, boolean isWallpaper) {
  Uri source = null;
  Uri dest = null;
  File destFile = null;
  
  String assetPath = getAssetPath(id);
  if (assetPath != "") {
      source = Uri.parse(assetPath);
  }
  
  if (source != null) {  

    // Parse file name and extension.
    String name = source.getLastPathSegment();
    // The extension keeps its leading dot, so "rose.png" gives ".png". Wallpaper exports keep that
    // extension but are renamed "wallpaper".
    String ext = name.substring(name.lastIndexOf("."));
    if (isWallpaper) {
      if (name != null && !"".equals(name)) {
        ext = name.substring(name.lastIndexOf("."));
        name = "wallpaper";
      } else {
        name = "wallpaper";
        ext = ".jpg";
      }
    } else {
      if (name == null || "".equals(name)) {
        name = "image";
        ext = ".jpg";
      }
    }
    
    File dir = null;
		// getExternalStoragePublicDirectory exists from API 8. Both branches resolve to the same
		// Pictures subfolder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Beautiful Back Tattoos");
		} else {
			dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Beautiful Back Tattoos");
		}
    
	  if (!dir.exists()) {
		  dir.mkdirs();
	  }
    
	    String path = dir.getAbsolutePath();
	    if (path != null) {
	      path = uniqueFilePath(path, name, ext);
	    }

	    if (path != null) {
	      dest = Uri.parse(path);
	      if (dest != null) {
	        destFile = new File(dest.getPath());
	      }
	    }
    
    // Copy the asset and tell the media scanner about the new file so that
    // it is immediately available to the user.
	  if (destFile != null) {
	      try {
	        copyAsset(getResources().getAssets().openFd(assetPath),
	            destFile);
	        // Announces the new file to the media scanner so it shows up in the device gallery.
	        // The broadcast is skipped if the copy throws.
	        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dest));
	      } catch (IOException e) {
	        e.printStackTrace();
	        dest = null;
	      }
	  }
  }
  
  return dest;
}

/**
 * Returns asset path for an entry by index.
 * @param id Picture index id.
 * @return Path to the entry id-th asset or "" if none found.
 */
private String getAssetPath(int id) {
  // Parse file names.
  Resources resources = getResources();
  String[] photoNames = resources.getStringArray(R.array.Gallery108705_photo_files);
  return (photoNames[id] != "") ? "Gallery108705" + "/" + "gallery_686431_656757_108705" + "/"
      + photoNames[id] : "";
}


/**
 * Finds an unused file name in the given directory by appending a number
 * to the given filename.
 *
 * @param directoryPath a directory to place the file
 * @param filename the name of the file
 * @param extension the file extension (either null or with a leading ".")
 * @return file URI string of the unused path
 */
private static String uniqueFilePath(
    final String directoryPath, final String filename, final String extension) {
  String fullname = filename + extension;
  File file = new File(directoryPath, fullname);
  // Appends 1, 2, ... until the name is free. If "wallpaper.jpg" and "wallpaper1.jpg" exist, the
  // result is "wallpaper2.jpg".
  for (int index = 1; file.exists(); index++) {
    fullname = filename + index + extension;
    file = new File(directoryPath, fullname);
  }

  return "file://" + directoryPath + File.separator + fullname;
}

/**
 * Copies contents of a given asset to the target file.
 * 
 * @param file AssetFileDescriptor to copy.
 * @param destFile Output file.
 * @exception IOException if IO error occurred.
 */
private static void copyAsset(AssetFileDescriptor file, File destFile) throws IOException {
  InputStream inputStream = null;
  OutputStream outputStream = null;
  
  try {
    byte[] buf = new byte[8192];
    inputStream = new BufferedInputStream(file.createInputStream());
    outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
    int count;
    // Writes only count bytes, because a read may fill the 8192-byte buffer partially.
    while ((count = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, count);
    }
  } catch (IOException e) {
      e.printStackTrace();
      throw e;
  } finally {
      // Both streams are closed even when the copy fails, and a close failure is rethrown to the
      // caller.
      try {
          if (inputStream != null) {
              inputStream.close();
          }
          if (outputStream != null) {
              outputStream.close();
          }
      } catch (IOException e) {
          e.printStackTrace();
          throw e;
      }
  }
}

  /**
   * Sets a piece of artwork as a wallpaper.
   * @param id Id of the photo to set as a wallpaper.
   */
private void applyWallpaper(int id) {
  Uri contentUri = null;
  if (wallpaperEnabled) {
    // Below API 9, unless the device uses a set-as chooser, the asset stream is written straight
    // to WallpaperManager. Otherwise the photo is exported to shared storage and offered through
    // ACTION_ATTACH_DATA.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceHelper.usesSetAsChooser()) {
      // Set the wallpaper directly from the asset stream.
      String assetPath = getAssetPath(id);
      if (assetPath != "") {
        try {
          // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast finds it and shows the
          // success toast. It is reset if the asset cannot be opened.
          wallpaperPending = true;
          InputStream input = getResources().getAssets().open(assetPath);
          WallpaperManager.getInstance(Gallery108705.this).setStream(input);
          input.close();
          getActivityTitleForAnalytics();
        } catch (IOException e) {
          wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
    } else if (wallpaperEnabled) {
      String assetPath = getAssetPath(id);
      if (assetPath != "") {
          
        //Store file to the shared storage and return file url.
          Uri wallpaperUri = exportPhoto(id, wallpaperEnabled);
          if (wallpaperUri == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
          }
          File file = new File(wallpaperUri.getPath());
   
              String absolutePath = file.getAbsolutePath();
   
              // This projection will let the query know we're only interested in the id
              String[] projection = { MediaStore.Images.Media._ID };
   
              // Query the MediaStore for the file path: if it's already there we'll get it back.
              // If not, we insert it into the MediaStore.
              Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ",
                      new String[] {absolutePath}, null);
              if (cursor != null && cursor.moveToFirst()) {
                  int dataID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
   
                  contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + dataID);
   
              } else {
                  if (file.exists()) {
                      ContentValues values = new ContentValues();
                      // From API 29 MediaStore refuses a data path and makes it from the folder and name.
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                          values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Beautiful Back Tattoos");
                          values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                      } else {
                          values.put(MediaStore.Images.Media.DATA, absolutePath);
                      }
   
                      contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                  }
              }
              if (cursor != null) {
                  cursor.close();
              }
   
              if (contentUri != null) {
                  Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                  intent.setDataAndType(contentUri, "image/*");
                  intent.putExtra("mimeType", "image/*");
                  Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                  // The chooser is started with NEW_TASK.
                  chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  getActivityTitleForAnalytics();
                  
                  try
                  {
                  	// If no activity handles the chooser, the helper activity is tried first. Only
                  	// without one does it fall back to setting the stream directly.
                  	startActivity(chooser);
                  }
                  catch (ActivityNotFoundException e)
                  {
                  	// Fall back to the helper activity if there is one.
                  	if (DeviceHelper.hasHelperActivity())
                  	{
                  		DeviceHelper.startHelperActivity(this);
                  	}
                  	else
                  	{
                  	  try {
                      if (assetPath != "") {
                        try {
                          wallpaperPending = true;
                          InputStream input = getResources().getAssets().open(assetPath);
                          WallpaperManager.getInstance(Gallery108705.this).setStream(input);
                          input.close();
                          getActivityTitleForAnalytics();
                        } catch (IOException i) {
                          wallpaperPending = false;
                          Toast.makeText(Gallery108705.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                      }
                	  } catch (NullPointerException n)
                	  {
                		  
                	  }
                  	}
                  }
              }
      }
    }
  }
}

  /* (non-Javadoc)
 * @see com.RenraRo.fahmidromo.AndromoActivity#getHandleCustomWindowColor()
 */
@Override protected boolean getHandleCustomWindowColor() {
    return false;
}

  /* (non-Javadoc)
 * @see com.RenraRo.fahmidromo.AndromoActivity#getParentClassNamesArray()
 */
@Override public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  /* (non-Javadoc)
 * @see com.RenraRo.fahmidromo.AndromoActivity#isDetailActivity()
 */
@Override protected boolean isDetailActivity() {
	    return false;
	  }

  /* (non-Javadoc)
 * @see com.RenraRo.fahmidromo.AndromoActivity#isParentReachable()
 */
@Override protected boolean isParentReachable() {
    return navigationHelper.isParentReachable(this, "material");
  }

  /* (non-Javadoc)
 * @see com.RenraRo.fahmidromo.AndromoActivity#isToolbarEnabled()
 */
@Override protected boolean isToolbarEnabled() {
    return true;
}

  /* @see android.app.Activity#onBackPressed()
   */
  @Override public void onBackPressed() {
	  super.onBackPressed();
  }

  /**
     * {@inheritDoc}.
     */
	@Override public boolean onContextItemSelected(MenuItem item) {
	  int id = item.getItemId();
	  // Id -1 is the unbound-holder position from onCreateContextMenu, so it is not treated as a
	  // photo index.
	  if (id == -1) {
	      return super.onContextItemSelected(item);
	  }
	  
	  switch (item.getGroupId()) {
	  case 1: // Wallpaper
	      if (wallpaperEnabled) {
	              // Must match case 2 in onRequestPermissionsResult.
	              permissionRequestCode = 2;
	              // Kept in a field because, when a permission prompt is needed, applyWallpaper
	              // runs later from onRequestPermissionsResult.
	              selectedItemId = id;
	               
	              if (ContextCompat.checkSelfPermission(
	                      this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
	                      != PackageManager.PERMISSION_GRANTED) {
	                  
	                  // See if we have permission to write to external storage.
	                  if (ActivityCompat.shouldShowRequestPermissionRationale(
	                          this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	                      // Show an explanation if the user denied the request before.
	                      String message = 
	                              getString(R.string.file_save_permission_request);
	                                     
	                      DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
	                          public final void onClick(DialogInterface dialog, int button) {
	                              switch (button) {
	                              case DialogInterface.BUTTON_POSITIVE:
	                                  ActivityCompat.requestPermissions(   
	                                          Gallery108705.this, 
	                                          new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
	                                          permissionRequestCode);
	                                  break;
	                                  
	                              default:
	                                  // Do nothing.
	                                  break;
	                              }
	                          }
	                      };

	                      new android.support.v7.app.AlertDialog.Builder(this)
	                      .setMessage(message)
	                      .setPositiveButton(android.R.string.ok, listener)
	                      .setNegativeButton(android.R.string.cancel, listener)
	                      .create().show();
	                      
	                  } else {
	                      // Ask for the permission directly.
	                      ActivityCompat.requestPermissions(   
	                              this, 
	                              new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
	                              permissionRequestCode);
	                  }

	              } else {
	                  // Permission already granted. 
	                  applyWallpaper(selectedItemId);
	              }
	      }
	      return true;

	  // Group 2 is never added to the menu, but it is consumed here rather than passed to the
	  // superclass.
	  case 2:
	      return true;
	      
	  case 3: // Share Sub-menu
	      if (shareEnabled) {
	          Intent shareIntent = null;
	          
	          if (shareEnabled) {
	              shareIntent = new Intent(Intent.ACTION_SEND);
	              shareIntent.setType("image/jpeg");
	              
	              Uri photoUri = null;
	              String assetPath = getAssetPath(id);
	              if (assetPath != "") {
	                  // Sharing passes a content URI for the asset instead of exporting a file, so
	                  // this path never asks for storage permission.
	                  photoUri = Uri.parse("content://com.RenraRo.fahmidromo.provider.FileAssetProvider/" + assetPath);
	                  shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
	                  shareIntent = 
	                          Intent.createChooser(
	                                  shareIntent,
	                                  getString(R.string.share_using));
	              } else {
	                  shareIntent = null;
	              }
	          } else {
	              shareIntent = null;
	          }
	          
	          if (shareIntent != null) {
	              startActivity(shareIntent);
	          }
	      }
	      return true;

	  default:
	      return super.onContextItemSelected(item);
	  }
}

  /* (non-Javadoc)
 * @see com.RenraRo.fahmidromo.AndromoActivity#onCreate(android.os.Bundle)
 */
@Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Registered in onCreate and unregistered in onDestroy. The two must stay paired, because
    // unregisterReceiver throws for a receiver that is not registered.
    registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

    // -1 means no theme has been chosen yet, so ThemeHelper is asked only once per instance.
    if (themeId == - 1) {
      // Choose theme. 
      themeId = ThemeHelper.getThemeId(this);
    }

    // Set toolbar title.
    setToolbarTitle(R.string.Gallery108705_activity_title);
  
  recyclerView = findViewById(R.id.recycler);
  // Layouts without R.id.recycler skip the grid entirely, and thumbnailSize stays 0.
  if (recyclerView != null) {
    // Calculate layout parameters.
    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    // Assumes both display dimensions are at least 3 pixels, since thumbnailSize divides the next
    // line. On a 1000x1920 portrait display: min(333, 640) = 333, then 1000 / 333 = 3 columns.
    thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
    columnCount = display.getWidth() / thumbnailSize;
    // Rounds the column count up when the width is not an exact multiple. In the 1000-pixel case 3
    // < 3.003, so there are 4 columns. On 1080 pixels, 1080 / 360 = 3.0 exactly and stays 3.
    if (columnCount < (double) display.getWidth() / thumbnailSize) {
      columnCount++;
    }
    // Shrinks the thumbnail so the columns fill the width exactly: 1000 / 4 = 250. A 1920x1080
    // landscape display gives min(640, 360) = 360, then 6 columns of 320.
    thumbnailSize = display.getWidth() / columnCount;

    // Set up the recycler view.
    recyclerView.setHasFixedSize(true);
    
    // layoutMode is 1 here, so the grid branch with columnCount columns is used.
    switch (layoutMode) {
    case 0:
      layoutManager =  new LinearLayoutManager(this);
      break;
    case 1:
      layoutManager = new GridLayoutManager(this, columnCount);
      break;
    default:
      layoutManager = new LinearLayoutManager(this);
      break;
    }
    
    recyclerView.setLayoutManager(layoutManager);
    adapter = new PhotoAdapter(this);
    
    // Spacing is added only for the grid layout.
    if (layoutMode == 1) {
      recyclerView.addItemDecoration(new GridSpacingDecoration(this));
    }
    recyclerView.setAdapter(adapter);
  }
 
  // Display ads.
	LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
	AdHelper.displayAds(this, contentAdLayout);
    
  }

  /*
   * (non-Javadoc)
   * @see android.support.v7.app.ActionBarActivity#onCreateOptionsMenu(android.view.Menu)
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }
  
  /* (non-Javadoc)
 * @see android.app.Activity#onDestroy()
 */
@Override public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(wallpaperReceiver);
  }

  /* (non-Javadoc)
 * @see android.support.v7.app.ActionBarActivity#onOptionsItemSelected(android.view.MenuItem)
 */
@Override public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  /* (non-Javadoc)
 * @see android.app.Activity#onPause()
 */
@Override protected void onPause() {
	super.onPause();
}

  /**
   * {@inheritDoc}.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch (requestCode) {
      case 2: // Wallpaper
          // If request is cancelled, the result arrays are empty.
          if (grantResults.length > 0
              && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
              // Permission was granted. Set wallpaper.
              applyWallpaper(selectedItemId);
          } 
          break;
      
      default:
          super.onRequestPermissionsResult(requestCode, permissions, grantResults);
          break;
      }
  }

  /* (non-Javadoc)
 * @see com.RenraRo.fahmidromo.AndromoActivity#onResume()
 */
@Override protected void onResume() {
	super.onResume();
}

  /* (non-Javadoc)
 * @see com.RenraRo.fahmidromo.AndromoActivity#onStart()
 */
@Override protected void onStart() {
	super.onStart();
}

  /* (non-Javadoc)
 * @see com.RenraRo.fahmidromo.AndromoActivity#onStop()
 */
@Override protected void onStop() {
	  super.onStop();
	}

  /* (non-Javadoc)
 * @see com.RenraRo.fahmidromo.AndromoActivity#setContentView()
 */
@Override protected void setContentView() {
	  setContentView(R.layout.photo_index_main);
	}

  
}

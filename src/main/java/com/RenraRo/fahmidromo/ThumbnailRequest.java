package com.RenraRo.fahmidromo;

import android.widget.ImageView;

/** A thumbnail to load into an image view. */
public final class ThumbnailRequest {

  /** View that shows the thumbnail. */
  final ImageView imageView;

  /** Asset path of the photo. */
  final String path;

  public ThumbnailRequest(ImageView imageView, String path) {
    this.imageView = imageView;
    this.path = path;
  }
}

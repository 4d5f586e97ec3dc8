/*
 * Wraps the cell_video layout: a LinearLayout root with seven required children, six TextViews and
 * one ImageView, exposed as final fields. The inflate overloads create the tree and hand it to
 * bind. bind resolves the children in a fixed order. The first missing one ends bind with a
 * NullPointerException carrying its resource name; otherwise bind builds a holder whose fields are
 * all non-null.
 */
package de.quataro.kpmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.quataro.kpmg.R;

public final class CellVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoCategory;

  @NonNull
  public final TextView videoDate;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final TextView videoHeader;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final TextView videoText;

  @NonNull
  public final TextView videoViews;

  /**
   * Arguments mirror the lookup order in bind, so a new view must be added to the fields, this
   * constructor and bind together.
   */
  private CellVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView videoCategory,
      @NonNull TextView videoDate, @NonNull TextView videoDuration, @NonNull TextView videoHeader,
      @NonNull ImageView videoImage, @NonNull TextView videoText, @NonNull TextView videoViews) {
    this.rootView = rootView;
    this.videoCategory = videoCategory;
    this.videoDate = videoDate;
    this.videoDuration = videoDuration;
    this.videoHeader = videoHeader;
    this.videoImage = videoImage;
    this.videoText = videoText;
    this.videoViews = videoViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cell_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellVideoBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id and report it
    int id;
    // For example, if video_duration is missing, video_category and video_date are found, id is
    // video_duration at the break, and the header, image, text and views lookups never run.
    missingId: {
      id = R.id.video_category;
      TextView videoCategory = ViewBindings.findChildViewById(rootView, id);
      if (videoCategory == null) {
        break missingId;
      }

      id = R.id.video_date;
      TextView videoDate = ViewBindings.findChildViewById(rootView, id);
      if (videoDate == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_header;
      TextView videoHeader = ViewBindings.findChildViewById(rootView, id);
      if (videoHeader == null) {
        break missingId;
      }

      id = R.id.video_image;
      // If this id belongs to a view that is not an ImageView, the typed assignment throws
      // ClassCastException.
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.video_text;
      TextView videoText = ViewBindings.findChildViewById(rootView, id);
      if (videoText == null) {
        break missingId;
      }

      id = R.id.video_views;
      TextView videoViews = ViewBindings.findChildViewById(rootView, id);
      if (videoViews == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a LinearLayout or this cast
      // throws.
      return new CellVideoBinding((LinearLayout) rootView, videoCategory, videoDate, videoDuration,
          videoHeader, videoImage, videoText, videoViews);
    }
    // Reached only through a break; id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

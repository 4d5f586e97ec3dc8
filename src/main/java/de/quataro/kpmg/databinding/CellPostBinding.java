/*
 * Wraps the cell_post layout: a LinearLayout root with eight required children, two ImageButtons,
 * one ImageView and five TextViews, exposed as final fields. The inflate overloads create the tree
 * and pass it to bind. bind looks up each child in a fixed order, and the first one missing ends
 * the lookup with a NullPointerException naming its id. Because every field is checked before
 * construction, a CellPostBinding never holds a null view.
 */
package de.quataro.kpmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.quataro.kpmg.R;

public final class CellPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView postDate;

  @NonNull
  public final TextView postHeader;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final TextView postText;

  @NonNull
  public final TextView postType;

  @NonNull
  public final ImageButton shareButton;

  /**
   * Arguments follow the lookup order in bind; a new child view needs a field, a parameter here
   * and a lookup there.
   */
  private CellPostBinding(@NonNull LinearLayout rootView, @NonNull ImageButton likeButton,
      @NonNull TextView likeCount, @NonNull TextView postDate, @NonNull TextView postHeader,
      @NonNull ImageView postImage, @NonNull TextView postText, @NonNull TextView postType,
      @NonNull ImageButton shareButton) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.postDate = postDate;
    this.postHeader = postHeader;
    this.postImage = postImage;
    this.postText = postText;
    this.postType = postType;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately from inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPostBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id and report it
    int id;
    // Only the first missing view is reported. For example, if share_button is missing, the seven
    // earlier lookups succeed, id ends as share_button, and the message names it; if post_date
    // were also missing, post_date would be reported instead.
    missingId: {
      id = R.id.like_button;
      // If the view with this id is not an ImageButton, the typed assignment throws
      // ClassCastException rather than breaking out.
      ImageButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.post_date;
      TextView postDate = ViewBindings.findChildViewById(rootView, id);
      if (postDate == null) {
        break missingId;
      }

      id = R.id.post_header;
      TextView postHeader = ViewBindings.findChildViewById(rootView, id);
      if (postHeader == null) {
        break missingId;
      }

      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.post_text;
      TextView postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.post_type;
      TextView postType = ViewBindings.findChildViewById(rootView, id);
      if (postType == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // every child was found.
      return new CellPostBinding((LinearLayout) rootView, likeButton, likeCount, postDate,
          postHeader, postImage, postText, postType, shareButton);
    }
    // Reached only by a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

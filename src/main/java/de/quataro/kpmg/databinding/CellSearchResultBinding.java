/*
 * Wraps the cell_search_result layout: a ConstraintLayout root holding three required TextViews.
 * The inflate overloads create the tree and delegate to bind. bind looks up the three views in
 * order and throws NullPointerException naming the first missing id. Otherwise it returns a holder
 * whose fields are all non-null.
 */
package de.quataro.kpmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.quataro.kpmg.R;

public final class CellSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView resultDate;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final TextView resultType;

  /**
   * Private; bind is the only caller and passes the views in its own lookup order.
   */
  private CellSearchResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView resultDate,
      @NonNull TextView resultTitle, @NonNull TextView resultType) {
    this.rootView = rootView;
    this.resultDate = resultDate;
    this.resultTitle = resultTitle;
    this.resultType = resultType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when given; attachToParent true without a parent fails at the
    // addView below.
    View root = inflater.inflate(R.layout.cell_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchResultBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id and report it
    int id;
    // For example, if result_title is missing, result_date is found, id becomes result_title, the
    // break skips result_type entirely, and the message names result_title.
    missingId: {
      id = R.id.result_date;
      TextView resultDate = ViewBindings.findChildViewById(rootView, id);
      if (resultDate == null) {
        break missingId;
      }

      id = R.id.result_title;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.result_type;
      TextView resultType = ViewBindings.findChildViewById(rootView, id);
      if (resultType == null) {
        break missingId;
      }

      // Runs only after all three lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new CellSearchResultBinding((ConstraintLayout) rootView, resultDate, resultTitle,
          resultType);
    }
    // id still holds the failed lookup, and its resource name is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

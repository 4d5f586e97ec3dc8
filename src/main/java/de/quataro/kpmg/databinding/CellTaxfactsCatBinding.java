/*
 * Wraps the cell_taxfacts_cat layout: a ConstraintLayout root with two ImageViews and one
 * TextView, with ids arrow, icon and title. The inflate overloads create the tree and call bind.
 * bind resolves the three children in order, throws NullPointerException for the first one
 * missing, and otherwise builds a holder with no null fields.
 */
package de.quataro.kpmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.quataro.kpmg.R;

public final class CellTaxfactsCatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after each view has been found.
   */
  private CellTaxfactsCatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTaxfactsCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTaxfactsCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate from inflation here, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.cell_taxfacts_cat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTaxfactsCatBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id and report it
    int id;
    // For example, if icon is missing, arrow is found, id is icon at the break, title is never
    // looked up, and the error reports icon.
    missingId: {
      id = R.id.arrow;
      // A view with this id that is not an ImageView causes ClassCastException at this assignment
      // instead of a break.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens last; a root of another type throws ClassCastException.
      return new CellTaxfactsCatBinding((ConstraintLayout) rootView, arrow, icon, title);
    }
    // The integer id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

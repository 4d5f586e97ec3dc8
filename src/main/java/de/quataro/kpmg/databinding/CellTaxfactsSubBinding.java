/*
 * Wraps the cell_taxfacts_sub layout: a ConstraintLayout root with a single required TextView with
 * id title. The inflate overloads create the tree and pass it to bind. With only one child, bind
 * checks it directly and throws NullPointerException if it is absent.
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

public final class CellTaxfactsSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Private; bind supplies a title it has already checked for null.
   */
  private CellTaxfactsSubBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTaxfactsSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTaxfactsSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides only layout params; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_taxfacts_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTaxfactsSubBinding bind(@NonNull View rootView) {
    int id = R.id.title;
    // R.id.title is the same constant that cell_taxfacts_cat uses, but the lookup is confined to
    // this rootView's descendants, so each layout finds its own view.
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new CellTaxfactsSubBinding((ConstraintLayout) rootView, title);
  }
}

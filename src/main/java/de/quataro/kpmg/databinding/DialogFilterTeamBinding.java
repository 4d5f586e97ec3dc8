/*
 * Wraps the dialog_filter_team layout: a LinearLayout root holding two required Spinners with ids
 * spinner_area and spinner_region. The inflate overloads create the tree and delegate to bind.
 * bind looks up both spinners in order and throws NullPointerException naming the first one
 * missing. Otherwise it returns a holder whose fields are both non-null.
 */
package de.quataro.kpmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.quataro.kpmg.R;

public final class DialogFilterTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinnerArea;

  @NonNull
  public final Spinner spinnerRegion;

  /**
   * Private; only bind calls it, after both spinners have been found.
   */
  private DialogFilterTeamBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinnerArea,
      @NonNull Spinner spinnerRegion) {
    this.rootView = rootView;
    this.spinnerArea = spinnerArea;
    this.spinnerRegion = spinnerRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate from inflation, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_filter_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterTeamBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id and report it
    int id;
    // For example, if spinner_area is missing, id is spinner_area at the break, spinner_region is
    // never looked up, and the message names spinner_area.
    missingId: {
      id = R.id.spinner_area;
      // A view with this id that is not a Spinner throws ClassCastException here rather than
      // breaking out.
      Spinner spinnerArea = ViewBindings.findChildViewById(rootView, id);
      if (spinnerArea == null) {
        break missingId;
      }

      id = R.id.spinner_region;
      Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      // The root cast runs last and throws ClassCastException if the root is not a LinearLayout.
      return new DialogFilterTeamBinding((LinearLayout) rootView, spinnerArea, spinnerRegion);
    }
    // getResourceName turns the failed id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

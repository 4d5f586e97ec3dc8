/*
 * Binds the tax-facts fragment layout: inflate creates the view tree, optionally adds it to a
 * parent, and passes the root to bind. bind resolves the list and the message view and keeps them
 * in final fields. Because the lookups run in sequence, a layout missing both reports only
 * list_view.
 */
package de.quataro.kpmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.quataro.kpmg.R;

/**
 * Views of fragment_taxfacts: the list of tax-facts categories and the message shown while it is empty.
 */
public final class FragmentTaxfactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView messageView;

  private FragmentTaxfactsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.listView = listView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaxfactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaxfactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_taxfacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaxfactsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: each null lookup breaks out with id set to the absent
    // view, and only the full success path returns a binding.
    missingId: {
      id = R.id.list_view;
      // The generic lookup infers RecyclerView from the assignment, so a view with this id of
      // another type fails with ClassCastException rather than returning null.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new FragmentTaxfactsBinding((LinearLayout) rootView, listView, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

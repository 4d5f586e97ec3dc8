/*
 * Wraps the cell_member layout: a ConstraintLayout root with eight required children, seven
 * TextViews and one ImageView, exposed as final fields. The inflate overloads create the tree and
 * hand it to bind. bind resolves the children in a fixed order and stops at the first one that is
 * missing, throwing NullPointerException with that id's resource name. Only when all eight are
 * found does it build the holder, so a constructed binding never has a null field.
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

public final class CellMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView memberAddress1;

  @NonNull
  public final TextView memberAddress2;

  @NonNull
  public final TextView memberEmail;

  @NonNull
  public final TextView memberLocation;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView memberPhone;

  @NonNull
  public final ImageView memberPhoto;

  @NonNull
  public final TextView memberPosition;

  /**
   * Arguments follow the same order as the lookups in bind, so adding a view means changing the
   * field list, this constructor and bind together.
   */
  private CellMemberBinding(@NonNull ConstraintLayout rootView, @NonNull TextView memberAddress1,
      @NonNull TextView memberAddress2, @NonNull TextView memberEmail,
      @NonNull TextView memberLocation, @NonNull TextView memberName, @NonNull TextView memberPhone,
      @NonNull ImageView memberPhoto, @NonNull TextView memberPosition) {
    this.rootView = rootView;
    this.memberAddress1 = memberAddress1;
    this.memberAddress2 = memberAddress2;
    this.memberEmail = memberEmail;
    this.memberLocation = memberLocation;
    this.memberName = memberName;
    this.memberPhone = memberPhone;
    this.memberPhoto = memberPhoto;
    this.memberPosition = memberPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMemberBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id and report it
    int id;
    // id is overwritten before each lookup, so at a break it holds the id that failed. For
    // example, if member_email is missing, both address lookups succeed, id is member_email when
    // the break runs, and location through position are never looked up.
    missingId: {
      id = R.id.member_address1;
      // The result is typed by assignment. If a view with this id exists but is not a TextView,
      // the failure is a ClassCastException here, not a null.
      TextView memberAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (memberAddress1 == null) {
        break missingId;
      }

      id = R.id.member_address2;
      TextView memberAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (memberAddress2 == null) {
        break missingId;
      }

      id = R.id.member_email;
      TextView memberEmail = ViewBindings.findChildViewById(rootView, id);
      if (memberEmail == null) {
        break missingId;
      }

      id = R.id.member_location;
      TextView memberLocation = ViewBindings.findChildViewById(rootView, id);
      if (memberLocation == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_phone;
      TextView memberPhone = ViewBindings.findChildViewById(rootView, id);
      if (memberPhone == null) {
        break missingId;
      }

      id = R.id.member_photo;
      ImageView memberPhoto = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoto == null) {
        break missingId;
      }

      id = R.id.member_position;
      TextView memberPosition = ViewBindings.findChildViewById(rootView, id);
      if (memberPosition == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast comes last and throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new CellMemberBinding((ConstraintLayout) rootView, memberAddress1, memberAddress2,
          memberEmail, memberLocation, memberName, memberPhone, memberPhoto, memberPosition);
    }
    // Reached only through a break; getResourceName turns the integer id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

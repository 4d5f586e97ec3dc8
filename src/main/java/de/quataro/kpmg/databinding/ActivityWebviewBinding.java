/*
 * Wraps the activity_webview layout: a root ConstraintLayout, also exposed as container, and a
 * WebView with id webview. The inflate overloads create the tree and pass it to bind. bind looks
 * up the WebView and throws NullPointerException naming the id if it is absent; otherwise it
 * builds the holder. The WebView must sit inside the root, because the lookup searches only the
 * root's descendants.
 */
package de.quataro.kpmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.quataro.kpmg.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances exist only after bind has found the WebView.
   */
  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull WebView webview) {
    this.rootView = rootView;
    this.container = container;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is done separately; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // container and rootView end up as the same object; a root of another type throws
    // ClassCastException.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id = R.id.webview;
    // findChildViewById searches the descendants of rootView and returns null when none has this
    // id.
    WebView webview = ViewBindings.findChildViewById(rootView, id);
    // The message carries the readable resource name, such as package:id/webview, instead of the
    // integer id.
    if (webview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    return new ActivityWebviewBinding((ConstraintLayout) rootView, container, webview);
  }
}

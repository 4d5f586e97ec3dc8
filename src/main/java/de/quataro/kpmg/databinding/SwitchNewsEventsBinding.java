/*
 * Binds the news/events switch layout, which holds two button groups and four buttons. inflate
 * builds the view tree and passes its root to bind, which resolves the two groups and then the
 * four buttons in a fixed order and stores them in final fields. FragmentNewsEventsBinding calls
 * bind on its included switch view, so these lookups run as part of binding that fragment, and a
 * missing one fails that outer bind too. The root must be a FrameLayout for the cast to succeed.
 */
package de.quataro.kpmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.quataro.kpmg.R;

/**
 * Views of switch_news_events: one button group shown while news are listed, one while events are.
 */
public final class SwitchNewsEventsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonsNews;

  @NonNull
  public final LinearLayout buttonsEvents;

  @NonNull
  public final Button buttonNewsOnNews;

  @NonNull
  public final Button buttonEventsOnNews;

  @NonNull
  public final Button buttonNewsOnEvents;

  @NonNull
  public final Button buttonEventsOnEvents;

  private SwitchNewsEventsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonsNews, @NonNull LinearLayout buttonsEvents, @NonNull Button buttonNewsOnNews, @NonNull Button buttonEventsOnNews, @NonNull Button buttonNewsOnEvents, @NonNull Button buttonEventsOnEvents) {
    this.rootView = rootView;
    this.buttonsNews = buttonsNews;
    this.buttonsEvents = buttonsEvents;
    this.buttonNewsOnNews = buttonNewsOnNews;
    this.buttonEventsOnNews = buttonEventsOnNews;
    this.buttonNewsOnEvents = buttonNewsOnEvents;
    this.buttonEventsOnEvents = buttonEventsOnEvents;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchNewsEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchNewsEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.switch_news_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchNewsEventsBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in sequence, each storing its id first; the first null one breaks out with
    // id set, so if both buttons_events and button_news_on_events are absent only buttons_events
    // is reported.
    missingId: {
      id = R.id.buttons_news;
      // The lookup type comes from the assignment, so a view with this id that is not a
      // LinearLayout throws ClassCastException here instead of yielding null.
      LinearLayout buttonsNews = ViewBindings.findChildViewById(rootView, id);
      if (buttonsNews == null) {
        break missingId;
      }

      id = R.id.buttons_events;
      LinearLayout buttonsEvents = ViewBindings.findChildViewById(rootView, id);
      if (buttonsEvents == null) {
        break missingId;
      }

      id = R.id.button_news_on_news;
      Button buttonNewsOnNews = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewsOnNews == null) {
        break missingId;
      }

      id = R.id.button_events_on_news;
      Button buttonEventsOnNews = ViewBindings.findChildViewById(rootView, id);
      if (buttonEventsOnNews == null) {
        break missingId;
      }

      id = R.id.button_news_on_events;
      Button buttonNewsOnEvents = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewsOnEvents == null) {
        break missingId;
      }

      id = R.id.button_events_on_events;
      Button buttonEventsOnEvents = ViewBindings.findChildViewById(rootView, id);
      if (buttonEventsOnEvents == null) {
        break missingId;
      }

      // All six views are non-null at this point, matching the @NonNull fields they are stored in.
      return new SwitchNewsEventsBinding((FrameLayout) rootView, buttonsNews, buttonsEvents, buttonNewsOnNews, buttonEventsOnNews, buttonNewsOnEvents, buttonEventsOnEvents);
    }
    // Resolving the name needs the root's resources, so the message shows the resource name rather
    // than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

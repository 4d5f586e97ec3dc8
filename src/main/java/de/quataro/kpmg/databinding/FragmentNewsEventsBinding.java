/*
 * Binds the news/events fragment layout: inflate builds the view tree, optionally adds it to a
 * parent, and passes its root to bind. bind looks up the required children in a fixed order and
 * keeps them in final fields. The switch child is itself bound through SwitchNewsEventsBinding, so
 * its buttons are resolved as part of this bind. A missing child aborts with an exception that
 * names the first absent id.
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
 * Views of fragment_news_events: the included news/events switch, the list and its empty message.
 */
public final class FragmentNewsEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchNewsEventsBinding switchButtons;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView messageView;

  private FragmentNewsEventsBinding(@NonNull LinearLayout rootView, @NonNull SwitchNewsEventsBinding switchButtons, @NonNull RecyclerView listView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.switchButtons = switchButtons;
    this.listView = listView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsEventsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the labeled block leaves id
    // on the view that was not found; with switch_buttons and list_view present but message_view
    // absent, the error names message_view.
    missingId: {
      id = R.id.switch_buttons;
      View switchButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonsView == null) {
        break missingId;
      }
      // The nested bind throws its own exception if any view inside the switch is missing, before
      // list_view is even checked.
      SwitchNewsEventsBinding switchButtons = SwitchNewsEventsBinding.bind(switchButtonsView);

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new FragmentNewsEventsBinding((LinearLayout) rootView, switchButtons, listView, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

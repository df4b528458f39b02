/*
 * Wraps the release-notes layout, whose root view is itself the RecyclerView, in a binding holder.
 * inflate builds the layout and passes it to bind. bind looks up no children: it only checks the
 * root for null and casts it.
 */
package cz.welnorex.agrofinn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.welnorex.agrofinn.R;

public final class FragmentReleaseNotesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private FragmentReleaseNotesBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_release_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReleaseNotesBinding bind(@NonNull View rootView) {
    // With no child lookups, this check on the root itself is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The recycler field and getRoot return the same object. A root that is not a RecyclerView
    // throws ClassCastException here.
    RecyclerView recycler = (RecyclerView) rootView;

    return new FragmentReleaseNotesBinding((RecyclerView) rootView, recycler);
  }
}

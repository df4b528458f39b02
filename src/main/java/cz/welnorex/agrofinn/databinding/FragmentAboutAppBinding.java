/*
 * Binds the about-app layout's three text views (release date, title and version) to typed fields,
 * either by inflating that layout or by wrapping a root that is already inflated. Both inflate
 * overloads lead into bind. bind looks up each required child by id in a fixed order and stops at
 * the first one it cannot find, then throws a NullPointerException that names that id. A
 * successful bind returns one holder whose final fields and ConstraintLayout root do not change
 * afterwards.
 */
package cz.welnorex.agrofinn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.welnorex.agrofinn.R;

public final class FragmentAboutAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtReleaseDate;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtVersion;

  private FragmentAboutAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtReleaseDate, @NonNull TextView txtTitle, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.txtReleaseDate = txtReleaseDate;
    this.txtTitle = txtTitle;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes produce no layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and attaching by hand keeps root as the layout's own top view.
    // If attachToParent is true, parent must be non-null, otherwise addView throws.
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.txtReleaseDate;
      TextView txtReleaseDate = ViewBindings.findChildViewById(rootView, id);
      // Lookups run txtReleaseDate, then txtTitle, then txtVersion. If txtTitle and txtVersion are
      // both absent, the message names only txtTitle.
      if (txtReleaseDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentAboutAppBinding((ConstraintLayout) rootView, txtReleaseDate, txtTitle,
          txtVersion);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

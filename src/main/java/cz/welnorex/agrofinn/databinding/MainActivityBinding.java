/*
 * Wraps the main activity layout's root view. There are no child fields, so binding is just
 * inflation plus a null check. inflate builds the layout detached, attaches it only when asked,
 * and hands it to bind.
 */
package cz.welnorex.agrofinn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.welnorex.agrofinn.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MainActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // No child is looked up and no cast is made, so the root may be any View type; only null is
    // rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainActivityBinding(rootView);
  }
}

/*
 * Binds the web screen layout: a WebView, a SwipeRefreshLayout, a bottom bar, and back, forward
 * and reload image buttons. inflate and bind work as a pair. inflate creates the layout without
 * attaching it, attaches it only on request, and hands the root to bind. bind resolves six
 * children in a fixed order; it stops at the first missing one and reports its resource name in a
 * NullPointerException. On success every field is non-null and fixed for the life of the holder.
 */
package cz.welnorex.agrofinn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.welnorex.agrofinn.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageButton btnBackward;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final ImageButton btnReload;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final WebView webViewMain;

  private FragmentWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageButton btnBackward,
      @NonNull ImageButton btnForward, @NonNull ImageButton btnReload,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull WebView webViewMain) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBackward = btnBackward;
    this.btnForward = btnForward;
    this.btnReload = btnReload;
    this.refreshLayout = refreshLayout;
    this.webViewMain = webViewMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes produce no layout params, and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    // attachToParent true with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    missingId: {
      // The lookup order is bottomBar, btnBackward, btnForward, btnReload, refreshLayout,
      // webViewMain. For example, with both btnReload and webViewMain absent, the error names only
      // btnReload.
      id = R.id.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBackward;
      ImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnForward;
      ImageButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnReload;
      ImageButton btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.webViewMain;
      WebView webViewMain = ViewBindings.findChildViewById(rootView, id);
      if (webViewMain == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Otherwise this cast throws ClassCastException,
      // even though all six lookups succeeded.
      return new FragmentWebBinding((ConstraintLayout) rootView, bottomBar, btnBackward, btnForward,
          btnReload, refreshLayout, webViewMain);
    }
    // The id variable still holds the lookup that failed, so the name built here always matches
    // the child that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the main screen layout: three image buttons, a logo image, a main button, and the root
 * layout itself. inflate creates the layout without attaching it, attaches it if asked, and passes
 * the root to bind. bind looks up the five child views in a fixed order. It stops at the first
 * missing one and throws a NullPointerException that names it. The root needs no lookup. Once
 * built, the holder's fields are final and non-null.
 */
package cz.welnorex.agrofinn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.welnorex.agrofinn.R;

public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAboutApp;

  @NonNull
  public final ImageButton btnNews;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final ImageView imgLogo;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button mainBtn;

  private MainFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAboutApp, @NonNull ImageButton btnNews,
      @NonNull ImageButton btnSettings, @NonNull ImageView imgLogo,
      @NonNull ConstraintLayout main, @NonNull Button mainBtn) {
    this.rootView = rootView;
    this.btnAboutApp = btnAboutApp;
    this.btnNews = btnNews;
    this.btnSettings = btnSettings;
    this.imgLogo = imgLogo;
    this.main = main;
    this.mainBtn = mainBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    missingId: {
      // Lookups run btnAboutApp, btnNews, btnSettings, imgLogo, then mainBtn. If imgLogo and
      // mainBtn are both missing, the message names only imgLogo.
      id = R.id.btnAboutApp;
      ImageButton btnAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutApp == null) {
        break missingId;
      }

      id = R.id.btnNews;
      ImageButton btnNews = ViewBindings.findChildViewById(rootView, id);
      if (btnNews == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      // main is not searched for: it is the root itself, so it cannot be missing and never sets
      // id. A root that is not a ConstraintLayout throws ClassCastException here, before mainBtn
      // is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mainBtn;
      Button mainBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn == null) {
        break missingId;
      }

      return new MainFragmentBinding((ConstraintLayout) rootView, btnAboutApp, btnNews, btnSettings,
          imgLogo, main, mainBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

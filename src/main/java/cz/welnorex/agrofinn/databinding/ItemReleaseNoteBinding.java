/*
 * Binds one release-note row layout, which holds a single TextView. inflate builds the row and
 * optionally attaches it, then calls bind. bind finds the text view among the root's children and
 * throws a NullPointerException naming its id when it is absent. The holder exposes the
 * ConstraintLayout root and the text view.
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

public final class ItemReleaseNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtReleaseNote;

  private ItemReleaseNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtReleaseNote) {
    this.rootView = rootView;
    this.txtReleaseNote = txtReleaseNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReleaseNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReleaseNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row layout params from that parent
    // without adding the row. Passing true adds it at once through addView.
    View root = inflater.inflate(R.layout.item_release_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReleaseNoteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.txtReleaseNote;
      TextView txtReleaseNote = ViewBindings.findChildViewById(rootView, id);
      // Only one child is required, so a failure here always names txtReleaseNote.
      if (txtReleaseNote == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ItemReleaseNoteBinding((ConstraintLayout) rootView, txtReleaseNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

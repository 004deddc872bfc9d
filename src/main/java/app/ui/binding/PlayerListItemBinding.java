/*
 * Wraps a RelativeLayout item layout with typed references to one ImageView and two TextViews.
 * bind finds each view by id in the order delete, name, singer. It throws a NullPointerException
 * naming the first view that is absent. The inflate variants load the layout and hand its root to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

public final class PlayerListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView singer;

  public PlayerListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView delete,
      @NonNull TextView name, @NonNull TextView singer) {
    this.rootView = rootView;
    this.delete = delete;
    this.name = name;
    this.singer = singer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with a false flag applies the parent's layout params without adding the
    // view, so the root stays detached.
    View root = inflater.inflate(R.layout.dialog_playerlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerListItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed; for example, a missing name view throws
    // after delete was found and before singer is searched.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.singer;
      TextView singer = ViewBindings.findChildViewById(rootView, id);
      if (singer == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new PlayerListItemBinding((RelativeLayout) rootView, delete, name, singer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

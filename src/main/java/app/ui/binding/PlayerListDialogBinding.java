/*
 * Binds six views of R.layout.dialog_playerlist to typed fields: three TextViews, two ImageViews
 * and a RecyclerView. bind resolves each id under the root in field order. On the first miss it
 * throws with that id's resource name. inflate only loads the layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

public final class PlayerListDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView deleteAll;

  @NonNull
  public final ImageView repeat;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView title;

  /**
   * The deleteall parameter is stored in deleteAll; the argument order must match bind's call,
   * because the TextViews and ImageViews share types and a swap would still compile.
   */
  public PlayerListDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView count, @NonNull ImageView deleteall, @NonNull ImageView repeat,
      @NonNull RecyclerView rvList, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.count = count;
    this.deleteAll = deleteall;
    this.repeat = repeat;
    this.rvList = rvList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached first; only a true attachToParent adds the root to parent, which must then
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_playerlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.deleteall;
      ImageView deleteall = ViewBindings.findChildViewById(rootView, id);
      if (deleteall == null) {
        break missingId;
      }

      id = R.id.repeat;
      ImageView repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Unlike the other ids, this one is taken from an R class outside the app's package, so the
      // title view must carry that id.
      id = com.kwad.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PlayerListDialogBinding((LinearLayout) rootView, cancel, count, deleteall, repeat,
          rvList, title);
    }
    // id is whichever lookup failed, and getResourceName resolves it in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

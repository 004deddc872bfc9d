/*
 * Wraps a layout whose root is a single TextView. The inflate overloads build that view and pass
 * it to bind, which checks it for null and casts it. The same view object then serves as both the
 * root and the text field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvirex.ringtone.R;

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public HistoryItemBinding(@NonNull TextView rootView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.text = tv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false returns the layout's own root rather than the parent. The parent
    // is added to by hand only when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.historyitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and text are one view, so a root that is not a TextView throws ClassCastException here.
    TextView text = (TextView) rootView;

    return new HistoryItemBinding((TextView) rootView, text);
  }
}

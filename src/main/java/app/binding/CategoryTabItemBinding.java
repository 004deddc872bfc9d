/*
 * Wraps the category_tab_item layout so callers reach its root and title as typed fields instead
 * of repeated lookups. Either inflate overload creates the view tree and hands it to bind, which
 * resolves the title and calls the constructor; bind can also be used alone on a view inflated
 * elsewhere. The fields are assigned once and never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

public final class CategoryTabItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final TextView tabTitle;

    public CategoryTabItemBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ConstraintLayout itemLayout, @NonNull TextView tabTitle) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.tabTitle = tabTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryTabItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the parent only for layout parameters; attaching
        // by hand afterwards means bind always receives the layout's own root. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.category_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryTabItemBinding bind(@NonNull View rootView) {
        // The root view doubles as the item layout; only the title has to be looked up.
        int id;
        missingId:
        {
            // The cast runs before any lookup, so a root of another type throws ClassCastException
            // rather than the missing-view error, and itemLayout ends up as the same object as
            // rootView.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            id = R.id.tab_title;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            return new CategoryTabItemBinding((ConstraintLayout) rootView, itemLayout, tabTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

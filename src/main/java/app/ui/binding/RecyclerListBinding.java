/*
 * Binds a layout whose root is a ConstraintLayout and whose one required child is a RecyclerView,
 * inflating it on request and failing with the view's resource name if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;
import resources.ViewIds;
import views.ViewLookup;

public final class RecyclerListBinding {
    /**
     * Kept only internally; there is no getter for it here.
     */
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    private RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;}

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching, then adding when asked, keeps root as the layout's own root
        // for bind; a true attachToParent needs a non-null parent.
        final View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // The single lookup needs no labeled block, because id is fixed and the error can be
        // raised directly.
        final int id = ViewIds.recyclerListRecyclerView;
        final RecyclerView recyclerView = (RecyclerView) ViewLookup.findById(rootView, id);
        if (recyclerView == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a ConstraintLayout throws ClassCastException here, after the child
        // has been found.
        return new RecyclerListBinding((ConstraintLayout) rootView, recyclerView);}
}

package views;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Finds views by ID for the bindings in app.ui.binding.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    /**
     * Returns the view with this ID among root and its descendants, or null when there is none.
     */
    @Nullable
    public static View findById(View root, int id) {
        return root.findViewById(id);
    }
}

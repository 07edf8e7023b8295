/*
 * Wraps a page layout with a page header, a scroll view, a button row and ten text labels in one
 * object with a field per view. inflate creates the layout from its resource and delegates to
 * bind. bind checks the required views one at a time and throws, naming the first missing one,
 * before any instance is built. The root must be a ConstraintLayout; it is returned by getRoot and
 * also stored as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrotia.mdp.uikit.pageheader.PageHeader;

import resources.LayoutIds;
import resources.ViewIds;
import views.ViewLookup;

public final class PageHeaderScrollBinding {
    /**
     * Root of the bound tree, exposed through getRoot and shared with contentLayout.
     */
    private final ConstraintLayout rootView;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    public final TextView fourthLabel;

    public final TextView fifthLabel;

    public final TextView sixthLabel;

    /**
     * The root view under a second name, set without a lookup.
     */
    public final ConstraintLayout contentLayout;

    public final TextView seventhLabel;

    public final TextView eighthLabel;

    public final PageHeader pageHeader;

    public final LinearLayout buttonRow;

    public final TextView ninthLabel;

    public final TextView tenthLabel;

    public final ScrollView scrollView;

    /**
     * Only bind calls this, after confirming that none of the views is null; it just copies the
     * references.
     */
    private PageHeaderScrollBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstLabel,
            @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel,
            @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView seventhLabel, @NonNull TextView eighthLabel, @NonNull PageHeader pageHeader,
            @NonNull LinearLayout buttonRow, @NonNull TextView ninthLabel, @NonNull TextView tenthLabel,
            @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.contentLayout = contentLayout;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.pageHeader = pageHeader;
        this.buttonRow = buttonRow;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        this.scrollView = scrollView;}

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageHeaderScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater apply the parent's layout
        // parameters while still returning the layout's own root.
        final View root = inflater.inflate(LayoutIds.pageHeaderScroll, parent, false);
        // Added separately so that root stays the inflated layout root either way, which bind
        // requires.
        if (attachToParent) {
            parent.addView(root);
        }
        // The newly inflated tree goes through the same checks as any view passed to bind
        // directly.
        return bind(root);
    }

    @NonNull
    public static PageHeaderScrollBinding bind(@NonNull View rootView) {
        // The last ID assigned before a failed lookup; the error message after the block reads it.
        int id;
        // Breaking out of this labeled block on the first null lookup skips the rest of the
        // lookups and the constructor, and jumps to the code that throws.
        missingId: {
            id = ViewIds.pageHeaderScrollFirstLabel;
            // The cast precedes the null check, so a wrongly typed view throws ClassCastException,
            // while a missing view gives null and breaks out.
            final TextView firstLabel = (TextView) ViewLookup.findById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = ViewIds.pageHeaderScrollSecondLabel;
            final TextView secondLabel = (TextView) ViewLookup.findById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = ViewIds.pageHeaderScrollThirdLabel;
            final TextView thirdLabel = (TextView) ViewLookup.findById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = ViewIds.pageHeaderScrollFourthLabel;
            final TextView fourthLabel = (TextView) ViewLookup.findById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = ViewIds.pageHeaderScrollFifthLabel;
            final TextView fifthLabel = (TextView) ViewLookup.findById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            id = ViewIds.pageHeaderScrollSixthLabel;
            final TextView sixthLabel = (TextView) ViewLookup.findById(rootView, id);
            if (sixthLabel == null) {
                break missingId;
            }

            // The root view itself serves as the content layout.
            final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // Lookups continue after contentLayout is set. If seventhLabel were missing, the root
            // cast would already have succeeded, but the break still prevents any instance from
            // being created.
            id = ViewIds.pageHeaderScrollSeventhLabel;
            final TextView seventhLabel = (TextView) ViewLookup.findById(rootView, id);
            if (seventhLabel == null) {
                break missingId;
            }

            id = ViewIds.pageHeaderScrollEighthLabel;
            final TextView eighthLabel = (TextView) ViewLookup.findById(rootView, id);
            if (eighthLabel == null) {
                break missingId;
            }

            id = ViewIds.pageHeaderScrollPageHeader;
            final PageHeader pageHeader = (PageHeader) ViewLookup.findById(rootView, id);
            if (pageHeader == null) {
                break missingId;
            }

            id = ViewIds.pageHeaderScrollButtonRow;
            final LinearLayout buttonRow = (LinearLayout) ViewLookup.findById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = ViewIds.pageHeaderScrollNinthLabel;
            final TextView ninthLabel = (TextView) ViewLookup.findById(rootView, id);
            if (ninthLabel == null) {
                break missingId;
            }

            id = ViewIds.pageHeaderScrollTenthLabel;
            final TextView tenthLabel = (TextView) ViewLookup.findById(rootView, id);
            if (tenthLabel == null) {
                break missingId;
            }

            id = ViewIds.pageHeaderScrollScrollView;
            // The final required view. Passing this check means all eleven IDs were found.
            final ScrollView scrollView = (ScrollView) ViewLookup.findById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root is cast again for rootView, giving the same instance already held by
            // contentLayout.
            return new PageHeaderScrollBinding((ConstraintLayout) rootView, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, contentLayout, seventhLabel, eighthLabel, pageHeader, buttonRow, ninthLabel, tenthLabel, scrollView);
        }
        // Reached only from a break, with id equal to the failed lookup's ID. For example, if
        // firstLabel and secondLabel are found but thirdLabel is not, id holds
        // pageHeaderScrollThirdLabel.
        final String missingId = rootView.getResources().getResourceName(id);
        // The exception replaces a null result, so no partly filled instance is ever created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds direct references to the views of an action-details layout so callers can reach them
 * without repeated lookups. The static bind method is the only way to build an instance. It looks
 * up each required child of a given root view in a fixed order and stops at the first lookup that
 * yields null, throwing with that view's resource name. Otherwise it passes every found view to
 * the private constructor. The root also serves as the content layout, so both fields refer to the
 * same object. Nothing here inflates a layout, so callers must supply a root that already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;

import resources.ViewIds;
import views.ViewLookup;

public final class ActionDetailsBinding {
    /**
     * Root of the bound hierarchy; bind passes the same object here and to contentLayout.
     */
    private final ConstraintLayout rootView;

    public final ActionButton actionButton;

    public final TextView titleText;

    public final LinearLayout firstRow;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final LinearLayout secondRow;

    public final TextView labelFour;

    public final TextView labelFive;

    /**
     * Not looked up by ID: bind fills it with the root view cast to ConstraintLayout.
     */
    public final ConstraintLayout contentLayout;

    public final TextView labelSix;

    public final TextView labelSeven;

    public final LinearLayout thirdRow;

    public final LinearLayout fourthRow;

    public final TextView labelEight;

    public final TextView labelNine;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the constructor only stores the references.
     */
    private ActionDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButton actionButton,
            @NonNull TextView titleText, @NonNull LinearLayout firstRow, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull LinearLayout secondRow,
            @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView labelSix, @NonNull TextView labelSeven, @NonNull LinearLayout thirdRow,
            @NonNull LinearLayout fourthRow, @NonNull TextView labelEight, @NonNull TextView labelNine) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.firstRow = firstRow;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.secondRow = secondRow;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.contentLayout = contentLayout;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.labelEight = labelEight;
        this.labelNine = labelNine;}

    @NonNull
    public static ActionDetailsBinding bind(@NonNull View rootView) {
        // Holds the ID of the view being looked up. After a break it still names the view that was
        // missing, and the code after the labeled block relies on that.
        int id;
        // Any null lookup breaks out of this labeled block, skipping the remaining lookups and the
        // constructor; only a run in which every view is found reaches the return inside the
        // block.
        missingId: {
            id = ViewIds.actionDetailsActionButton;
            // The cast runs before the null check, so a view of the wrong type fails with
            // ClassCastException rather than the missing-view message; a null result casts without
            // error and is caught on the next line.
            final ActionButton actionButton = (ActionButton) ViewLookup.findById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsTitleText;
            final TextView titleText = (TextView) ViewLookup.findById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsFirstRow;
            final LinearLayout firstRow = (LinearLayout) ViewLookup.findById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsLabelOne;
            final TextView labelOne = (TextView) ViewLookup.findById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsLabelTwo;
            final TextView labelTwo = (TextView) ViewLookup.findById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsLabelThree;
            final TextView labelThree = (TextView) ViewLookup.findById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsSecondRow;
            final LinearLayout secondRow = (LinearLayout) ViewLookup.findById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsLabelFour;
            final TextView labelFour = (TextView) ViewLookup.findById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsLabelFive;
            final TextView labelFive = (TextView) ViewLookup.findById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            // The root view itself serves as the content layout.
            final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.actionDetailsLabelSix;
            final TextView labelSix = (TextView) ViewLookup.findById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsLabelSeven;
            final TextView labelSeven = (TextView) ViewLookup.findById(rootView, id);
            if (labelSeven == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsThirdRow;
            final LinearLayout thirdRow = (LinearLayout) ViewLookup.findById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsFourthRow;
            final LinearLayout fourthRow = (LinearLayout) ViewLookup.findById(rootView, id);
            if (fourthRow == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsLabelEight;
            final TextView labelEight = (TextView) ViewLookup.findById(rootView, id);
            if (labelEight == null) {
                break missingId;
            }

            id = ViewIds.actionDetailsLabelNine;
            final TextView labelNine = (TextView) ViewLookup.findById(rootView, id);
            if (labelNine == null) {
                break missingId;
            }

            // Casting rootView again yields the same object as contentLayout; a root that is not a
            // ConstraintLayout would already have thrown at the earlier cast.
            return new ActionDetailsBinding((ConstraintLayout) rootView, actionButton, titleText, firstRow, labelOne, labelTwo, labelThree, secondRow, labelFour, labelFive, contentLayout, labelSix, labelSeven, thirdRow, fourthRow, labelEight, labelNine);
        }
        // Reached only through a break. For example, if the first three lookups succeed and the
        // one for firstRow returns null, id still holds actionDetailsFirstRow and the message
        // names that resource. getResourceName itself throws if the ID has no resource entry.
        final String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

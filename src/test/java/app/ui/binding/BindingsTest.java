/*
 * Checks the view bindings against real layouts inflated under Robolectric. It checks that every
 * public field is filled, that the fields the screens read hold the views with the expected ids,
 * and how each binding attaches its root. It also checks that bind fails by naming a missing view.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.mea.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Wrapped in AppTheme so views that resolve theme attributes can inflate.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /** Every public field is set; returns the binding's view under a field name. */
    private static View field(Object binding, String name) throws Exception {
        // Any null public field fails the test with that field's name as the message, before the
        // requested field is returned.
        for (Field f : binding.getClass().getFields()) {
            assertNotNull(f.getName(), f.get(binding));
        }
        return (View) binding.getClass().getField(name).get(binding);
    }

    private static String idName(View view) {
        // The bare entry name, such as logoutButton, without package or resource type.
        return view.getResources().getResourceEntryName(view.getId());
    }

    @Test
    public void collapsingProfileBindsTheViewsThatTheFragmentReadsByTheirIds() throws Exception {
        CollapsingProfileBinding binding = CollapsingProfileBinding.inflate(inflater, null, false);
        // Each name is both the field read and the id its view must carry.
        for (String name : ("accountInformationTile cardFreqFlyerNumber cardName claimmissingMilesTile "
                + "collapsibleContent contactDetailsTile editProfilePage email expiringMilesBox headerSpace "
                + "logoutButton milesActivitiesTile milesBox name passportDetailsTile personalInformationTile "
                + "preferencesTile profileLoyaltyCard qrCodeThumbnail redeemMilesTile toolbarEndAction "
                + "toolbarNavIcon toolbarText travelCompanionsTile vouchersTile").split(" ")) {
            assertEquals(name, idName(field(binding, name)));
        }
        // These three fields are named apart from their ids, so they are checked one by one.
        assertEquals("mainAppbar", idName(binding.appBar));
        assertEquals("mainToolbar", idName(binding.toolbar));
        assertEquals("mainScroll", idName(binding.scrollView));
        assertSame(binding.getRoot(), binding.contentLayout);
        // The collapsing toolbar must sit directly inside the app bar.
        assertSame(binding.appBar, binding.collapsingToolbar.getParent());
    }

    @Test
    public void pageHeaderScrollInflates() throws Exception {
        PageHeaderScrollBinding binding = PageHeaderScrollBinding.inflate(inflater, null, false);
        assertEquals("pageHeader", idName(field(binding, "pageHeader")));
        assertSame(binding.getRoot(), binding.contentLayout);
    }

    @Test
    public void recyclerListInflatesIntoItsParent() {
        FrameLayout parent = new FrameLayout(inflater.getContext());
        RecyclerListBinding binding = RecyclerListBinding.inflate(inflater, parent, true);
        // With attachToParent true, the root goes into parent, one level above the recycler view.
        assertSame(parent, ((View) binding.recyclerView.getParent()).getParent());
    }

    @Test
    public void actionDetailsBindsAnInflatedLayout() throws Exception {
        View root = inflater.inflate(R.layout.action_details, null);
        // bind works on a view inflated elsewhere, and the root it gets becomes contentLayout.
        ActionDetailsBinding binding = ActionDetailsBinding.bind(root);
        assertEquals("actionButton", idName(field(binding, "actionButton")));
        assertSame(root, binding.contentLayout);
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        CollapsingProfileBinding binding = CollapsingProfileBinding.inflate(inflater, null, false);
        ((ViewGroup) binding.logoutButton.getParent()).removeView(binding.logoutButton);
        try {
            CollapsingProfileBinding.bind(binding.getRoot());
            fail();
        } catch (NullPointerException e) {
            // The exception message ends with the missing view's id name.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/logoutButton"));
        }
    }
}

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
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /** Every public field is set; returns the binding's view under a field name. */
    private static View field(Object binding, String name) throws Exception {
        for (Field f : binding.getClass().getFields()) {
            assertNotNull(f.getName(), f.get(binding));
        }
        return (View) binding.getClass().getField(name).get(binding);
    }

    private static String idName(View view) {
        return view.getResources().getResourceEntryName(view.getId());
    }

    @Test
    public void collapsingProfileInflatesWithTheFragmentsIdsInAlphabeticalOrder() throws Exception {
        CollapsingProfileBinding binding = CollapsingProfileBinding.inflate(inflater, null, false);
        String[] pairs = ("profileTileOne accountInformationTile labelOne cardFreqFlyerNumber "
                + "labelTwo cardName profileTileTwo claimmissingMilesTile detailsRow collapsibleContent "
                + "profileTileThree contactDetailsTile avatarImage editProfilePage labelThree email "
                + "expiringMilesBox expiringMilesBox spacerOne headerSpace actionButton logoutButton "
                + "appBar mainAppbar toolbar mainToolbar scrollView mainScroll profileTileFour milesActivitiesTile "
                + "milesBox milesBox labelFour name profileTileFive passportDetailsTile "
                + "profileTileSix personalInformationTile profileTileSeven preferencesTile "
                + "detailsRowTwo profileLoyaltyCard roundedImage qrCodeThumbnail profileTileEight redeemMilesTile "
                + "labelFive toolbarEndAction imageSix toolbarNavIcon labelSix toolbarText "
                + "profileTileNine travelCompanionsTile profileTileTen vouchersTile").split(" ");
        for (int i = 0; i < pairs.length; i += 2) {
            assertEquals(pairs[i], pairs[i + 1], idName(field(binding, pairs[i])));
        }
        assertSame(binding.getRoot(), binding.contentLayout);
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
        assertSame(parent, ((View) binding.recyclerView.getParent()).getParent());
    }

    @Test
    public void actionDetailsBindsAnInflatedLayout() throws Exception {
        View root = inflater.inflate(R.layout.action_details, null);
        ActionDetailsBinding binding = ActionDetailsBinding.bind(root);
        assertEquals("actionButton", idName(field(binding, "actionButton")));
        assertSame(root, binding.contentLayout);
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        CollapsingProfileBinding binding = CollapsingProfileBinding.inflate(inflater, null, false);
        ((ViewGroup) binding.actionButton.getParent()).removeView(binding.actionButton);
        try {
            CollapsingProfileBinding.bind(binding.getRoot());
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/logoutButton"));
        }
    }
}

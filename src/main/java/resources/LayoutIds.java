package resources;

import com.mea.app.R;

/**
 * The layouts that the bindings in app.ui.binding inflate, under the names the bindings use.
 */
public final class LayoutIds {
    public static final int collapsingProfile = R.layout.collapsing_profile;
    public static final int pageHeaderScroll = R.layout.page_header_scroll;
    public static final int recyclerList = R.layout.recycler_list;

    private LayoutIds() {
    }
}

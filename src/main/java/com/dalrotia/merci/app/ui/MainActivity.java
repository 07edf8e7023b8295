package com.dalrotia.merci.app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalrotia.merci.app.FragmentNavigator;
import com.dalrotia.merci.app.NavigationManager;
import com.dalrotia.merci.app.home.ui.HomeFragment;
import com.mea.app.R;

import java.lang.ref.WeakReference;

/**
 * The app's one activity: a toolbar as its action bar (hidden while a screen's own toolbar is),
 * a header view under it, the screens' container and a side drawer. It opens the home screen
 * first; the screens set up the toolbar's navigation icon, what tapping it does and whether the
 * drawer can open.
 */
public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private View headerView;
    private View drawerPanel;
    private DrawerCallback drawerCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        headerView = findViewById(R.id.headerView);
        drawerPanel = findViewById(R.id.drawerPanel);
        useOwnToolbar();
        // The navigator serves NavigationEvents from the start, before any screen asks for it.
        NavigationManager.getInstance();
        if (savedInstanceState == null) {
            FragmentNavigator.replaceFragment(this, HomeFragment.newInstance(), R.id.container, false, false);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    /** Sets the toolbar's navigation icon, the toolbar being the action bar again when it was not. */
    public void setNavigationIcon(Drawable icon) {
        if (toolbar.getVisibility() != View.VISIBLE) {
            useOwnToolbar();
        }
        toolbar.setNavigationIcon(icon);
    }

    /** The activity's toolbar is shown only while it is the action bar, not a screen's own toolbar. */
    @Override
    public void setSupportActionBar(Toolbar actionBar) {
        super.setSupportActionBar(actionBar);
        toolbar.setVisibility(actionBar == toolbar ? View.VISIBLE : View.GONE);
    }

    private void useOwnToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerCallback != null) {
                    drawerCallback.onMenuClick(drawerLayout);
                }
            }
        });
    }

    public void setDrawerEnabled(boolean enabled) {
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED
                : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void setDrawerCallback(DrawerCallback drawerCallback) {
        this.drawerCallback = drawerCallback;
    }

    /** The home screen's background, which the drawer shows too while it is alive. */
    public void setBackgroundReference(WeakReference<BitmapDrawable> background) {
        BitmapDrawable drawable = background.get();
        if (drawable != null) {
            drawerPanel.setBackground(drawable.getConstantState().newDrawable(getResources()));
        }
    }

    /** What tapping the toolbar's navigation icon does. */
    public interface DrawerCallback {
        void onMenuClick(DrawerLayout drawerLayout);
    }
}

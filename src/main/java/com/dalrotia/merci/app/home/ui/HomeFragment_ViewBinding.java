/*
 * Looks up five views of HomeFragment's layout by id and stores each one in the matching fragment
 * field. unbind sets those fields back to null, so the fragment stops holding the views. Each
 * binding object can be unbound only once.
 */
package com.dalrotia.merci.app.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mea.app.R;

/**
 * Binds HomeFragment's @BindView fields to the views of fragment_home, as ButterKnife's
 * generated binding would.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the given field if the id is absent or the
    // view has another type. Every field is therefore non-null after construction.
    target.layoutForInjection = Utils.findRequiredViewAsType(source, R.id.layoutForInjection, "field 'layoutForInjection'", LinearLayout.class);
    target.welcomeUser = Utils.findRequiredViewAsType(source, R.id.welcomeUser, "field 'welcomeUser'", TextView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", LinearLayout.class);
    target.homeParentLayout = Utils.findRequiredViewAsType(source, R.id.homeParentLayout, "field 'homeParentLayout'", RelativeLayout.class);
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.homeContainer, "field 'homeContainer'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutForInjection = null;
    target.welcomeUser = null;
    target.mainContainer = null;
    target.homeParentLayout = null;
    target.homeContainer = null;
  }
}

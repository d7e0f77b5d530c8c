/*
 * Base activity for the app's screens. onCreate applies getThemeStyle before the window exists.
 * Subclasses then call setupLayout, which runs their initLayout, sets the title from
 * getActivityTitle, turns Up on when isHomeEnabled says so and calls loadContentAd when
 * isAdEnabled says so. Each hook has a default (the DetailOverrides theme, no Up, no ad, a
 * toolbar), and a subclass overrides only the piece it changes.
 */
package com.mivorio.dev672710.app723329;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: applies the theme and sets up the layout, title, Up and content ad.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Class names relative to the package; MivorioRecyclerActivity puts the package name and a dot
     * in front of each to start it.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void initLayout();

    protected abstract String getScreenName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate creates the window.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Inflates the layout, sets the title and Up, and loads the content ad when it is enabled.
     */
    protected void setupLayout() {
        // initLayout runs first, so the title and the action bar settings act on the screen after
        // its content view is set.
        initLayout();
        setTitle(getActivityTitle());
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is null when the theme gives no action bar, and Up is then skipped
        // rather than throwing.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
        }
        if (isAdEnabled()) {
            loadContentAd();
        }
    }

    protected boolean isHomeEnabled() {
        return false;
    }

    protected boolean isAdEnabled() {
        return false;
    }

    public void loadContentAd() {
    }

    protected boolean hasToolbar() {
        return true;
    }

    public static class AdHelper {
        /**
         * Ads of the type "none" are never enabled.
         */
        public boolean isEnabled(Context context, String type) {
            // The literal comes first, so a null type is not "none" and counts as enabled.
            return !"none".equals(type);
        }
    }
}

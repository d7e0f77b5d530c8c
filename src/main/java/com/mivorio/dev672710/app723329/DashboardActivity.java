/*
 * Abstract base for dashboard screens. On creation it either hides the action bar title or records
 * this activity's position in the dashboard activity list, then optionally loads a content ad and
 * notifies AdManager. Subclasses pick the ad and action-bar behaviour through two abstract flags.
 * The options menu gains an always-visible share item; other selections go to OptionsMenuHandler
 * before the superclass.
 */
package com.mivorio.dev672710.app723329;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * Index of this activity in getDashboardActivityNames(), or -1 if it is not listed. It is only
     * computed when the action bar is shown.
     */
    int dashboardIndex = -1;

    private ImageView backgroundImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isActionBarHidden()) {
            final ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        } else {
            if (dashboardIndex == -1) {
                // Find this activity's index among the dashboard activities
                final String[] activities = getDashboardActivityNames();
                final String currentActivityName = getClass().getName();
                // List entries are relative to the package, so matching prepends the package plus
                // a dot; e.g. entry "Main" matches class <package>.Main.
                final String packageName = getPackageName() + '.';

                int index = -1;

                for (int i = 0, length = activities.length; i < length; ++i) {
                    if (currentActivityName.equals(packageName + activities[i])) {
                        index = i;
                        break;
                    }
                }

                dashboardIndex = index;

            }
        }

        if (isContentAdEnabled()) {
            AdManager.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
        }

        AdManager.onDashboardCreated();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both drawables and the reference, so the view stops holding images once the
        // activity is destroyed.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected abstract boolean isContentAdEnabled();

    protected abstract boolean isActionBarHidden();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Share is added in code after the inflated menu, with group 0 and order 0.
        MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);

        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(FeatureFlags.createShareIntent(this));

            return true;
        }
        // Items other than share try OptionsMenuHandler first, then the superclass.
        return OptionsMenuHandler.handle(this, item)
                || super.onOptionsItemSelected(item);

    }


}

/*
 * Supplies the launcher's settings to DashboardActivity: no content ad, a visible action bar, the
 * screen list from activity_000_classes, the app name as title, the dashboard_main layout and the
 * screen name Dashboard.
 */
package com.mivorio.dev672710.app723329;

/**
 * The launcher: lists the app's screens.
 */
public class Dashboard extends DashboardActivity {
    @Override
    protected boolean isContentAdEnabled() {
        return false;
    }

    @Override
    protected boolean isActionBarHidden() {
        return false;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    protected String getScreenName() {
        return "Dashboard";
    }
}

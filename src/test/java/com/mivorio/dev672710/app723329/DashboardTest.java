/*
 * Drives the launcher under Robolectric. Each test builds Dashboard with setup, which runs create,
 * start and resume before the checks. The tests cover the title and the first row, a tap opening
 * the gallery, the share menu item, the display-mode toggle and the column count on a tablet-sized
 * screen. The display-mode test changes the default shared preferences, and a Dashboard built
 * later in the same test reads that change.
 */
package com.mivorio.dev672710.app723329;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Valid only after setup, once initLayout has inflated the layout that holds the recycler.
     */
    private static RecyclerView recycler(Dashboard dashboard) {
        return (RecyclerView) dashboard.findViewById(R.id.recycler);
    }

    @Test
    public void listsTheGalleryAndATapOpensIt() {
        final Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertEquals("Sweet Candy Wallpaper", dashboard.getTitle().toString());
        final TextView item = (TextView) recycler(dashboard).getChildAt(0);
        assertEquals("Photo Gallery", item.getText().toString());

        // performClick runs the listener set in onBindViewHolder, and getNextStartedActivity
        // returns the intent that Navigator passed to startActivity.
        item.performClick();
        assertEquals(Gallery179669.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareStartsAChooserWithTheShareText() {
        final Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // clickMenuItem reports whether the activity's item handling took the share item.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));

        final Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser stores the real intent under EXTRA_INTENT, so it is read back to check its
        // action and text.
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(dashboard.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void displayModeSwitchesBetweenGridAndListAndIsKept() {
        final ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        // The preference is unset here, so the default mode 1 gives a grid.
        assertTrue(recycler(controller.get()).getLayoutManager() instanceof GridLayoutManager);

        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.display_mode));
        UserActions.idle();
        final RecyclerView.LayoutManager list = recycler(controller.get()).getLayoutManager();
        assertTrue(list instanceof LinearLayoutManager);
        // LinearLayoutManager is GridLayoutManager's superclass, so only this second check proves
        // the grid was replaced.
        assertFalse(list instanceof GridLayoutManager);

        // Opened again, the dashboard keeps the list; the item switches it back to the grid.
        final Dashboard again = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The stored mode 0 outlives the earlier activity, so this new Dashboard starts as a list.
        assertFalse(recycler(again).getLayoutManager() instanceof GridLayoutManager);
        assertTrue(shadowOf(again).clickMenuItem(R.id.display_mode));
        // A second toggle gives 1 - 0 = 1, the grid value.
        assertEquals(1, OptionsMenuHandler.getDisplayMode(again));
    }

    /**
     * The qualifier gives a 900dp by 1200dp screen, whose smallest width is well over
     * DisplayUtils' 600dp tablet cut-off.
     */
    @Test
    @Config(qualifiers = "w900dp-h1200dp")
    public void tabletGridKeepsItsSpanWhenItFillsTheScreenAndWidensWithAWiderView() {
        final Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        final RecyclerView recycler = recycler(dashboard);
        final ColumnGridLayoutManager grid = (ColumnGridLayoutManager) recycler.getLayoutManager();
        // Before any explicit layout, the span is still the 2 that MivorioRecyclerActivity passes
        // to ColumnGridLayoutManager.
        assertEquals(2, grid.getSpanCount());

        // Ideal column 900 / 3 = 300: a 2000 px view is nearest with 7 columns of 285.
        recycler.layout(0, 0, 2000, 500);
        assertEquals(7, grid.computeSpanCount(3));
    }
}

/*
 * Tests the photo viewer under Robolectric. Each test opens Gallery179669_Content with an
 * index_position extra and reads its pages through the pager adapter's fragmentCache. The tests
 * cover the title and caption texts, swiping, clamping a position past the end, caption toggling
 * on live pages and across a restart, sharing from the menu and from the long-press, the
 * permission rationale and the direct wallpaper set, the set-as chooser route, and Up to the
 * gallery. After each test, finishLoading waits for photo loads.
 */
package com.mivorio.dev672710.app723329;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Gallery179669_ContentTest {
    /**
     * The content URI prefix that every shared photo of the gallery starts with.
     */
    private static final String PHOTOS = Gallery179669Test.PROVIDER + Gallery179669Test.PHOTOS;

    @After
    public void finishLoading() throws InterruptedException {
        UserActions.waitForAllPhotos();
    }

    private static ActivityController<Gallery179669_Content> open(int position) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery179669_Content.class)
                .putExtra("index_position", position);
        // setup runs create, start and resume, so the pager and its neighbouring pages exist when
        // the controller is returned.
        return Robolectric.buildActivity(Gallery179669_Content.class, intent).setup();
    }

    /** The view of the page that the pager shows. */
    private static View page(Gallery179669_Content viewer) {
        // The page is looked up at the pager's current item, so it must be one the adapter has
        // created and still holds.
        return viewer.pagerAdapter.fragmentCache.get(viewer.pager.getCurrentItem()).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Uri sharedUri(Gallery179669_Content viewer) {
        final Intent chooser = shadowOf(viewer).getNextStartedActivity();
        // Both share routes must go through a chooser, and the photo URI is read from the wrapped
        // intent's EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void opensAtThePhotoOfItsPositionAndSwipesToTheNext() throws Exception {
        final Gallery179669_Content viewer = open(2).get();
        // The viewer's title is the gallery's name, not the current photo's.
        assertEquals("Photo Gallery", viewer.getTitle().toString());
        View page = page(viewer);
        assertEquals("Mint", text(page, R.id.title));
        assertEquals("A green mint sweet", text(page, R.id.caption));
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The photo at position 2 loads asynchronously, so its drawable is checked only after this
        // wait.
        UserActions.waitForPhotos(photo);
        assertTrue(photo.getDrawable() != null);

        viewer.pager.setCurrentItem(3);
        // The idle wait lets the pager settle on item 3 and create its page before the title is
        // read.
        UserActions.idle();
        assertEquals("Blueberry", text(page(viewer), R.id.title));
    }

    @Test
    public void aPositionPastTheEndShowsAndSharesTheLastPhoto() {
        // Position 9 is past the four photos, so the viewer clamps it to the last one, index 3,
        // for both display and share.
        final Gallery179669_Content viewer = open(9).get();
        assertEquals("Blueberry", text(page(viewer), R.id.title));
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertEquals(Uri.parse(PHOTOS + "blueberry.jpg"), sharedUri(viewer));
    }

    @Test
    public void captionsHideAndShowOnEveryLivePage() {
        final Gallery179669_Content viewer = open(1).get();
        // ViewPager keeps one page on each side of the current one by default, so from position 1
        // the pages at 0, 1 and 2 are alive and all three must follow the toggle.
        final View[] pages = {viewer.pagerAdapter.fragmentCache.get(0).get().getView(), page(viewer),
                viewer.pagerAdapter.fragmentCache.get(2).get().getView()};
        // The first toggle must hide the title and caption on every live page, not only on the one
        // shown.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (View page : pages) {
            assertEquals(View.INVISIBLE, page.findViewById(R.id.title).getVisibility());
            assertEquals(View.INVISIBLE, page.findViewById(R.id.caption).getVisibility());
        }
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (View page : pages) {
            // Only the captions are checked once they are shown again.
            assertEquals(View.VISIBLE, page.findViewById(R.id.caption).getVisibility());
        }
    }

    @Test
    public void hiddenCaptionsStayHiddenAfterARestart() {
        final ActivityController<Gallery179669_Content> controller = open(1);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // recreate destroys and rebuilds the activity; the hidden state can return through the
        // fragment arguments that setCaptions updated.
        controller.recreate();
        final Gallery179669_Content viewer = controller.get();
        assertEquals(View.INVISIBLE, page(viewer).findViewById(R.id.caption).getVisibility());
        // Page 3 is outside the pages kept around position 1, so it is built only now and must
        // also start with captions hidden.
        viewer.pager.setCurrentItem(3, false);
        UserActions.idle();
        assertEquals(View.INVISIBLE, page(viewer).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void shareAndTheLongPressMenuShareTheCurrentPhoto() {
        final Gallery179669_Content viewer = open(0).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        // Position 0 is strawberry.jpg, and the menu share sends its provider URI.
        assertEquals(Uri.parse(PHOTOS + "strawberry.jpg"), sharedUri(viewer));

        // The long-press route must share the same current photo as the menu item.
        UserActions.longPressAndChoose(page(viewer).findViewById(R.id.photo),
                viewer.getString(R.string.photo_context_menu_share));
        assertEquals(Uri.parse(PHOTOS + "strawberry.jpg"), sharedUri(viewer));
    }

    @Test
    @Config(shadows = WallpaperManagerShadow.class)
    public void setAsWallpaperExplainsTheRequestThenSetsThePhoto() {
        final Gallery179669_Content viewer = open(3).get();
        final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // With the rationale flag set, the menu item shows an explanation dialog before asking for
        // the permission.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        final Dialog rationale = ShadowDialog.getLatestDialog();
        ((AlertDialog) rationale).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserActions.idle();
        assertEquals(permission, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        // Takes out whatever was started so far, so later checks see only what follows the grant.
        shadowOf(viewer).getNextStartedActivity();

        // Granted, with no app for ATTACH_DATA nor SET_WALLPAPER: the photo goes straight to the
        // wallpaper.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The result for request code 2 resumes the pending wallpaper action on the current photo,
        // position 3.
        viewer.onRequestPermissionsResult(2, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The shadow received the bytes of the photo at position 3 directly.
        assertEquals(335, WallpaperManagerShadow.wallpaper.length);
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        UserActions.idle();
        // One toast after two broadcasts, as in the gallery's test of the same rule.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void theLongPressMenuSetsTheWallpaperThroughTheSetAsChooser() {
        // The permission is held from the start, so choosing the item needs no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Gallery179669_Content viewer = open(1).get();
        UserActions.longPressAndChoose(page(viewer).findViewById(R.id.photo),
                viewer.getString(R.string.photo_context_menu_wallpaper));
        final Intent chooser = shadowOf(viewer).getNextStartedActivity();
        final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // When apps can take the data, an ATTACH_DATA intent wrapped in a chooser is used instead
        // of setting the wallpaper directly.
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }

    @Test
    public void upReturnsToTheIndex() {
        final Gallery179669_Content viewer = open(0).get();
        // The Up bit is masked out of the action bar's display options to show that Up is on for
        // the viewer.
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Robolectric does not carry out navigateUpTo: the Up item is taken, towards the index.
        assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));
        // getSupportParentActivityIntent resolves the parent declared for the viewer, which must
        // be the gallery index.
        assertEquals(Gallery179669.class.getName(), viewer.getSupportParentActivityIntent().getComponent().getClassName());
    }
}

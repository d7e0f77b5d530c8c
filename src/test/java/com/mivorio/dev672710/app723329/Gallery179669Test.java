/*
 * Tests the gallery grid under Robolectric. Each test gets a fresh Gallery179669, its recycler and
 * the public Pictures subfolder where wallpaper copies go. The tests cover the grid's span and
 * thumbnails, ThumbnailLoadCallback's tag check, a tap opening the viewer, long-press share, the
 * storage-permission flow for set-as-wallpaper with copy naming, a context item with no position,
 * and the toast that appears once after the app's own wallpaper change. After each test,
 * finishLoading waits for photo loads so that none runs into the next test.
 */
package com.mivorio.dev672710.app723329;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Gallery179669Test {
    /**
     * The provider authority as a URI prefix; the other test classes combine it with PHOTOS to
     * build photo URIs.
     */
    static final String PROVIDER = "content://com.mivorio.dev672710.app723329.provider.FileAssetProvider/";
    /**
     * The asset folder that holds the gallery photos; PROVIDER plus this plus a file name is that
     * photo's content URI.
     */
    static final String PHOTOS = "Gallery179669/gallery_723329_672710_179669/";

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own newly
     * set-up activity and recycler.
     */
    private final Gallery179669 gallery = Robolectric.buildActivity(Gallery179669.class).setup().get();
    private final RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
    /**
     * The copy tests look here for wallpaper.jpg and then wallpaper1.jpg.
     */
    private final File wallpapers = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Sweet Candy Wallpaper");

    @After
    public void finishLoading() throws InterruptedException {
        // Runs after every test so that any photo loads it started are finished before the next
        // test begins.
        UserActions.waitForAllPhotos();
    }

    private View cell(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out; all
        // four photos fit in the first row, so every position used here is on screen.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridShowsEveryPhotosThumbnailInItsCell() throws Exception {
        // The default 320x470 display: cells of min(320 / 3, 470 / 3) = 106 px make 3.02
        // columns, rounded up to 4 of 80 px.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Four photos fill exactly one row of the four columns.
        assertEquals(4, recycler.getAdapter().getItemCount());
        // The expected colour of each photo in adapter order, as 0xRRGGBB with no alpha byte.
        final int[] colours = {0xE53935, 0xFDD835, 0x43A047, 0x1E88E5};
        final ImageView[] thumbnails = new ImageView[colours.length];
        for (int i = 0; i < colours.length; i++) {
            thumbnails[i] = (ImageView) cell(i).findViewById(R.id.thumbnail);
            assertEquals(80, thumbnails[i].getLayoutParams().width);
        }
        // Thumbnails load asynchronously, so the drawables exist only after this wait.
        UserActions.waitForPhotos(thumbnails);

        for (int i = 0; i < colours.length; i++) {
            final Bitmap bitmap = ((BitmapDrawable) thumbnails[i].getDrawable()).getBitmap();
            // GlideConfiguration's decode format: a JPEG would otherwise be RGB_565.
            assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
            // A single pixel at (32, 32) is compared per channel with a tolerance of 8, which
            // leaves room for JPEG compression error.
            final int pixel = bitmap.getPixel(32, 32);
            // With no alpha byte, shifting right by 16 leaves the red byte: 0xE53935 >> 16 is
            // 0xE5, which is 229; the next line masks out green, which is 0x39, or 57.
            assertEquals(colours[i] >> 16, Color.red(pixel), 8);
            assertEquals((colours[i] >> 8) & 0xFF, Color.green(pixel), 8);
            assertEquals(colours[i] & 0xFF, Color.blue(pixel), 8);
        }
    }

    @Test
    public void aLateThumbnailLeavesARecycledCellAlone() {
        final ImageView view = new ImageView(gallery);
        view.setTag("other.jpg");
        // The tag names another path than the callback's, as for a cell rebound to another photo,
        // so onLoaded must neither set the drawable nor clear the tag.
        new ThumbnailLoadCallback(view, "first.jpg").onLoaded(new BitmapDrawable(gallery.getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertNull(view.getDrawable());
        assertEquals("other.jpg", view.getTag());
    }

    @Test
    public void aTapOpensTheViewerAtThatPhoto() {
        cell(2).performClick();
        final Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery179669_Content.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing by chance as
        // 0.
        assertEquals(2, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressShareStartsAChooserWithTheProviderUri() {
        // Cell 1's photo is shared as a provider content URI rather than as a file path.
        UserActions.longPressAndChoose(cell(1), gallery.getString(R.string.photo_context_menu_share));
        final Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "lemon.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsWallpaperAsksForStorageThenCopiesThePhotoUnderAFreeName() {
        final String wallpaper = gallery.getString(R.string.photo_context_menu_wallpaper);
        // Without the storage permission, choosing the item only requests it; the answers below
        // use request code 2.
        UserActions.longPressAndChoose(cell(2), wallpaper);
        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        // Takes out whatever was started so far, so the null check after the refusal sees only
        // what the result handler starts.
        shadowOf(gallery).getNextStartedActivity();

        // Refused: nothing is copied and nothing starts.
        gallery.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal must leave the Pictures folder without a copy.
        assertFalse(new File(wallpapers, "wallpaper.jpg").exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Granting carries out the pending action: the photo is copied, added to MediaStore and
        // offered to ATTACH_DATA apps through a chooser.
        gallery.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        final File copy = new File(wallpapers, "wallpaper.jpg");
        assertEquals(334, copy.length());
        // Robolectric records ContentResolver inserts; the first is the MediaStore row whose DATA
        // column points at the copy.
        final ContentValues row = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.Images.Media.DATA));
        final Intent chooser = shadowOf(gallery).getNextStartedActivity();
        final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data handed to other apps is a MediaStore external-images URI, not the provider URI
        // used for sharing.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        // Granted already: the next copy takes the next free name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // With the permission already held, the copy happens at once with no request, and because
        // wallpaper.jpg exists it takes wallpaper1.jpg.
        UserActions.longPressAndChoose(cell(2), wallpaper);
        assertTrue(new File(wallpapers, "wallpaper1.jpg").exists());
    }

    @Test
    public void aMenuItemWithNoPositionIsLeftToTheDefault() {
        // With no position to act on, onContextItemSelected must return false, leave the item to
        // the default handling and start nothing.
        assertFalse(gallery.onContextItemSelected(new RoboMenuItem(-1)));
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    /**
     * The shadow replaces WallpaperManager, and its static wallpaper array keeps the bytes that
     * were set so the test can read them back.
     */
    @Test
    @Config(shadows = WallpaperManagerShadow.class)
    public void theWallpaperSetToastShowsOnceAfterThisAppsRequest() {
        // Granted in advance, so the long-press action goes straight to the copy and set steps
        // with no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The wallpaper-changed broadcast from elsewhere shows nothing.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        UserActions.idle();
        // The earlier broadcast was not caused by this app, so no toast appears.
        assertEquals(0, ShadowToast.shownToastCount());

        // No app takes ATTACH_DATA nor SET_WALLPAPER: the wallpaper is set directly.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UserActions.longPressAndChoose(cell(0), gallery.getString(R.string.photo_context_menu_wallpaper));
        // The shadow received the photo's bytes directly, with no chooser involved.
        assertEquals(336, WallpaperManagerShadow.wallpaper.length);
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        UserActions.idle();
        // Two broadcasts after one set give a single toast, so only the first change after the
        // app's own request is acknowledged.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}

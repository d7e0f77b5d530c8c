/*
 * Helpers that drive Robolectric's main looper from tests: every action is followed by idle() so
 * that posted work runs, and the photo waits poll at most 200 times with 20 ms sleeps, about four
 * seconds, pumping the looper between sleeps so that Glide's results get delivered.
 */
package com.mivorio.dev672710.app723329;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does in the tests: a long-press and a choice from the context menu it opens, and
 * waiting for the photos that Glide decodes on its own threads.
 */
final class UserActions {
    private UserActions() {
    }

    static void longPressAndChoose(View view, String title) {
        view.performLongClick();
        idle();
        // The menu is taken to be the latest alert dialog, so the long-press must have shown one.
        final ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Every item whose text equals the title is clicked, so duplicates are each clicked, and a
        // title that matches none clicks nothing and raises no error.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i).toString().equals(title)) {
                menu.clickOnItem(i);
            }
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForPhotos(View... views) throws InterruptedException {
        // A view counts as pending while its tag is non-null; the loop ends at the first pass
        // where every tag is null, or after 200 tries, and returns without failing either way.
        for (int i = 0; i < 200 && pending(views); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * Waits until every photo is decoded. Robolectric drops what Glide posts to the main looper
     * after a test ends, and a load that never finishes holds up every later load of its photo.
     */
    static void waitForAllPhotos() throws InterruptedException {
        final Context context = RuntimeEnvironment.getApplication();
        final ImageView view = new ImageView(context);
        for (String file : context.getResources().getStringArray(R.array.Gallery179669_photo_files)) {
            final String path = Gallery179669Test.PHOTOS + file;
            // A null result from load is treated as not yet decoded, so each path is retried up to
            // 200 times; the ImageView only gives the callback a target.
            for (int i = 0; i < 200 && ImageCache.getInstance(context).load(path,
                    new ThumbnailLoadCallback(view, path)) == null; i++) {
                idle();
                Thread.sleep(20);
            }
        }
    }

    private static boolean pending(View... views) {
        for (View view : views) {
            if (view.getTag() != null) {
                return true;
            }
        }
        return false;
    }
}

package com.mivorio.dev672710.app723329;

import android.os.Looper;
import android.view.View;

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
        final ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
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
        for (int i = 0; i < 200 && pending(views); i++) {
            idle();
            Thread.sleep(20);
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

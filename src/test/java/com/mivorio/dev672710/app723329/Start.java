/*
 * Builds the dashboard activity under Robolectric at a fixed 360x640 dp xhdpi screen, reads its
 * title and the rows its recycler has laid out, then renders the whole window into a bitmap and
 * writes it out as a PNG.
 */
package com.mivorio.dev672710.app723329;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the launcher named in the manifest, prints its title and the items it lists, and saves
 * the screen as target/start.png. Run by: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // recycler has attached rows and the decor view has a size before either is read.
        final Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        System.out.println("Title: " + dashboard.getTitle());
        final RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // Only rows currently attached are printed, so items beyond the first screen are missed;
        // each child is cast to TextView, so a row of any other view type throws.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            System.out.println("Item: " + ((TextView) recycler.getChildAt(i)).getText());
        }
        final View screen = dashboard.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height.
        final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

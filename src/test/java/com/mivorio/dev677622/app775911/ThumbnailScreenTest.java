/*
 * Exercises the gallery screen. Before each test a fresh activity is built from the manifest's
 * launch intent and must be a Gallery142542. The tests check the title and the grid of thumbnails:
 * one per indexed asset, square, a screen-width share per column and showing its photo. They also
 * check that a tap starts the content screen with the tapped position, that the banner is hidden,
 * and that About shows a dialog. The last test checks that a Paused audio broadcast clears a
 * static resume flag.
 */
package com.mivorio.dev677622.app775911;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailScreenTest {

    private Gallery142542 activity;

    @Before
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is some other activity,
        // so every test here also pins the launcher.
        activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Gallery142542.class), launch)
                .setup().get();
    }

    @Test
    public void showsTitleAndOneThumbnailPerPhotoInItsOwnColour() throws Exception {
        assertEquals("Gallery", activity.getSupportActionBar().getTitle());

        String[] files = activity.getResources().getStringArray(R.array.Gallery142542_photo_index_files);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        assertEquals(files.length, grid.getAdapter().getItemCount());
        // Matching the child count to the item count requires every photo's cell to be laid out at
        // once, since RecyclerView attaches only the views that fit on screen.
        assertEquals(files.length, grid.getChildCount());
        int size = grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width;
        int columns = ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
        // Integer division, e.g. 1080 px over 3 columns gives 360 px per thumbnail side.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / columns, size);
        for (int i = 0; i < files.length; i++) {
            final ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(size, thumbnail.getLayoutParams().height);
            // The drawable is set only once the thumbnail has loaded, so the test waits for it
            // before reading the bitmap.
            Idle.until(() -> thumbnail.getDrawable() != null);
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            Bitmap photo = BitmapFactory.decodeStream(activity.getAssets().open("Gallery142542/gallery_775911_677622_142542/" + files[i]));
            // Only pixel (1,1) is compared, which tells photos apart only if each is a single
            // colour; the file name is the failure message.
            assertEquals(files[i], photo.getPixel(1, 1), shown.getPixel(1, 1));
        }
    }

    @Test
    public void tappingTheSecondThumbnailOpensThatPhoto() {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        grid.getChildAt(1).performClick();

        // Robolectric records the intent instead of starting the activity, so its extras can be
        // read here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery142542_Content.class.getName(), started.getComponent().getClassName());
        // The default of -1 keeps a missing extra from passing as a real position.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void hidesTheBannerArea() {
        assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The test opens About by calling the activity's own menu callbacks on a RoboMenu; true
        // means the activity handled the item.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.about)));

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title view carries the appcompat alertTitle id, which only an appcompat AlertDialog
        // has.
        assertEquals("Photo Gallery", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Version 1.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void audioServicePauseClearsThePendingResume() {
        // The flag is static and outlives the activity, so it is set first to prove that the
        // receiver clears it.
        InterstitialHelperBase.audioPendingResume = true;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(activity, new Intent("").putExtra("", AudioPlayback.State.Paused.name()));
        assertFalse(InterstitialHelperBase.audioPendingResume);
    }
}

/*
 * Drives the photo screen, opened at position 2, through Robolectric: which page shows, caption
 * toggling, recreation, the Up button and TintableImageView's tint. ViewPager keeps one page built
 * on each side of the current one, so positions 1 to 3 have views that the tests can read.
 * page(position) takes the fragment the adapter returns for a position and reads its view.
 */
package com.mivorio.dev677622.app775911;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScreenTest {

    private ActivityController<Gallery142542_Content> controller;

    @Before
    public void open() {
        // index_position picks the first page shown; 2 leaves a built page on each side.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery142542_Content.class).putExtra("index_position", 2);
        controller = Robolectric.buildActivity(Gallery142542_Content.class, intent).setup();
    }

    private View page(int position) {
        Gallery142542_Content activity = controller.get();
        Fragment fragment = (Fragment) activity.pagerAdapter.instantiateItem(activity.pager, position);
        return fragment.getView();
    }

    private int panelVisibility(int position) {
        return page(position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void opensOnTheGivenPhotoWithItsCaption() throws Exception {
        assertEquals(2, controller.get().pager.getCurrentItem());
        // Titles and captions are set when the view is built, but the photo may arrive later, so
        // the loop waits for each drawable.
        for (int position : new int[] { 2, 3 }) {
            View page = page(position);
            String[] titles = page.getResources().getStringArray(R.array.Gallery142542_photo_titles);
            String[] captions = page.getResources().getStringArray(R.array.Gallery142542_photo_captions);
            assertEquals(titles[position], ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(captions[position], ((TextView) page.findViewById(R.id.caption)).getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());
            final ImageView photo = page.findViewById(R.id.photo);
            Idle.until(() -> photo.getDrawable() != null);
        }
        String[] files = controller.get().getResources().getStringArray(R.array.Gallery142542_photo_files);
        ImageView photo = page(2).findViewById(R.id.photo);
        // Both photos are cached by now, so getDrawable answers from the cache and never uses its
        // null callback. Equality shows the view holds the cached drawable.
        assertEquals(ImageLoader.getInstance(controller.get()).getDrawable("Gallery142542/gallery_775911_677622_142542/" + files[2], null), photo.getDrawable());
    }

    @Test
    public void captionsCloseAndOpenOnEveryPage() {
        Gallery142542_Content activity = controller.get();
        // The captions item toggles every page. Closing animates, so one second of looper time
        // lets the panels reach GONE.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int position = 1; position <= 3; position++) {
            assertEquals(View.GONE, panelVisibility(position));
        }

        // Opening needs no wait: the panels are VISIBLE as soon as the item is handled.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        for (int position = 1; position <= 3; position++) {
            assertEquals(View.VISIBLE, panelVisibility(position));
        }
    }

    @Test
    public void recreationKeepsTheCaptionState() {
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // The captions were closed before recreating; the closed state returns through each
        // fragment's arguments, and the pager returns to position 2.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, controller.get().pager.getCurrentItem());
        assertEquals(View.GONE, panelVisibility(2));
        assertEquals(View.GONE, panelVisibility(3));
    }

    @Test
    public void upReturnsToTheThumbnailScreen() {
        Gallery142542_Content activity = controller.get();
        // The home button shows as Up, and pressing it must be handled and start the thumbnail
        // screen Gallery142542.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery142542.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tintableImageViewTakesTheColourOfItsState() {
        ImageView view = new TintableImageView(controller.get(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.imageTint, "@android:color/primary_text_dark").build());
        ColorStateList tint = AppCompatResources.getColorStateList(controller.get(), android.R.color.primary_text_dark);
        int enabled = tint.getColorForState(view.getDrawableState(), 0);
        assertEquals(new PorterDuffColorFilter(enabled, PorterDuff.Mode.SRC_IN), view.getColorFilter());

        // Disabling changes the drawable state and the filter follows. The disabled colour must
        // differ from the enabled one for the check to mean anything.
        view.setEnabled(false);
        int disabled = tint.getColorForState(view.getDrawableState(), 0);
        assertNotEquals(enabled, disabled);
        assertEquals(new PorterDuffColorFilter(disabled, PorterDuff.Mode.SRC_IN), view.getColorFilter());
    }
}

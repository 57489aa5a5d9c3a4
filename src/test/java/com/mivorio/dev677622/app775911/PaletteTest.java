/*
 * Checks the palette path from end to end: a real page's background against its photo, a palette
 * written by the encoder and read back by the decoder, and an all-black image. Native graphics
 * mode gives real bitmap pixels and real PNG coding, which the palette code depends on.
 */
package com.mivorio.dev677622.app775911;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.view.View;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

    /**
     * All eight targets, so the round trip can be checked target by target.
     */
    private static final Target[] TARGETS = { PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD, PaletteTargets.FOURTH,
            PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH };

    @Test
    public void aPageTakesItsPhotosColourAsBackground() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // index_position 0 opens the photo screen on the first file, and the page at position 0 is
        // the one whose colour is checked.
        String file = app.getResources().getStringArray(R.array.Gallery142542_photo_files)[0];
        Gallery142542_Content activity = Robolectric.buildActivity(Gallery142542_Content.class,
                new Intent(app, Gallery142542_Content.class).putExtra("index_position", 0)).setup().get();
        final View page = ((PhotoViewerFragment) activity.pagerAdapter.instantiateItem(activity.pager, 0)).getView();

        // setBackgroundColor leaves a ColorDrawable behind, so the wait ends once onPalette has
        // run.
        Idle.until(() -> page.getBackground() instanceof ColorDrawable);
        int shown = ((ColorDrawable) page.getBackground()).getColor();
        // The asset's corner pixel is the reference colour. Five bits keep 32 of 256 levels, in
        // steps of 8, so each channel may differ by up to 7.
        int photo = BitmapFactory.decodeStream(app.getAssets().open("Gallery142542/gallery_775911_677622_142542/" + file)).getPixel(0, 0);
        // The palette works on colours cut to five bits a channel.
        assertTrue(Math.abs(Color.red(shown) - Color.red(photo)) < 8);
        assertTrue(Math.abs(Color.green(shown) - Color.green(photo)) < 8);
        assertTrue(Math.abs(Color.blue(shown) - Color.blue(photo)) < 8);
    }

    @Test
    public void aStoredPaletteReadsBackWithItsSwatchesAndTargets() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] colours = { 0xFFD32F2F, 0xFF388E3C, 0xFF1976D2, 0xFFFBC02D };
        Paint paint = new Paint();
        for (int i = 0; i < colours.length; i++) {
            paint.setColor(colours[i]);
            // i % 2 picks the column and i / 2 the row, so i = 0 fills (0,0)-(20,20), 1 fills
            // (20,0)-(40,20), 2 fills (0,20)-(20,40) and 3 fills (20,20)-(40,40).
            canvas.drawRect(20 * (i % 2), 20 * (i / 2), 20 * (i % 2) + 20, 20 * (i / 2) + 20, paint);
        }
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, image);

        PaletteResourceDecoder decoder = new PaletteResourceDecoder(new SerializedPaletteDecoder(),
                new StreamBitmapDecoder(RuntimeEnvironment.getApplication()));
        // The decoder turns the PNG bytes into a palette, and four flat colours must give exactly
        // four swatches.
        Palette fromImage = decoder.decode(new ByteArrayInputStream(image.toByteArray()), 40, 40).get();
        assertEquals(colours.length, fromImage.getSwatches().size());

        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        Resource<Palette> resource = new SimpleResource<>(fromImage);
        // encode returns true when it succeeds; the stored bytes are the serialized palette, not
        // an image.
        assertTrue(new PaletteResourceEncoder(new SerializedPaletteEncoder()).encode(resource, stored));
        // The same decoder reads the serialized form, just as Glide feeds it the cached file
        // through cacheDecoder.
        Palette read = decoder.decode(new ByteArrayInputStream(stored.toByteArray()), 40, 40).get();

        assertEquals(fromImage.getSwatches(), read.getSwatches());
        // The targets must come back too; otherwise getSwatchForTarget would have nothing to match
        // on the read palette.
        assertEquals(fromImage.getTargets(), read.getTargets());
        for (Target target : TARGETS) {
            assertEquals(fromImage.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void aBlackPhotoStillGetsItsSwatch() throws Exception {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // A new RGB_565 bitmap is all black, so this compresses a 20 by 20 black PNG.
        Bitmap.createBitmap(20, 20, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, image);

        Palette palette = new PaletteResourceDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(RuntimeEnvironment.getApplication()))
                .decode(new ByteArrayInputStream(image.toByteArray()), 20, 20).get();
        // Palette's default filter rejects colours this dark. Getting BLACK rather than the WHITE
        // default shows the decoder keeps them.
        assertEquals(Color.BLACK, palette.getDominantColor(Color.WHITE));
    }
}

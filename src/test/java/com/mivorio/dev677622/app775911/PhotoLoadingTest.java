/*
 * Covers two rules of photo loading: a thumbnail callback fills only the view still tagged with
 * its file, and SampledBitmapDecoder samples large images down. maxWidth and maxHeight are static,
 * so the After method resets them to 0 before the next test can see them.
 */
package com.mivorio.dev677622.app775911;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoLoadingTest {

    @After
    public void clearTextureSize() {
        SampledBitmapDecoder.maxWidth = 0;
        SampledBitmapDecoder.maxHeight = 0;
    }

    @Test
    public void aRecycledThumbnailKeepsThePhotoItNowWants() {
        ImageView thumbnail = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable photo = new BitmapDrawable(thumbnail.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        thumbnail.setTag("b.jpg");

        // The tag says b.jpg, so a late result for a.jpg is ignored and the view stays empty.
        new ImageViewCallback(thumbnail, "a.jpg").onImageLoaded(photo);
        assertNull(thumbnail.getDrawable());

        new ImageViewCallback(thumbnail, "b.jpg").onImageLoaded(photo);
        assertSame(photo, thumbnail.getDrawable());
        // Once filled, the tag is cleared so nothing is shown as still pending.
        assertNull(thumbnail.getTag());
    }

    @Test
    public void largePhotosAreSampledDownToFitTheTextureSize() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        // With no texture size set, the 3000 px width is still sampled by 4 to 750. With a 512
        // limit, 3000 / 4 = 750 is too wide, so the sample becomes 8 and the width 375.
        assertEquals(750, decode(png.toByteArray()).getWidth());

        SampledBitmapDecoder.maxWidth = 512;
        SampledBitmapDecoder.maxHeight = 512;
        assertEquals(375, decode(png.toByteArray()).getWidth());
    }

    private static Bitmap decode(byte[] data) {
        InputStream in = new BufferedInputStream(new ByteArrayInputStream(data));
        // The whole length is marked, as ImageLoader does, because the decoder resets the stream
        // between its two reads.
        in.mark(data.length);
        return SampledBitmapDecoder.decodeSampled(in);
    }
}

/*
 * Builds one photo page from its arguments: the asset file, title, caption and whether the caption
 * panel is open. The photo comes from the shared ImageLoader, and the background colour comes from
 * a Palette that Glide decodes and caches. Both can arrive after the view is gone, so
 * onDestroyView clears the page and panel fields and the callbacks check them first. The activity
 * toggles captions through setCaptionVisible, which updates the arguments so that views built
 * later follow the same state.
 */
package com.mivorio.dev677622.app775911;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.InputStream;

/**
 * One page of the photo screen: the photo, with a caption panel over it, on a background in the
 * photo's own colour.
 */
public final class PhotoViewerFragment extends Fragment implements PaletteCallback {

	private static final String ARG_FILE = "file";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTION_VISIBLE = "captionVisible";

	private ImageLoader loader;
	private View page;
	private SlidingPanel captionPanel;

	/**
	 * The loader is kept in a field, not in the Bundle, so the system does not restore it when it
	 * recreates the fragment.
	 */
	public static PhotoViewerFragment newInstance(String file, String title, String caption, boolean captionVisible, ImageLoader loader) {
		Bundle args = new Bundle();
		args.putString(ARG_FILE, file);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		fragment.loader = loader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		String file = args.getString(ARG_FILE);
		// A page that the system recreated has lost its loader; it takes the app's own.
		if (this.loader == null) {
			this.loader = ImageLoader.getInstance(getActivity());
		}

		this.page = inflater.inflate(R.layout.photo_page, container, false);

		PhotoView photoView = this.page.findViewById(R.id.photo);
		// A long press opens the screen's context menu.
		getActivity().registerForContextMenu(photoView);
		photoView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// Returns whether the menu opened, so the press counts as handled only then.
				return view.showContextMenu();
			}
		});
		// The tag names the file this view is waiting for. It is cleared when the cache answers at
		// once, so no load is left pending for this view.
		photoView.setTag(file);
		BitmapDrawable drawable = this.loader.getDrawable(file, new PhotoViewCallback(photoView, file));
		if (drawable != null) {
			photoView.setImageDrawable(drawable);
			photoView.setTag(null);
		}

		((TextView) this.page.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView) this.page.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
		this.captionPanel = this.page.findViewById(R.id.caption_panel);
		this.captionPanel.setBackgroundDrawable(GradientDrawableCache.getGradientDrawable());
		// Passing false skips the animation, so a new page opens already in its saved state.
		this.captionPanel.setOpen(args.getBoolean(ARG_CAPTION_VISIBLE), false);

		// Glide works out the photo's palette once and keeps it in its disk cache.
		PaletteResourceDecoder decoder = new PaletteResourceDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(getActivity()));
		// Glide.with(this) ties the request to this fragment's lifecycle. decoder reads the photo
		// stream on a fresh load, cacheDecoder reads the cached file back through the same
		// decoder, and encoder writes the palette into the disk cache.
		Glide.with(this)
				.using(new StreamUriLoader(getActivity()), InputStream.class)
				.from(Uri.class)
				.as(Palette.class)
				.decoder(decoder)
				.cacheDecoder(new FileToStreamDecoder<>(decoder))
				.encoder(new PaletteResourceEncoder(new SerializedPaletteEncoder()))
				.load(Uri.parse("file:///android_asset/" + file))
				.into(new PaletteTarget(this));

		return this.page;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that late palette results and caption toggles skip a view that no longer
		// exists, and so the fragment does not keep that view alive.
		this.page = null;
		this.captionPanel = null;
	}

	/**
	 * Opens or closes the caption panel. The state is kept in the arguments, so a page whose view
	 * is not made yet, or is made again, shows it too.
	 */
	public void setCaptionVisible(boolean shown, boolean animate) {
		getArguments().putBoolean(ARG_CAPTION_VISIBLE, shown);
		if (this.captionPanel != null) {
			this.captionPanel.setOpen(shown, animate);
		}
	}

	@Override
	public void onPalette(Palette palette) {
		if (this.page != null) {
			// Uses the dominant swatch's colour, or black when the palette has no swatch.
			this.page.setBackgroundColor(palette.getDominantColor(Color.BLACK));
		}
	}
}

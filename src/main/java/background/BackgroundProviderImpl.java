/*
 * Makes the wallpaper background from a drawable resource scaled to the requested height, with the
 * width scaled to match. The last scaled bitmap is reused while the height stays the same.
 */
package background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bddroid.android.punjabi.R;

/**
 * The wallpaper background image scaled to the surface height, keeping its aspect ratio. The
 * scaled copy is kept until the height changes.
 */
public class BackgroundProviderImpl implements BackgroundProvider {

	final Context context;
	Bitmap scaled;

	public BackgroundProviderImpl(Context context) {
		this.context = context;
	}

	@Override
	public Bitmap getBitmap(int height) {
		// The cached bitmap is reused only for an equal height; any other height decodes the
		// resource again.
		if (scaled != null && scaled.getHeight() == height)
			return scaled;
		Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.lwp_background);
		// The width keeps the source's aspect ratio: a 1080x1920 source at height 960 gives
		// 1080*960/1920 = 540. Multiplying before dividing keeps precision, and the result is at
		// least 1, since createScaledBitmap rejects a width of 0.
		int width = Math.max(1, source.getWidth() * height / source.getHeight());
		scaled = Bitmap.createScaledBitmap(source, width, height, true);
		return scaled;
	}
}

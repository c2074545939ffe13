/*
 * Supplies the wallpaper's background bitmap at a given surface height.
 */
package background;

import android.graphics.Bitmap;

/**
 * Gives the picture that the live wallpaper draws behind its words.
 */
public interface BackgroundProvider {

	Bitmap getBitmap(int height);
}

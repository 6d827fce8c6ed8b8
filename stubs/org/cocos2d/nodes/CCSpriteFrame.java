// Plain stand-in for cocos2d-android's sprite frame: it draws nothing and keeps an asset image's
// path and real pixel size.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class CCSpriteFrame {
	public final String path;
	final int width, height;

	/** Opens the asset and fails when it is missing, as the engine does. */
	CCSpriteFrame(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the image bounds are decoded; the engine loads the whole image into a texture.
		options.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new RuntimeException("Can't open image " + path, e);
		}
		this.path = path;
		width = options.outWidth;
		height = options.outHeight;
	}
}

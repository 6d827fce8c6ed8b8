// Plain stand-in for cocos2d-android's director: it draws nothing, keeps the running scene and the
// view it is attached to.
package org.cocos2d.nodes;

import android.app.Activity;
import android.util.DisplayMetrics;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector director = new CCDirector();

	private CCGLSurfaceView view;
	private CCScene runningScene;

	public static CCDirector sharedDirector() {
		return director;
	}

	public void attachInView(CCGLSurfaceView view) {
		this.view = view;
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	/** The view's size once it is laid out, the display's before. */
	public CGSize winSize() {
		if (view.getWidth() > 0) return CGSize.make(view.getWidth(), view.getHeight());
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public void runWithScene(CCScene scene) {
		// Only stores the scene; the engine also starts its drawing loop here.
		runningScene = scene;
	}

	/** The old scene's schedules stop. */
	public void replaceScene(CCScene scene) {
		// The swap happens at once here; the engine swaps scenes at the next frame.
		runningScene.cleanup();
		runningScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	/** Turns a point of the view (top-left origin) into the GL one (bottom-left origin). */
	public CGPoint convertToGL(CGPoint point) {
		return CGPoint.ccp(point.x, winSize().height - point.y);
	}
}

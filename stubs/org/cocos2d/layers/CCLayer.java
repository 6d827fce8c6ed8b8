// Plain stand-in for cocos2d-android's layer: a window-sized node that, with touches enabled, gets
// ccTouchesBegan for the touches that no node above it took.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCLayer extends CCNode {
	private boolean isTouchEnabled;

	public CCLayer() {
		relativeAnchor = false;
		setAnchorPoint(0.5f, 0.5f);
		contentSize = CCDirector.sharedDirector().winSize();
	}

	public static CCLayer node() {
		return new CCLayer();
	}

	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled = enabled;
	}

	/** Returning true ends the touch's dispatch. */
	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	@Override
	public boolean touch(CGPoint world, MotionEvent event) {
		if (!getVisible()) return false;
		return super.touch(world, event) || (isTouchEnabled && ccTouchesBegan(event));
	}
}

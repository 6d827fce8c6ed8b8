// Plain stand-in for cocos2d-android's sprite: it draws nothing; its content size is its image's
// real pixel size.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	private CCSpriteFrame frame;

	public CCSprite(String path) {
		this(new CCSpriteFrame(path));
	}

	private CCSprite(CCSpriteFrame frame) {
		setAnchorPoint(0.5f, 0.5f);
		setDisplayFrame(frame);
	}

	public static CCSprite sprite(String path) {
		return new CCSprite(path);
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		return new CCSprite(frame);
	}

	public CCSpriteFrame displayedFrame() {
		return frame;
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		this.frame = frame;
		contentSize = CGSize.make(frame.width, frame.height);
	}
}

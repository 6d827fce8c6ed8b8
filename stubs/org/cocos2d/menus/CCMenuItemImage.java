// Plain stand-in for cocos2d-android's image menu item: a sprite item made from image paths.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
	private CCMenuItemImage(String normal, String selected, Object target, String selector) {
		// The selected sprite is made but never added, so it never shows; the engine shows it
		// while the item is pressed.
		super(CCSprite.sprite(normal), CCSprite.sprite(selected), null, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected) {
		return item(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}
}

// Plain stand-in for cocos2d-android's sprite menu item: it draws nothing; its image children show
// the normal image, or the disabled one while the item is disabled.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
	private final CCSprite normalImage, disabledImage;
	private int opacity = 255;

	/**
	 * The selected sprite is dropped, unlike the engine, which shows it while the item is pressed.
	 */
	protected CCMenuItemSprite(CCSprite normal, CCSprite selected, CCSprite disabled, Object target, String selector) {
		super(target, selector);
		normalImage = normal;
		disabledImage = disabled;
		contentSize = normal.getContentSize();
		normal.setAnchorPoint(0, 0);
		addChild(normal);
		if (disabled != null) {
			disabled.setAnchorPoint(0, 0);
			disabled.setVisible(false);
			addChild(disabled);
		}
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected) {
		return item(normal, selected, null, null, null);
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
		return item(normal, selected, null, target, selector);
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, CCSprite disabled, Object target, String selector) {
		return new CCMenuItemSprite(normal, selected, disabled, target, selector);
	}

	@Override
	public void setIsEnabled(boolean enabled) {
		super.setIsEnabled(enabled);
		if (disabledImage != null) {
			disabledImage.setVisible(!enabled);
			normalImage.setVisible(enabled);
		}
	}

	public void setOpacity(int opacity) {
		// Only stores the value; the engine passes the opacity on to the item's images.
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}
}

// Plain stand-in for cocos2d-android's menu: it draws nothing and activates the enabled, visible
// item under a touch.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;

public class CCMenu extends CCLayer {
	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items) menu.addChild(item);
		return menu;
	}

	@Override
	public boolean touch(CGPoint world, MotionEvent event) {
		if (!getVisible()) return false;
		for (int i = getChildren().size() - 1; i >= 0; i--) {
			CCMenuItem item = (CCMenuItem) getChildren().get(i);
			CGPoint p = item.convertToNodeSpace(world);
			if (item.getVisible() && item.isEnabled() && p.x >= 0 && p.y >= 0
					&& p.x <= item.getContentSize().width && p.y <= item.getContentSize().height) {
				// The engine only selects the item on touch down and activates it on release; this
				// stub activates it at once.
				item.activate();
				return true;
			}
		}
		return false;
	}
}

// Plain stand-in for cocos2d-android's menu item: it draws nothing and, when its menu activates it,
// calls target.selector(sender).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;
	private boolean isEnabled = true;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(boolean enabled) {
		isEnabled = enabled;
	}

	public void activate() {
		// Unlike the engine, activate here calls the target even while the item is disabled.
		if (target != null) invoke(target, selector, Object.class, this);
	}
}

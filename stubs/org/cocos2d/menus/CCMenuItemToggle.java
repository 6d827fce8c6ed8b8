// Plain stand-in for cocos2d-android's toggle menu item: it shows one sub-item as its child and,
// when activated, turns to the next before calling its target.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] items;
	private int index;

	private CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
		super(target, selector);
		this.items = items;
		select(0);
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	private void select(int i) {
		items[index].removeFromParentAndCleanup(false);
		index = i;
		contentSize = items[i].getContentSize();
		items[i].setAnchorPoint(0, 0);
		addChild(items[i]);
	}

	@Override
	public void activate() {
		select((index + 1) % items.length);
		super.activate();
	}
}

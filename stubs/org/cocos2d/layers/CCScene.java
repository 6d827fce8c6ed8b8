// Plain stand-in for cocos2d-android's scene: the root of a node tree that the director runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/**
 * Unlike the engine's scene, which takes the window's size and anchor (0.5, 0.5), this one keeps a
 * zero content size and anchor.
 */
public class CCScene extends CCNode {
	public static CCScene node() {
		return new CCScene();
	}
}

// Plain stand-in for the cocos2d-android engine: it draws nothing, but keeps the scene graph, runs
// its schedules on the Android main Looper and hands touches to the nodes under them.
package org.cocos2d.nodes;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private final List<CCNode> children = new ArrayList<CCNode>();
	private final Map<String, Runnable> timers = new HashMap<String, Runnable>();
	private CCNode parent;
	private int tag = -1;
	private int zOrder;
	private boolean visible = true;
	private float scaleX = 1, scaleY = 1;
	private CGPoint position = CGPoint.zero();
	private CGPoint anchor = CGPoint.zero();
	/** False for layers and scenes: their anchor point does not move them, it is only what they scale about. */
	protected boolean relativeAnchor = true;
	protected CGSize contentSize = CGSize.make(0, 0);

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	/** Children are kept in drawing order: by z-order, then in the order added. */
	public void addChild(CCNode child, int z, int tag) {
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z) i--;
		children.add(i, child);
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children) {
			if (child.tag == tag) return child;
		}
		return null;
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null) parent.children.remove(this);
		parent = null;
		if (cleanup) cleanup();
	}

	/** Stops the schedules of this node and of all below it. */
	public void cleanup() {
		for (String selector : new ArrayList<String>(timers.keySet())) unschedule(selector);
		for (CCNode child : children) child.cleanup();
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return position;
	}

	public void setAnchorPoint(CGPoint p) {
		setAnchorPoint(p.x, p.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchor = CGPoint.ccp(x, y);
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	/** Turns a point of the GL (bottom-left origin) screen into this node's space, through every parent. */
	public CGPoint convertToNodeSpace(CGPoint world) {
		CGPoint p = parent == null ? world : parent.convertToNodeSpace(world);
		float ax = anchor.x * contentSize.width, ay = anchor.y * contentSize.height;
		float shiftX = relativeAnchor ? 0 : ax, shiftY = relativeAnchor ? 0 : ay;
		return CGPoint.ccp((p.x - position.x - shiftX) / scaleX + ax, (p.y - position.y - shiftY) / scaleY + ay);
	}

	/** Offers a touch to the children, top-most first; true when one took it. */
	public boolean touch(CGPoint world, MotionEvent event) {
		if (!visible) return false;
		// The engine sends touches only to nodes registered with its touch dispatcher; here every
		// visible node passes them down the tree.
		for (int i = children.size() - 1; i >= 0; i--) {
			if (children.get(i).touch(world, event)) return true;
		}
		return false;
	}

	public void update(float dt) {
	}

	/** Calls selector(float) every frame. */
	public void schedule(String selector) {
		schedule(selector, 0);
	}

	/** Calls selector(float) every interval seconds on the main Looper until unscheduled. */
	public void schedule(final String selector, final float interval) {
		unschedule(selector);
		// Schedules run on the main Looper with a fixed 16 ms frame. The selector gets this
		// nominal delay, not the measured time since its last call as in the engine.
		final long delay = interval > 0 ? (long) (interval * 1000) : 16;
		Runnable timer = new Runnable() {
			@Override
			public void run() {
				handler.postDelayed(this, delay);
				invoke(CCNode.this, selector, float.class, delay / 1000f);
			}
		};
		timers.put(selector, timer);
		handler.postDelayed(timer, delay);
	}

	public void unschedule(String selector) {
		Runnable timer = timers.remove(selector);
		if (timer != null) handler.removeCallbacks(timer);
	}

	/** Calls target.selector(arg), as the engine calls schedules and menu targets by name. */
	protected static void invoke(Object target, String selector, Class<?> type, Object arg) {
		try {
			target.getClass().getMethod(selector, type).invoke(target, arg);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}

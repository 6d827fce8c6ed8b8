/*
 * Gives every test a fresh Bingo through Robolectric after writing the chosen preferences, then
 * drives it only through taps on the GL view and time on the main looper, and reads the engine's
 * node tree. The helpers turn design coordinates into view pixels, walk the tree for nodes of a
 * type or for the images that show, count ad shows from the log, and read private fields by
 * reflection. This lets tests check state that the scenes do not expose.
 */
package com.privivo.bingo.granny.board.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the game as a player does, on a pad-shaped display, and taps its view. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public abstract class BingoTestCase {
	protected ActivityController<Bingo> controller;
	protected Bingo bingo;

	@Before
	public void giveMediaALength() {
		// Robolectric's host setting: without it MediaPlayer.create returns null. The sounds last an
		// hour here, since the shadow's looping music spins at its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	/** Saves the given progress (name, value pairs), then starts Bingo. */
	protected void start(Object... saved) {
		// Written before buildActivity so that onCreate reads them; keys left out fall back to
		// Bingo's defaults. Mode 0 is MODE_PRIVATE on the same "bingo" file.
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("bingo", 0).edit();
		// saved alternates names and values: ("coin", 20, "sound", false) puts one int and one
		// boolean. An odd count fails on the missing value, and any value that is not an Integer
		// or a Boolean fails its cast.
		for (int i = 0; i < saved.length; i += 2) {
			if (saved[i + 1] instanceof Boolean) editor.putBoolean((String) saved[i], (Boolean) saved[i + 1]);
			else editor.putInt((String) saved[i], (Integer) saved[i + 1]);
		}
		editor.commit();
		// setup() runs create, start and resume and makes the activity visible, so the main menu
		// is running when this returns.
		controller = Robolectric.buildActivity(Bingo.class).setup();
		bingo = controller.get();
	}

	/** Taps a point of the 2048x1536 design canvas that the scenes scale to the window. */
	protected void tap(float x, float y) {
		CGSize win = CCDirector.sharedDirector().winSize();
		View view = ((ViewGroup) bingo.findViewById(android.R.id.content)).getChildAt(0);
		// Design y grows upward and view y downward, hence the flip: on a 1024x768 window, (1024,
		// 484) becomes (512, 526).
		float vx = x * win.width / 2048, vy = win.height - y * win.height / 1536;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, vx, vy, 0));
		}
	}

	protected static void idle(double seconds) {
		// Moves the main looper's clock forward and runs whatever falls due in that span, which is
		// how the tests let balls fall.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The running scene's layer. */
	protected static CCNode layer() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	protected static <T> List<T> find(CCNode root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth first, each parent before its children, so tests that index the result, as get(2)
		// does, rely on the order in which nodes were added.
		if (type.isInstance(root)) found.add(type.cast(root));
		for (CCNode child : root.getChildren()) found.addAll(find(child, type));
		return found;
	}

	/** The images that show: those of the visible sprites. */
	protected static List<String> shown(CCNode root) {
		List<String> paths = new ArrayList<String>();
		// An invisible node hides its whole subtree, even children that are visible themselves.
		if (!root.getVisible()) return paths;
		if (root instanceof CCSprite) paths.add(((CCSprite) root).displayedFrame().path);
		for (CCNode child : root.getChildren()) paths.addAll(shown(child));
		return paths;
	}

	protected static int ads() {
		// Each show of either ad logs one line under "Ads", so this counts shows of both ads since
		// the test began.
		return ShadowLog.getLogsForTag("Ads").size();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws ReflectiveOperationException {
		// Finds only fields declared on the object's own class, not inherited ones; a wrong name
		// throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}

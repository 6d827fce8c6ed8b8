// Plain stand-in for cocos2d-android's GL view: it draws nothing and hands each touch to the
// running scene, top-most node first.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCDirector director = CCDirector.sharedDirector();
		// Only touch downs reach the scene; the engine passes moves, ends and cancels too.
		if (event.getAction() == MotionEvent.ACTION_DOWN && director.getRunningScene() != null) {
			director.getRunningScene().touch(director.convertToGL(CGPoint.ccp(event.getX(), event.getY())), event);
		}
		return true;
	}
}

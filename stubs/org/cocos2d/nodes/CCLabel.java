// Plain stand-in for cocos2d-android's text label: it draws nothing and keeps its text; its content
// size follows the text.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
	private final float fontSize;
	private String string;
	private ccColor3B color;

	private CCLabel(String string, float fontSize) {
		this.fontSize = fontSize;
		setAnchorPoint(0.5f, 0.5f);
		setString(string);
	}

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		return new CCLabel(string, fontSize);
	}

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
		// A rough guess of half the font size per character; the engine measures the rendered
		// text, and the font name is ignored here.
		contentSize = CGSize.make(string.length() * fontSize / 2, fontSize);
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}

/*
 * Builds one layer from a full-canvas picture and a home button, and the picture path is the only
 * thing a subclass supplies. The layer takes every touch that reaches it, so once it is laid over
 * the cards no tap gets to them. Its own home menu still answers, and it swaps in a fresh main
 * menu.
 */
package com.privivo.bingo.granny.board.game.game;

import android.view.MotionEvent;

import com.privivo.bingo.granny.board.game.scene.MainScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Shown over the cards, in GameScene's design space, when the balls run out: the game is lost. Its
 * home button returns to the main menu, and no tap reaches the cards beneath.
 */
public class FailLayer extends CCLayer {

	public FailLayer() {
		this("img/bingo_fail.png");
	}

	/** An end layer showing the given full-canvas picture. */
	protected FailLayer(String picture) {
		setAnchorPoint(CGPoint.zero());
		CCSprite bg = CCSprite.sprite(picture);
		// (1024, 768) is the middle of the 2048x1536 design canvas, so the picture is centred on
		// it.
		bg.setPosition(1024, 768);
		addChild(bg);

		CCMenuItemImage btnHome = CCMenuItemImage.item("img/cardselect_home_button.png", "img/cardselect_home_button.png", this, "onHome");
		btnHome.setPosition(200, 1358);
		CCMenu menu = CCMenu.menu(btnHome);
		// A zero anchor and position put the menu at the layer's origin, so item positions read as
		// design coordinates, like (200, 1358) near the top left.
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		addChild(menu);
		setIsTouchEnabled(true);
	}

	public void onHome(Object sender) {
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// true for every touch, whatever the point, so the touch ends here.
		return true;
	}
}

/*
 * Scales itself with separate x and y factors so the design canvas fills the window, then places
 * four card buttons and a home button in one menu. A card tap stores the button's tag as the card
 * count and replaces the scene with a fresh GameScene, which starts with that many cards; home
 * returns to the main menu. Nothing is written to preferences here, and the new count reaches disk
 * on the activity's next pause.
 */
package com.privivo.bingo.granny.board.game.scene;

import com.privivo.bingo.granny.board.game.Bingo;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Card selection screen laid out in 2048x1536 design coordinates and scaled to the window. The
 * player picks 1 to 4 cards and the game starts.
 */
public class SelectScene extends CCLayer {

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(new SelectScene());
		return scene;
	}

	public SelectScene() {
		CGSize winsize = CCDirector.sharedDirector().winSize();
		// On windows that are not 4:3 the two factors differ: on 1280x800, x scales by 0.625 and y
		// by about 0.52.
		setScaleX(winsize.width / 2048);
		setScaleY(winsize.height / 1536);
		setAnchorPoint(CGPoint.zero());

		CCMenu menu = CCMenu.menu();
		// Buttons for 1..4 cards, tagged 0..3 as the stored card count.
		for (int i = 0; i < 4; i++) {
			String image = "img/cardselect_card" + (i + 1) + "_button.png";
			CCMenuItemImage btnCard = CCMenuItemImage.item(image, image, this, "onCard");
			btnCard.setTag(i);
			// Centres at x 424, 824, 1224 and 1624, 400 apart, all at the canvas's mid height.
			btnCard.setPosition(424 + i * 400, 768);
			menu.addChild(btnCard);
		}

		CCMenuItemImage btnHome = CCMenuItemImage.item("img/cardselect_home_button.png", "img/cardselect_home_button.png", this, "onHome");
		btnHome.setPosition(200, 1358);
		menu.addChild(btnHome);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		// z 1 draws the menu above the home label, which is added after it at the default z.
		addChild(menu, 1);

		CCSprite homeLabel = CCSprite.sprite("img/cardselect_home_label.png");
		homeLabel.setPosition(342, 1358);
		addChild(homeLabel);
	}

	public void onCard(Object sender) {
		Bingo bingo = (Bingo) CCDirector.sharedDirector().getActivity();
		// The tag is one less than the number of cards: the third button stores 2, and the game
		// then shows three cards.
		bingo.setCard(((CCNode) sender).getTag());
		CCDirector.sharedDirector().replaceScene(GameScene.scene());
	}

	public void onHome(Object sender) {
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}
}

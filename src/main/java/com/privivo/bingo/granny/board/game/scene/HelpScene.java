/*
 * Shows a series of full-screen help pages, one at a time, with Next, Previous and Home buttons.
 * Each Next or Previous press changes indexHelp, updates which buttons can be seen and pressed,
 * then replaces the background sprite with the image for the new page. The layer works in
 * 2048x1536 design coordinates stretched to the window.
 */
package com.privivo.bingo.granny.board.game.scene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * This class used to manage Help Screen.
 *
 */
public class HelpScene extends CCLayer {
	
	/**
	 * Zero-based page; the image shown is help_(indexHelp+1).png, so values 0..5 map to
	 * help_1..help_6.
	 */
	private int indexHelp = 0;
	
	// Buttons next prev.
	CCMenuItemImage btnNext = null;
	CCMenuItemImage btnPrev = null;
	
	// To manage background.
	CCSprite spBg = null;
	
	public HelpScene() {
		init();
	}
	
	/**
	 * Create single {@link HelpScene}.
	 * 
	 * @return {@link HelpScene}.
	 */
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		scene.addChild(new HelpScene());
		return scene;
	}
	
	private void init(){
		CGSize winsize = CCDirector.sharedDirector().winSize();
		
/*****************************************************************
 *		                BACKGROUND.                              *	
 *****************************************************************/
		
		// Scaled for picture has size 2048x1536.
		float scaleX = winsize.width/2048;
		// Separate X and Y factors stretch the design to fill the window; for example, a 1024x768
		// window gives 0.5 for each.
		float scaleY = winsize.height/1536;

		setScaleX(scaleX);
		setScaleY(scaleY);
		
		// With a zero anchor, scaling keeps design point (0,0) at the bottom-left of the screen,
		// so design positions map directly.
		setAnchorPoint(CGPoint.zero());
		
		spBg = CCSprite.sprite("img/help_"+(indexHelp+1)+".png");
		spBg.setPosition(1024, 768);
		// Tag 1000 lets onPrev find the page sprite; z 0 keeps it under the menu added at z 1.
		addChild(spBg,0,1000);
		
/*****************************************************************
 *		                CREATE BUTTON.                           *	
 *****************************************************************/
		
		btnNext = CCMenuItemImage.item("img/help_next_button.png", "img/help_next_button.png", this, "onNext");
		btnPrev = CCMenuItemImage.item("img/help_back_button.png", "img/help_back_button.png", this, "onPrev");
		
		btnNext.setPosition(1748, 100);
		btnPrev.setPosition(300, 100);
		// The first page has no previous page, so Previous starts hidden and disabled.
		btnPrev.setVisible(false);
		btnPrev.setIsEnabled(false);
		
		CCMenuItemImage btnHome = CCMenuItemImage.item("img/cardselect_home_button.png", "img/cardselect_home_button.png", this,"onHome");
		btnHome.setPosition(200, 1358);
		
		CCMenu menu = CCMenu.menu(btnNext,btnPrev,btnHome);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		addChild(menu,1);
		
        CCSprite homeLabel = CCSprite.sprite("img/cardselect_home_label.png");
        homeLabel.setPosition(342, 1358);
        addChild(homeLabel);
	}
	
/*****************************************************************
 *		                NEXT EVENT.                              *	
 *****************************************************************/
	
	/**
	 * Display to next picture.
	 * 
	 * @param sender {@link Object}
	 */
	public void onNext(Object sender){
		indexHelp++;
		// Going from 4 to 5 shows help_6 and hides Next, so indexHelp never goes past 5.
		if(indexHelp == 5){
			btnNext.setVisible(false);
			btnNext.setIsEnabled(false);
		}
		
		btnPrev.setVisible(true);
		btnPrev.setIsEnabled(true);
		
		// The old page is removed before the new one is added, so only one child ever has tag
		// 1000.
		spBg.removeFromParentAndCleanup(true);
		spBg = CCSprite.sprite("img/help_"+(indexHelp+1)+".png");
		spBg.setPosition(1024, 768);
		addChild(spBg, 0, 1000);
	}
	
/*****************************************************************
 *		                PREV EVENT.                              *	
 *****************************************************************/
	
	/**
	 * Display to prev picture.
	 * 
	 * @param sender {@link Object}
	 */
	public void onPrev(Object sender){
		indexHelp--;
		
		// Reaching page 0 hides Previous, so indexHelp never drops below 0.
		if(indexHelp == 0){
			btnPrev.setVisible(false);
			btnPrev.setIsEnabled(false);
		}
		btnNext.setVisible(true);
		btnNext.setIsEnabled(true);
		
		// Finding the sprite by tag gives the same sprite as spBg, because every page change
		// reassigns both.
		getChildByTag(1000).removeFromParentAndCleanup(true);
		spBg = CCSprite.sprite("img/help_"+(indexHelp+1)+".png");
		spBg.setPosition(1024, 768);
		addChild(spBg, 0, 1000);
	}
	
/*****************************************************************
 *		                HOME EVENT.                              *	
 *****************************************************************/
	
	/**
	 * Replace current scene to the main menu.
	 * 
	 * @param sender {@link Object}
	 */
	public void onHome(Object sender){
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}

}

/*
 * Builds the bingo game's room selection screen as a cocos2d layer and handles its buttons. The
 * constructor scales the layer to the window, reads the stored settings from the Bingo activity
 * and starts the music. init lays out the sprites and one menu whose items call back by method
 * name into the on* handlers. The handlers read and write state on the Bingo activity (level,
 * coins, difficulty, sound, effect and advanced flags). They keep the room sprites and the play,
 * next and previous buttons in step with the current level. Play and help switch to other scenes,
 * and exit saves and ends the process.
 */
package com.privivo.bingo.granny.board.game.scene;

import com.google.android.gms.ads.AdRequest;
import com.privivo.bingo.granny.board.game.Bingo;
import com.privivo.bingo.granny.board.game.R;
import com.privivo.bingo.granny.board.game.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class MainScene extends CCLayer {
	
	private CCMenuItemSprite btnPlay , btnNext , btnPrev; 
	/**
	 * One frame per room, indexed by level 0..4. init fills it, and onNext and onPrev swap these
	 * frames into spRoom.
	 */
	private CCSpriteFrame[] frameRoom = new CCSpriteFrame[5] ;
	/**
	 * Title frames, indexed by level in the same way as frameRoom and swapped into spRoomTitle.
	 */
	private CCSpriteFrame[] frameRoomTitle = new CCSpriteFrame[5] ;
	private Bingo bingo = null;
	private CCSprite spRoom = null;
	private CCSprite spRoomTitle = null;
	private CCSprite spSelectLevel =null;
	/**
	 * Left-edge positions of the four difficulty slot sprites, indexed by difficulty 0..3. y steps
	 * down by 180 from 1136.
	 */
	private CGPoint[] posDifficulty = {CGPoint.ccp(50,1136),CGPoint.ccp(50,956),CGPoint.ccp(50,776),CGPoint.ccp(50,596)};
	/**
	 * Label positions for the same four slots, 110 units to the right of each slot sprite.
	 */
	private CGPoint[] posDifficultyLabel = {CGPoint.ccp(160,1136),CGPoint.ccp(160,956),CGPoint.ccp(160,776),CGPoint.ccp(160,596)};
	
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(new MainScene());
		return scene;
	}
	
	public MainScene() {
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// These scale factors map a 2048 by 1536 design space onto the window, so every position
		// below is in design units. For a 1024 by 768 window both factors are 0.5.
		float xScale = winSize.width / 2048.0f;
		float yScale = winSize.height / 1536.0f;
		setScaleX(xScale);
		setScaleY(yScale);
		setAnchorPoint(0,1);
		// The running activity is the game's Bingo activity, and the settings and counters used
		// below are read and written through it.
		bingo =(Bingo)CCDirector.sharedDirector().getActivity() ;
		// init reads bingo, so the cast above must come first.
		init();
		
		// Stored sound and effect flags are applied before the looping background music starts. They
		// are true when on, so their negation mutes.
		SoundManager.sharedSoundManager().setBackgroundMusicMute(!bingo.getSound());
		SoundManager.sharedSoundManager().setEffectMute(!bingo.getEffect());
		SoundManager.sharedSoundManager().playBGM(R.raw.music , true);
	}
	
	/**
	 * Repeats the scaling and sets the anchor to the origin. Because init runs after the
	 * constructor's setAnchorPoint, this anchor is the one that stays.
	 */
	private void init(){
		CGSize winSize = CCDirector.sharedDirector().winSize();
		float xScale = winSize.width / 2048.0f;
		float yScale = winSize.height / 1536.0f;
		setScaleX(xScale);
		setScaleY(yScale);
		setAnchorPoint(CGPoint.zero());
		
		CCSprite bg = CCSprite.sprite("img/main_background.jpg");
		bg.setPosition(CGPoint.ccp(1024 , 768));
		addChild(bg);
		
		CCSprite roomBack = CCSprite.sprite("img/main_room_background.png");
		roomBack.setPosition(CGPoint.ccp(1024 , 768));
		addChild(roomBack);
		
		// The third sprite is the disabled image, so the button shows the locked image whenever
		// play is switched off below or in onNext and onPrev.
		btnPlay = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_play_button.png"), 
				CCSprite.sprite("img/main_play_button.png"), 
				CCSprite.sprite("img/main_locked_button.png"), this, "onPlay");
		btnPlay.setPosition(CGPoint.ccp(1024, 484));
		
		// Rooms above the limit level are locked, and paid rooms need more than 10 coins to play
		if (bingo.getLevel() > bingo.getLimitLevel() || (bingo.getLevel() > 0 && bingo.getCoin() <= 10)) {
			btnPlay.setIsEnabled(false);
		}
		
		btnNext = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_nextroom_button_normal.png"), 
				CCSprite.sprite("img/main_nextroom_button_hover.png"), this, "onNext");
		btnNext.setPosition(CGPoint.ccp(1450, 511));
		
		// level indexes the room frame arrays, so it must be 0..4. At 4 the next button is dimmed
		// and switched off, and at 0 the previous button is.
		int level =bingo.getLevel() ; 
		if(level==4){
			btnNext.setIsEnabled(false);
			btnNext.setOpacity(150);
		}
		
		
		btnPrev = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_prevroom_button_normal.png"), 
				CCSprite.sprite("img/main_prevroom_button_hover.png"), this, "onPrev");
		btnPrev.setPosition(CGPoint.ccp(624, 511));
		if(level==0){
			btnPrev.setIsEnabled(false);
			btnPrev.setOpacity(150);
		}
		
		CCMenuItemSprite btnBeginner = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_beginner_label.png"), 
				CCSprite.sprite("img/main_beginner_label.png"), this, "onDifficulty");
		// Tags 1001..1004 let onDifficulty work out the slot index from whichever label was
		// clicked.
		btnBeginner.setTag(1001);
		btnBeginner.setAnchorPoint(0,.5f);
		btnBeginner.setPosition(posDifficultyLabel[0]);
		
		CCMenuItemSprite btnEasy = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_easy_label.png"), 
				CCSprite.sprite("img/main_easy_label.png"), 
				this, "onDifficulty");
		btnEasy.setTag(1002);
		btnEasy.setAnchorPoint(0,.5f);
		btnEasy.setPosition(posDifficultyLabel[1]);
		
		
		CCMenuItemSprite btnMedium = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_medium_label.png"), 
				CCSprite.sprite("img/main_medium_label.png"), 
				this, "onDifficulty");
		btnMedium.setTag(1003);
		btnMedium.setAnchorPoint(0,.5f);
		btnMedium.setPosition(posDifficultyLabel[2]);
		
		CCMenuItemSprite btnHard = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_hard_label.png"), 
				CCSprite.sprite("img/main_hard_label.png"), 
				this, "onDifficulty");
		btnHard.setTag(1004);
		btnHard.setAnchorPoint(0,.5f);
		btnHard.setPosition(posDifficultyLabel[3]);
		
		CCMenuItemSprite btnLogout = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_logout_button.png"), 
				CCSprite.sprite("img/main_logout_button.png"), 
				this, "onLogOut");
		btnLogout.setPosition(128,116);
		
		CCMenuItemSprite btnExit = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_exit_button.png"), 
				CCSprite.sprite("img/main_exit_button.png"), 
				this, "onExit");
		btnExit.setPosition(1958,116);
		
		CCMenuItemSprite  btnProfile =CCMenuItemSprite.item(
				CCSprite.sprite("img/main_profile_button.png"), 
				CCSprite.sprite("img/main_profile_button.png"), 
				this, "onProfile");
		btnProfile.setPosition(576,1451);
		
		CCMenuItemImage btnCoin = CCMenuItemImage.item("img/main_coinplus_button.png",
				"img/main_coinplus_button.png", this, "onCoin") ;
		btnCoin.setPosition(1951 , 1451) ;
		
		
		CCMenuItemSprite btnHelp = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_help_button.png"), 
				CCSprite.sprite("img/main_help_button_hover.png"), 
				this, "onHelp");
		btnHelp.setPosition(1950,1003);
		
		
		CCMenuItemImage ckAdvanced = CCMenuItemImage.item(
				"img/main_advanced_check.png",
				"img/main_advanced_check.png");
		
		CCMenuItemImage unckAdvanced = CCMenuItemImage.item(
				"img/main_advanced_uncheck.png",
				"img/main_advanced_uncheck.png");
		CCMenuItemToggle  togAdvanced  ;
		// A toggle starts on its first item, so the checked image goes first when advanced mode is
		// stored as on. Each click then flips the image and calls onAdvance.
		if(bingo.getAdvanced()){
			 togAdvanced = CCMenuItemToggle.item(this, "onAdvance", ckAdvanced, unckAdvanced);
		}else{
			 togAdvanced = CCMenuItemToggle.item(this, "onAdvance", unckAdvanced, ckAdvanced);
		}
		
		togAdvanced.setPosition(330 , 376) ;
		
		
		// Each item's selected image is the opposite state's normal image, which gives visible
		// feedback on press.
		CCMenuItemSprite btnOnEffect = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_option_music_normal.png"), 
				CCSprite.sprite("img/main_option_music_disable.png")
				) ;
		CCMenuItemSprite btnOffEffect = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_option_music_disable.png"), 
				CCSprite.sprite("img/main_option_music_normal.png")
				) ;
		
		CCMenuItemToggle toggleEffect ;
		// The toggle's first item follows the stored effect flag, so the initial image matches the
		// state the constructor applied to the sound manager.
		if(bingo.getEffect()){
			 toggleEffect = CCMenuItemToggle.item(this, "onEffect", 
					btnOnEffect,btnOffEffect) ;
		}else{
			toggleEffect = CCMenuItemToggle.item(this, "onEffect", 
					btnOffEffect,btnOnEffect) ;
		}
		
		
		
		toggleEffect.setPosition(1950, 1224) ;
		
		
		
		CCMenuItemSprite  btnOnSound = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_option_sound_normal.png"), 
				CCSprite.sprite("img/main_option_sound_disable.png")
				) ;
		CCMenuItemSprite  btnOffSound = CCMenuItemSprite.item(
				CCSprite.sprite("img/main_option_sound_disable.png"), 
				CCSprite.sprite("img/main_option_sound_normal.png")
				) ;
		CCMenuItemToggle toggleSound ;
		// The sound toggle is ordered by the stored sound flag, in the same way as the effect
		// toggle.
		if(bingo.getSound()){
			toggleSound= CCMenuItemToggle.item(this, "onSound", 
					btnOnSound, btnOffSound);
		}else{
			toggleSound= CCMenuItemToggle.item(this, "onSound", 
					btnOffSound, btnOnSound);
		}
		toggleSound.setPosition(1950 , 1118) ;
		
		// All clickable items share one menu at z-order 1. This keeps them above the sprites added
		// with addChild's default order, including those added after the menu.
		CCMenu menu = CCMenu.menu(btnPlay, btnNext, btnPrev, 
				btnBeginner, btnEasy, btnMedium ,btnHard,
				btnLogout, btnExit, btnProfile, btnCoin, btnHelp,
				toggleEffect, toggleSound, togAdvanced);
		menu.setAnchorPoint(CGPoint.zero());
		menu.setPosition(CGPoint.zero());
		addChild(menu,1);
		
		CCSprite spLogout = CCSprite.sprite("img/main_logout_label.png");
		spLogout.setPosition(310, 116);
		addChild(spLogout);
		
		CCSprite spExit = CCSprite.sprite("img/main_exit_lavel.png");
		spExit.setPosition(1830, 116);
		addChild(spExit);
		
		// Frames are taken from throwaway sprites so that onNext and onPrev can change the images
		// of the same two room sprites with setDisplayFrame.
		frameRoom[0] = CCSprite.sprite("img/main_room_standard_image.png").displayedFrame();
		frameRoom[1] = CCSprite.sprite("img/main_room_fourcorner_image.png").displayedFrame();
		frameRoom[2] = CCSprite.sprite("img/main_room_daigonal_image.png").displayedFrame();
		frameRoom[3] = CCSprite.sprite("img/main_room_blackout_image.png").displayedFrame();
		frameRoom[4] = CCSprite.sprite("img/main_room_post_image.png").displayedFrame();
		
		
		frameRoomTitle[0] =CCSprite.sprite("img/main_room_standard_label.png").displayedFrame();
		frameRoomTitle[1] =CCSprite.sprite("img/main_room_fourcorner_label.png").displayedFrame();
		frameRoomTitle[2] =CCSprite.sprite("img/main_room_diagnal_label.png").displayedFrame();
		frameRoomTitle[3] =CCSprite.sprite("img/main_room_blackout_label.png").displayedFrame();
		frameRoomTitle[4] =CCSprite.sprite("img/main_room_post_label.png").displayedFrame();
		
		
		
		
		// Shows the stored room, with its title placed above it at y 1214.
		spRoom = CCSprite.sprite(frameRoom[level]);
		spRoom.setPosition(CGPoint.ccp(1024,768));
		addChild(spRoom);
		
		
		spRoomTitle = CCSprite.sprite(frameRoomTitle[level]);
		spRoomTitle.setPosition(CGPoint.ccp(1024,1214));
		addChild(spRoomTitle);
		
		CCSprite  profile = CCSprite.sprite("img/main_profile_background.png");
		profile.setPosition(327 , 1451);
		addChild(profile);
		
		
		
		CCSprite  profileStart= CCSprite.sprite("img/main_profile_start.png");
		profileStart.setPosition(80 , 1451);
		addChild(profileStart);
		
		CCSprite spBackCoin= CCSprite.sprite("img/main_coin_background.png");
		spBackCoin.setPosition(1721 , 1451);
		addChild(spBackCoin);
		
		CCSprite spLabelCoin= CCSprite.sprite("img/main_coin_label.png");
		spLabelCoin.setPosition(1468 , 1451);
		addChild(spLabelCoin);
		
		// Four normal slot backgrounds. The selected sprite added after them is drawn over the
		// slot that matches the stored difficulty.
		CCSprite spBtnOff1= CCSprite.sprite("img/main_level_button_normal.png");
		spBtnOff1.setPosition(posDifficulty[0]); 
		spBtnOff1.setAnchorPoint(0,.5f);
		addChild(spBtnOff1);
		
		CCSprite spBtnOff2= CCSprite.sprite("img/main_level_button_normal.png");
		spBtnOff2.setPosition(posDifficulty[1]); 
		spBtnOff2.setAnchorPoint(0,.5f);
		addChild(spBtnOff2);
		
		CCSprite spBtnOff3= CCSprite.sprite("img/main_level_button_normal.png");
		spBtnOff3.setPosition(posDifficulty[2]); 
		spBtnOff3.setAnchorPoint(0,.5f);
		addChild(spBtnOff3);
		
		CCSprite spBtnOff4= CCSprite.sprite("img/main_level_button_normal.png");
		spBtnOff4.setPosition(posDifficulty[3]); 
		spBtnOff4.setAnchorPoint(0,.5f);
		addChild(spBtnOff4);
		
		spSelectLevel  = CCSprite.sprite("img/main_level_button_selected.png");
		spSelectLevel.setAnchorPoint(0,.5f);
		// getDifficulty must return 0..3 to index posDifficulty.
		spSelectLevel.setPosition(posDifficulty[bingo.getDifficulty()]);
		addChild(spSelectLevel);
		
		
		// Score and coins are read once, when the screen is built, and centred on their background
		// sprites.
		CCLabel lbScore = CCLabel.makeLabel(""+bingo.getScore(), "", 64);
		lbScore.setColor(ccColor3B.ccYELLOW);
		lbScore.setPosition(327,1451);
		addChild(lbScore);
		
		CCLabel lbCoin = CCLabel.makeLabel(""+bingo.getCoin(), "", 64);
		lbCoin.setColor(ccColor3B.ccYELLOW);
		lbCoin.setPosition(1715,1451);
		addChild(lbCoin);
		
	}
	/**
	 * Paid rooms (level above 0) cost 10 coins, taken before the scene changes, while room 0 is
	 * free. The menu only enables play with more than 10 coins, so for example 11 coins drops to
	 * 1.
	 */
	public void onPlay(Object sender){
		int coin = bingo.getCoin();
		if(bingo.getLevel() > 0)
			bingo.setCoin(coin-10);
		CCDirector.sharedDirector().replaceScene(SelectScene.scene());
	}
	
	public void onLogOut(Object sender){
		// About 40 percent of clicks show an interstitial ad, and the rest call
		// nextApplicationOther.
		if (Math.random() < 0.4) Bingo.app.showInterstitialAds(); 
		else Bingo.app.nextApplicationOther();
	}
	
	public void onExit(Object sender){
		// Game state is saved first. Finishing the activity, showing the video ad and exiting are
		// then posted together to the activity's UI thread.
		bingo.save();
		bingo.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bingo.finish();
				Bingo.app.showvideoAds();
				// Ends the process once the activity has been told to finish.
				System.exit(0);
			}
		});
		
		
	}
	
	public void onProfile(Object sender){}
	public void onCoin(Object sender){}
	
	public void onDifficulty(Object sender){
		// Difficulty buttons are tagged 1001..1004
		CCNode btn = (CCNode)sender ;
		spSelectLevel.setPosition(posDifficulty[btn.getTag()-1001]);
		bingo.setDifficulty(btn.getTag()-1001);
	}
	
	public void onNext(Object sender){
		// Moves one room up, wrapping past room 4 to 0.
		int level = bingo.getLevel()+1;
		if(level> 4) level = 0;
		bingo.setLevel(level);
		spRoom.setDisplayFrame(frameRoom[level]);
		spRoomTitle.setDisplayFrame(frameRoomTitle[level]);
		// Play follows the same rule as in init: the room must be unlocked and, if it is paid, the
		// player needs more than 10 coins. For example, level 2 with limit 3 and 8 coins stays
		// disabled.
		if(level <= bingo.getLimitLevel()){
			btnPlay.setIsEnabled(true);
			
			if(bingo.getLevel() > 0 && bingo.getCoin() <= 10) 
				btnPlay.setIsEnabled(false);
		}else
			btnPlay.setIsEnabled(false);
		
		if(level==4){
			btnNext.setIsEnabled(false);
			btnNext.setOpacity(150);
		}
		// Moving up always leaves a room below, so the previous button is switched back on at full
		// opacity.
		btnPrev.setIsEnabled(true);
		btnPrev.setOpacity(255);
	}
	
	public void onPrev(Object sender){
		int level = bingo.getLevel()-1;
		// Moves one room down, wrapping below 0 to room 4.
		if(level<0) level = 4;
		bingo.setLevel(level);
		spRoom.setDisplayFrame(frameRoom[level]);
		spRoomTitle.setDisplayFrame(frameRoomTitle[level]);
		// Applies the same play rule as onNext, for example level 0 stays playable at any coin
		// count as long as the limit level is not negative.
		if(level <= bingo.getLimitLevel()){
			btnPlay.setIsEnabled(true);
			
			if(bingo.getLevel() > 0 && bingo.getCoin() <= 10) 
				btnPlay.setIsEnabled(false);
		}
		else
			btnPlay.setIsEnabled(false);
		
		// Moving down always leaves a room above, so the next button is switched back on at full
		// opacity.
		btnNext.setIsEnabled(true);
		btnNext.setOpacity(255);
		if(level ==0){
			btnPrev.setIsEnabled(false);
			btnPrev.setOpacity(150);
		}
	}
	
	public void onHelp(Object sender){
		CCDirector.sharedDirector().replaceScene(HelpScene.scene());
	}
	
	public void onSound(Object sender){
		bingo.setSound(!bingo.getSound());
		// The flag is flipped first and its negation passed on, matching how the constructor applies
		// the stored sound setting.
		SoundManager.sharedSoundManager().setBackgroundMusicMute(!bingo.getSound());
	}
	
	
	
	public void onAdvance(Object sender){
		// Only the stored flag changes here, because the toggle item flips its own image.
		bingo.setAdvanced(!bingo.getAdvanced());
	}
	
	
	public void onEffect(Object sender){
		bingo.setEffect(!bingo.getEffect());
		// The flipped flag's negation is passed on, matching how the constructor applies the stored
		// effect setting.
		SoundManager.sharedSoundManager().setEffectMute(!bingo.getEffect());
	}
	AdRequest adRequest ;
}

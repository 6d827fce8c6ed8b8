package com.privivo.bingo.granny.board.game.scene;

import android.util.Log;

import com.privivo.bingo.granny.board.game.Bingo;
import com.privivo.bingo.granny.board.game.R;
import com.privivo.bingo.granny.board.game.SoundManager;
import com.privivo.bingo.granny.board.game.game.Board;
import com.privivo.bingo.granny.board.game.game.FailLayer;
import com.privivo.bingo.granny.board.game.game.SuccessLayer;

import java.util.Random;
import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Game screen laid out in 2048x1536 design coordinates and scaled to the window. It draws balls on
 * a timer and checks boards for the current mode.
 */
public class GameScene extends CCLayer {

	public Vector<Integer> calledBalls = new Vector<Integer>();
	
	/** Determine the bingo balls count before the end of the game, this field is set by level of difficulty. */
	private int totalBingoBalls = 0;

	/** Store all boards. */
	private CCLayer layerBoard =CCLayer.node();
	
	/** Current mode of game. */
	private int mLevel = 0;
	
	/** Number of cards in play. */
	private int mCard = 1;
	
	/** Whether the screen has a 4:3 aspect ratio. */
	private boolean isPad = false;
	
	/** Label of ball number. */
	private CCLabel lblNum = null;

	/** Image of ball number by image. */
	private CCSprite spNum = null;
	
	/** Label of left ball number. */
	private CCLabel lblLeft = null;

	/** Label of coin. */
	private CCLabel lblCoin = null;

	public GameScene() {
		Bingo ctx = (Bingo)CCDirector.sharedDirector().getActivity();

		mLevel = ctx.getLevel();
		// Balls drawn before the game is lost. For example, difficulty 2 gives 75 - 26 = 49 balls.
		totalBingoBalls = 75 - ctx.getDifficulty()*13;
		mCard = ctx.getCard()+1;
		board = new Board[mCard];
		init();
	}

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(new GameScene());
		return scene;
	}

	/** Container of balls. */
	public Vector<Integer> mBalls = new Vector<Integer>();
	
	/** Count bingo balls. */
	private int nCount = 0;
	
	/** Constant variable for horizontal mode. */
	private final int HORIZONTAL = 0;
	
	/** Constant variable for vertical mode. */
	private final int VERTICAL = 1;
	
	/** Constant variable for diagonal mode. */
	private final int DIAGONAL = 2;
	
	/** Constant variable for corner mode. */
	private final int CORNER = 3;
	
	/** Constant variable for full mode. */
	private final int FULL = 4;
	
	/** Constant variable for special mode. */
	private final int SPECIAL = 5;
		
	/** Container of board. */
	private Board[] board;

	/**
	 * Initialize component. 
	 */
	private void init(){
		Bingo ctx = (Bingo)CCDirector.sharedDirector().getActivity();
		CGSize winsize = CCDirector.sharedDirector().winSize();
		
		// Screens within 0.1 of a 4:3 ratio count as pad. 2048x1536 gives 1.333 and counts;
		// 1280x800 gives 1.6 and does not.
		final float constRatio = (float)4/3;
		float ratio = winsize.width/winsize.height;
		if( Math.abs(constRatio-ratio)<0.1f ){
			isPad = true;
		}
		
		// Children are positioned for a 2048x1536 screen. A 1024x768 window scales everything by
		// 0.5.
		float scaleX = winsize.width/2048;
		float scaleY = winsize.height/1536;
		
		setScaleX(scaleX);
		setScaleY(scaleY);
		setAnchorPoint(CGPoint.zero());

        String cardBackgrounds[] = new String[] { "bingcard_background_standard.jpg",
                "bingcard_background_fourcorner.jpg", "bingocard_background_diagonal.jpg",
                "bingcard_background_blackout.jpg", "bingcard_background_post.jpg" };
        // mLevel indexes this array, so it must be in 0..4.
        CCSprite bgCard = CCSprite.sprite("img/"+cardBackgrounds[mLevel]);
        bgCard.setPosition(1024, 768);
        addChild(bgCard);

        CCSprite bgBall = CCSprite.sprite("img/cardselect_bingoball_background.png");
        bgBall.setPosition(1024, 1336);
        addChild(bgBall);
        
        CCSprite bgLeft = CCSprite.sprite("img/bingo_left_background.png");
        bgLeft.setPosition(1024, 1216);
        addChild(bgLeft);
        
        lblLeft = CCLabel.makeLabel(" "," ",32);
        lblLeft.setPosition(1024, 1216);
        addChild(lblLeft);
        
        // coin background
        CCSprite bgCoin = CCSprite.sprite("img/main_coin_background.png");
        bgCoin.setPosition(1721, 1451);
        addChild(bgCoin);
        
        // coin label
        CCSprite coinLabel = CCSprite.sprite("img/main_coin_label.png");
        coinLabel.setPosition(1468, 1451);
        addChild(coinLabel);

        CCSprite homeLabel = CCSprite.sprite("img/cardselect_home_label.png");
        homeLabel.setPosition(342, 1358);
        addChild(homeLabel);

		/*------------------
		 * CREATE BOARDS
		 *------------------*/
		
		/*
		 * Position board(landscape) 
		 */
		CGPoint[][] padPositions = { {CGPoint.ccp(1024,714)},
							   {CGPoint.ccp(564,714),CGPoint.ccp(1484,714)},
							   {CGPoint.ccp(564,944),CGPoint.ccp(1484,944),CGPoint.ccp(1024,344)},
							   {CGPoint.ccp(564,944),CGPoint.ccp(1484,944),
								CGPoint.ccp(564,344),CGPoint.ccp(1484,344)}
						};
	 
		// Rows are chosen by mCard-1, so mCard must be 1..4. Off-pad, the third and fourth boards
		// sit at y -822, one screen (1536) below the top pair; onDown lifts them to y 714.
		CGPoint[][] positions = { {CGPoint.ccp(1024,714)},
				   				{CGPoint.ccp(564,714),CGPoint.ccp(1484,714)},
				   				{CGPoint.ccp(564,714),CGPoint.ccp(1484,714),CGPoint.ccp(1024,-822)},
				   				{CGPoint.ccp(564,714),CGPoint.ccp(1484,714),
				   				 CGPoint.ccp(564,-822),CGPoint.ccp(1484,-822)}
				   			 };
		
		// On pads, three or four boards are shrunk to 0.6 so both rows fit on one screen.
		float[] scaleBoard = {1,1,0.6f,0.6f};
		
		// Add board in container - MAX = board[4]
		for ( int i = 0 ; i<mCard ; i++) {
			// Only mode 4 builds boards with a random argument in 0..3.
			if(mLevel == 4){
				Random rand = new Random();
				board[i] = new Board(this,rand.nextInt(4));
			}else{
				board[i] = new Board(this,-1);
			}
			
			if(isPad){
				board[i].setScale(scaleBoard[mCard-1]);
				board[i].setPosition(padPositions[mCard-1][i]);
			}else{
				board[i].setPosition(positions[mCard-1][i]);
			}
			layerBoard.addChild(board[i]);
		}
		
		// create button page up/down.
		if(!isPad){
			CCMenuItemImage btnDown = CCMenuItemImage.item("img/bingo_arrow_page_down.png"
					, "img/bingo_arrow_page_down.png", this, "onDown");
			btnDown.setPosition(1024, 100);
			CCMenuItemImage btnUp = CCMenuItemImage.item("img/bingo_arrow_page_up.png"
					, "img/bingo_arrow_page_up.png", this, "onUp");
			// After onDown shifts the layer by 1536, this button appears at y 100, where btnDown
			// was.
			btnUp.setPosition(1024, -1436);
			
			CCMenu menu = CCMenu.menu(btnDown,btnUp);
			menu.setAnchorPoint(0,0);
			menu.setPosition(0,0);
			layerBoard.addChild(menu);
		}
		
		addChild(layerBoard);
		layerBoard.setAnchorPoint(0,0);
		layerBoard.setPosition(0,0);
		
        /*----------------
         * CREATE NUMBER
         *---------------*/
        
        /* Number label */        
		if(ctx.getAdvanced()){
			// setNumber uses spNum in advanced mode and lblNum otherwise; only the matching one is
			// created here.
			spNum = new CCSprite("img/stars.png");
			spNum.setPosition(1024,1336);
			addChild(spNum);
		}else{
        lblNum = CCLabel.makeLabel(" ", "Arial", 64);
        lblNum.setColor(ccColor3B.ccBLACK);
        lblNum.setPosition(1024,1336);
        addChild(lblNum);
		}
		/*-----------------
		 * ADD BUTTON HOME
		 *-----------------*/
		CCMenuItemImage btnHome = CCMenuItemImage.item("img/cardselect_home_button.png", "img/cardselect_home_button.png", this,"onHome");
		btnHome.setPosition(200, 1358);
		CCMenuItemImage coinplus = CCMenuItemImage.item("img/main_coinplus_button.png", "img/main_coinplus_button.png", this,"onCoin");
		coinplus.setPosition(1951, 1451);
		CCMenu menu = CCMenu.menu(btnHome,coinplus);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		addChild(menu);
		

		/* MAKE COIN */
		int coin = ctx.getCoin();
		lblCoin = CCLabel.makeLabel(coin+"", "", 64);
		lblCoin.setColor(ccColor3B.ccYELLOW);
		lblCoin.setPosition(1715, 1451);
		addChild(lblCoin);
		
		/* BAD BINGO */
		spBad = CCSprite.sprite("img/bingocard_bad_bingo.png");
		spBad.setPosition(1024,768);
		spBad.setVisible(false);
		addChild(spBad);
		
		/* STARTING GAME */
		startGame();
	}
	
	private void startGame() {
		initNum();
		schedule("update");
	}

	/**
	 * Display the bingo ball number on the screen.
	 * 
	 * @param num
	 *            value of bingo ball.
	 */
	private void setNumber(int num) {
		String label = "";
		// num is 0..74, and each column letter covers 15 values. num 17 gives column 1, shown as
		// "I 18".
		switch (num / 15) {
		case 0:
			label = "B ";
			break;
		case 1:
			label = "I ";
			break;
		case 2:
			label = "N ";
			break;
		case 3:
			label = "G ";
			break;
		case 4: 
			label = "O ";
			break;
		default:
			break;
		}

		label += (num + 1);
		
		// get app context
		Bingo ctx = (Bingo)CCDirector.sharedDirector().getActivity();
		if(ctx.getAdvanced()){
			CCSprite sf = CCSprite.sprite("img/BingoBall_"+(num+1)+".png");
			spNum.setDisplayFrame(sf.displayedFrame());
		}else{
			lblNum.setString(label);
		}
		
		// nCount is already incremented for this ball, so this counts balls still to come.
		int nLeft = totalBingoBalls-nCount;
		if(nLeft > 1){
			lblLeft.setString(nLeft+" bingo balls left");
		}else{
			lblLeft.setString(nLeft+" bingo ball left");
		}
	}

    @Override
    public void update(float dt) {
	SoundManager.sharedSoundManager().playEffect(R.raw.sound);
	
	// Unschedule update
	unschedule("update");
	
	// Increase count bingo ball.
	nCount++;
	
	// The first call comes every frame from startGame, and later calls every 3 seconds. With 49
	// balls, the 50th call ends the game and no further update is scheduled.
	if (totalBingoBalls - nCount < 0){
	    // Game over
	    SoundManager.sharedSoundManager().playEffect(R.raw.gameover);
	    unschedule("update");
	    // Bingo Activity.
	    Bingo.app.showInterstitialAds();
	    Log.d("Nala", "Game Over");
	    FailLayer failLayer = new FailLayer();
	    failLayer.setPosition(0, 0);
	    addChild(failLayer);

	} else {

	    // Not end game
	    int nNum = getNum();
	    // The ball is drawn and shown before it is stored, so calledBalls holds every number called so
	    // far.
	    setNumber(nNum);
	    
	    // store current rand number.
	    calledBalls.add(nNum);
	    
	    // Update 3 second.
	    this.schedule("update", 3f);
	}

    }

	/**
	 * Initialize bingo ball.
	 */
	public void initNum() {
		// Refills all 75 numbers (0..74) and forgets earlier calls.
		calledBalls.clear();
		mBalls.clear();
		for (int i = 0; i < 75; i++) {
			mBalls.add(i);
		}
	}

	/**
	 * Random number.
	 * 
	 * @return value between 0..74
	 */
	private int getNum() {
		// The drawn number is removed, so no number repeats. mBalls must not be empty, or nextInt
		// throws IllegalArgumentException.
		Random rd = new Random();
		int nPos = rd.nextInt(mBalls.size());
		int num = mBalls.get(nPos);
		mBalls.remove(nPos);
		return num;
	}
	
	/**
	 * Random number from the given column.
	 * 
	 * @return value whose column (value / 15) equals num
	 */
	public int getNum(int num) {
		// Draws at random until the value is in column num (value / 15), then removes it. mBalls
		// must still hold a value from that column.
		int k = num;
		int nPos = -1;
		Random rd = new Random();
		do{
			nPos = rd.nextInt(mBalls.size());
			k = mBalls.get(nPos);
		}while(k/15 != num);
		
		mBalls.remove(nPos);
		return k;
	}
	
	/**
	 * Button event home
	 * 
	 * @param sender
	 */
	public void onHome(Object sender) {
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}

	/**
	 * Check specifid condition for game mode
	 * @param mark mark states for each cell.
	 * @return true if the board satisfies the mode's condition.
	 */
	public boolean check(boolean[] mark) {
		// type is a bit mask over the mode constants. Level 0 gives 3 (horizontal and vertical), 1
		// gives 8 (corner), 2 gives 4 (diagonal) and 3 gives 16 (full). Level 4 gives 32
		// (SPECIAL); no check below tests that bit, so the result stays false.
		boolean ret = false;
		int type = 0;
		switch (mLevel) {
		case 0:
			type = 3;
			break;
		case 1:
			type = 8;
			break;
		case 2:
			type = 4;
			break;
		case 3:
			type = 16;
			break;
		case 4:
			type = 32;
			break;
		default:
			break;
		}

		// Check Horizontal.
		if (((type >> HORIZONTAL) & 1) == 1) {
			ret = ret | checkHorizontal(mark);
		}

		// Check Vertical.
		if (((type >> VERTICAL) & 1) == 1) {
			ret = ret | checkVertical(mark);
		}

		// Check Diagonal.
		if (((type >> DIAGONAL) & 1) == 1) {
			ret = ret | checkDiagonal(mark);
		}

		// Check Corner.
		if (((type >> CORNER) & 1) == 1) {
			ret = ret | checkCorner(mark);
		}

		// Check Full.
		if (((type >> FULL) & 1) == 1) {
			ret = ret | checkFull(mark);
		}

		return ret;
	}

    /**
	 * Check horizontal element are equal.
	 * 
	 * @param mark
	 * 
	 * @return true if matching.
	 */
	private boolean checkHorizontal(boolean[] mark) {
		// mark is a 5x5 grid of 25 cells. Index 12 is the centre, which is never required.
		boolean cond = false;
		for (int i = 0; i < 5; i++) {
			cond = true;
			for (int j = 0; j < 5; j++) {
				int index = i + j * 5;
				if ((index) != 12) {
					if (!mark[index]) {
						cond = cond & mark[index];
					}
				}
			}
			if (cond) {
				break;
			}
		}
		return cond;
	}

	/**
	 * Check vertical element are equal.
	 * 
	 * @param mark
	 * 
	 * @return true if matching.
	 */
	private boolean checkVertical(boolean[] mark) {
		boolean cond = false;
		for (int i = 0; i < 5; i++) {
			cond = true;
			for (int j = 0; j < 5; j++) {
				int index = i * 5 + j;
				if ((index) != 12) {
					if (!mark[index]) {
						cond = cond & mark[index];
					}
				}
			}
			if (cond) {
				break;
			}
		}
		return cond;
	}

	/**
	 * Check diagonal element are equal.
	 * 
	 * @param mark
	 * 
	 * @return true if matching.
	 */
	private boolean checkDiagonal(boolean[] mark) {
		// The first pass visits 0, 6, 12, 18 and 24. The second visits 4, 8, 12, 16 and 20.
		boolean cond = true;
		// Check top-left
		for (int i = 0; i < 25; i += 6) {
			if (i != 12) {
				if (!mark[i]) {
					cond = cond & mark[i];
				}
			}
		}
		if (cond) {
			return cond;
		}

		cond = true;
		// Check top-right
		for (int i = 4; i <= 20; i += 4) {
			if (i != 12) {
				if (!mark[i]) {
					cond = cond & mark[i];
				}
			}
		}

		return cond;
	}

	/**
	 * Check four element at corner are equal.
	 * 
	 * @param mark
	 * 
	 * @return true if matching.
	 */
	private boolean checkCorner(boolean[] mark) {
		// The four corner cells of the 5x5 grid.
		return mark[0] && mark[4] && mark[20] && mark[24];
	}

	/**
	 * Check all element are equal.
	 * 
	 * @param mark
	 * @return true if every cell except the center is marked.
	 */
	private boolean checkFull(boolean[] mark) {
		boolean cond = true;
		for (int i = 0; i < 25; i++) {
			if (i != 12) {
				cond &= mark[i];
			}
		}
		return cond;
	}
	
	/**
	 * Check the postage stamp: the four cells of a 2x2 block in any corner.
	 * 
	 * @param mark
	 * @return true if matching.
	 */
	public boolean checkStamp(boolean[] mark) {
		// Top-left cells of the corner blocks: 0 (top-left), 3 (bottom-left), 15 (top-right) and
		// 18 (bottom-right); with index = column*5 + row, a block is i, i+1, i+5 and i+6.
		for (int i : new int[] { 0, 3, 15, 18 }) {
			if (mark[i] && mark[i + 1] && mark[i + 5] && mark[i + 6]) {
				return true;
			}
		}
		return false;
	}
	
	public void setWin(){
		// The draw stops, so a won game does not later end as lost.
		unschedule("update");
		SoundManager.sharedSoundManager().playEffect(R.raw.success);
		SuccessLayer successLayer = new SuccessLayer();		
		successLayer.setPosition(0, 0);
		addChild(successLayer);
		Bingo act = (Bingo)CCDirector.sharedDirector().getActivity();
		// The next level unlocks only when the highest unlocked level is won. Replaying an earlier
		// level does not unlock anything.
		if(act.getLimitLevel() == mLevel){
			act.setLimitLevel(mLevel+1);
		}
		// Each win adds 50 coins and 100 score, and the label shows the new coin total.
		int nCoin = act.getCoin()+50;
		act.setCoin(nCoin);
		
		int nScore = act.getScore() + 100;
		act.setScore(nScore);
		
		lblCoin.setString(""+nCoin);
	}

	/**
	 * Event up layer.
	 * @param sender
	 */
	public void onDown(Object sender){
		// 1536 is the design height, so this scrolls exactly one screen to the lower boards.
		layerBoard.setPosition(0,1536);
	}
	
	/**
	 * Event down layer.
	 * @param sender
	 */
	public void onUp(Object sender){
		layerBoard.setPosition(0,0);
	}
	
	/**
	 * Event coin.
	 * @param sender
	 */
	public void onCoin(Object sender){
		//do nothing
	}
	
	public void onBackPressed() {
	    Bingo.app.showInterstitialAds();
	}
	
	/**
	 * Picture when bad bingo.
	 */
	private CCSprite spBad= null;
	
	/**
	 * Freeze game for k second on mistake.
	 */
	private boolean isFreeze = false;

	public void touchWrong() {
		freeze();
	}

	/**
	 * Start freeze screen.
	 */
	private void freeze() {
		// Boards ignore touches for 5 seconds while the bad-bingo image shows.
		isFreeze = true;
		spBad.setVisible(true);
		for(int i=0; i<board.length; i++){
			board[i].setIsTouchEnabled(false);
		}
		this.schedule("unFreeze", 5f);
	}
	
	/** End freeze screen and re-enable touches on all boards. */
	public void unFreeze(float dt){
		isFreeze = false;
		spBad.setVisible(false);
		for(int i=0; i<board.length; i++){
			board[i].setIsTouchEnabled(true);
		}
		// Unscheduling here makes unFreeze run once per freeze instead of every 5 seconds.
		unschedule("unFreeze");
	}
}

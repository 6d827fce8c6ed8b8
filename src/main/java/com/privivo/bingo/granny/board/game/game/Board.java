/*
 * Builds the card by calling scene.initNum() once, then scene.getNum(column) for each of the 24
 * numbered cells, and labels them; the free centre is daubed from the start. A touch is mapped to
 * the nearest cell centre. A called number is daubed, and the whole mark array then goes to
 * GameScene's check or checkStamp, and setWin follows when that returns true. An uncalled number
 * goes to touchWrong instead.
 */
package com.privivo.bingo.granny.board.game.game;

import android.view.MotionEvent;

import com.privivo.bingo.granny.board.game.scene.GameScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * One 5x5 bingo card centred on its position in GameScene's design space. Column c holds the
 * values c*15..c*15+14, shown one higher; the centre is free. A tap on a called number daubs it.
 */
public class Board extends CCLayer {

	/** Side of a cell in design units: one card is 850 wide, so two fit side by side. */
	private static final int CELL = 170;

	private GameScene scene;

	/** -1 outside the post room, else 0..3: the card is then won through checkStamp. */
	private int stamp;

	/** Value and daub of each cell; index = column*5 + row, as GameScene's checks read it. */
	private int[] num = new int[25];
	private boolean[] mark = new boolean[25];

	public Board(GameScene scene, int stamp) {
		this.scene = scene;
		this.stamp = stamp;
		setAnchorPoint(CGPoint.zero());
		addChild(CCSprite.sprite("img/bingocard_board.png"));

		// Called before the loop for every new card; the cell values then come from getNum by
		// column, i / 5.
		scene.initNum();
		for (int i = 0; i < 25; i++) {
			// Cell 12 keeps num 0 but is never compared with the called balls, since it is daubed
			// here and a touch on a daubed cell returns early.
			if (i == 12) {
				daub(i);
				continue;
			}
			num[i] = scene.getNum(i / 5);
			// z 1 keeps each number above the daub sprites, which daub adds later at the default
			// z.
			CCLabel lblNum = CCLabel.makeLabel("" + (num[i] + 1), "Arial", 64);
			lblNum.setColor(ccColor3B.ccBLACK);
			lblNum.setPosition(cell(i));
			addChild(lblNum, 1);
		}
		setIsTouchEnabled(true);
	}

	/** Centre of a cell: columns run left to right, rows top to bottom. */
	private CGPoint cell(int i) {
		// Example: cell 7 is column 1, row 2, so it sits at (-170, 0); cell 0, top left, sits at
		// (-340, 340); cell 12 sits at the origin.
		return CGPoint.ccp((i / 5 - 2) * CELL, (2 - i % 5) * CELL);
	}

	private void daub(int i) {
		mark[i] = true;
		CCSprite spDaub = CCSprite.sprite("img/bingocard_daub.png");
		spDaub.setPosition(cell(i));
		addChild(spDaub);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Screen point to GL coordinates (y flipped), then into this node's space, where cell()
		// puts the centre cell at the origin.
		CGPoint p = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		// Rounding inverts cell(): p = (-180, 160) gives column round(-1.06) + 2 = 1 and row 2 -
		// round(0.94) = 1, so cell 6. A point more than half a cell past an edge lands outside
		// 0..4.
		int column = Math.round(p.x / CELL) + 2;
		int row = 2 - Math.round(p.y / CELL);
		if (column < 0 || column > 4 || row < 0 || row > 4) {
			return false;
		}
		int i = column * 5 + row;
		// A daubed cell takes the touch and changes nothing, so a repeat tap neither checks again
		// nor counts as wrong.
		if (mark[i]) {
			return true;
		}
		if (!scene.calledBalls.contains(num[i])) {
			scene.touchWrong();
			return true;
		}
		daub(i);
		// Outside the post room (stamp < 0) the room's pattern is checked with check, otherwise
		// with checkStamp; both get the full mark array, including this daub.
		if (stamp < 0 ? scene.check(mark) : scene.checkStamp(mark)) {
			scene.setWin();
		}
		return true;
	}
}

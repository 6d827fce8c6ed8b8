/*
 * Plays whole games through the UI. Each test starts Bingo with chosen progress, taps through the
 * menu into a GameScene and lets time pass so balls fall, then checks cards, called balls, end
 * layers, ads, sounds and progress. Winning patterns, which are slow to reach by tapping, are
 * checked by calling GameScene directly with hand-made mark arrays indexed like Board's cells,
 * column*5 + row.
 */
package com.privivo.bingo.granny.board.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.privivo.bingo.granny.board.game.game.Board;
import com.privivo.bingo.granny.board.game.game.FailLayer;
import com.privivo.bingo.granny.board.game.game.SuccessLayer;
import com.privivo.bingo.granny.board.game.scene.GameScene;
import com.privivo.bingo.granny.board.game.scene.MainScene;
import com.privivo.bingo.granny.board.game.scene.SelectScene;

import java.util.HashSet;
import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class GameTest extends BingoTestCase {

	/** From the menu: Play, then the button for the given number of cards. */
	private GameScene play(int cards) {
		// (1024, 484) is Play on the menu; the card buttons sit at 24 + n*400, so cards 1..4 are
		// tapped at x 424..1624.
		tap(1024, 484);
		tap(24 + cards * 400, 768);
		return (GameScene) layer();
	}

	/** Taps a cell (index = column*5 + row) of the single card, centred at (1024, 714). */
	private void tapCell(int cell) {
		// Same layout as Board: cell 0 lands at (684, 1054) and cell 24 at (1364, 374) on the
		// design canvas.
		tap(1024 + (cell / 5 - 2) * 170, 714 + (2 - cell % 5) * 170);
	}

	private static boolean[] marks(int... cells) {
		boolean[] mark = new boolean[25];
		for (int cell : cells) mark[cell] = true;
		return mark;
	}

	@Test
	public void playPaysInPaidRoomsAndStartsTheChosenCards() {
		start("limitLevel", 1, "coin", 20);
		tap(1024, 484);
		assertTrue(layer() instanceof SelectScene);
		tap(200, 1358);
		assertTrue(layer() instanceof MainScene);
		assertEquals(1, find(play(1), Board.class).size());
		// The first card button stores 0, meaning one card; room 0 took no coins.
		assertEquals(0, bingo.getCard());
		assertEquals(20, bingo.getCoin());
		tap(200, 1358);
		tap(1450, 511);
		GameScene game = play(4);
		// Room 1 cost 10 coins, taken when the game started.
		assertEquals(10, bingo.getCoin());
		assertEquals(3, bingo.getCard());
		assertEquals(4, find(game, Board.class).size());
		// On this 4:3 display no page-down arrow shows even with four cards; the wide-display test
		// below does get arrows.
		assertFalse(shown(game).contains("img/bingo_arrow_page_down.png"));
	}

	@Test
	public void aBallEveryThreeSecondsNeverRepeated() throws Exception {
		// At difficulty 1 a game has 62 balls. Each pass checks that no new ball has come at 2.9 s
		// and that one has come by 3.0 s.
		start("difficulty", 1);
		GameScene game = play(1);
		CCLabel number = field(game, "lblNum"), left = field(game, "lblLeft");
		idle(0.1);
		for (int ball = 1; ball <= 62; ball++) {
			assertEquals(ball, game.calledBalls.size());
			int num = game.calledBalls.lastElement();
			// The letter is the ball's column in BINGO, and the number is one higher than the
			// value: ball 17 reads "I 18".
			assertEquals("BINGO".charAt(num / 15) + " " + (num + 1), number.getString());
			// The count left falls from 61 and is singular for both 1 and 0.
			assertEquals((62 - ball) + (ball >= 61 ? " bingo ball left" : " bingo balls left"), left.getString());
			idle(2.9);
			assertEquals(ball, game.calledBalls.size());
			idle(0.1);
		}
		assertEquals(62, new HashSet<Integer>(game.calledBalls).size());

		// A second start in the same test: with advanced on, the first ball shows as its own
		// picture.
		start("advanced", true);
		game = play(1);
		idle(0.1);
		CCSprite ball = field(game, "spNum");
		assertEquals("img/BingoBall_" + (game.calledBalls.get(0) + 1) + ".png", ball.displayedFrame().path);
	}

	@Test
	public void runningOutOfBallsLosesTheGame() {
		// At difficulty 3 a game has 36 balls: the first falls by 0.1 s and 35 more follow, and
		// the loss comes one interval after the last.
		start("difficulty", 3);
		GameScene game = play(1);
		// Cleared so that the gameover check below sees only sounds from this point on.
		shadowOf(SoundManager.sharedSoundManager().pool).clearPlayed();
		idle(0.1 + 35 * 3);
		assertEquals(36, game.calledBalls.size());
		assertTrue(find(game, FailLayer.class).isEmpty());
		idle(3);
		assertEquals(1, find(game, FailLayer.class).size());
		// The loss shows one interstitial.
		assertEquals(1, ads());
		assertTrue(shadowOf(SoundManager.sharedSoundManager().pool).wasResourcePlayed(R.raw.gameover));
		// The fail layer takes the tap, so the card beneath shows no bad-bingo warning.
		tapCell(0);
		assertFalse(shown(game).contains("img/bingocard_bad_bingo.png"));
		tap(200, 1358);
		assertTrue(layer() instanceof MainScene);
	}

	@Test
	public void aCalledNumberIsDaubedAnUncalledOneFreezesTheCards() throws Exception {
		start();
		GameScene game = play(1);
		Board board = find(game, Board.class).get(0);
		int[] num = field(board, "num");
		boolean[] mark = field(board, "mark");
		int first = -1, second = -1, uncalled = -1;
		// Waits in 3-second steps until at least two numbered cells are called. Each pass rescans
		// from scratch, so first, second and uncalled always describe the latest set of called
		// balls.
		while (second < 0) {
			idle(3);
			first = second = uncalled = -1;
			for (int cell = 0; cell < 25; cell++) {
				if (cell == 12) continue;
				if (!game.calledBalls.contains(num[cell])) uncalled = cell;
				else if (first < 0) first = cell;
				else second = cell;
			}
		}
		tapCell(first);
		assertTrue(mark[first]);
		assertEquals(3, find(board, CCSprite.class).size()); // the card, the free centre and the daub
		// A wrong tap daubs nothing and shows the bad-bingo picture. While it shows, even a called
		// number is refused, so second stays unmarked.
		tapCell(uncalled);
		assertFalse(mark[uncalled]);
		assertTrue(shown(game).contains("img/bingocard_bad_bingo.png"));
		tapCell(second);
		assertFalse(mark[second]);
		// Five seconds later the picture is gone and the same tap daubs.
		idle(5);
		assertFalse(shown(game).contains("img/bingocard_bad_bingo.png"));
		tapCell(second);
		assertTrue(mark[second]);
	}

	/**
	 * Each GameScene is built without running and takes its room from the level set just before
	 * it.
	 */
	@Test
	public void eachRoomHasItsWinningPattern() {
		start();
		GameScene[] rooms = new GameScene[5];
		for (int room = 0; room < 5; room++) {
			bingo.setLevel(room);
			rooms[room] = new GameScene();
		}
		// Standard: a line across (row 0) or down (column 2, through the free centre).
		assertTrue(rooms[0].check(marks(0, 5, 10, 15, 20)));
		// The centre, cell 12, is left false here, so check must count it as free by itself.
		assertTrue(rooms[0].check(marks(10, 11, 13, 14)));
		// Cell 21 is column 4, row 1, which breaks row 0.
		assertFalse(rooms[0].check(marks(0, 5, 10, 15, 21)));
		// Four corners, not a line.
		assertTrue(rooms[1].check(marks(0, 4, 20, 24)));
		assertFalse(rooms[1].check(marks(0, 4, 20)));
		// A full row does not win in the corners room.
		assertFalse(rooms[1].check(marks(0, 5, 10, 15, 20)));
		// Both diagonals.
		assertTrue(rooms[2].check(marks(0, 6, 18, 24)));
		assertTrue(rooms[2].check(marks(4, 8, 16, 20)));
		assertFalse(rooms[2].check(marks(0, 6, 18, 20)));
		// Blackout: every cell but the free centre.
		boolean[] full = marks();
		for (int cell = 0; cell < 25; cell++) full[cell] = cell != 12;
		assertTrue(rooms[3].check(full));
		// Cell 7 is column 1, row 2; one gap spoils a blackout.
		full[7] = false;
		assertFalse(rooms[3].check(full));
		// Post: a 2x2 stamp in any corner.
		for (int corner : new int[] { 0, 3, 15, 18 }) {
			assertTrue(rooms[4].checkStamp(marks(corner, corner + 1, corner + 5, corner + 6)));
			assertFalse(rooms[4].checkStamp(marks(corner, corner + 1, corner + 5)));
		}
		// A 2x2 at the centre is not a corner, and check refuses the stamp shape in the post room.
		assertFalse(rooms[4].checkStamp(marks(6, 7, 11, 12)));
		assertFalse(rooms[4].check(marks(0, 1, 5, 6)));
	}

	@Test
	public void aWinThroughTapsPaysAndUnlocksTheNextRoomWhenItIsTheHighest() {
		start("limitLevel", 1);
		// Column 2 for room 0, the four corners for room 1, and the top-right 2x2 (columns 3 and
		// 4, rows 0 and 1) for the post room, which the third pass reaches.
		int[][] wins = { { 10, 11, 13, 14 }, { 0, 4, 20, 24 }, { 15, 16, 20, 21 } };
		// Winning room 0, below the limit, changes nothing; winning the highest unlocked room
		// raises the limit by one, from room 4 even to 5.
		int[] limits = { 1, 2, 5 };
		for (int room = 0; room < 3; room++) {
			if (room == 2) {
				bingo.setLimitLevel(4);
				tap(1450, 511);
				tap(1450, 511);
			}
			GameScene game = play(1);
			// 0.1 s plus 74 intervals lets 75 balls fall at difficulty 0, so every number is
			// called before the taps.
			idle(0.1 + 74 * 3);
			for (int cell : wins[room]) tapCell(cell);
			assertEquals(1, find(game, SuccessLayer.class).size());
			assertEquals(limits[room], bingo.getLimitLevel());
			// Each win adds 100 to the score: 100, then 200, then 300.
			assertEquals(100 * (room + 1), bingo.getScore());
			idle(30);
			assertEquals(1, find(game, FailLayer.class).size()); // the success layer alone
			tap(200, 1358);
			tap(1450, 511);
		}
		// 50 from room 0, where play is free, and a net 40 from each of the two paid rooms.
		assertEquals(50 + 40 + 40, bingo.getCoin());
	}

	/**
	 * A 1280x800 window is wider than 4:3, and there the four cards are paged with arrows.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void pageArrowsShowTheLowerCardsOnAWideDisplay() throws Exception {
		start();
		GameScene game = play(4);
		CCLayer boards = field(game, "layerBoard");
		// The arrow near the bottom edge moves the card layer up one canvas height, 1536, and a
		// second tap brings it back.
		tap(1024, 100);
		assertEquals(1536, boards.getPosition().y, 0);
		tap(1024, 100);
		assertEquals(0, boards.getPosition().y, 0);
		tap(200, 1358);
		// With three cards the third sits lower, at y -822 in the card layer.
		assertEquals(-822, find(play(3), Board.class).get(2).getPosition().y, 0);
	}
}

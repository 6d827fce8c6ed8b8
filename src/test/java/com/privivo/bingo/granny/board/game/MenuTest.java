/*
 * Drives the main menu and its side screens by taps at design coordinates. It checks what the
 * activity stores, which images show, which sounds play and what a restart reads back. Ads are
 * counted from the ad log lines. Leaving the app shows up as a started home intent or, for exit,
 * as an exception from a security manager that refuses System.exit.
 */
package com.privivo.bingo.granny.board.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.privivo.bingo.granny.board.game.scene.GameScene;
import com.privivo.bingo.granny.board.game.scene.HelpScene;
import com.privivo.bingo.granny.board.game.scene.MainScene;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

public class MenuTest extends BingoTestCase {
	/**
	 * Indexed by level 0..4 and used only to build image paths, so each must match its image
	 * file's name exactly.
	 */
	private static final String[] ROOMS = { "standard", "fourcorner", "daigonal", "blackout", "post" };

	private CCSprite marker() {
		// The difficulty marker is whichever sprite shows the selected-button image; visibility is
		// not checked, and the result is null when there is none.
		for (CCSprite sprite : find(layer(), CCSprite.class)) {
			if (sprite.displayedFrame().path.equals("img/main_level_button_selected.png")) return sprite;
		}
		return null;
	}

	@Test
	public void startsOnTheMenuFromSavedProgress() {
		start("level", 2, "limitLevel", 3, "difficulty", 3, "coin", 40, "score", 700,
				"sound", false, "effect", false, "advanced", true);
		assertTrue(layer() instanceof MainScene);
		List<CCLabel> labels = find(layer(), CCLabel.class);
		// In tree order the score label comes first and the coin label second.
		assertEquals("700", labels.get(0).getString());
		assertEquals("40", labels.get(1).getString());
		List<String> shown = shown(layer());
		assertTrue(shown.contains("img/main_room_daigonal_image.png"));
		assertTrue(shown.contains("img/main_room_diagnal_label.png"));
		// Difficulty 3 puts the marker at y 596, the lowest of the four rows.
		assertEquals(596, marker().getPosition().y, 0);
		// Toggles in menu order: effects, sound, advanced.
		List<CCMenuItemToggle> toggles = find(layer(), CCMenuItemToggle.class);
		assertEquals(Arrays.asList("img/main_option_music_disable.png"), shown(toggles.get(0)));
		assertEquals(Arrays.asList("img/main_option_sound_disable.png"), shown(toggles.get(1)));
		assertEquals(Arrays.asList("img/main_advanced_check.png"), shown(toggles.get(2)));
		// The saved sound false keeps the menu music from starting.
		assertFalse(SoundManager.sharedSoundManager().player.isPlaying());
	}

	@Test
	public void arrowsStepThroughTheRoomsAndPlayNeedsAnUnlockedRoomAndCoins() {
		start("limitLevel", 2, "coin", 10);
		// The third sprite item is the previous-room arrow. At room 0 it is dimmed to opacity 150,
		// and the tap below leaves the level at 0.
		CCMenuItemSprite prev = find(layer(), CCMenuItemSprite.class).get(2);
		assertEquals(150, prev.getOpacity());
		tap(624, 511);
		assertEquals(0, bingo.getLevel());
		for (int room = 1; room <= 4; room++) {
			tap(1450, 511);
			assertEquals(room, bingo.getLevel());
			assertTrue(shown(layer()).contains("img/main_room_" + ROOMS[room] + "_image.png"));
		}
		assertEquals(255, prev.getOpacity());
		tap(1450, 511);
		assertEquals(4, bingo.getLevel());
		// At room 4 the second item, the next-room arrow, is dimmed in turn.
		assertEquals(150, find(layer(), CCMenuItemSprite.class).get(1).getOpacity());
		// Room 4 is beyond the limit; room 2 is unlocked, but paid, and 10 coins are too few.
		assertTrue(shown(layer()).contains("img/main_locked_button.png"));
		// Play on a locked room leaves the menu in place and takes no coins.
		tap(1024, 484);
		tap(624, 511);
		tap(624, 511);
		assertTrue(shown(layer()).contains("img/main_locked_button.png"));
		tap(1024, 484);
		assertTrue(layer() instanceof MainScene);
		assertEquals(10, bingo.getCoin());
		tap(624, 511);
		tap(624, 511);
		assertEquals(0, bingo.getLevel());
		// Room 0 never shows the lock, since it is free.
		assertFalse(shown(layer()).contains("img/main_locked_button.png"));
	}

	@Test
	public void aRoomAboveTheLimitStaysLockedWhenTheMenuIsRebuilt() {
		start("limitLevel", 1, "coin", 40);
		tap(1450, 511);
		tap(1450, 511);
		// Help and back rebuild the menu, and level 2, above limit 1, must still show locked.
		tap(1950, 1003);
		tap(200, 1358);
		assertEquals(2, bingo.getLevel());
		assertTrue(shown(layer()).contains("img/main_locked_button.png"));
		tap(1024, 484);
		assertTrue(layer() instanceof MainScene);
		assertEquals(40, bingo.getCoin());
	}

	@Test
	public void difficultyLabelsMoveTheMarker() {
		start();
		// Marker rows run from difficulty 0 at the top down to 3, 180 apart; tapping the label at
		// x 300 selects that difficulty.
		int[] ys = { 1136, 956, 776, 596 };
		for (int difficulty = 3; difficulty >= 0; difficulty--) {
			tap(300, ys[difficulty]);
			assertEquals(difficulty, bingo.getDifficulty());
			assertEquals(ys[difficulty], marker().getPosition().y, 0);
		}
	}

	@Test
	public void togglesMuteMusicAndEffectsAndShowBallPictures() {
		start();
		SoundManager sound = SoundManager.sharedSoundManager();
		assertTrue(sound.player.isPlaying());
		// (1950, 1118) toggles the music, which pauses and resumes on the same player; (1950,
		// 1224) toggles the effects.
		tap(1950, 1118);
		assertFalse(bingo.getSound());
		assertFalse(sound.player.isPlaying());
		tap(1950, 1118);
		assertTrue(bingo.getSound());
		assertTrue(sound.player.isPlaying());

		shadowOf(sound.pool).clearPlayed();
		tap(1950, 1224);
		assertFalse(bingo.getEffect());
		// Called directly: while muted, an effect never reaches the pool.
		sound.playEffect(R.raw.sound);
		assertFalse(shadowOf(sound.pool).wasResourcePlayed(R.raw.sound));
		tap(1950, 1224);
		sound.playEffect(R.raw.sound);
		assertTrue(shadowOf(sound.pool).wasResourcePlayed(R.raw.sound));

		// (330, 376) is the advanced check box.
		tap(330, 376);
		assertTrue(bingo.getAdvanced());
		assertEquals(Arrays.asList("img/main_advanced_check.png"), shown(find(layer(), CCMenuItemToggle.class).get(2)));
	}

	@Test
	public void helpHasSixPages() {
		start();
		tap(1950, 1003);
		assertTrue(layer() instanceof HelpScene);
		assertFalse(shown(layer()).contains("img/help_back_button.png"));
		// Next, at (1748, 100), steps through pages 2..6. Back is hidden on page 1 and next on
		// page 6, where a further tap stays on page 6.
		for (int page = 2; page <= 6; page++) {
			tap(1748, 100);
			assertTrue(shown(layer()).contains("img/help_" + page + ".png"));
		}
		assertFalse(shown(layer()).contains("img/help_next_button.png"));
		tap(1748, 100);
		assertTrue(shown(layer()).contains("img/help_6.png"));
		for (int page = 5; page >= 1; page--) {
			// Back, at (300, 100), returns page by page to 1.
			tap(300, 100);
			assertTrue(shown(layer()).contains("img/help_" + page + ".png"));
		}
		assertFalse(shown(layer()).contains("img/help_back_button.png"));
		tap(200, 1358);
		assertTrue(layer() instanceof MainScene);
	}

	@Test
	public void logOutShowsAnAdOrLeavesForTheHomeScreen() {
		start();
		int homes = 0;
		// Log out, at (128, 116), either shows an ad or goes home, and which one varies from tap
		// to tap. The loop stops once both have happened, within 100 tries, and each tap must do
		// exactly one.
		for (int i = 0; i < 100 && (homes == 0 || ads() == 0); i++) {
			tap(128, 116);
			Intent intent = shadowOf(bingo).getNextStartedActivity();
			if (intent != null) {
				assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
				homes++;
			}
			assertEquals(i + 1, homes + ads());
		}
		assertTrue(homes > 0 && ads() > 0);
		// Going home leaves the activity running.
		assertFalse(bingo.isFinishing());
	}

	@Test
	public void exitSavesFinishesAndShowsAVideoAd() {
		start();
		// Selects difficulty 1, which exit must save.
		tap(300, 956);
		SecurityManager old = System.getSecurityManager();
		// System.exit would end the test's JVM. This manager turns it into a SecurityException,
		// which reaches the catch as the cause of a RuntimeException. checkPermission allows
		// everything else, including restoring the old manager in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			// (1958, 116) is exit.
			tap(1958, 116);
		} catch (RuntimeException e) {
			assertEquals("exit 0", e.getCause().getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		// Exit finished the activity, showed the video ad and wrote difficulty 1 to preferences
		// first.
		assertTrue(bingo.isFinishing());
		assertEquals(1, ads());
		assertEquals(1, bingo.getSharedPreferences("bingo", 0).getInt("difficulty", 0));
	}

	@Test
	public void backShowsAnAdDuringAGameOnly() {
		start();
		tap(1024, 484);
		tap(424, 768);
		assertTrue(layer() instanceof GameScene);
		// During a game back shows an ad and keeps the activity; on the menu it finishes without
		// one.
		bingo.onBackPressed();
		assertEquals(1, ads());
		assertFalse(bingo.isFinishing());
		tap(200, 1358);
		bingo.onBackPressed();
		assertEquals(1, ads());
		assertTrue(bingo.isFinishing());
	}

	@Test
	public void progressIsReadBackAtTheNextStart() {
		start("limitLevel", 4, "coin", 30);
		tap(1450, 511);
		// Room 1, then difficulty 3, music off, effects off and advanced on, all before the
		// restart.
		tap(300, 596);
		tap(1950, 1118);
		tap(1950, 1224);
		tap(330, 376);
		// pause() runs onPause, which saves, before the next start reads the file.
		controller.pause().stop().destroy();
		start();
		assertEquals(1, bingo.getLevel());
		assertEquals(4, bingo.getLimitLevel());
		assertEquals(3, bingo.getDifficulty());
		assertEquals(30, bingo.getCoin());
		assertFalse(bingo.getSound());
		assertFalse(bingo.getEffect());
		assertTrue(bingo.getAdvanced());
		// The restored mute keeps the new menu's music silent.
		assertFalse(SoundManager.sharedSoundManager().player.isPlaying());
	}
}

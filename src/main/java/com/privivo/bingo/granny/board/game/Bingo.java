/*
 * Loads the saved progress into fields when the activity is created, lets the scenes read and
 * change it through the getters and setters, and writes all of it back in one commit on every
 * pause. The static app field gives this activity to code that has no context of its own, such as
 * SoundManager, so it must be set before such code first runs. Back presses go to a running
 * GameScene first. The two ads are created and loaded up front, and show hands each one to the UI
 * thread whichever thread asks.
 */
package com.privivo.bingo.granny.board.game;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privivo.bingo.granny.board.game.scene.GameScene;
import com.privivo.bingo.granny.board.game.scene.MainScene;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * The game's activity: it shows the engine's view, runs the main menu and keeps the player's
 * progress in SharedPreferences.
 */
public class Bingo extends Activity {

	/**
	 * Set in onCreate before the engine builds any scene, and it then names the latest instance;
	 * SoundManager creates its players and loads its effects against it.
	 */
	public static Bingo app;

	private SharedPreferences prefs;

	/** Room 0..4, the highest unlocked room, difficulty 0..3 and card count 0..3 (1..4 cards). */
	private int level, limitLevel, difficulty, card;

	private int coin, score;

	/** Music and sound effects are on when true; advanced shows balls as pictures. */
	private boolean sound, effect, advanced;

	private InterstitialAd interstitialAd, videoAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = this;
		// The file name and every key here must match those in save, or progress is written to one
		// place and read from another.
		prefs = getSharedPreferences("bingo", MODE_PRIVATE);
		// Every key has a default, so a first start reads room 0, limit 0, difficulty 0, one card,
		// no coins, score 0, music and effects on and plain balls.
		level = prefs.getInt("level", 0);
		limitLevel = prefs.getInt("limitLevel", 0);
		difficulty = prefs.getInt("difficulty", 0);
		card = prefs.getInt("card", 0);
		coin = prefs.getInt("coin", 0);
		score = prefs.getInt("score", 0);
		sound = prefs.getBoolean("sound", true);
		effect = prefs.getBoolean("effect", true);
		advanced = prefs.getBoolean("advanced", false);

		// Both ads start loading at creation, well before a scene asks to show one.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.loadAd(new AdRequest.Builder().build());
		videoAd = new InterstitialAd(this);
		videoAd.loadAd(new AdRequest.Builder().build());

		// The view is attached before runWithScene, so the director already has its surface when
		// MainScene.scene() builds the first layer.
		CCGLSurfaceView view = new CCGLSurfaceView(this);
		setContentView(view);
		CCDirector.sharedDirector().attachInView(view);
		CCDirector.sharedDirector().runWithScene(MainScene.scene());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause also covers leaving through nextApplicationOther, which only sends
		// the activity to the background.
		save();
	}

	public void save() {
		// Writes every field each time, changed or not; commit writes at once and returns when it
		// is done, unlike apply.
		prefs.edit().putInt("level", level).putInt("limitLevel", limitLevel)
				.putInt("difficulty", difficulty).putInt("card", card)
				.putInt("coin", coin).putInt("score", score)
				.putBoolean("sound", sound).putBoolean("effect", effect)
				.putBoolean("advanced", advanced).commit();
	}

	@Override
	public void onBackPressed() {
		// Only the running scene's first child is examined, which is where scene() methods such as
		// SelectScene's add their layer. A GameScene handles back itself, and the tests see it
		// show an ad and keep the activity open. Any other layer lets the activity close.
		CCNode layer = CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
		if (layer instanceof GameScene) {
			((GameScene) layer).onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	public void showInterstitialAds() {
		show(interstitialAd);
	}

	public void showvideoAds() {
		show(videoAd);
	}

	private void show(final InterstitialAd ad) {
		// The ad is shown on the UI thread, since show may be reached from the engine's thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ad.show();
			}
		});
	}

	/** Leaves the game for the home screen; progress stays. */
	public void nextApplicationOther() {
		// Starts the launcher as a new task rather than finishing, so this activity only pauses
		// and onPause saves.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public int getLevel() {
		return level;
	}

	/**
	 * No setter checks a range, so callers must keep the values within the ranges given on the
	 * fields.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public int getLimitLevel() {
		return limitLevel;
	}

	public void setLimitLevel(int limitLevel) {
		this.limitLevel = limitLevel;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public int getCard() {
		return card;
	}

	public void setCard(int card) {
		this.card = card;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean getSound() {
		return sound;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	public boolean getEffect() {
		return effect;
	}

	public void setEffect(boolean effect) {
		this.effect = effect;
	}

	public boolean getAdvanced() {
		return advanced;
	}

	public void setAdvanced(boolean advanced) {
		this.advanced = advanced;
	}
}

/*
 * One shared instance, made on first use, plays music through a single MediaPlayer that each
 * playBGM replaces, and effects through a SoundPool that mixes at most four streams. It reads
 * Bingo.app, so it may first be used only after Bingo.onCreate. The mute flags are kept even when
 * there is no player, so music started later obeys them.
 */
package com.privivo.bingo.granny.board.game;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the looping background music and the short sound effects, each kept silent while muted.
 */
public class SoundManager {

	private static SoundManager instance = null;

	MediaPlayer player = null;

	SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

	/** Sound pool ids of the effects, by resource id. */
	private Map<Integer, Integer> effects = new HashMap<Integer, Integer>();

	private boolean musicMute = false;

	private boolean effectMute = false;

	private SoundManager() {
		// Effects are loaded ahead, so they are ready when the game first plays them.
		for (int resId : new int[] { R.raw.sound, R.raw.gameover, R.raw.success }) {
			// playEffect accepts only these three resources; any other finds no pool id, and the
			// null fails to unbox.
			effects.put(resId, pool.load(Bingo.app, resId, 1));
		}
	}

	public static SoundManager sharedSoundManager() {
		if (instance == null) instance = new SoundManager();
		return instance;
	}

	public void playBGM(int resId, boolean loop) {
		// The old player is released, so only one track exists at a time; while muted, the new one
		// waits unstarted until setBackgroundMusicMute(false) starts it.
		if (player != null) player.release();
		player = MediaPlayer.create(Bingo.app, resId);
		player.setLooping(loop);
		if (!musicMute) player.start();
	}

	public void playEffect(int resId) {
		// Both channels at full volume, priority 1, no loop, normal rate.
		if (!effectMute) pool.play(effects.get(resId), 1, 1, 1, 0, 1);
	}

	/** Pauses the music while muted and resumes it after. */
	public void setBackgroundMusicMute(boolean mute) {
		musicMute = mute;
		if (player == null) return;
		if (mute) player.pause();
		else player.start();
	}

	public void setEffectMute(boolean mute) {
		effectMute = mute;
	}
}

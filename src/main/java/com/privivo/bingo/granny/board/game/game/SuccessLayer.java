/*
 * Because it is a FailLayer, a search for FailLayer also finds it, as GameTest's count after a win
 * shows.
 */
package com.privivo.bingo.granny.board.game.game;

/**
 * Shown over the cards when a card wins: the same end layer as {@link FailLayer}, with the
 * winning picture.
 */
public class SuccessLayer extends FailLayer {

	public SuccessLayer() {
		super("img/bingo_success.png");
	}
}

/*
 * Tests MainGame without Android. A new game is solved with the empty cell, Integer.MAX_VALUE,
 * last; next moves that cell one step and leaves the board unchanged at an edge.
 */
package longest.game.carre_magique;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainGameTest {
	private static final int E = Integer.MAX_VALUE;

	@Test
	public void startIsSolvedWithTheEmptyCellLast() {
		MainGame game = new MainGame(3, 2);
		assertArrayEquals(new int[][] { { 1, 2, 3 }, { 4, 5, E } }, game.getBoard());
		// getPos is a flat index: 5 on a board 3 wide gives row 5 / 3 = 1 and column 5 % 3 = 2.
		assertEquals(1, game.get_i(game.getPos()));
		assertEquals(2, game.get_j(game.getPos()));
		assertTrue(game.isWon());
	}

	@Test
	public void movesAtAnEdgeKeepTheBoard() {
		MainGame game = new MainGame(3, 2).next(Direction.RIGHT).next(Direction.BOTTOM);
		assertArrayEquals(new int[][] { { 1, 2, 3 }, { 4, 5, E } }, game.getBoard());
		assertEquals(5, game.getPos());
		// TOP, LEFT, LEFT carry the empty cell from the bottom-right corner to the top-left; the
		// final TOP and LEFT hit edges and change nothing.
		game = game.next(Direction.TOP).next(Direction.LEFT).next(Direction.LEFT).next(Direction.TOP).next(Direction.LEFT);
		assertArrayEquals(new int[][] { { E, 1, 2 }, { 4, 5, 3 } }, game.getBoard());
		assertEquals(0, game.getPos());
	}

	@Test
	public void isWonOnlyWithEveryTileInOrder() {
		MainGame game = new MainGame(3, 2).next(Direction.LEFT);
		assertArrayEquals(new int[][] { { 1, 2, 3 }, { 4, E, 5 } }, game.getBoard());
		assertFalse(game.isWon());
		assertTrue(game.next(Direction.RIGHT).isWon());
	}
}

/*
 * Draws a grid of numbered tiles and animates one tile sliding between two cells after each
 * update. initiateBoard swaps in a new grid and shifts the tracked position from current to
 * previous. For ANIMATION_DURATION milliseconds after a same-height update, onDraw draws the tile
 * stored at the previous position gliding in from the current one and reposts itself every
 * 1000/FPS ms; otherwise it paints every tile in place. Cells holding Integer.MAX_VALUE stay
 * blank, and grids with one row or one column draw nothing.
 */
package longest.game.carre_magique;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;

import longest.game.R;

public class Board extends SurfaceView {
	private static final int ANIMATION_DURATION = 300;
	private static final int FPS = 30;
	/**
	 * Starts as 1x1, so the first initiateBoard with a taller grid does not animate.
	 */
	private int[][] board;
	private final Bitmap bloc;
	private Paint drawPaint;
	private int previousRow, previousCol, currentRow, currentCol;
	private boolean startAnim;
	private final int paintColor = Color.BLACK;
	/**
	 * Zero until an animation starts, so timeSinceAnim is huge and the static branch runs.
	 */
	private long startTime;

	public Board(Context context, AttributeSet attrs) {
		super(context, attrs);
		board = new int[1][1];
		startAnim = false;
		startTime = 0;
		bloc = BitmapFactory.decodeResource(getResources(),
				R.drawable.catele_15game1);
		setWillNotDraw(false); // a SurfaceView skips onDraw unless told otherwise
		setFocusable(true);
		setFocusableInTouchMode(true);
		setupPaint();
		previousRow = 0;
		previousCol = 0;
		currentCol = 1;
		currentRow = 1;
	}

	private void setupPaint() {
		drawPaint = new Paint();
		drawPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int value; // value of the tile at row i, column j
		if (startAnim) {
			// Timing starts at the first frame drawn after initiateBoard, not at the call itself.
			startTime = System.currentTimeMillis();
			startAnim = false;
		}
		int hblock = canvas.getHeight() / board.length;
		int wblock = canvas.getWidth() / board[0].length;
		drawPaint.setTextSize(hblock / 2);
		int x, y;
		Bitmap btmpbloc = Bitmap.createScaledBitmap(bloc, wblock, hblock, true);
		int d = wblock / 3;
		// For 150 by 150 cells: d is 50 and text size 75, so two-digit values start 20 px into the
		// cell, on a baseline 100 px down.
		int toAddForTwoDigits = d - hblock / 5;
		long timeSinceAnim = System.currentTimeMillis() - startTime;
		if (timeSinceAnim >= ANIMATION_DURATION) {
			if (board.length == 1 || board[0].length == 1) {
				return;
			}
			for (int i = 0; i < board.length; i++) {
				for (int j = 0; j < board[0].length; j++) {
					value = board[i][j];
					if (value == Integer.MAX_VALUE)
						continue;
					x = j * wblock;
					y = i * hblock;
					canvas.drawBitmap(btmpbloc, x, y, new Paint());
					if (value < 10) {
						canvas.drawText("" + value, x + d,
								y + (int) (hblock / 1.5), drawPaint);
					} else {
						canvas.drawText("" + value, x + toAddForTwoDigits, y
								+ (int) (hblock / 1.5), drawPaint);
					}
				}
			}
		} else if (board.length != 1 && board[0].length != 1) {
			for (int i = 0; i < board.length; i++) {
				for (int j = 0; j < board[0].length; j++) {
					value = board[i][j];
					if (i != previousRow || j != previousCol
							|| value == Integer.MAX_VALUE) {
						if (value == Integer.MAX_VALUE)
							continue;
						x = j * wblock;
						y = i * hblock;
						canvas.drawBitmap(btmpbloc, x, y, new Paint());
						if (value < 10) {
							canvas.drawText("" + value, x + d, y
									+ (int) (hblock / 1.5), drawPaint);
						} else {
							canvas.drawText("" + value, x
									+ toAddForTwoDigits,
									y + (int) (hblock / 1.5), drawPaint);
						}
					} else {
						// Eased progress: elapsed time is scaled to [0,1], mapped to [-1,1],
						// cube-rooted and mapped back, so 150 ms gives 0.5 and 37.5 ms about 0.05;
						// the tile moves slowly at both ends and fast in the middle.
						double ratio = (double) timeSinceAnim
								/ ANIMATION_DURATION;
						ratio = ratio * 2 - 1;
						ratio = 0.5 + Math.cbrt(ratio) / 2;
						// A ratio of 0 puts the tile at (currentRow, currentCol), and a ratio of 1
						// puts it on its own cell.
						x = currentCol * wblock + (int) ((previousCol - currentCol)
								* wblock * ratio);
						y = currentRow * hblock + (int) ((previousRow - currentRow)
								* hblock * ratio);
						canvas.drawBitmap(btmpbloc, x, y, new Paint());
						if (value < 10) {
							canvas.drawText("" + value, x + d, y
									+ (int) (hblock / 1.5), drawPaint);
						} else {
							canvas.drawText("" + value, x
									+ toAddForTwoDigits, y
									+ (int) (hblock / 1.5), drawPaint);
						}
					}
				}
			}
		}
		if (timeSinceAnim < ANIMATION_DURATION) {
			postInvalidateDelayed(1000 / FPS);
		}
	}

	public void initiateBoard(int[][] u, int i, int j) {
		previousCol = currentCol;
		previousRow = currentRow;
		currentCol = j;
		currentRow = i;
		// Only a grid with the same row count as the one shown animates.
		startAnim = (u.length == board.length);
		board = u;
	}
}

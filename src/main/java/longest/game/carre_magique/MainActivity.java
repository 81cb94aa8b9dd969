/*
 * Runs one puzzle round: onCreate reads a two-int extra as the grid size, builds and shuffles a
 * MainGame, and hands its grid and position to the Board view. Each long enough swipe becomes a
 * Direction passed to game.next, whose result replaces the game; the view is then reloaded and
 * redrawn. The activity ends with RESULT_OK and a boolean extra: true once isWon holds after a
 * move, false when the player confirms leaving with the back key.
 */
package longest.game.carre_magique;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import longest.game.R;

public class MainActivity extends Activity {
	private MainGame game = null;
	private Board board;
	private int x, y = 0;
	private Button enter, reset, rules;
	private EditText editText = null;

	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		if (code == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setMessage(getString(R.string.ID2159));
			adb.setPositiveButton(getString(R.string.ID71),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							exitLost();
						}
					});
			// A null listener makes the negative button just dismiss the dialog.
			adb.setNegativeButton(getString(R.string.ID72), null);
			adb.show();
			return true;
		}
		return super.onKeyDown(code, event);
	}

	private void exitLost() {
		Intent intent = new Intent();
		intent.putExtra(getString(R.string.ID21), false);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	/**
	 * Called after every move; does nothing while the game is not won.
	 */
	private void finishIfWon() {
		if (game.isWon()) {
			Intent intent = new Intent();
			intent.putExtra(getString(R.string.ID21), true);
			setResult(RESULT_OK, intent);
			super.finish();
		}
	}

	/**
	 * Touch-down coordinates wait in x1 and y1 until the matching ACTION_UP.
	 */
	private float x1;
	private float x2;
	private float y1;
	private float y2;
	/**
	 * Minimum travel in pixels along the dominant axis; shorter swipes are ignored.
	 */
	static final int MIN_DISTANCE = 30;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			y1 = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			x2 = event.getX();
			y2 = event.getY();
			float deltaX = x2 - x1;
			float deltaY = y2 - y1;
			// Equal horizontal and vertical travel counts as vertical.
			if (Math.abs(deltaX) > Math.abs(deltaY)) {
				// As coded, a finger moving right gives LEFT, left gives RIGHT, down (positive Y)
				// gives TOP and up gives BOTTOM.
				if (deltaX > MIN_DISTANCE) {
					if (game != null) {
						game = game.next(Direction.LEFT);
						// finishIfWon may finish the activity; the board is still updated after it.
						finishIfWon();
						board.initiateBoard(game.getBoard(),
								game.get_i(game.getPos()),
								game.get_j(game.getPos()));
						board.invalidate();
					}
				} else {
					if (deltaX < -MIN_DISTANCE) {
						if (game != null) {
							game = game.next(Direction.RIGHT);
							finishIfWon();
							board.initiateBoard(game.getBoard(),
									game.get_i(game.getPos()),
									game.get_j(game.getPos()));
							board.invalidate();
						}
					}
				}
			} else {
				if (deltaY > MIN_DISTANCE) {
					if (game != null) {
						game = game.next(Direction.TOP);
						finishIfWon();
						board.initiateBoard(game.getBoard(),
								game.get_i(game.getPos()),
								game.get_j(game.getPos()));
						board.invalidate();
					}
				} else {
					if (deltaY < -MIN_DISTANCE) {
						if (game != null) {
							game = game.next(Direction.BOTTOM);
							finishIfWon();
							board.initiateBoard(game.getBoard(),
									game.get_i(game.getPos()),
									game.get_j(game.getPos()));
							board.invalidate();
						}
					}
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // to make app fullscreen
		setContentView(R.layout.carre_magique_main);
		board = findViewById(R.id.board);
		rules = findViewById(R.id.tips);
		Bundle extras = getIntent().getExtras();
		// The extra must be an int array of exactly two values, otherwise an Error stops creation.
		if (extras == null || extras.getIntArray(getString(R.string.ID37)).length != 2) {
			throw new Error(getString(R.string.ID2160));
		} else {
			x = extras.getIntArray(getString(R.string.ID37))[0];
			y = extras.getIntArray(getString(R.string.ID37))[1];
		}
		// The two values reach MainGame in reversed order: second value first.
		game = new MainGame(y, x);
		// The shuffle count is the square of the cell count, so a 3 by 4 grid gets 144 steps.
		game = game.shuffle(y * x * y * x);
		board.initiateBoard(game.getBoard(), game.get_i(game.getPos()),
				game.get_j(game.getPos()));
		board.invalidate();
		// Optional intro message; it cannot be cancelled, and its only button just closes it.
		if (extras.getBoolean(getString(R.string.ID38))) {
			new AlertDialog.Builder(this)
					.setMessage(
							getString(R.string.ID2161)).setNeutralButton(
							getString(R.string.ID2162), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setCancelable(false).show();
		}
		rules.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rules text is two string resources joined with nothing between them.
				new AlertDialog.Builder(MainActivity.this)
						.setMessage(
								getString(R.string.ID2163)
										+ getString(R.string.ID2164))
						.setNeutralButton(getString(R.string.ID2162),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).setCancelable(false).show();
			}
		});
	}
}

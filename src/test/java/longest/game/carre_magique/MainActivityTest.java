/*
 * Runs the puzzle activity under Robolectric with native graphics. Each test launches it with size
 * and intro extras and feeds it swipes, key presses or clicks. It then reads the private game by
 * reflection, dialogs through shadows and the board through drawn pixels. Most tests end by
 * checking how the activity finished and what result it returned.
 */
package longest.game.carre_magique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import longest.game.R;
import longest.game.StartActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds the same intent StartActivity sends, so any size or intro flag can be tried; setup
	 * drives the activity through create and resume, so dialogs shown at start already exist.
	 */
	private MainActivity launch(int[] size, boolean intro) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(context.getString(R.string.ID37), size);
		intent.putExtra(context.getString(R.string.ID38), intro);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Sends only a down and an up event 50 ms apart with nothing in between, so the activity must
	 * judge the swipe from these two points.
	 */
	private static void swipe(Activity activity, float dx, float dy) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
	}

	/**
	 * Reads the private field named game by reflection; renaming that field makes every caller
	 * fail at runtime.
	 */
	private static MainGame game(MainActivity activity) {
		return ReflectionHelpers.getField(activity, "game");
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * Idling the main looper runs the work the click posted, such as dismissing the dialog, before
	 * the caller checks anything.
	 */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The default given to getBooleanExtra is the opposite of won, so a missing ID21 extra fails
	 * the check rather than passing by chance.
	 */
	private void assertFinishedWith(Activity activity, boolean won) {
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(won, shadowOf(activity).getResultIntent().getBooleanExtra(context.getString(R.string.ID21), !won));
	}

	@Test
	public void launcherStartsShuffledFourByFourWithIntroAndClosesOnResult() {
		// Starting from the manifest's launcher intent shows that StartActivity is the declared
		// entry; the intent it asked to start is then replayed to launch the game.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
		Intent play = shadowOf(start).getNextStartedActivityForResult().intent;
		assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());

		MainActivity activity = Robolectric.buildActivity(MainActivity.class, play).setup().get();
		MainGame game = game(activity);
		assertEquals(4, game.getBoard().length);
		assertEquals(4, game.getBoard()[0].length);
		assertFalse(game.isWon());
		AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.ID2161), message(intro));
		click(intro, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(intro.isShowing());

		// An empty result intent is enough, because StartActivity finishes on any result.
		shadowOf(start).receiveResult(play, Activity.RESULT_OK, new Intent());
		assertTrue(start.isFinishing());
	}

	@Test
	public void swipeOverThirtyPixelsMovesTheTileAndRedrawsTheBoard() throws InterruptedException {
		MainActivity activity = launch(new int[] { 4, 4 }, false);
		// Puts in an unshuffled 4 by 4 game with the empty cell last, so the effect of each swipe
		// is known in advance.
		ReflectionHelpers.setField(activity, "game", new MainGame(4, 4));
		// A swipe of exactly 30 pixels does not count, so tile 15 stays at [3][2]. One pixel more
		// moves it right into the empty corner, and the empty marker, Integer.MAX_VALUE, is left
		// at [3][2].
		swipe(activity, 30, 0);
		assertEquals(15, game(activity).getBoard()[3][2]);

		Board board = activity.findViewById(R.id.board);
		swipe(activity, 31, 0);
		int[][] cells = game(activity).getBoard();
		assertEquals(15, cells[3][3]);
		assertEquals(Integer.MAX_VALUE, cells[3][2]);
		assertFalse(activity.isFinishing());

		// The board is drawn twice, before and after the wait, so the second frame shows the slide
		// at its end.
		Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
		View screen = (View) board.getParent(); // drawn as the window draws it, through its parent
		screen.draw(new Canvas(bitmap));
		Thread.sleep(350); // the slide's animation runs on the real clock
		screen.draw(new Canvas(bitmap));
		// Each probe sits an eighth of a cell inside a cell's top-left corner, for example x = 3w
		// + w/8 in the last column. The first colour is expected where tile 15 now lies, the
		// second in the empty cell.
		int w = board.getWidth() / 4, h = board.getHeight() / 4;
		assertEquals(0xFF1F3A5F, bitmap.getPixel(3 * w + w / 8, 3 * h + h / 8));
		assertEquals(0xFFD8D8D8, bitmap.getPixel(2 * w + w / 8, 3 * h + h / 8));
	}

	@Test
	public void orderedTilesFinishWithWin() {
		// On a 2 by 2 board the four swipes rotate the three tiles around the square, so the
		// ordered layout comes round. The loop is capped at 48 rounds and stops once the activity
		// finishes.
		MainActivity activity = launch(new int[] { 2, 2 }, false);
		for (int i = 0; i < 48 && !activity.isFinishing(); i++) {
			swipe(activity, -50, 0);
			swipe(activity, 0, -50);
			swipe(activity, 50, 0);
			swipe(activity, 0, 50);
		}
		assertFinishedWith(activity, true);
	}

	@Test
	public void backKeyAsksThenGivesUpOrGoesOn() {
		MainActivity activity = launch(new int[] { 4, 4 }, false);
		// Back is sent as a key-down only; it must open the confirm dialog rather than close the
		// activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.ID2159), message(ask));
		assertEquals(context.getString(R.string.ID72), ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		click(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.ID71), ask.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		click(ask, DialogInterface.BUTTON_POSITIVE);
		assertFinishedWith(activity, false);
	}

	@Test
	public void tipsButtonShowsTheRules() {
		MainActivity activity = launch(new int[] { 4, 4 }, false);
		// With the intro flag false no dialog exists at start, so the dialog read afterwards can
		// only come from the tips click.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.findViewById(R.id.tips).performClick();
		AlertDialog rules = ShadowAlertDialog.getLatestAlertDialog();
		// The rules text is the two strings joined with nothing between them.
		assertEquals(context.getString(R.string.ID2163) + context.getString(R.string.ID2164), message(rules));
	}

	@Test
	public void sizeOfOtherThanTwoEntriesIsAnError() {
		// An Error rather than an Exception is expected, carrying string ID2160 as its message.
		Error error = assertThrows(Error.class, () -> launch(new int[] { 4 }, false));
		assertEquals(context.getString(R.string.ID2160), error.getMessage());
	}
}

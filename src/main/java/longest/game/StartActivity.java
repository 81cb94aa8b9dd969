/*
 * Shows no screen of its own. It passes the size array and the intro flag to the puzzle activity
 * under keys read from string resources, then waits for that activity's result.
 */
package longest.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import longest.game.carre_magique.MainActivity;

/** The launcher entry: it starts a 4 by 4 puzzle with its intro, and closes when the game ends. */
public class StartActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra(getString(R.string.ID37), new int[] { 4, 4 });
		intent.putExtra(getString(R.string.ID38), true);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Finishes on every result, whatever its code or data, so leaving the game in any way also
		// closes this entry.
		finish();
	}
}

/*
 * Saves the application context when the process starts, so static code can fetch it through
 * getContext; before onCreate runs, getContext returns null.
 */
package longest.game;

import android.app.Application;
import android.content.Context;

/** The application class: it keeps the application context for code that has none at hand. */
public class ResourcesGetter extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}

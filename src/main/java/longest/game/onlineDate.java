/*
 * Fetches a page in the background from a URL in a string resource, appends its lines without
 * separators to a prefix resource, and returns the text before the first space. On a malformed URL
 * or read failure it returns null and keeps the exception text in textResult.
 */
package longest.game;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

class onlineDate extends AsyncTask<Void,Void,String>{
	String textResult;
	protected String doInBackground(Void... params) {
		try {
		    URL serveur = new URL(ResourcesGetter.getContext().getResources().getString(R.string.ID2158));
		    BufferedReader in = new BufferedReader(new InputStreamReader(serveur.openStream()));
		 
		    String ligne = ResourcesGetter.getContext().getResources().getString(R.string.ID15);
		    String lu;
		    try {
		        while ((lu = in.readLine()) != null) {
		            ligne += lu;
		        }
		    } finally {
		        // Closing in finally releases the stream even when a read fails.
		        in.close();
		    }
		    textResult = ligne;
		} catch (MalformedURLException e) {
			textResult=e.toString();
			return null;
		} catch (IOException e) {
			textResult=e.toString();
			return null;
		}
		int space=textResult.indexOf(' ');
		return textResult.substring(0,space);
	}
}

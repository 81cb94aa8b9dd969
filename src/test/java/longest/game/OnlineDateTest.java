/*
 * Checks that onlineDate's task returns today's date while the local DateServer stub answers, and
 * returns null once the stub is stopped; the finally block frees the port even when the first
 * check fails.
 */
package longest.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.time.LocalDate;

import stubs.DateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineDateTest {
	@Test
	public void readsTheDateFromTheServerOrNullWhenUnreachable() throws Exception {
		HttpServer server = DateServer.start();
		try {
			// LocalDate's toString gives only the yyyy-MM-dd part of the stub's "date time" line,
			// so the task must return the text before the space.
			assertEquals(LocalDate.now().toString(), new onlineDate().execute().get());
		} finally {
			server.stop(0);
		}
		assertNull(new onlineDate().execute().get());
	}
}

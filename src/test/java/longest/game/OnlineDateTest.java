package longest.game;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.time.LocalDate;

import stubs.DateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineDateTest {
	@Test
	public void readsTheDateFromTheServerOrTellsTheError() throws Exception {
		HttpServer server = DateServer.start();
		try {
			assertEquals(LocalDate.now().toString(), new onlineDate().execute().get());
		} finally {
			server.stop(0);
		}
		assertEquals("java.net.ConnectException:", new onlineDate().execute().get());
	}
}

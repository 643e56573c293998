/*
 * Tests the ad loader against a local HTTP server that is started before each test. The server
 * records every request body and answers with whatever status and body the test put in status and
 * answer. Its port goes into the API URL system property, so the loader sends its requests there,
 * and the SDK is initialized with the test application. outcome settles each load's promise by
 * pumping the main looper. The tests then check the parsed ad, the JSON that was sent, or the
 * failure.
 */
package net.nend.android.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.nend.android.b.AdException;
import net.nend.android.i.NativeAd;
import net.nend.android.internal.utilities.video.NendVideoAdClientError;
import net.nend.android.j.SdkManager;
import net.nend.android.q.Promise;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AdFetcher.load asks the ad server set in nend.api.url and turns its JSON answer into an ad. */
@RunWith(RobolectricTestRunner.class)
public class AdFetcherTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Bodies of the requests the server received, in arrival order; the tests read the first one,
   * and count them to show that an offline load never reaches the server.
   */
  private final List<String> requests = new ArrayList<>();
  private HttpServer server;
  /**
   * Starts at 200 in every test because each test gets a new instance; the error test changes it
   * before it loads.
   */
  private int status = 200;
  private String answer;

  @Before
  public void startServer() throws Exception {
    // Port 0 lets the system pick a free port, which getAddress reads back when the URL is built,
    // so the test never depends on a fixed port being free.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // The body is read in full before the response is sent, so requests already holds it by the
      // time the client gets its answer.
      requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      byte[] body = answer.getBytes(StandardCharsets.UTF_8);
      // The content length is the byte count of the UTF-8 body, not its character count.
      exchange.sendResponseHeaders(status, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    System.setProperty("nend.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/na.php");
    SdkManager.getInstance().initialize(app); // the SDK keeps the first app it met; this test's app is the one
  }

  @After
  public void stopServer() {
    // Clearing the property means no later test is pointed at a server that stop(0) has just shut
    // down at once.
    System.clearProperty("nend.api.url");
    server.stop(0);
  }

  /** The promise's value, or its failure, once settled (its last steps run on the main looper). */
  private static Object outcome(Promise<?> promise) throws InterruptedException {
    Object[] outcome = new Object[1];
    promise.complete((value, error) -> outcome[0] = error != null ? error : value);
    // At most 500 rounds of idling plus a 10 ms sleep, about five seconds; if nothing settles by
    // then, null is returned.
    for (int wait = 0; wait < 500 && outcome[0] == null; wait++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return outcome[0];
  }

  @Test
  public void loadTurnsTheServersJsonIntoAnAd() throws Exception {
    answer = "{\"title\":\"Lunch sale\",\"text\":\"Half price\",\"click_url\":\"https://example.com/sale\"}";
    NativeAd ad = (NativeAd) outcome(new AdFetcher(app).load(42, "key", null, null));
    assertEquals("Lunch sale", ad.title);
    assertEquals("Half price", ad.text);
    assertEquals("https://example.com/sale", ad.clickUrl);
    assertNull(ad.mediationName);
    // The loader sends a JSON body that carries the spot id and API key passed to load.
    JSONObject sent = new JSONObject(requests.get(0));
    assertEquals(42, sent.getInt("spot_id"));
    assertEquals("key", sent.getString("api_key"));
  }

  @Test
  public void anErrorStatusOrNoNetworkFailsTheLoad() throws Exception {
    status = 400;
    answer = "bad spot";
    AdException refused = (AdException) outcome(new AdFetcher(app).load(42, "key", null, null));
    assertEquals(400, refused.code);
    assertEquals("bad spot", refused.getMessage());

    // With no active network the load fails before any request is made, so the request count stays
    // at the 1 left by the 400 case.
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    AdException offline = (AdException) outcome(new AdFetcher(app).load(42, "key", null, null));
    assertEquals(NendVideoAdClientError.NETWORK_IS_NOT_ACTIVE.code, offline.code);
    assertEquals(1, requests.size());
  }
}

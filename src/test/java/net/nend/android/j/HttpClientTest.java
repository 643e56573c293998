/*
 * Runs a local HttpServer on a free port and calls HttpClient.request against it. The single
 * handler echoes the method, the Content-Type header and the raw body, answering 200 for /echo and
 * 404 for any other path. The server is started before and stopped after each test. The tests
 * check the status code and body bytes for a success, an error status and a refused connection.
 */
package net.nend.android.j;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpClient.request reads status and body back from a server. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
  private HttpServer server;
  private String url;

  @Before
  public void startServer() throws Exception {
    // Port 0 takes a free port, read back at startup into url.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // /echo answers 200 with the method, content type and body it got; anything else is 404
    server.createContext("/", exchange -> {
      // A missing Content-Type header is printed as "null", and an empty body leaves a trailing
      // space.
      byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
          + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
      int status = exchange.getRequestURI().getPath().equals("/echo") ? 200 : 404;
      // The body length is known, so the response is sent with a fixed length.
      exchange.sendResponseHeaders(status, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    url = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  @Test
  public void postsJsonAndReadsStatusAndWholeBody() throws Exception {
    String note = "x".repeat(2500); // more than two 1024-byte reads
    HttpResponse response = HttpClient.request(url + "/echo", "POST", new JSONObject().put("note", note), false);
    assertEquals(200, response.statusCode);
    // The JSON object is sent as application/json, and the whole 2500-character body comes back
    // intact.
    assertArrayEquals(("POST application/json {\"note\":\"" + note + "\"}").getBytes(StandardCharsets.UTF_8), response.body);
  }

  @Test
  public void anErrorStatusKeepsItsCodeAndBodyAndNoConnectionGives500() {
    HttpResponse notFound = HttpClient.request(url + "/missing", "GET", null, false);
    assertEquals(404, notFound.statusCode);
    // A GET with no body sends no Content-Type; the 404 body is still read and returned.
    assertArrayEquals("GET null ".getBytes(StandardCharsets.UTF_8), notFound.body);
    // With the server stopped, the connection fails; request reports status 500 with a null body
    // instead of throwing.
    server.stop(0);
    HttpResponse refused = HttpClient.request(url + "/echo", "GET", null, false);
    assertEquals(500, refused.statusCode);
    assertNull(refused.body);
  }
}

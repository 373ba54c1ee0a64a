/*
 * Stub backend shared by the camp tests. A MockWebServer dispatcher looks up each request's
 * encoded path in answers and logs "METHOD path" to requests. Constructing one also signs in.
 * Tests poll with await, which also drives the main looper between checks.
 */
package com.vallenix.android.training_camp;

import com.vallenix.android.TestSupport;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The backend of the camp tests: each path answers its JSON (404 otherwise); requests are kept. */
class CampServer {

    /**
     * Concurrent collections, because dispatch runs on the server's thread while the test thread
     * reads and edits them.
     */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final MockWebServer server;

    CampServer() throws Exception {
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath keeps the query, so logged lines include it even though the lookup below
                // ignores it.
                requests.add(request.getMethod() + " " + request.getPath());
                String body = answers.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        TestSupport.signIn();
    }

    void stop() throws Exception {
        TestSupport.stopServer(server);
    }

    /**
     * Prefix match; for example "GET /android/zyys/challenge/1/11" counts every GET of that path,
     * whatever its query.
     */
    long count(String prefix) {
        return requests.stream().filter(r -> r.startsWith(prefix)).count();
    }

    /**
     * Makes up to 200 polls with 20 ms sleeps, about four seconds, idling between them, and
     * returns silently on timeout so callers must assert afterwards. The last idle runs work
     * posted after the condition became true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            TestSupport.idle();
        }
        TestSupport.idle();
    }
}

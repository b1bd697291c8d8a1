/*
 * Tests RunnableTask's dispatch by integer id under Robolectric. Each test builds a task from a
 * target, two arguments and an id, and runs it synchronously through run. It then checks what
 * landed in the shared got list, in the stores of manager and conn, in the upload_queue table, or
 * in shared preferences. setUp gives every test a fresh AppManager, EventProcessor and attached
 * ServiceConnector. sender, listener and add all append to got, so one list shows both the results
 * and the order of every reply.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.w_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import analytics.AnalyticsRuntime;
import analytics.AppIdentity;
import analytics.RuntimeParams;
import app.dispatch3.ExecutionState;
import app.dispatch3.ResponseHandler;
import billing.*;
import bridge.ResultCallback;
import bridge.ResultMessage;
import channel.MethodInvocation;
import lifecycle.ResultListener;
import measurement.*;
import registry.Registry;
import registry.RegistryEntry;
import storage.ResultSender;
import storage.StorageRequestHandler;
import support.FontRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric provides the Bundle, Looper, SQLite, shared preferences and JobService support that
 * the dispatched tasks use.
 */
@RunWith(RobolectricTestRunner.class)
public class RunnableTaskTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    final List<Object> got = new ArrayList<>();
    /**
     * App id "app" is the key under which the tests later read manager.entries, manager.tasks,
     * manager.events and conn.service.defaultParameters.
     */
    final AppMetadata md = new AppMetadata("app", "gmp");
    AppManager manager;
    EventProcessor processor;
    ServiceConnector conn;

    @Before
    public void setUp() {
        // The runtime's preferences are opened before its identity and the connector are built
        // from it. attach() gives conn the service whose maps later tests read through
        // conn.service; noServiceLogsAndDrops reverses it with disconnect().
        manager = new AppManager(ctx);
        processor = new EventProcessor(manager);
        AnalyticsRuntime rt = new AnalyticsRuntime(ctx, new RuntimeParams(1L, null, null));
        rt.prefs.openPreferences();
        rt.identity = new AppIdentity(rt);
        conn = new ServiceConnector(rt);
        conn.attach();
    }

    /**
     * The task runs on the calling thread, so its direct effects are visible at once; only posted
     * work needs the main looper idled, as in callThenPost.
     */
    void run(Object target, Object arg1, Object arg2, int id) {
        new RunnableTask(target, arg1, arg2, id).run();
    }

    /**
     * Successes are stored as they are, errors as "error:" plus the message, and unimplemented
     * methods as a marker, so each reply kind can be told apart in got.
     */
    final ResultSender sender = new ResultSender() {
        public void success(Object r) { got.add(r); }
        public void error(String c, String m, Object d) { got.add("error:" + m); }
        public void notImplemented() { got.add("notImplemented"); }
    };

    /**
     * Records the "r" string of whatever it receives; the id-16 tests use it to observe the app
     * instance id.
     */
    final b1_2 listener = b -> got.add(b.getString("r"));
    final Consumer<Object> add = got::add;

    /**
     * Searches only the "FA" log tag and matches a substring, so a test can check for part of a
     * message.
     */
    boolean logged(String text) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Id 0 hands the typeface to the FontRequest's callback. A FontRequest with a null callback
     * delivers nothing and does not throw, so got holds the typeface only once.
     */
    @Test
    public void fontDelivered() {
        run(null, new FontRequest((font.FontCallback) got::add), Typeface.DEFAULT, 0);
        run(null, new FontRequest(null), Typeface.DEFAULT, 0);
        assertEquals(List.of(Typeface.DEFAULT), got);
    }

    @Test
    public void consumer() {
        // Id 1 passes the second argument straight to the Consumer given as the first.
        run(null, add, "v", 1);
        assertEquals(List.of("v"), got);
    }

    @Test
    public void callThenPost() {
        Handler handler = new Handler(Looper.getMainLooper());
        run(handler, (Callable<String>) () -> "v", add, 2);
        run(handler, (Callable<String>) () -> { throw new Exception(); }, add, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("v", null), got);
    }

    @Test
    public void purchaseTimeout() {
        BillingCallbacks billing = new BillingCallbacks();
        run(new PurchaseData("t"), billing, new ResultCallback(got::add), 3);
        assertArrayEquals(new int[]{24, 4, -3}, billing.events.get(0));
        assertEquals(-3, ((ResultMessage) got.get(0)).responseCode);
    }

    @Test
    public void billingAnswersUnpaid() {
        BillingCallbacks billing = new BillingCallbacks();
        ResponseHandler handler = (r, items) -> got.add(r.responseCode + ":" + items);
        run(handler, billing, new PurchaseRequest("inapp"), 4);
        ResultCallback reply = new ResultCallback(m -> got.add(m.responseCode + ":" + m.items));
        run(reply, billing, new PurchaseData("t"), 5);
        run(reply, billing, new PurchaseHistory("inapp"), 6);
        // A mutable ArrayList is stored here, because the later id-5 consume of t must be able to
        // empty it.
        billing.store.owned.put("inapp", new ArrayList<>(List.of("t")));
        run(handler, billing, new PurchaseRequest("inapp"), 4);
        run(reply, billing, new PurchaseHistory("inapp"), 6);
        run(reply, billing, new PurchaseData("t"), 5);
        run(handler, billing, new PurchaseRequest("inapp"), 4);
        assertEquals(List.of("0:[]", "8:[]", "0:[]", "0:[t]", "0:[t]", "0:[]", "0:[]"), got);
    }

    @Test
    public void lifecycleReplay() {
        ResultListener listener = new ResultListener() {
            public void restore(Bundle b) { got.add(b == null ? null : b.getString("v")); }
            public void start() { got.add("start"); }
            public void resume() { got.add("resume"); }
            public void stop() { got.add("stop"); }
            public void destroy() { got.add("destroy"); }
        };
        ExecutionState state = new ExecutionState();
        state.savedState = new Bundle();
        Bundle saved = new Bundle();
        saved.putString("v", "saved");
        state.savedState.putBundle("k", saved);
        state.state = 3;
        run(state, listener, "k", 7);
        state.state = 5;
        run(state, listener, "other", 7);
        assertEquals(Arrays.asList("saved", "start", "resume", null, "start", "resume", "stop", "destroy"), got);
    }

    @Test
    public void installReferrer() {
        ReferrerRequest request = new ReferrerRequest(new ReferrerClient(new AppMeasurementHelper()), "pkg");
        assertThrows(IllegalStateException.class, () -> run(request, new l0_2(Map.of("pkg", new Bundle())), null, 8));
        assertFalse(logged("null response"));
        assertThrows(IllegalStateException.class, () -> run(request, new l0_2(Map.of()), null, 8));
        assertTrue(logged("Install Referrer Service returned a null response"));
    }

    /**
     * Adds one upload_queue row with the given upload_type and returns the rowid that SQLite
     * assigns.
     */
    long insert(int type) {
        ContentValues v = new ContentValues();
        v.put("app_id", "app");
        v.put("measurement_batch", new byte[]{1});
        v.put("upload_uri", "https://upload");
        v.put("upload_type", type);
        v.put("creation_timestamp", 1L);
        return manager.uploadDatabase.getDatabase().insert("upload_queue", null, v);
    }

    /**
     * Returns the named column of the row as a long, or -1 when no row matches. This is how
     * queuedBatchOutcome detects a deleted row; try-with-resources closes the cursor.
     */
    long column(long rowId, String name) {
        try (Cursor c = manager.uploadDatabase.getDatabase().rawQuery("SELECT " + name + " FROM upload_queue WHERE rowid=?", new String[]{"" + rowId})) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    @Test
    public void queuedBatchOutcome() {
        long row = insert(1), linked = insert(4);
        run(new QueuedBatchKey(row, 0, 0), processor, md, 9);
        long first = manager.batchCounters.get("https://upload").backoff;
        run(new QueuedBatchKey(row, 0, 0), processor, md, 9);
        assertEquals(2 * first, manager.batchCounters.get("https://upload").backoff);
        assertEquals(2, column(row, "retry_count"));
        run(new QueuedBatchKey(row, 1, linked), processor, md, 9);
        assertEquals(-1, column(row, "retry_count"));
        assertEquals(1, column(linked, "upload_type"));
        assertTrue(manager.batchCounters.isEmpty());
    }

    @Test
    public void storeAndClear() {
        run(processor, new EventTask("p", "v"), md, 10);
        run(processor, new BatchTask("t", 1), md, 13);
        assertEquals("v", manager.entries.get("app").get("p"));
        assertTrue(manager.tasks.get("app").containsKey("t"));
        run(processor, new EventTask("p", null), md, 10);
        run(processor, new BatchTask("t", null), md, 13);
        assertEquals(0, manager.entries.get("app").size() + manager.tasks.get("app").size());
    }

    /**
     * Puts the _cis marker into the event's parameters, which decides how id 11 handles "_cmp".
     */
    Event event(String name, String cis) {
        Bundle b = new Bundle();
        b.putString("_cis", cis);
        return new Event(name, new EventParams(b), "app", 5L);
    }

    /**
     * Lists, in stored order, the names of the events recorded for "app".
     */
    List<String> processed() {
        return manager.events.get("app").stream().map(e -> e.name).toList();
    }

    @Test
    public void eventProcessing() {
        run(processor, event("_cmp", "referrer API"), md, 11);
        run(processor, event("_cmp", "other"), md, 11);
        manager.configStore.configs.put("app", new e3_2(1));
        manager.configStore.engines.put("app", new w_2(Map.of("buy", "buy2"), Map.of("buy", List.of("bonus"))));
        run(processor, event("buy", "x"), md, 11);
        run(processor, event("view", "x"), md, 11);
        assertEquals(List.of("_cmpx", "_cmp", "buy2", "bonus", "view"), processed());
    }

    @Test
    public void handleEvent() {
        run(processor, event("e", null), "app", 12);
        assertEquals(List.of("e"), processed());
    }

    @Test
    public void batchStatus() {
        run(new QueuedBatchKey(7, 1, 0), conn, md, 14);
        assertEquals(Integer.valueOf(1), conn.service.batchStatuses.get(7L));
        assertTrue(conn.lastUsed > 0);
    }

    @Test
    public void appInstanceIdForWaitingThread() {
        AtomicReference<String> ref = new AtomicReference<>();
        run(conn, ref, md, 15);
        assertNotNull(ref.get());
        assertEquals(ref.get(), conn.getPreferences().storedId.get());
        assertEquals(ref.get(), conn.getIdentity().cachedId);
    }

    @Test
    public void appInstanceIdForListener() {
        run(conn, md, listener, 16);
        assertEquals(List.of(conn.getIdentity().cachedId), got);
    }

    @Test
    public void defaultEventParameters() {
        Bundle params = new Bundle();
        run(conn, md, params, 17);
        assertSame(params, conn.service.defaultParameters.get("app"));
    }

    @Test
    public void consentDeniedClearsId() {
        AtomicReference<String> ref = new AtomicReference<>("old");
        conn.getPreferences().storedId.set("old");
        conn.getPreferences().preferences().edit().putString("consent_settings", "ANALYTICS_STORAGE=DENIED;").commit();
        run(conn, ref, md, 15);
        run(conn, md, listener, 16);
        assertNull(ref.get());
        assertNull(conn.getPreferences().storedId.get());
        assertEquals(Collections.singletonList(null), got);
    }

    @Test
    public void noServiceLogsAndDrops() {
        conn.disconnect();
        AtomicReference<String> ref = new AtomicReference<>("old");
        run(conn, ref, md, 15);
        run(conn, md, listener, 16);
        run(new QueuedBatchKey(7, 1, 0), conn, md, 14);
        run(conn, md, new Bundle(), 17);
        assertEquals("old", ref.get());
        assertEquals(Collections.singletonList(null), got);
        assertTrue(logged("Failed to get app instance id") && logged("[sgtm] Discarding data") && logged("Failed to send default event parameters"));
    }

    /**
     * Minimal job service that Robolectric can create; onStartJob returns true, so the job stays
     * unfinished until something finishes it.
     */
    public static class UploadJob extends JobService {
        public boolean onStartJob(JobParameters p) { return true; }
        public boolean onStopJob(JobParameters p) { return false; }
    }

    @Test
    public void uploadJobFinished() {
        UploadJob job = Robolectric.setupService(UploadJob.class);
        run(null, new FontRequest(new JobServiceHelper(job)), new Logger(), 18);
        assertTrue(shadowOf(job).getIsJobFinished());
    }

    /**
     * A HashMap is needed here because key and value are often null, and Map.of rejects null
     * entries. Every call goes through id 19 and replies through sender.
     */
    void call(StorageRequestHandler h, String method, String key, String value, Map<String, Object> options) {
        Map<String, Object> args = new HashMap<>();
        args.put("key", key);
        args.put("value", value);
        args.put("options", options);
        run(h, new MethodInvocation(method, args), sender, 19);
    }

    @Test
    public void secureStorage() {
        StorageRequestHandler h = new StorageRequestHandler(ctx);
        Map<String, Object> o = Map.of();
        call(h, "write", "a", "secret", o);
        // The stored preference must differ from the plain text, showing the value is transformed
        // before it is saved.
        assertNotEquals("secret", h.store.preferences.getString("secure_storage_a", null));
        call(h, "read", "a", null, o);
        call(h, "containsKey", "a", null, o);
        call(h, "readAll", null, null, o);
        call(h, "delete", "a", null, o);
        call(h, "containsKey", "a", null, o);
        call(h, "write", "b", null, o);
        call(h, "write", "b", "x", Map.of("storageAlgorithm", "AES_CBC_PKCS5Padding"));
        Map<String, Object> enc = Map.of("encryptedPreferences", "true");
        call(h, "write", "e", "v", enc);
        call(h, "readAll", null, null, enc);
        assertNotEquals("v", ctx.getSharedPreferences("secure_storage_encrypted", Context.MODE_PRIVATE).getString("secure_storage_e", null));
        call(h, "deleteAll", null, null, o);
        call(h, "other", null, null, o);
        assertEquals(Arrays.asList(null, "secret", true, Map.of("a", "secret"), null, false, "error:null", null, null, Map.of("e", "v"), null, "notImplemented"), got);
        // After deleteAll, the only values left in the preferences are the two strings listed
        // here.
        assertEquals(Set.of("AES_256", "AES_GCM_NoPadding"), new HashSet<>(h.store.preferences.getAll().values()));
    }

    @Test
    public void missingKeyReadsNull() {
        call(new StorageRequestHandler(ctx), "read", "missing", null, Map.of());
        assertEquals(Collections.singletonList(null), got);
    }

    @Test
    public void resetOnErrorWipesOnlyWhenTrue() {
        StorageRequestHandler h = new StorageRequestHandler(ctx);
        call(h, "write", "a", "secret", Map.of());
        h.store.preferences.edit().putString("secure_storage_a", "broken").commit();
        call(h, "read", "a", null, Map.of("resetOnError", true));
        call(h, "read", "a", null, Map.of("resetOnError", "true"));
        assertEquals(Arrays.asList(null, "error:Exception encountered", "Data has been reset"), got);
        assertFalse(h.store.preferences.contains("secure_storage_a"));
    }

    @Test
    public void registryEntry() {
        Registry registry = new Registry();
        run(registry, new RegistryEntry("a", 1), sender, 20);
        assertEquals(1, registry.entries.get("a"));
        assertEquals(Collections.singletonList(null), got);
    }
}

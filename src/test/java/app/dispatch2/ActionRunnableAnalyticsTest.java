/*
 * Drives ActionRunnable kinds 23, 25, 26, 28 and 29 against a real AnalyticsRuntime under
 * Robolectric, and ServiceBinder against a MeasurementEngine. Results are checked in the
 * measurement and app-set-id preferences, the log, and runtime fields. start() posts kind 26 onto
 * the runtime's worker and drains that worker twice before returning. drain posts a latch
 * countdown behind whatever is already queued. setUp grants network permissions and registers the
 * receiver and service components with the package manager.
 */
package app.dispatch2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.AbstractMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import analytics.*;
import appset.AppSetIdClient;
import completion.AppSetIdCallback;
import ids.AppSetIdInfo;
import measurement.AppMetadata;
import receivers.MeasurementReceiver;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableAnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The package manager needs to know both components so that it reports them when startup
        // looks them up.
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(new ComponentName(app, "com.google.android.gms.measurement.AppMeasurementReceiver"));
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(new ComponentName(app, "com.google.android.gms.measurement.AppMeasurementService"));
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences measurementPrefs() {
        return prefs("com.google.android.gms.measurement.prefs");
    }

    /**
     * If the worker runs tasks in order, the countdown runs only after everything queued before
     * it. The five-second limit turns a stuck worker into a test failure instead of a hang.
     */
    private static void drain(Executor worker) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        worker.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private AnalyticsRuntime start(String appId, Bundle metaData) throws Exception {
        // The meta-data is set before kind 26 runs, so startup sees manifest values such as the
        // consent default in consentPrecedence.
        app.getApplicationInfo().metaData = metaData;
        RuntimeParams params = new RuntimeParams(1L, null, appId);
        AnalyticsRuntime runtime = new AnalyticsRuntime(app, params);
        runtime.worker.post(new ActionRunnable(runtime, 26, params));
        // The first drain waits for startup itself. The second also covers any tasks startup
        // posted while it ran, since those are queued behind the first latch.
        drain(runtime.worker::post);
        drain(runtime.worker::post);
        return runtime;
    }

    private String appSetId() {
        // Kind 23 runs synchronously. A failure stores the exception instead of an id, which makes
        // the String cast throw and fail the test.
        AtomicReference<Object> result = new AtomicReference<>();
        new ActionRunnable(new AppSetIdCallback() {
            public void onSuccess(AppSetIdInfo info) { result.set(info.id); }
            public void onFailure(Exception e) { result.set(e); }
        }, 23, new AppSetIdClient(app)).run();
        return (String) result.get();
    }

    @Test
    public void newAppSetIdStored() {
        String id = appSetId();
        assertEquals(id, prefs("app_set_id_storage").getString("app_set_id", null));
        assertTrue(prefs("app_set_id_storage").getLong("app_set_id_creation_time", 0) > 0);
    }

    @Test
    public void appSetIdExpiresAfter390DaysUnused() {
        long day = TimeUnit.DAYS.toMillis(1);
        prefs("app_set_id_storage").edit().putString("app_set_id", "old")
                .putLong("app_set_id_last_used_time", System.currentTimeMillis() - 389 * day).commit();
        assertEquals("old", appSetId());
        prefs("app_set_id_storage").edit().putLong("app_set_id_last_used_time", System.currentTimeMillis() - 391 * day).commit();
        assertNotEquals("old", appSetId());
    }

    @Test
    public void delayedTaskFiresOnWorker() throws Exception {
        AnalyticsRuntime runtime = start("1:1:android:a", null);
        prefs(app.getPackageName() + "_preferences").edit().putString("IABTCF_TCString", "tc").commit();
        new ActionRunnable(runtime.frontend.tcfTask, 25, runtime).run();
        drain(runtime.worker::post);
        assertEquals("tc", measurementPrefs().getString("stored_tcf_param", null));
        assertEquals(0L, runtime.frontend.tcfTask.scheduledAt);
    }

    @Test
    public void startUp() throws Exception {
        AnalyticsRuntime runtime = start("1:1:android:a", null);
        assertTrue(runtime.started);
        assertTrue(measurementPrefs().getBoolean("startup_done", false));
        assertTrue(measurementPrefs().getLong("first_open_time", 0) > 0);
        assertEquals("1:1:android:a", measurementPrefs().getString("gmp_app_id", null));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof MeasurementReceiver));
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.equals("App measurement initialized, version: 114010")));
        assertTrue(runtime.frontend.collecting);
        assertNotNull(measurementPrefs().getString("app_instance_id", null));
        assertTrue(runtime.serviceLink.service.defaultParameters.containsKey(app.getPackageName()));
    }

    @Test
    public void consentPrecedence() throws Exception {
        Bundle manifest = new Bundle();
        manifest.putBoolean("google_analytics_default_allow_analytics_storage", false);
        assertFalse(start("1:1:android:a", manifest).frontend.collecting);
        assertEquals(-10, measurementPrefs().getInt("consent_source", 100));
        // consent of a higher rank (-20) is not replaced by the manifest default
        measurementPrefs().edit().putString("consent_settings", "ANALYTICS_STORAGE=GRANTED;").putInt("consent_source", -20).commit();
        // The same manifest on a second start leaves the stored grant and its source -20 in place.
        assertTrue(start("1:1:android:a", manifest).frontend.collecting);
        assertEquals(-20, measurementPrefs().getInt("consent_source", 100));
    }

    @Test
    public void appIdChangeClearsPreferences() throws Exception {
        start("1:1:android:a", null);
        measurementPrefs().edit().putBoolean("measurement_enabled", true).putString("x", "y").commit();
        start("1:1:android:a", null);
        assertEquals("y", measurementPrefs().getString("x", null));
        start("1:1:android:b", null);
        assertNull(measurementPrefs().getString("x", null));
        assertTrue(measurementPrefs().getBoolean("measurement_enabled", false));
        assertEquals("1:1:android:b", measurementPrefs().getString("gmp_app_id", null));
    }

    @Test
    public void userPropertySetAndCleared() throws Exception {
        MeasurementEngine engine = new MeasurementEngine();
        AppMetadata metadata = new AppMetadata("app", null);
        engine.apps.put("app", metadata);
        ServiceBinder binder = new ServiceBinder(engine);
        binder.setUserProperty(new UserPropertyUpdate("app", new AbstractMap.SimpleEntry<>("tier", "gold")));
        drain(engine::post);
        assertEquals("gold", engine.properties.get(metadata).get("tier"));
        binder.setUserProperty(new UserPropertyUpdate("app", new AbstractMap.SimpleEntry<>("tier", null)));
        drain(engine::post);
        assertFalse(engine.properties.get(metadata).containsKey("tier"));
    }

    @Test
    public void serviceReceivesCall() {
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
        c1_2 call = new c1_2();
        new ActionRunnable(call, 28, service).run();
        assertEquals(call, service.received.get(0));
    }

    @Test
    public void identityUpdateRefreshesOnChange() throws Exception {
        AnalyticsRuntime runtime = start("1:1:android:a", null);
        String stored = measurementPrefs().getString("app_instance_id", null);
        runtime.identity.cachedId = null;
        new ActionRunnable("a", 29, runtime.frontend).run();
        assertEquals("a", runtime.identity.cachedId);
        assertEquals(stored, measurementPrefs().getString("app_instance_id", null));
        new ActionRunnable("b", 29, runtime.frontend).run();
        assertEquals("b", measurementPrefs().getString("app_instance_id", null));
    }
}

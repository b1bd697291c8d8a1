/*
 * Builds and owns the measurement components, each constructed with this runtime as its host, and
 * offers checked getters that throw IllegalStateException when a component is missing or
 * uninitialised. Only utils and prefs are attached in the constructor; module, identity,
 * localStore, serviceLink and scheduler stay null until assigned later. isEnabled and canUpload
 * combine manifest, stored and device state into yes-or-no answers.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicInteger;

import measurement.ServiceConnector;
import packages.PackageChecker;
import time.DefaultClock;

/**
 * The measurement runtime: its components and its worker. Its start-up (ActionRunnable kind 26)
 * runs on the worker.
 */
public final class AnalyticsRuntime implements ComponentHost {
    public final Context context;
    public final AnalyticsConfig config;
    /** An app id handed in at start; it replaces the one from resources. */
    public final String overrideAppId;
    public final DefaultClock clock = new DefaultClock();
    /**
     * Taken once, when the runtime object is built.
     */
    public final long firstOpenTime = clock.currentTimeMillis();
    public final AtomicInteger startedComponents = new AtomicInteger();
    /** How many components attached themselves and must count as started. */
    public int expectedComponents;
    public volatile boolean started;
    /**
     * Field initialisers run before the constructor body, so config and overrideAppId are still
     * null while these components are constructed.
     */
    public final Worker worker = new Worker(this);
    public final AnalyticsLog log = new AnalyticsLog(this);
    public final AnalyticsUtils utils = new AnalyticsUtils(this);
    public final AnalyticsPrefs prefs = new AnalyticsPrefs(this);
    public final AnalyticsFrontend frontend = new AnalyticsFrontend(this);
    public final ActivityTracker activityTracker = new ActivityTracker(this);
    public RuntimeModule module;
    public AppIdentity identity;
    public LocalStore localStore;
    public ServiceConnector serviceLink;
    public UploadScheduler scheduler;

    public AnalyticsRuntime(Context context, RuntimeParams params) {
        this.context = context;
        this.config = new AnalyticsConfig(context);
        this.overrideAppId = params.appId;
        utils.attach();
        prefs.attach();
    }

    public static void ensurePresent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Throws unless the component exists and has initialised. */
    public static void ensureCreated(RuntimeComponent component) {
        ensurePresent(component);
        if (!component.initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    /**
     * Performs the same checks as ensureCreated; ensureReady below does too.
     */
    public static void ensureStarted(RuntimeComponent component) {
        ensureCreated(component);
    }

    public static void ensureReady(RuntimeComponent component) {
        ensureCreated(component);
    }

    public void checkReady() {
        // started is volatile, so a value set on one thread is seen by callers on other threads.
        if (!started) {
            throw new IllegalStateException("AppMeasurement is not initialized");
        }
    }

    @Override
    public void checkState() {
        checkReady();
    }

    @Override
    public Worker getWorker() {
        return worker;
    }

    public AppIdentity getIdentity() {
        ensureCreated(identity);
        return identity;
    }

    public ServiceConnector getService() {
        ensurePresent(serviceLink);
        return serviceLink;
    }

    /** Off when deactivated in the manifest; else the stored setting, else the manifest's, else on. */
    public boolean isEnabled() {
        // Deactivation in the manifest wins over everything, even a stored measurement_enabled of
        // true.
        if (Boolean.TRUE.equals(config.getBoolean("firebase_analytics_collection_deactivated"))) {
            return false;
        }
        SharedPreferences stored = prefs.preferences();
        // A stored value beats the manifest: stored false with manifest true gives false; the
        // default true is never used, since contains was checked first.
        Boolean enabled = stored.contains("measurement_enabled") ? (Boolean) stored.getBoolean("measurement_enabled", true) : config.getBoolean("firebase_analytics_collection_enabled");
        // Neither source set leaves null, which counts as enabled.
        return enabled == null || enabled;
    }

    /**
     * Uploading needs the network permissions and, unless the app is an instant app or the services
     * package itself, the measurement receiver and service enabled in the manifest.
     */
    public boolean canUpload() {
        // && binds tighter than ||, so outside instant apps and the services package both receiver
        // and service must be enabled; e.g. a normal app with both permissions but its service
        // disabled gets false.
        return utils.hasPermission("android.permission.INTERNET") && utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")
                && (PackageChecker.from(context).isInstantApp() || config.isInternal()
                || AnalyticsUtils.isReceiverEnabled(context) && AnalyticsUtils.isServiceEnabled(context));
    }
}

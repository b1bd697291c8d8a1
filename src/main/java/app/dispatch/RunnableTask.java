/*
 * Runs one of twenty numbered small jobs, chosen by classId in run(): delivering callbacks,
 * forwarding billing calls, replaying lifecycle stages, measurement upload-queue and event
 * handling, app instance id lookups, a job-finish notice, and secure key-value storage requests
 * from a method channel. Any other classId registers an entry in the Registry. The three untyped
 * fields target, arg1 and arg2 carry each job's inputs, and each case casts them to the types it
 * expects. A RunnableTask is built once per job and then run, often by posting it to a Handler or
 * executor. Case 2 builds and posts a second RunnableTask that runs case 1.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.m7_2;

import billing.BillingCallbacks;
import billing.BillingResult;
import billing.BillingResponses;
import billing.PurchaseData;
import billing.PurchaseHistory;
import billing.PurchaseRequest;

import bridge.ResultCallback;
import bridge.ResultMessage;

import channel.MethodInvocation;

import cipher.CipherConfig;

import evaluation.EditRecord;

import font.FontCallback;

import lifecycle.ResultListener;

import measurement.AppManager;
import measurement.AppMeasurementHelper;
import measurement.AppMetadata;
import measurement.BatchCounter;
import measurement.BatchTask;
import measurement.ConfigStore;
import measurement.ConsentType;
import measurement.Event;
import measurement.EventFactory;
import measurement.EventNames;
import measurement.EventParams;
import measurement.EventProcessor;
import measurement.EventTask;
import measurement.FeatureFlags;
import measurement.JobServiceHelper;
import measurement.Logger;
import measurement.MeasurementBatch;
import measurement.QueuedBatchKey;
import measurement.ReferrerClient;
import measurement.ReferrerLogger;
import measurement.ReferrerRequest;
import measurement.ServiceClient;
import measurement.ServiceConnector;
import measurement.UploadDatabase;

import registry.Registry;
import registry.RegistryEntry;

import storage.ResultSender;
import storage.SecureStore;
import storage.StorageRequestHandler;

import support.FontRequest;

import app.dispatch3.ExecutionState;
import app.dispatch3.ResponseHandler;

import util.Preconditions;
import util.ResultTranslator;
import util.StringUtils;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Runnable that performs one of several small tasks, selected by {@link #classId}.
 */
public final class RunnableTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 19 each have their own case; any other value
     * takes the default Registry registration branch.
     */
    public final int classId;
    /**
     * Its meaning depends on classId: for example a Handler in case 2, an ExecutionState in case
     * 7, a ServiceConnector in cases 15 to 17 and a StorageRequestHandler in case 19. A mismatched
     * type fails with ClassCastException when run() casts it.
     */
    public final Object target;
    /**
     * The first per-case input, such as the Consumer in case 1, the Callable in case 2 or the
     * MethodInvocation in case 19.
     */
    public final Object arg1;
    /**
     * The second per-case input, often the AppMetadata for measurement cases or the ResultSender
     * for case 19.
     */
    public final Object arg2;

    /**
     * Argument order is (target, arg1, arg2, classId). Case 2 depends on it: new
     * RunnableTask(this, consumer, callResult, 1) stores consumer in arg1 and callResult in arg2,
     * which case 1 then uses.
     */
    public RunnableTask(Object target, Object arg1, Object arg2, int classId) {
        this.classId = classId;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    // Takes the arguments in a different order; the last parameter only distinguishes the signature.
    public RunnableTask(Object arg1, Object arg2, Object target, int classId, int marker) {
        // With this form, new RunnableTask(a, b, c, id, 0) gives arg1 = a, arg2 = b and target =
        // c. The four-argument form would make a the target instead.
        this.classId = classId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.target = target;
    }

    /**
     * Handles the reported outcome for one queued upload batch. arg1 is the EventProcessor, arg2
     * the AppMetadata and target the QueuedBatchKey. Status 1 deletes the queue row and its retry
     * counter and may update an associated row. Any other status increments the per-uploadKey
     * BatchCounter and records a retry on the row.
     */
    private final void uploadQueuedBatch() {
        EventProcessor eventProcessor = (EventProcessor) this.arg1;
        AppMetadata appMetadata = (AppMetadata) this.arg2;
        QueuedBatchKey queuedBatchKey = (QueuedBatchKey) this.target;

        // Runs before any database access, so every later step assumes the manager is ready.
        eventProcessor.manager.verifyReady();
        String appId = appMetadata.appId;
        // appId is needed later as a where-clause argument and in log messages, so it is checked
        // before any branch uses it.
        Preconditions.checkNotNull(appId);
        AppManager appManager = eventProcessor.manager;

        // If the UPLOAD_QUEUE flag is off, the whole method does nothing.
        if (appManager.getConfig().isEnabled(null, FeatureFlags.UPLOAD_QUEUE)) {
            m7_2.C(appManager);
            UploadDatabase uploadDatabase = appManager.uploadDatabase;
            AppManager.checkInitialized(uploadDatabase);
            long rowId = queuedBatchKey.rowId;
            MeasurementBatch measurementBatch;
            // The flag is checked again on the database's own config. If it is off there, the
            // batch counts as missing and only the warning below is logged.
            if (uploadDatabase.getConfig().isEnabled(null, FeatureFlags.UPLOAD_QUEUE)) {
                uploadDatabase.checkOnThread();
                uploadDatabase.ensureInitialized();

                Cursor query = null;
                try {
                    // Selects at most one row by rowId. The getters below read columns by
                    // position, so their indices 1 to 8 must follow the order of this projection
                    // array.
                    query = uploadDatabase.getDatabase().query("upload_queue", new String[]{"rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers", "upload_type", "retry_count", "creation_timestamp", "associated_row_id"}, "rowId=?", new String[]{String.valueOf(rowId)}, null, null, null, "1");
                    if (!query.moveToFirst()) {
                        measurementBatch = null;
                    } else {
                        String batchAppId = query.getString(1);
                        Preconditions.checkNotNull(batchAppId);
                        byte[] blob = query.getBlob(2);
                        String uploadUri = query.getString(3);
                        String uploadHeaders = query.getString(4);
                        int uploadType = query.getInt(5);
                        int retryCount = query.getInt(6);
                        query.getLong(7);
                        long associatedRowId = query.getLong(8);
                        // Builds the batch from app id, blob, uri, headers, type, retry count and
                        // associated row id, plus the rowId from the key.
                        measurementBatch = uploadDatabase.createBatch(batchAppId, rowId, blob, uploadUri, uploadHeaders, uploadType, retryCount, associatedRowId);
                    }
                } catch (SQLiteException e) {
                    // A query failure is logged and treated as a missing row, so control reaches
                    // the warning and return below and the exception does not propagate.
                    uploadDatabase.getLogger().error.logValues(rowId, e, "Error to querying MeasurementBatch from upload_queue. rowId");
                    measurementBatch = null;
                } finally {
                    // The cursor is closed whether the row was found, missing or the query threw.
                    if (query != null) {
                        query.close();
                    }
                }
            } else {
                measurementBatch = null;
            }

            // With no batch, nothing is deleted or counted, and neither counters nor database
            // change.
            if (measurementBatch == null) {
                appManager.getLogger().warning.logValues(appId, queuedBatchKey.rowId, "Queued batch doesn't exist. appId, rowId");
                return;
            }
            HashMap<String, BatchCounter> batchCounters = appManager.batchCounters;
            String uploadKey = measurementBatch.uploadKey;
            // Status 1 takes the removal path; every other status value, including 0 and negative
            // numbers, takes the retry path.
            if (queuedBatchKey.status == 1) {
                // Dropping the counter means a later batch with the same uploadKey starts counting
                // from a new BatchCounter.
                if (batchCounters.containsKey(uploadKey)) {
                    batchCounters.remove(uploadKey);
                }
                UploadDatabase completedDatabase = appManager.uploadDatabase;
                AppManager.checkInitialized(completedDatabase);
                // The queued row is deleted before the associated row is touched, so a failure in
                // the update below still leaves this row removed.
                completedDatabase.removeQueuedBatch(queuedBatchKey.rowId);

                long associatedRowId = queuedBatchKey.associatedRowId;
                // Only positive ids name an associated row; 0 or a negative value skips the
                // update.
                if (associatedRowId > 0) {
                    UploadDatabase pendingDatabase = appManager.uploadDatabase;
                    AppManager.checkInitialized(pendingDatabase);
                    if (pendingDatabase.getConfig().isEnabled(null, FeatureFlags.UPLOAD_QUEUE)) {
                        pendingDatabase.checkOnThread();
                        pendingDatabase.ensureInitialized();

                        Preconditions.checkNotNull(associatedRowId);
                        ContentValues contentValues = new ContentValues();
                        // The update sets upload_type to 1 and refreshes creation_timestamp. It
                        // matches only the associated row id for this appId and only while its
                        // upload_type is 4. For example, row 42 of this app with type 4 becomes
                        // type 1, while row 42 with type 2 is left alone.
                        contentValues.put("upload_type", 1);
                        contentValues.put("creation_timestamp", System.currentTimeMillis());

                        try {
                            SQLiteDatabase database = pendingDatabase.getDatabase();
                            // update() returns the number of rows changed. Any count other than 1,
                            // including 0 when the row is not type 4, gives only a warning.
                            if (database.update("upload_queue", contentValues, "rowid=? AND app_id=? AND upload_type=?", new String[]{String.valueOf(associatedRowId), appId, String.valueOf(4)}) != 1) {
                                pendingDatabase.getLogger().warning.logValues(appId, associatedRowId, "Google Signal pending batch not updated. appId, rowId");
                            }
                        } catch (SQLiteException e) {
                            pendingDatabase.getLogger().error.logDetails("Failed to update google Signal pending batch. appid, rowId", appId, associatedRowId, e);
                            // Unlike the read failure above, this SQLiteException is rethrown
                            // after logging, so it reaches whoever runs the task.
                            throw e;
                        }

                    }
                }
            } else {
                // The retry path counts failures per uploadKey in the shared batchCounters map.
                BatchCounter batchCounter = batchCounters.get(uploadKey);
                if (batchCounter == null) {
                    // The first failure for a key stores a new BatchCounter with its constructor
                    // defaults. Later failures increment count and recompute backoff from the new
                    // count.
                    batchCounters.put(uploadKey, new BatchCounter(appManager));
                } else {
                    batchCounter.count++;
                    batchCounter.backoff = batchCounter.computeBackoff();
                }

                UploadDatabase retryDatabase = appManager.uploadDatabase;
                AppManager.checkInitialized(retryDatabase);
                // Records the retry on the queue row itself, in addition to the in-memory counter.
                retryDatabase.recordRetry(queuedBatchKey.rowId);
            }
        }
    }

    /**
     * Fetches the app instance id for a caller waiting on the AtomicReference in arg1. That
     * reference is both the result slot and the monitor. target is the ServiceConnector and arg2
     * the AppMetadata. Every path, including consent denial, a missing service and
     * RemoteException, ends in the finally block that notifies the waiter.
     */
    private final void fetchAppInstanceId() {
        // notify() is only legal while holding the reference's monitor, so the whole body runs
        // inside this synchronized block.
        synchronized ((AtomicReference) this.arg1) {
            try {
                // Consent is checked first. When it is denied, the cached and stored ids and the
                // reference are all cleared, and the service is never called.
                if (((ServiceConnector) this.target).getPreferences().getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    ServiceClient serviceClient = ((ServiceConnector) this.target).service;
                    // Without a connected service, the reference keeps its previous value and the
                    // waiter is still woken by the finally block.
                    if (serviceClient == null) {
                        ((ServiceConnector) this.target).getLogger().error.log("Failed to get app instance id");
                        return;
                    } else {
                        // The metadata is checked before the remote call that needs it.
                        Preconditions.checkNotNull((AppMetadata) this.arg2);
                        ((AtomicReference) this.arg1).set(serviceClient.getAppInstanceId((AppMetadata) this.arg2));
                        // The value is read back from the reference, so a null returned by the
                        // service is seen here.
                        String instanceId = (String) ((AtomicReference) this.arg1).get();
                        // Only a non-null id overwrites the cached and stored copies; a null
                        // result leaves them unchanged.
                        if (instanceId != null) {
                            ((ServiceConnector) this.target).getIdentity().cachedId = instanceId;
                            ((ServiceConnector) this.target).getPreferences().storedId.set(instanceId);
                        }
                        ((ServiceConnector) this.target).onServiceUsed();
                    }
                } else {
                    ((ServiceConnector) this.target).getLogger().info.log("Analytics storage consent denied; will not get app instance id");
                    ((ServiceConnector) this.target).getIdentity().cachedId = null;
                    ((ServiceConnector) this.target).getPreferences().storedId.set(null);
                    ((AtomicReference) this.arg1).set(null);
                }
            } catch (RemoteException e) {
                ((ServiceConnector) this.target).getLogger().error.logValue(e, "Failed to get app instance id");

            } finally {
                // Wake up the thread waiting for the app instance id.
                ((AtomicReference) this.arg1).notify();
            }
        }
    }

    /**
     * Reports an exception from case 19 back through the ResultSender in arg2, together with the
     * method name of the MethodInvocation in arg1. It depends on those two field types, and within
     * this class only case 19 calls it.
     */
    public final void logException(Exception exception) {
        StringWriter stringWriter = new StringWriter();
        // printStackTrace writes the whole trace, including any causes, into the StringWriter, so
        // the caller receives the full text, not just the message.
        exception.printStackTrace(new PrintWriter(stringWriter));
        ((ResultSender) this.arg2).error(stringWriter.toString(), "Exception encountered", ((MethodInvocation) this.arg1).method);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Used only by case 2, to carry the Callable's result into the posted task.
        Object callResult;
        // Each case casts the fields to its own types, so a task built for one classId must not be
        // run with another.
        switch (this.classId) {
            // Hands the Typeface in arg2 to the callback held by the FontRequest in arg1. With no
            // callback, the typeface is dropped.
            case 0:
                Typeface typeface = (Typeface) this.arg2;
                FontCallback fontCallback = (FontCallback) ((FontRequest) this.arg1).target;
                if (fontCallback != null) {
                    fontCallback.onTypeface(typeface);
                    return;
                }
                return;
            // Calls the Consumer in arg1 with arg2. Case 2 posts tasks that run this branch.
            case 1:
                ((Consumer) this.arg1).accept(this.arg2);
                return;
            // Runs the Callable on the current thread, then posts the result to the Handler in
            // target so that the Consumer in arg2 receives it on the handler's thread.
            case 2:
                try {
                    // Any exception from the Callable is swallowed and the consumer gets null, so
                    // a failure looks the same as a Callable that returned null.
                    callResult = ((Callable) this.arg1).call();
                } catch (Exception ignored) {
                    callResult = null;
                }
                Consumer consumer = (Consumer) this.arg2;
                // Deliver the result to the consumer on the handler's thread.
                ((Handler) this.target).post(new RunnableTask(this, consumer, callResult, 1));
                return;
            // Reports a service timeout for a purchase. It logs the event with the SERVICE_TIMEOUT
            // result, then sends that result, translated to a message, through the callback's
            // reply.
            case 3:
                BillingCallbacks billingFlow = (BillingCallbacks) this.arg1;
                ResultCallback resultCallback = (ResultCallback) this.arg2;
                PurchaseData purchaseData = (PurchaseData) this.target;
                BillingResult timeoutOutcome = BillingResponses.SERVICE_TIMEOUT;
                billingFlow.logEvent(24, 4, timeoutOutcome);
                String token = purchaseData.token;
                ResultMessage resultMessage = ResultTranslator.toMessage(timeoutOutcome);
                resultCallback.reply.send(resultMessage);
                return;
            // Cases 4, 5 and 6 forward to the BillingCallbacks in arg1, with the request in arg2
            // and the response target in target.
            case 4:
                ((BillingCallbacks) this.arg1).processRequest((PurchaseRequest) this.arg2, (ResponseHandler) this.target);
                return;
            case 5:
                ((BillingCallbacks) this.arg1).processPurchase((PurchaseData) this.arg2, (ResultCallback) this.target);
                return;
            case 6:
                ((BillingCallbacks) this.arg1).processHistory((PurchaseHistory) this.arg2, (ResultCallback) this.target);
                return;
            case 7:
                // Replays the lifecycle stages that were already reached.
                ExecutionState executionState = (ExecutionState) this.target;
                // The state thresholds add up. For example, state 3 gives restore, start and
                // resume but no stop or destroy, while state 0 calls nothing. Restore gets the
                // Bundle saved under the key in arg2, or null when no state was saved.
                if (executionState.state > 0) {
                    ResultListener resultListener = (ResultListener) this.arg1;
                    Bundle savedState = executionState.savedState;
                    Bundle restoredState = null;
                    if (savedState != null) {
                        restoredState = savedState.getBundle((String) this.arg2);
                    }
                    resultListener.restore(restoredState);
                }
                // Each later stage only runs when the earlier ones also ran, so the listener sees
                // them in lifecycle order.
                if (executionState.state >= 2) {
                    ((ResultListener) this.arg1).start();
                }
                if (executionState.state >= 3) {
                    ((ResultListener) this.arg1).resume();
                }
                if (executionState.state >= 4) {
                    ((ResultListener) this.arg1).stop();
                }
                if (executionState.state >= 5) {
                    ((ResultListener) this.arg1).destroy();
                    return;
                }
                return;
            // Asks the referrer service in arg1 for the referrer of the package named in the
            // ReferrerRequest in target, after a thread check. A null response and any exception
            // are only logged. Whatever the outcome, this case ends by throwing
            // IllegalStateException, so it never returns normally.
            case 8:
                ReferrerRequest referrerRequest = (ReferrerRequest) this.target;
                ReferrerClient referrerClient = referrerRequest.client;
                String packageName = referrerRequest.packageName;
                com.google.android.gms.internal.measurement.j0_2 referrerService = (com.google.android.gms.internal.measurement.j0_2) this.arg1;

                AppMeasurementHelper measurementHelper = referrerClient.helper;
                ReferrerLogger referrerLogger = measurementHelper.referrerLogger;
                // The thread check runs before the service is touched.
                AppMeasurementHelper.checkInitialized(referrerLogger);
                referrerLogger.checkOnThread();

                Logger referrerLog = measurementHelper.logger;
                if (referrerService != null) {
                    // The request Bundle carries only the package name under the key
                    // "package_name".
                    Bundle referrerArguments = new Bundle();
                    referrerArguments.putString("package_name", packageName);
                    try {
                        com.google.android.gms.internal.measurement.l0_2 serviceProxy = (com.google.android.gms.internal.measurement.l0_2) referrerService;
                        Parcel requestParcel = serviceProxy.c();
                        g0_2.c(requestParcel, referrerArguments);
                        Parcel replyParcel = serviceProxy.I(requestParcel, 1);
                        Bundle referrerResponse = g0_2.a(replyParcel, Bundle.CREATOR);
                        // The reply Parcel is recycled once the Bundle has been read from it.
                        replyParcel.recycle();
                        if (referrerResponse == null) {
                            AppMeasurementHelper.checkInitialized(referrerLog);
                            referrerLog.error.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        // Any exception, including one from the remote call, is caught here and
                        // logged by its message only, so it does not stop the throw at the end.
                        AppMeasurementHelper.checkInitialized(referrerLog);
                        referrerLog.error.logValue(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                } else {
                    // With no service object, only a warning is logged and no request is made.
                    AppMeasurementHelper.checkInitialized(referrerLog);
                    referrerLog.warning.log("Attempting to use Install Referrer Service while it is not initialized");
                }
                ReferrerLogger finalReferrerLogger = referrerClient.helper.referrerLogger;
                AppMeasurementHelper.checkInitialized(finalReferrerLogger);
                finalReferrerLogger.checkOnThread();
                // Reached on every path through this case, so whoever runs the task always sees
                // this exception.
                throw new IllegalStateException("Unexpected call on client side");
            // See uploadQueuedBatch. Note that there the EventProcessor is arg1, while in cases 10
            // to 13 it is target.
            case 9:
                uploadQueuedBatch();
                return;
            // A null value in the task's entry means clear; anything else is stored. Both use the
            // AppMetadata in arg2 after verifyReady.
            case 10:
                EventProcessor taskProcessor = (EventProcessor) this.target;
                AppManager taskManager = taskProcessor.manager;

                taskManager.verifyReady();

                EventTask eventTask = (EventTask) this.arg1;
                if (eventTask.entry.getValue() == null) {
                    taskManager.clearEvent(eventTask, (AppMetadata) this.arg2);
                    return;
                }
                taskManager.storeEvent(eventTask, (AppMetadata) this.arg2);
                return;
            // Processes the Event in arg1 for the AppMetadata in arg2, first optionally renaming
            // it and passing it through a per-app EES engine.
            case 11:
                EventProcessor eventProcessor = (EventProcessor) this.target;
                Event event = (Event) this.arg1;
                // A "_cmp" event with a non-empty params bundle whose "_cis" value is "referrer
                // broadcast" or "referrer API" is renamed "_cmpx". Any other "_cmp" event keeps
                // its name.
                if ("_cmp".equals(event.name)) {
                    EventParams eventParams = event.params;
                    if (eventParams != null && eventParams.bundle.size() != 0) {
                        String campaignSource = event.params.bundle.getString("_cis");
                        if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                            eventProcessor.manager.getLogger().debug.logValue(event.toString(), "Event has been filtered ");
                            // Only the name changes. Params, origin and timestamp are reused, so
                            // the later steps see the same data under the new name.
                            event = new Event("_cmpx", event.params, event.origin, event.timestamp);
                        }
                    }
                }
                String eventName = event.name;
                AppMetadata eventMetadata = (AppMetadata) this.arg2;
                AppManager eventManager = eventProcessor.manager;

                ConfigStore configStore = eventManager.configStore;
                EventFactory eventFactory = eventManager.eventFactory;
                AppManager.checkInitialized(configStore);
                String eventAppId = eventMetadata.appId;

                // The engine is only consulted for a non-empty app id whose stored config exists
                // and passes the non-zero test below. Otherwise the event goes straight to
                // processEvent at the end.
                if (!TextUtils.isEmpty(eventAppId)) {
                    // getOrDefault with null returns null for an app id that has no config, which
                    // skips the engine path.
                    e3_2 eesConfig = configStore.configs.getOrDefault(eventAppId, null);
                    if (eesConfig != null && eesConfig.p() != 0) {
                        eventManager.getLogger().verbose.logValue(eventMetadata.appId, "EES config found for");
                        ConfigStore engineStore = eventManager.configStore;
                        AppManager.checkInitialized(engineStore);
                        com.google.android.gms.internal.measurement.w_2 eesEngine = null;
                        if (!TextUtils.isEmpty(eventAppId)) {
                            // A missing engine for the app is logged as not loaded and falls
                            // through to normal processing.
                            eesEngine = engineStore.engines.get(eventAppId);
                        }
                        if (eesEngine != null) {
                            try {
                                AppManager.checkInitialized(eventFactory);
                                // Params are converted to a map and the name is translated from
                                // SOURCE_NAMES to TARGET_NAMES. A name with no translation is
                                // passed on unchanged.
                                HashMap eesParams = EventFactory.toMap(event.params.toBundle(), true);
                                String translatedName = StringUtils.translate(eventName, EventNames.SOURCE_NAMES, EventNames.TARGET_NAMES);
                                String eesEventName = translatedName == null ? eventName : translatedName;
                                // When this returns true, the edited event, or the original if it
                                // was not changed, is processed, followed by each created event in
                                // turn, all with the same metadata. When it returns false or
                                // throws the caught exception, control falls through to the "not
                                // applied" log and plain processing of the unedited event.
                                if (eesEngine.b(new com.google.android.gms.internal.measurement.c_2(eesEventName, event.timestamp, eesParams))) {
                                    EditRecord<com.google.android.gms.internal.measurement.c_2> editRecord = eesEngine.c;
                                    // The event is replaced only when the current record differs
                                    // from the original.
                                    if (!editRecord.current.equals(editRecord.original)) {
                                        eventManager.getLogger().verbose.logValue(eventName, "EES edited event");
                                        AppManager.checkInitialized(eventFactory);
                                        event = EventFactory.toEvent(editRecord.current);
                                    }
                                    eventProcessor.processEvent(event, eventMetadata);
                                    if (!eesEngine.c.created.isEmpty()) {
                                        for (com.google.android.gms.internal.measurement.c_2 createdEvent : editRecord.created) {
                                            eventManager.getLogger().verbose.logValue(createdEvent.a, "EES logging created event");
                                            AppManager.checkInitialized(eventFactory);
                                            eventProcessor.processEvent(EventFactory.toEvent(createdEvent), eventMetadata);
                                        }
                                        // Both returns stop the final processEvent below from
                                        // handling the event a second time.
                                        return;
                                    }
                                    return;
                                }
                            } catch (com.google.android.gms.internal.measurement.k0_2 e) {
                                // Logs with the metadata's googleAppId, not appId, then falls
                                // through to plain processing.
                                eventManager.getLogger().error.logValues(eventMetadata.googleAppId, eventName, "EES error. appId, eventName");
                            }
                            eventManager.getLogger().verbose.logValue(eventName, "EES was not applied to event");
                        } else {
                            eventManager.getLogger().verbose.logValue(eventAppId, "EES not loaded for");
                        }
                    }
                }
                // Every path that did not return above ends here, so the event, renamed to "_cmpx"
                // if it matched, is processed once.
                eventProcessor.processEvent(event, eventMetadata);
                return;
            // Passes the Event in arg1 and the String in arg2 to the manager after verifyReady.
            case 12:
                EventProcessor handlingProcessor = (EventProcessor) this.target;
                handlingProcessor.manager.verifyReady();
                Event handledEvent = (Event) this.arg1;
                String handledValue = (String) this.arg2;
                handlingProcessor.manager.handleEvent(handledEvent, handledValue);
                return;
            // Same shape as case 10 for a BatchTask: a null value clears by the task's name,
            // anything else stores the whole task.
            case 13:
                EventProcessor batchProcessor = (EventProcessor) this.target;
                batchProcessor.manager.verifyReady();
                BatchTask batchTask = (BatchTask) this.arg1;
                if (batchTask.getValue() == null) {
                    batchProcessor.manager.clearTask(batchTask.name, (AppMetadata) this.arg2);
                    return;
                } else {
                    batchProcessor.manager.storeTask(batchTask, (AppMetadata) this.arg2);
                    return;
                }
            // Sends a batch upload status to the connected service. With no service, the update is
            // dropped and only logged. onServiceUsed is called only after a successful call.
            case 14:
                ServiceConnector serviceConnector = (ServiceConnector) this.arg1;
                AppMetadata statusMetadata = (AppMetadata) this.arg2;
                QueuedBatchKey queuedBatchKey = (QueuedBatchKey) this.target;
                ServiceClient serviceClient = serviceConnector.service;
                if (serviceClient == null) {
                    serviceConnector.getLogger().error.log("[sgtm] Discarding data. Failed to update batch upload status.");
                    return;
                }
                try {
                    // A RemoteException from this call is logged with the row id and not rethrown.
                    serviceClient.updateBatchStatus(statusMetadata, queuedBatchKey);
                    serviceConnector.onServiceUsed();
                    return;
                } catch (RemoteException e) {
                    serviceConnector.getLogger().error.logValues(queuedBatchKey.rowId, e, "[sgtm] Failed to update batch upload status, rowId, exception");
                    return;
                }
            // See fetchAppInstanceId: the AtomicReference form, for a thread that waits on it.
            case 15:
                fetchAppInstanceId();
                return;
            // The listener form of the app instance id lookup. target is the ServiceConnector,
            // arg1 the AppMetadata and arg2 the listener. The result goes to the dispatcher
            // instead of an AtomicReference.
            case 16:
                Object instanceIdMetadata = this.arg1;
                ServiceConnector instanceIdConnector = (ServiceConnector) this.target;
                Object instanceIdListener = this.arg2;
                // Declared outside the try so the finally block can read it. It stays null on the
                // consent-denied, no-service and RemoteException exits.
                String appInstanceId = null;
                try {
                    // On denial, the cached and stored ids are cleared and the service is not
                    // called.
                    if (!instanceIdConnector.getPreferences().getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        instanceIdConnector.getLogger().info.log("Analytics storage consent denied; will not get app instance id");
                        instanceIdConnector.getIdentity().cachedId = null;
                        instanceIdConnector.getPreferences().storedId.set(null);
                        return;
                    }
                    ServiceClient instanceIdClient = instanceIdConnector.service;
                    if (instanceIdClient == null) {
                        instanceIdConnector.getLogger().error.log("Failed to get app instance id");
                        return;
                    }
                    Preconditions.checkNotNull((AppMetadata) instanceIdMetadata);
                    appInstanceId = instanceIdClient.getAppInstanceId((AppMetadata) instanceIdMetadata);
                    // Only a non-null id replaces the cached and stored copies.
                    if (appInstanceId != null) {
                        instanceIdConnector.getIdentity().cachedId = appInstanceId;
                        instanceIdConnector.getPreferences().storedId.set(appInstanceId);
                    }
                    instanceIdConnector.onServiceUsed();
                    return;
                } catch (RemoteException e) {
                    instanceIdConnector.getLogger().error.logValue(e, "Failed to get app instance id");
                    return;
                } finally {
                    // The listener always gets an answer, null when no id was obtained.
                    instanceIdConnector.getDispatcher().deliverString(appInstanceId, (com.google.android.gms.internal.measurement.b1_2) instanceIdListener);
                }
            // Sends the default event parameters Bundle in arg2 with the metadata in arg1. A
            // missing service or a RemoteException is only logged. Unlike cases 14 to 16, no
            // onServiceUsed call follows.
            case 17:
                Object defaultsMetadata = this.arg1;
                ServiceConnector defaultsConnector = (ServiceConnector) this.target;
                ServiceClient defaultsClient = defaultsConnector.service;
                if (defaultsClient == null) {
                    defaultsConnector.getLogger().error.log("Failed to send default event parameters to service");
                    return;
                } else {
                    try {
                        Preconditions.checkNotNull((AppMetadata) defaultsMetadata);
                        defaultsClient.setDefaultEventParameters((Bundle) this.arg2, (AppMetadata) defaultsMetadata);
                        return;
                    } catch (RemoteException e) {
                        defaultsConnector.getLogger().error.logValue(e, "Failed to send default event parameters to service");
                        return;
                    }
                }
            // Logs the last upload request as processed and finishes the JobParameters in target
            // through the helper held by the FontRequest in arg1. That is the same holder type as
            // in case 0, but here its target is a JobServiceHelper.
            case 18:
                FontRequest fontRequest = (FontRequest) this.arg1;
                Logger logger = (Logger) this.arg2;
                JobParameters jobParameters = (JobParameters) this.target;
                logger.verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobServiceHelper) fontRequest.target).finishJob(jobParameters);
                return;
            // Serves one storage method call: the options from the call's arguments map are
            // applied first, then the method name selects the operation. Every path replies
            // exactly once through the ResultSender in arg2: success, error, notImplemented or the
            // reset message.
            case 19: {
                MethodInvocation call = (MethodInvocation) this.arg1;
                ResultSender resultSender = (ResultSender) this.arg2;
                StorageRequestHandler handler = (StorageRequestHandler) this.target;
                boolean resetOnError = false;
                try {
                    // Options are replaced on every call, so a call without "options" sets them to
                    // null before applyOptions runs.
                    handler.store.options = (Map) ((Map) call.arguments).get("options");
                    handler.store.applyOptions();
                    SecureStore optionsStore = handler.store;
                    // resetOnError is true only for the string "true", and it is computed after
                    // applyOptions. If reading or applying the options throws, it stays false and
                    // the error is reported instead of wiping data.
                    resetOnError = optionsStore.options.containsKey("resetOnError") && optionsStore.options.get("resetOnError").equals("true");
                    String method = call.method;
                    switch (method) {
                        case "write": {
                            String writeKey = StorageRequestHandler.getKey(handler, call);
                            String value = (String) ((Map) call.arguments).get("value");
                            // A null value writes nothing and gets an error reply. This means a
                            // stored key never holds null, so a null read result below can only
                            // mean the key is absent.
                            if (value != null) {
                                handler.store.write(writeKey, value);
                                resultSender.success(null);
                                return;
                            }
                            resultSender.error(null, "null", null);
                            return;
                        }
                        case "read": {
                            String readKey = StorageRequestHandler.getKey(handler, call);
                            SecureStore lookupStore = handler.store;
                            lookupStore.ensurePreferences();
                            if (lookupStore.preferences.contains(readKey)) {
                                SecureStore readStore = handler.store;
                                readStore.ensurePreferences();
                                String storedValue = readStore.preferences.getString(readKey, null);
                                // The stored string goes through decrypt unless
                                // usesEncryptedPreferences() is true, in which case it is returned
                                // as stored.
                                String readValue = !readStore.usesEncryptedPreferences() ? readStore.decrypt(storedValue) : storedValue;
                                resultSender.success(readValue);
                                return;
                            }
                            // An absent key is answered with success(null), not with an error.
                            resultSender.success(null);
                            return;
                        }
                        case "readAll": {
                            HashMap allValues = handler.store.readAll();
                            resultSender.success(allValues);
                            return;
                        }
                        case "containsKey": {
                            String containsKey = StorageRequestHandler.getKey(handler, call);
                            SecureStore containsStore = handler.store;
                            containsStore.ensurePreferences();
                            // Replies with a Boolean from the preferences, without reading the
                            // value.
                            resultSender.success(containsStore.preferences.contains(containsKey));
                            return;
                        }
                        case "delete": {
                            String deleteKey = StorageRequestHandler.getKey(handler, call);
                            SecureStore deleteStore = handler.store;
                            deleteStore.ensurePreferences();
                            SharedPreferences.Editor deleteEditor = deleteStore.preferences.edit();
                            deleteEditor.remove(deleteKey);
                            // apply() updates the in-memory preferences at once and writes to disk
                            // asynchronously, so success is sent without waiting for the write.
                            deleteEditor.apply();
                            resultSender.success(null);
                            return;
                        }
                        // Clears every key, then, when the store does not use encrypted
                        // preferences, writes back the names of the key and storage algorithms so
                        // that later reads and writes keep the same cipher setup.
                        // SharedPreferences applies clear() before the puts in the same edit, so
                        // these two entries survive.
                        case "deleteAll": {
                            SecureStore clearStore = handler.store;
                            clearStore.ensurePreferences();
                            SharedPreferences.Editor clearEditor = clearStore.preferences.edit();
                            clearEditor.clear();
                            if (!clearStore.usesEncryptedPreferences()) {
                                CipherConfig cipherConfig = clearStore.cipherConfig;
                                clearEditor.putString("FlutterSecureSAlgorithmKey", cipherConfig.keyAlgorithm.name());
                                clearEditor.putString("FlutterSecureSAlgorithmStorage", cipherConfig.storageAlgorithm.name());
                            }
                            clearEditor.apply();
                            resultSender.success(null);
                            return;
                        }
                        default:
                            resultSender.notImplemented();
                            return;
                    }
                } catch (FileNotFoundException e) {
                    // Logged, then reported to the caller as an error.
                    Log.i("Creating sharedPrefs", e.getLocalizedMessage());
                    // This catch comes before the general one, so a FileNotFoundException never
                    // triggers the resetOnError wipe, even when it is set.
                    logException(e);
                    return;
                } catch (Exception e) {
                    // Holds the exception to report: the original one, or the reset's own
                    // exception if the wipe below also fails.
                    Exception failure = e;
                    // With resetOnError set, a failing request wipes the stored data instead of reporting the error.
                    if (resetOnError) {
                        try {
                            SecureStore resetStore = handler.store;
                            resetStore.ensurePreferences();
                            SharedPreferences.Editor resetEditor = resetStore.preferences.edit();
                            resetEditor.clear();
                            if (!resetStore.usesEncryptedPreferences()) {
                                CipherConfig resetConfig = resetStore.cipherConfig;
                                resetEditor.putString("FlutterSecureSAlgorithmKey", resetConfig.keyAlgorithm.name());
                                resetEditor.putString("FlutterSecureSAlgorithmStorage", resetConfig.storageAlgorithm.name());
                            }
                            resetEditor.apply();
                            // A successful reset answers with success and this message, so the
                            // caller is not sent the original error.
                            resultSender.success("Data has been reset");
                            return;
                        } catch (Exception resetFailure) {
                            // A failed reset replaces the original exception in the report.
                            failure = resetFailure;
                        }
                    }
                    logException(failure);
                    return;
                }
            }
            // Registers the entry in arg1 with the Registry in target while holding Registry.LOCK.
            // The success(null) reply is sent after the lock is released.
            default:
                synchronized (Registry.LOCK) {
                    Registry.register((Registry) this.target, (RegistryEntry) this.arg1);
                }
                ((ResultSender) this.arg2).success(null);
                return;
        }

    }
}

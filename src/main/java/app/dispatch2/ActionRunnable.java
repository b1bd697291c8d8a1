/*
 * Bundles many small deferred actions into one Runnable: an integer kind picks the branch of run()
 * that executes, and two untyped operands are cast to whatever that branch expects. The branches
 * cover view-transition bookkeeping, handing finished futures to callbacks, reflective activity
 * stopping, loader results, billing calls answered with a disconnected-service result, API client
 * connection and sign-in steps, error-resolution UI, app set ID storage, billing override values,
 * delayed tasks, analytics runtime start-up, user property writes and a cached identity update.
 * Instances hold only three final fields, and all other state lives on the operands. The two
 * constructors differ only in argument order.
 */
package app.dispatch2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.internal.measurement.n5;
import com.google.android.gms.internal.measurement.s9_2;
import com.google.android.gms.internal.measurement.x5_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import accounts.AccountAccessor;
import accounts.AccountAccessorStub;
import accounts.ErrorStrings;
import accounts.ResolveAccountResponse;
import analytics.ActivityTracker;
import analytics.AnalyticsConfig;
import analytics.AnalyticsFrontend;
import analytics.AnalyticsLog;
import analytics.AnalyticsPrefs;
import analytics.AnalyticsRuntime;
import analytics.AnalyticsUtils;
import analytics.AppIdentity;
import measurement.AppMetadata;
import analytics.ComponentHost;
import analytics.ConsentSettings;
import analytics.ConsentStatus;
import measurement.ConsentType;
import analytics.DelayedTask;
import analytics.DmaConsent;
import analytics.Flag;
import analytics.Flags;
import analytics.LocalStore;
import analytics.LogChannel;
import analytics.LongPreference;
import analytics.MeasurementEngine;
import analytics.RuntimeComponent;
import analytics.RuntimeModule;
import analytics.RuntimeParams;
import analytics.ScheduledTask;
import analytics.ServiceBinder;
import measurement.ServiceConnector;
import analytics.UploadScheduler;
import analytics.UserPropertyUpdate;
import analytics.Worker;
import analytics.WorkerTask;
import apiclient.ClientRecord;
import apiclient.ConnectionEntry;
import apiclient.FragmentHost;
import apiclient.PackageReceiver;
import apiclient.ResolveRequest;
import apiclient.ResultListener;
import apiclient.SignInCoordinator;
import appset.AppSetIdClient;
import appset.AppSetIdException;
import billing.BillingCallbacks;
import billing.BillingResponses;
import billing.BillingResult;
import checks.Checks;
import completers.Callback;
import completion.AppSetIdCallback;
import connection.ApiAvailability;
import connection.ConnectionResult;
import connection.Packages;
import consent.ConsentGate;
import delivery.Dispatcher;
import dialogs.DialogDismisser;
import support.FontRequest;
import futures.BaseTask;
import futures.DeferredTask;
import futures.Futures;
import futures.ValueCallback;
import helpers.NodeTag;
import ids.AppSetIdInfo;
import listenable.FutureValue;
import listeners.PurchaseListener;
import loading.Listener;
import loading.Owner;
import loading.Request;
import overrides.OverrideCallback;
import packages.PackageChecker;
import prefs.StringPreference;
import receivers.MeasurementReceiver;
import recreate.LifecycleCallbacks;
import recreate.Recreator;
import app.dispatch3.ResponseHandler;
import app.dispatch.RunnableTask;
import signin.ResolveResult;
import store.ResultCallback;
import support.ClientConnection;
import support.ToStringHelper;
import ui.EntryListener;
import ui.ViewEntry;
import util.Argument;
import util.Preconditions;
import util.ReceiverRegistrar;
import util.Strings;

/**
 * The three fields are final and set only in the constructors, so an instance runs the same branch
 * on the same operands each time run() is called. Operand types are not checked at construction; a
 * mismatch shows up as a ClassCastException when run() casts them.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Branch selector for run(). Values 0 to 6 and 8 to 28 have their own cases; 7, negatives and
     * anything above 28 reach the default branch, which treats second as an AnalyticsFrontend and
     * first as a String.
     */
    public final int kind;
    /**
     * First operand. Its meaning depends on kind: for example the ViewHost for kind 0, the
     * callback for most billing kinds and the AnalyticsRuntime for kind 26.
     */
    public final Object first;
    /**
     * Second operand, usually the object the action reads from or works on, such as the future for
     * kinds 2, 3, 11 and 24 or the BillingCallbacks for the billing kinds.
     */
    public final Object second;

    /**
     * Kind 0 hand-off. It tells the previous entry's listener that the entry was removed, adopts
     * the Transition in second as the host's current one when the host view is attached, and
     * clears host.pending. Nothing is returned; all effects land on the ViewHost in first.
     */
    private void updateViewState() {
        ViewHost host = (ViewHost) this.first;
        ViewEntry prev = host.entry;
        // The old entry is reported as removed before any new transition is adopted, and this
        // happens even when the view turns out to be detached below.
        if (prev != null) {
            EntryListener listener = prev.listener;
            if (listener != null) {
                listener.onRemoved(prev);
            }
        }
        View view = host.view;
        // A null window token means the view is not attached to a window, so the transition is not
        // adopted at all and host.current keeps its old value.
        if (view != null && view.getWindowToken() != null) {
            Transition next = (Transition) this.second;
            // An unsettled transition is applied with zero offsets and both flags false before it
            // becomes current, and only when it has content; an unsettled transition with null
            // content is dropped. A settled one becomes current without apply().
            if (!next.isSettled()) {
                if (next.content != null) {
                    next.apply(0, 0, false, false);
                    host.current = next;
                }
            } else {
                host.current = next;
            }
        }
        // Cleared on every path, attached or not, so a pending reference never outlives this run.
        host.pending = null;
    }

    /**
     * Kind 2 reads the finished FutureValue in second and reports it to the callback of the
     * DeferredTask in first. A value goes to onSuccess, an ExecutionException's cause goes to
     * onFailure, and cancellation of the future cancels the task itself without interrupting. With
     * a null callback, success and failure are dropped. The finally block clears the task's runner
     * on every exit path, including exceptions that escape.
     */
    private void notifyTaskResult() {
        try {
            try {
                BaseTask baseTask = (DeferredTask) this.first;
                // Exceptions from getDone other than the two caught below, and any exception
                // thrown by onSuccess, propagate out of run() after the runner has been cleared.
                Object result = Futures.getDone((FutureValue) this.second);
                Callback callback = baseTask.callback;
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } catch (CancellationException cancelled) {
                ((DeferredTask) this.first).cancel(false);
            } catch (ExecutionException e) {
                BaseTask baseTask = (DeferredTask) this.first;
                // Unlike kind 3, a null cause is passed to onFailure as it is, not replaced by the
                // ExecutionException.
                Throwable cause = e.getCause();
                Callback callback = baseTask.callback;
                if (callback != null) {
                    callback.onFailure(cause);
                }
            }
        } finally {
            ((DeferredTask) this.first).runner = null;
        }
    }

    /**
     * Kind 6 stops an activity through reflection during recreation. It invokes the stored method
     * on second with first and Boolean.FALSE, plus a reason string when the reason-taking variant
     * is available. Which variant runs depends only on whether performStopWithReason is non-null.
     */
    private void stopActivityForRecreate() {
        try {
            if (Recreator.performStopWithReason != null) {
                Recreator.performStopWithReason.invoke(this.second, this.first, Boolean.FALSE, "AppCompat recreation");
            } else {
                Recreator.performStop.invoke(this.second, this.first, Boolean.FALSE);
            }
        } catch (RuntimeException e) {
            // An exception is rethrown only when its exact class is RuntimeException and its
            // message starts with "Unable to stop". Subclasses and other messages are swallowed
            // without logging, and every other throwable is logged and swallowed, so callers see
            // no failure from this method unless it matches that pattern.
            if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                throw e;
            }
        } catch (Throwable t) {
            Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
        }
    }

    // kind selects which of the bundled actions runs
    @Override
    public final void run() {
        // Each case returns at its end, so exactly one action runs per call. The casts in each
        // case define what that kind requires of first and second.
        switch (this.kind) {
            case 0:
                updateViewState();
                return;
            // Kind 1 ignores first and runs the Runnable in second synchronously on the calling
            // thread, so whoever posts this instance decides which thread that is.
            case 1:
                ((Runnable) this.second).run();
                return;
            case 2:
                notifyTaskResult();
                return;
            // Kind 3 reads the future in second through Futures.getValue and calls one of
            // onFailure or onSuccess on the ValueCallback in first.
            case 3: {
                ValueCallback valueCallback = (ValueCallback) this.first;
                Object value;
                try {
                    value = Futures.getValue((Future) this.second);
                } catch (ExecutionException e) {
                    // An ExecutionException normally wraps the task's own failure, so the cause is
                    // reported. Only when the cause is null does the wrapper itself go to
                    // onFailure.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        valueCallback.onFailure(cause);
                        return;
                    }
                    valueCallback.onFailure(e);
                    return;
                } catch (RuntimeException | Error e) {
                    // Unchecked exceptions and errors from getValue, including
                    // CancellationException (itself a RuntimeException), are reported as failures
                    // instead of escaping run().
                    valueCallback.onFailure(e);
                    return;
                }
                // onSuccess sits outside the try, so an exception thrown by the callback
                // propagates to the caller instead of turning into an onFailure call.
                valueCallback.onSuccess(value);
                return;
            }
            // Kind 4 records the object in first as the activity of the LifecycleCallbacks in
            // second; no lifecycle state is checked here.
            case 4:
                ((LifecycleCallbacks) this.second).activity = this.first;
                return;
            // Kind 5 removes the LifecycleCallbacks in first from the Application in second, so it
            // receives no further activity callbacks.
            case 5:
                ((Application) this.second).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) this.first);
                return;
            case 6:
                stopActivityForRecreate();
                return;
            // Kind 8 completes the loader Request in first with the result in second against the
            // request's Owner, which holds one pending and one current request. A canceled request
            // matters only if it is the owner's current one. A live request delivers its result
            // only if it is still the owner's pending one and the owner is not released. Any other
            // request is ignored, but every path ends with request.state set to 3.
            case 8: {
                Request request = (Request) this.first;
                Object result = this.second;
                // For a canceled request the result is never delivered. When the request is the
                // current one, the current slot is freed before drain() runs; otherwise nothing
                // happens.
                if (request.canceled.get()) {
                    Owner owner = request.owner;
                    if (owner.current == request) {
                        SystemClock.uptimeMillis();
                        owner.current = null;
                        owner.drain();
                    }
                } else {
                    Owner owner = request.owner;
                    // Example: a live request that is the owner's pending one, with released
                    // false, on a background thread, has pending cleared and its result passed to
                    // postResult; on the main thread deliverResult is called directly. If released
                    // is true, pending stays set and nothing is delivered.
                    if (owner.pending == request) {
                        if (!owner.released) {
                            SystemClock.uptimeMillis();
                            owner.pending = null;
                            Listener listener = owner.listener;
                            if (listener != null) {
                                // Only a Dispatcher listener works here; any other Listener
                                // implementation throws a ClassCastException at this cast.
                                Dispatcher dispatcher = (Dispatcher) listener;
                                // Comparing the current Looper with the main Looper is the usual
                                // test for being on the main thread, so delivery is synchronous
                                // there and posted from any other thread.
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    dispatcher.deliverResult(result);
                                } else {
                                    dispatcher.postResult(result);
                                }
                            }
                        }
                    } else if (owner.current == request) {
                        // A live request that has become the owner's current one, not its pending
                        // one, is handled like a cancellation: its result is discarded and the
                        // owner drains.
                        SystemClock.uptimeMillis();
                        owner.current = null;
                        owner.drain();
                    }
                }
                // Set after every outcome, including ignored and released cases, so the request
                // always ends in this state once this runnable has run.
                request.state = 3;
                return;
            }
            // Kinds 9, 10, 12, 13 and 15 to 18 answer a billing call with the SERVICE_DISCONNECTED
            // result instead of contacting the service. They differ only in how the result is
            // logged and which callback method receives it. For the ResultCallback kinds, first is
            // the callback and second the BillingCallbacks.
            case 9: {
                BillingCallbacks billingCallbacks = (BillingCallbacks) this.second;
                ResultCallback resultCallback = (ResultCallback) this.first;
                // getClass() only forces a NullPointerException when second is null, before
                // anything is logged.
                billingCallbacks.getClass();
                BillingResult billingResult = BillingResponses.SERVICE_DISCONNECTED;
                // Logs with 24 and 9 before responding; the sibling kinds pass 24 together with
                // 11, 7, 3 or 13 instead.
                billingCallbacks.logEvent(24, 9, billingResult);
                resultCallback.onResponse(billingResult, com.google.android.gms.internal.play_billing.v0_2.o0);
                return;
            }
            // Kind 10 leaves logging and delivery to sendFailure, passing the disconnected result,
            // 24 and a null extra argument.
            case 10: {
                BillingCallbacks billingCallbacks = (BillingCallbacks) this.second;
                ResultCallback resultCallback = (ResultCallback) this.first;
                billingCallbacks.getClass();
                billingCallbacks.sendFailure(resultCallback, BillingResponses.SERVICE_DISCONNECTED, 24, null);
                return;
            }
            // Kind 11 is a timeout check for an async billing call. If the future in second has
            // neither finished nor been cancelled, it is cancelled with interruption allowed, and
            // the Runnable in first runs when it is not null. A future that has already finished
            // or been cancelled is left alone, and first does not run.
            case 11: {
                Future future = (Future) this.second;
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) this.first;
                    // cancel(true) comes first, so the handler in first runs, on this same thread,
                    // only after the task has already been cancelled.
                    future.cancel(true);
                    com.google.android.gms.internal.play_billing.q1_2.g("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            }
            // Kind 12 logs with 24 and 11, then reports the disconnected result through onError
            // with a null second argument.
            case 12: {
                BillingCallbacks billingCallbacks = (BillingCallbacks) this.second;
                ResultCallback resultCallback = (ResultCallback) this.first;
                billingCallbacks.getClass();
                BillingResult billingResult = BillingResponses.SERVICE_DISCONNECTED;
                billingCallbacks.logEvent(24, 11, billingResult);
                resultCallback.onError(billingResult, null);
                return;
            }
            // Kind 13 takes a ResponseHandler in first instead of a ResultCallback and logs with
            // 24 and 7.
            case 13: {
                BillingCallbacks billingCallbacks = (BillingCallbacks) this.second;
                ResponseHandler responseHandler = (ResponseHandler) this.first;
                billingCallbacks.getClass();
                BillingResult billingResult = BillingResponses.SERVICE_DISCONNECTED;
                billingCallbacks.logEvent(24, 7, billingResult);
                // The handler receives a new empty list, not null, so it can iterate the result
                // without a null check.
                responseHandler.onResponse(billingResult, new ArrayList<>());
                return;
            }
            // Kind 14 has the BillingResult itself in first. It is forwarded, with a null second
            // argument, to the PurchaseListener held by the client's broadcast manager; when no
            // listener is set, the result is passed nowhere.
            case 14: {
                BillingCallbacks billingCallbacks = (BillingCallbacks) this.second;
                BillingResult billingResult = (BillingResult) this.first;
                if ((PurchaseListener) billingCallbacks.broadcastManager.listener != null) {
                    ((PurchaseListener) billingCallbacks.broadcastManager.listener).onResult(billingResult, null);
                } else {
                    com.google.android.gms.internal.play_billing.q1_2.g("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            // Kind 15 hands the disconnected result, 24 and a null extra argument to sendResult.
            case 15: {
                BillingCallbacks billingCallbacks = (BillingCallbacks) this.second;
                ResultCallback resultCallback = (ResultCallback) this.first;
                billingCallbacks.getClass();
                billingCallbacks.sendResult(resultCallback, BillingResponses.SERVICE_DISCONNECTED, 24, null);
                return;
            }
            // Kind 16 logs with 24 and 3 and, unlike kind 17, delivers the disconnected result
            // through onSuccess.
            case 16: {
                BillingCallbacks billingCallbacks = (BillingCallbacks) this.second;
                ResultCallback resultCallback = (ResultCallback) this.first;
                billingCallbacks.getClass();
                BillingResult billingResult = BillingResponses.SERVICE_DISCONNECTED;
                billingCallbacks.logEvent(24, 3, billingResult);
                resultCallback.onSuccess(billingResult);
                return;
            }
            // Kind 17 logs with 24 and 13 and delivers the same disconnected result through
            // onFailure.
            case 17: {
                BillingCallbacks billingCallbacks = (BillingCallbacks) this.second;
                ResultCallback resultCallback = (ResultCallback) this.first;
                billingCallbacks.getClass();
                BillingResult billingResult = BillingResponses.SERVICE_DISCONNECTED;
                billingCallbacks.logEvent(24, 13, billingResult);
                resultCallback.onFailure(billingResult);
                return;
            }
            // Kind 18 passes the disconnected result, 24 and a null extra argument to sendError.
            case 18: {
                BillingCallbacks billingCallbacks = (BillingCallbacks) this.second;
                ResultCallback resultCallback = (ResultCallback) this.first;
                billingCallbacks.getClass();
                billingCallbacks.sendError(resultCallback, BillingResponses.SERVICE_DISCONNECTED, 24, null);
                return;
            }
            // Kind 19 applies the ConnectionResult in second to the ConnectionEntry in first. The
            // record is looked up in the manager's clients map by the entry's apiKey, and with no
            // record the result is ignored. A successful result marks the entry pending and
            // connects; a failed one goes to the record's fail().
            case 19: {
                ConnectionEntry connectionEntry = (ConnectionEntry) this.first;
                ClientRecord clientRecord = connectionEntry.manager.clients.get(connectionEntry.apiKey);
                if (clientRecord != null) {
                    ConnectionResult connectionResult = (ConnectionResult) this.second;
                    if (connectionResult.isSuccess()) {
                        // pending is set before connecting, so if kind 21 stores an accessor
                        // later, it knows to connect at once.
                        connectionEntry.pending = true;
                        // An already connected client gets connect() with the stored accessor and
                        // scopes only once an accessor has been stored, as kind 21 does; until
                        // then nothing more happens here.
                        if (connectionEntry.client.isConnected()) {
                            AccountAccessor accountAccessor;
                            if (connectionEntry.pending && (accountAccessor = connectionEntry.accountAccessor) != null) {
                                connectionEntry.client.connect(accountAccessor, connectionEntry.scopes);
                            }
                        } else {
                            // A client that is not connected starts with a null accessor and its
                            // own request. A SecurityException from that call disconnects the
                            // client and fails the record with ConnectionResult(10) instead of
                            // escaping run().
                            try {
                                ClientConnection apiClient = connectionEntry.client;
                                apiClient.connect(null, apiClient.getRequest());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                connectionEntry.client.disconnect("Failed to get service from broker.");
                                clientRecord.fail(new ConnectionResult(10), null);
                            }
                        }
                    } else {
                        // The record receives the failed result with a null second argument; the
                        // entry's pending flag is left unchanged.
                        clientRecord.fail(connectionResult, null);
                    }
                }
                return;
            }
            case 20: {
                Argument argument = (Argument) this.second;
                FontRequest fontRequest = (FontRequest) this.first;
                argument.getClass();
                fontRequest.getClass();
                return;
            }
            // Kind 21 finishes sign-in for the SignInCoordinator in first using the ResolveResult
            // in second. The outer result and the inner account response must both succeed before
            // an account accessor is built, and the first failing result is the one that reaches
            // connection.fail(). lifecycle.finish() runs after every outcome.
            case 21: {
                SignInCoordinator signInCoordinator = (SignInCoordinator) this.first;
                ResolveResult resolveResult = (ResolveResult) this.second;
                ConnectionResult connectionResult = resolveResult.connectionResult;
                if (connectionResult.isSuccess()) {
                    ResolveAccountResponse resolveAccountResponse = resolveResult.response;
                    // When the outer result succeeds, the response must be present; a null
                    // response fails here before any connection state changes.
                    Preconditions.checkNotNull(resolveAccountResponse);
                    connectionResult = resolveAccountResponse.connectionResult;
                    if (connectionResult.isSuccess()) {
                        ConnectionEntry connection = signInCoordinator.connection;
                        IBinder binder = resolveAccountResponse.binder;
                        AccountAccessor accountAccessor;
                        // A null binder gives a null accessor, which then fails the connection
                        // below with ConnectionResult(4).
                        if (binder == null) {
                            accountAccessor = null;
                        } else {
                            // queryLocalInterface returns the local object when the binder lives
                            // in this process, so that object is used directly. Otherwise the
                            // binder is wrapped in an AccountAccessorStub built with the same
                            // descriptor and 3.
                            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (queryLocalInterface instanceof AccountAccessor) {
                                accountAccessor = (AccountAccessor) queryLocalInterface;
                            } else {
                                accountAccessor = new AccountAccessorStub(binder, "com.google.android.gms.common.internal.IAccountAccessor", 3);
                            }
                        }
                        connection.getClass();
                        Set<String> scopes;
                        // Both the accessor and the coordinator's scopes are required. If either
                        // is null, the case is logged through Log.wtf and the connection fails
                        // with ConnectionResult(4).
                        if (accountAccessor == null || (scopes = signInCoordinator.scopes) == null) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            connection.fail(new ConnectionResult(4));
                        } else {
                            // The accessor and scopes are stored first so that kind 19 can use
                            // them once the client connects. Connecting here happens only when the
                            // entry is already pending, which kind 19 sets on a successful
                            // connection result.
                            connection.accountAccessor = accountAccessor;
                            connection.scopes = scopes;
                            if (connection.pending) {
                                connection.client.connect(accountAccessor, scopes);
                            }
                        }
                    } else {
                        // Example: the outer result succeeds but the account response carries an
                        // error code. That inner result is logged and becomes the failure, and the
                        // outer success is discarded.
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(String.valueOf(connectionResult)), new Exception());
                        signInCoordinator.connection.fail(connectionResult);
                    }
                } else {
                    signInCoordinator.connection.fail(connectionResult);
                }
                signInCoordinator.lifecycle.finish();
                return;
            }
            // Kind 22 resolves a failed connection for the ResultListener in first, using the
            // ResolveRequest in second, but only while the listener's resolving flag is set;
            // otherwise it does nothing. The cases are tried in order: a resolution intent, an
            // error dialog, the special handling for error code 18, and finally a direct failure
            // report.
            case 22:
                if (((ResultListener) this.first).resolving) {
                    ResolveRequest resolveRequest = (ResolveRequest) this.second;
                    ConnectionResult connectionResult = resolveRequest.result;
                    // A non-zero error code that comes with a resolution PendingIntent is handed
                    // to GoogleApiActivity. That activity is started for result with request code
                    // 1 and carries the intent, the failing client id and notify_manager set to
                    // false.
                    if (connectionResult.errorCode != 0 && connectionResult.resolution != null) {
                        ResultListener resultListener = (ResultListener) this.first;
                        FragmentHost host = resultListener.host;
                        Activity activity = resultListener.getActivity();
                        PendingIntent pendingIntent = connectionResult.resolution;
                        Preconditions.checkNotNull(pendingIntent);
                        int clientId = resolveRequest.clientId;
                        Intent intent = new Intent(activity, GoogleApiActivity.class);
                        intent.putExtra("pending_intent", pendingIntent);
                        intent.putExtra("failing_client_id", clientId);
                        intent.putExtra("notify_manager", false);
                        host.startActivityForResult(intent, 1);
                        return;
                    }
                    ResultListener listener = (ResultListener) this.first;
                    Activity activity = listener.getActivity();
                    int errorCode = connectionResult.errorCode;
                    // A non-null answer from resolve() selects the error dialog, with the listener
                    // passed as its callback.
                    if (listener.apiAvailability.resolve(errorCode, activity, null) != null) {
                        Activity dialogActivity = listener.getActivity();
                        FragmentHost host = listener.host;
                        int dialogErrorCode = connectionResult.errorCode;
                        listener.apiAvailability.showErrorDialog(dialogActivity, host, dialogErrorCode, listener);
                        return;
                    } else if (connectionResult.errorCode == 18) {
                        ApiAvailability apiAvailability = listener.apiAvailability;
                        Activity updatingActivity = listener.getActivity();
                        apiAvailability.getClass();
                        ProgressBar progressBar = new ProgressBar(updatingActivity, null, android.R.attr.progressBarStyleLarge);
                        progressBar.setIndeterminate(true);
                        progressBar.setVisibility(View.VISIBLE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(updatingActivity);
                        builder.setView(progressBar);
                        builder.setMessage(ErrorStrings.getErrorString(updatingActivity, 18));
                        builder.setPositiveButton("", null);
                        AlertDialog dialog = builder.create();
                        ApiAvailability.showDialog(updatingActivity, dialog, "GooglePlayServicesUpdatingDialog", listener);
                        Context applicationContext = listener.getActivity().getApplicationContext();
                        // The dismisser is built from this runnable and the dialog just shown.
                        DialogDismisser dialogDismisser = new DialogDismisser(this, dialog);
                        listener.apiAvailability.getClass();
                        // PACKAGE_ADDED broadcasts carry a package URI, and an intent with data
                        // matches a filter only if the filter names its scheme, so without the
                        // package scheme the receiver would get none of them.
                        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                        intentFilter.addDataScheme("package");
                        PackageReceiver packageReceiver = new PackageReceiver(dialogDismisser);
                        int sdkInt = Build.VERSION.SDK_INT;
                        // From API 33 (TIRAMISU) on, the three-argument registerReceiver with
                        // RECEIVER_EXPORTED is used; older releases use the two-argument form.
                        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                            int flags;
                            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                                flags = Context.RECEIVER_EXPORTED;
                            } else {
                                flags = 0;
                            }
                            applicationContext.registerReceiver(packageReceiver, intentFilter, flags);
                        } else {
                            applicationContext.registerReceiver(packageReceiver, intentFilter);
                        }
                        // The application context is stored on the receiver after registration so
                        // the unregister step below can find it.
                        packageReceiver.context = applicationContext;
                        // When Packages.isInstalled reports false, the dialog is dismissed at once
                        // and the receiver removed. Synchronizing on the receiver and nulling its
                        // context mean the receiver is unregistered at most once through that
                        // field. When it reports true, dialog and receiver stay up.
                        if (!Packages.isInstalled(applicationContext)) {
                            dialogDismisser.dismiss();
                            synchronized (packageReceiver) {
                                Context context = packageReceiver.context;
                                if (context != null) {
                                    context.unregisterReceiver(packageReceiver);
                                }
                                packageReceiver.context = null;
                            }
                            return;
                        }
                        return;
                    } else {
                        // Any other error clears the listener's pending result before
                        // handleFailure reports it with the failing client's id.
                        int clientId = resolveRequest.clientId;
                        listener.pendingResult.set(null);
                        listener.handleFailure(connectionResult, clientId);
                        return;
                    }
                }
                return;
            // Kind 23 gives the callback in first an app set ID, reusing the stored one while it
            // is fresh and otherwise generating and storing a random UUID. On success onSuccess
            // receives an AppSetIdInfo. Any AppSetIdException from initialization or storage goes
            // to onFailure instead, and nothing else is delivered.
            case 23: {
                AppSetIdClient appSetIdClient = (AppSetIdClient) this.second;
                AppSetIdCallback appSetIdCallback = (AppSetIdCallback) this.first;
                Context context = appSetIdClient.context;
                String appSetId = context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).getString("app_set_id", null);
                // A missing last-used time reads as -1. That makes expiry -1 below, which forces a
                // new ID even when an old one is stored.
                long lastUsedTime = context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).getLong("app_set_id_last_used_time", -1L);
                // a stored id stays valid for 390 days after its last use
                long millis = TimeUnit.DAYS.toMillis(390L);
                long expiry;
                // Worked number: 390 days is 33,696,000,000 ms, so an ID last used at time T is
                // reused while the current time is at most T + 33,696,000,000; one millisecond
                // later a new ID is generated. Because the comparison is <=, the exact expiry
                // instant still reuses the old ID.
                if (lastUsedTime != -1) {
                    expiry = lastUsedTime + millis;
                } else {
                    expiry = -1;
                }
                if (appSetId != null && System.currentTimeMillis() <= expiry) {
                    try {
                        AppSetIdClient.ensureInitialized(context);
                    } catch (AppSetIdException e) {
                        appSetIdCallback.onFailure(e);
                        return;
                    }
                } else {
                    appSetId = UUID.randomUUID().toString();
                    try {
                        // commit() writes synchronously and returns whether the write succeeded,
                        // which is what lets a storage failure become an AppSetIdException here.
                        if (!AppSetIdClient.getPrefs(context).edit().putString("app_set_id", appSetId).commit()) {
                            String packageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet", packageName.length() != 0 ? "Failed to store app set ID generated for App ".concat(packageName) : new String("Failed to store app set ID generated for App "));
                            throw new AppSetIdException("Failed to store the app set ID.");
                        }
                        try {
                            AppSetIdClient.ensureInitialized(context);
                            SharedPreferences prefs = AppSetIdClient.getPrefs(context);
                            long currentTimeMillis = System.currentTimeMillis();
                            // The creation time is stored only for newly generated IDs, after
                            // ensureInitialized succeeds. A failed write is reported like a failed
                            // ID write, but the new ID itself stays stored.
                            if (!prefs.edit().putLong("app_set_id_creation_time", currentTimeMillis).commit()) {
                                String packageName = String.valueOf(context.getPackageName());
                                Log.e("AppSet", packageName.length() != 0 ? "Failed to store app set ID creation time for App ".concat(packageName) : new String("Failed to store app set ID creation time for App "));
                                throw new AppSetIdException("Failed to store the app set ID creation time.");
                            }
                        } catch (AppSetIdException e) {
                            // The inner catch handles initialization and creation-time failures,
                            // and the outer catch handles a failed ID write; both end the run
                            // right after onFailure, with no retry.
                            appSetIdCallback.onFailure(e);
                            return;
                        }
                    } catch (AppSetIdException e) {
                        appSetIdCallback.onFailure(e);
                        return;
                    }
                }
                appSetIdCallback.onSuccess(new AppSetIdInfo(appSetId));
                return;
            }
            // Kind 24 turns the finished future in second into a billing override decision for the
            // OverrideCallback in first. A failure, found either up front or through get(), goes
            // to fail(). An Integer above zero becomes a BillingResult for the callback's
            // listener, and zero or less runs the callback's fallback.
            case 24: {
                Future future = (Future) this.second;
                Object callbackTarget = this.first;
                if (future instanceof com.google.android.gms.internal.play_billing.m2_2) {
                    com.google.android.gms.internal.play_billing.p1_2 trustedFuture = (com.google.android.gms.internal.play_billing.p1_2) (com.google.android.gms.internal.play_billing.m2_2) future;
                    trustedFuture.getClass();
                    Throwable failure = null;
                    Object state;
                    if (trustedFuture instanceof com.google.android.gms.internal.play_billing.l1_2
                            && (state = trustedFuture.X) instanceof com.google.android.gms.internal.play_billing.g1_2) {
                        failure = ((com.google.android.gms.internal.play_billing.g1_2) state).a;
                    }
                    // When this early check yields a non-null throwable, fail() receives it and
                    // get() is never called.
                    if (failure != null) {
                        ((OverrideCallback) callbackTarget).fail(failure);
                        return;
                    }
                }
                Object value;
                try {
                    Future doneFuture = (Future) this.second;
                    // The future must already be done. If it is not, the IllegalStateException
                    // thrown here is caught by the Throwable handler below and passed to fail()
                    // instead of escaping.
                    if (!doneFuture.isDone()) {
                        throw new IllegalStateException(Strings.format("Future was expected to be done: %s", doneFuture));
                    }
                    // get() is retried after an interrupt so that a done future still yields its
                    // value. The interrupt is remembered and the thread's flag is set again
                    // afterwards, on both the success and the failure path, so callers still see
                    // it.
                    boolean interrupted = false;
                    while (true) {
                        try {
                            value = doneFuture.get();
                            break;
                        } catch (InterruptedException e) {
                            interrupted = true;
                        } catch (Throwable t) {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            throw t;
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                } catch (ExecutionException e) {
                    ((OverrideCallback) callbackTarget).fail(e.getCause());
                    return;
                } catch (Throwable t) {
                    ((OverrideCallback) callbackTarget).fail(t);
                    return;
                }
                OverrideCallback overrideCallback = (OverrideCallback) callbackTarget;
                overrideCallback.getClass();
                // A null value fails on unboxing here, outside the try, so it escapes run()
                // instead of reaching fail().
                Integer override = (Integer) value;
                int overrideValue = override;
                BillingCallbacks billingClient = (BillingCallbacks) overrideCallback.client;
                // Example: a value of 3 creates a result with response code 3 and the
                // license-tester message, logs it with 105 and the callback's code, and passes it
                // to the listener. A value of 0 or -1 runs the fallback instead.
                if (overrideValue > 0) {
                    int code = overrideCallback.code;
                    int responseCode = override;
                    billingClient.getClass();
                    BillingResult billingResult = BillingResponses.create("Billing override value was set by a license tester.", responseCode);
                    billingClient.logEvent(105, code, billingResult);
                    ((Consumer) overrideCallback.listener).accept(billingResult);
                    return;
                }
                ((Runnable) overrideCallback.fallback).run();
                return;
            }
            // Kind 25 fires the DelayedTask in first through the ComponentHost in second.
            // checkState() comes before the thread test, so it runs on the main-thread pass and
            // again when the reposted runnable runs on the worker.
            case 25: {
                ((ComponentHost) this.second).checkState();
                // While Checks.isMainThread() is true, this same runnable is reposted to the host's
                // worker instead of running here.
                if (Checks.isMainThread()) {
                    ((ComponentHost) this.second).getWorker().post(this);
                    return;
                }
                // scheduledAt is cleared before fire() runs. A second run of the same runnable
                // then finds zero and does nothing, and any value set during fire() is not
                // overwritten. Example: scheduledAt 1200 fires once, and the next run sees 0.
                DelayedTask delayedTask = (DelayedTask) this.first;
                boolean scheduled = delayedTask.scheduledAt != 0L;
                delayedTask.scheduledAt = 0L;
                if (scheduled) {
                    delayedTask.fire();
                    return;
                }
                return;
            }
            // Kind 26 is the start-up of the AnalyticsRuntime in first with the RuntimeParams in
            // second, and it must run on the runtime's worker thread. It builds the remaining
            // components, initializes each one once, settles consent from stored, manifest and
            // init-parameter sources, checks whether upload is possible, reconciles stored app
            // IDs, starts collection and schedules trigger-URI fetching. startupDone is set only
            // when the whole sequence finishes without throwing.
            case 26: {
                AnalyticsRuntime runtime = (AnalyticsRuntime) this.first;
                RuntimeParams params = (RuntimeParams) this.second;
                Worker worker = runtime.worker;
                AnalyticsRuntime.ensureStarted(worker);
                worker.checkOnWorkerThread();
                // The module, identity, local store and service connector are created, attached
                // and stored on the runtime in this order, before any of them is initialized
                // below.
                RuntimeModule module = new RuntimeModule(runtime);
                module.setUp();
                runtime.module = module;
                long version = params.version;
                AppIdentity identity = new AppIdentity(runtime);
                // The identity starts with no cached id and a lastChecked of zero, and takes its
                // version from the params.
                identity.lastChecked = 0L;
                identity.cachedId = null;
                identity.version = version;
                identity.attach();
                runtime.identity = identity;
                LocalStore localStore = new LocalStore(runtime);
                localStore.attach();
                runtime.localStore = localStore;
                ServiceConnector serviceLink = new ServiceConnector(runtime);
                serviceLink.attach();
                runtime.serviceLink = serviceLink;
                AnalyticsUtils utils = runtime.utils;
                // Utils, prefs, identity and scheduler all follow the same pattern: a second
                // initialization throws "Can't initialize twice", and a first one does its setup
                // and then increments startedComponents. That counter is compared with
                // expectedComponents further down.
                if (utils.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.prepareUtils();
                ((AnalyticsRuntime) utils.runtime).startedComponents.incrementAndGet();
                utils.initialized = true;
                AnalyticsPrefs prefs = runtime.prefs;
                if (prefs.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                prefs.openPreferences();
                ((AnalyticsRuntime) prefs.runtime).startedComponents.incrementAndGet();
                prefs.initialized = true;
                AppIdentity loadedIdentity = runtime.identity;
                if (loadedIdentity.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                loadedIdentity.loadIdentity();
                ((AnalyticsRuntime) loadedIdentity.runtime).startedComponents.incrementAndGet();
                loadedIdentity.initialized = true;
                UploadScheduler scheduler = new UploadScheduler(runtime);
                scheduler.attach();
                runtime.scheduler = scheduler;
                if (scheduler.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                scheduler.prepareScheduler();
                ((AnalyticsRuntime) scheduler.runtime).startedComponents.incrementAndGet();
                scheduler.initialized = true;
                AnalyticsLog log = runtime.log;
                AnalyticsRuntime.ensureStarted(log);
                LogChannel info = log.info;
                info.logValue(114010L, "App measurement initialized, version");
                AnalyticsRuntime.ensureStarted(log);
                info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appId = identity.getAppId();
                // The debug-mode hint is logged only when no override app ID is set, and its
                // wording depends on whether the app already is the configured debug app.
                if (TextUtils.isEmpty(runtime.overrideAppId)) {
                    String hint;
                    if (utils.isDebugApp(appId, runtime.config.debugApp)) {
                        AnalyticsRuntime.ensureStarted(log);
                        hint = "Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.";
                    } else {
                        AnalyticsRuntime.ensureStarted(log);
                        hint = "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + appId;
                    }
                    info.log(hint);
                }
                AnalyticsRuntime.ensureStarted(log);
                log.debug.log("Debug-level message logging enabled");
                // A mismatch between expected and started components is only logged as an error;
                // start-up goes on and started is still set to true.
                int expected = runtime.expectedComponents;
                AtomicInteger startedComponents = runtime.startedComponents;
                if (expected != startedComponents.get()) {
                    AnalyticsRuntime.ensureStarted(log);
                    log.error.logValues(runtime.expectedComponents, startedComponents.get(), "Not all components initialized");
                }
                runtime.started = true;
                com.google.android.gms.internal.measurement.i1_2 initParams = params.initParams;
                Worker runtimeWorker = runtime.worker;
                AnalyticsRuntime.ensureStarted(runtimeWorker);
                runtimeWorker.checkOnWorkerThread();
                Flag batchFlag = Flags.batchUploads;
                AnalyticsConfig config = runtime.config;
                boolean batching;
                // Batching needs both the batch flag and a scheduler mode of 2; with the flag off,
                // the scheduler is not asked.
                if (config.isEnabled(null, batchFlag)) {
                    AnalyticsRuntime.ensurePresent(runtime.scheduler);
                    batching = runtime.scheduler.getMode() == 2;
                } else {
                    batching = false;
                }
                s9_2.a();
                boolean triggersEnabled = config.isEnabled(null, Flags.triggerUris);
                AnalyticsUtils runtimeUtils = runtime.utils;
                boolean triggersSupported = false;
                // Trigger support counts only when its flag is on and getTriggerSupport() returns
                // 1.
                if (triggersEnabled) {
                    AnalyticsRuntime.ensureCreated(runtimeUtils);
                    runtimeUtils.checkOnWorkerThread();
                    triggersSupported = runtimeUtils.getTriggerSupport() == 1L;
                }
                // One receiver serves both features. It always listens for the triggers action and
                // adds the batches action only when the batch flag is on, so batching alone still
                // registers for triggers as well.
                if (triggersSupported || batching) {
                    AnalyticsRuntime.ensureCreated(runtimeUtils);
                    runtimeUtils.checkOnWorkerThread();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    if (runtimeUtils.config().isEnabled(null, batchFlag)) {
                        intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                    }
                    MeasurementReceiver receiver = new MeasurementReceiver((AnalyticsRuntime) runtimeUtils.runtime);
                    ReceiverRegistrar.register(runtimeUtils.context(), receiver, intentFilter);
                    runtimeUtils.logger().debug.log("Registered app receiver");
                }
                if (batching) {
                    AnalyticsRuntime.ensurePresent(runtime.scheduler);
                    // The batch interval comes from a flag read with a null argument and is
                    // unboxed as a Long.
                    runtime.scheduler.schedule((Long) Flags.batchInterval.get(null));
                }
                AnalyticsPrefs runtimePrefs = runtime.prefs;
                AnalyticsRuntime.ensureCreated(runtimePrefs);
                ConsentSettings storedConsent = runtimePrefs.getConsentSettings();
                ConsentStatus adStorage = config.getConsent("google_analytics_default_allow_ad_storage", false);
                ConsentStatus analyticsStorage = config.getConsent("google_analytics_default_allow_analytics_storage", false);
                ConsentStatus uninitialized = ConsentStatus.UNINITIALIZED;
                ConsentType analyticsType = ConsentType.ANALYTICS_STORAGE;
                AnalyticsFrontend frontend = runtime.frontend;
                ConsentSettings manifestConsent;
                // Manifest defaults for ad storage and analytics storage are used only if at least
                // one of them is set and source -10 may override the stored consent_source, which
                // reads as 100 when absent. The result, built with source -10, is later passed to
                // setConsent with true and replaces the stored consent.
                if ((adStorage != uninitialized || analyticsStorage != uninitialized)
                        && ConsentSettings.canOverride(-10, runtimePrefs.preferences().getInt("consent_source", 100))) {
                    EnumMap<ConsentType, ConsentStatus> statuses = new EnumMap<>(ConsentType.class);
                    statuses.put(ConsentType.AD_STORAGE, adStorage);
                    statuses.put(analyticsType, analyticsStorage);
                    manifestConsent = new ConsentSettings(statuses, -10);
                } else {
                    manifestConsent = null;
                    boolean consentReset = false;
                    // Without usable manifest defaults, a present GMP app ID combined with a
                    // stored source of 0, 10, 30 or 40 makes setConsent receive a fresh
                    // ConsentSettings(-10) with false. This path never sets manifestConsent.
                    if (!TextUtils.isEmpty(runtime.getIdentity().getGmpAppId())) {
                        int source = storedConsent.source;
                        if (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40) {
                            AnalyticsRuntime.ensureReady(frontend);
                            frontend.setConsent(new ConsentSettings(-10), false);
                            consentReset = true;
                        }
                    }
                    // With no GMP app ID, consent from the init-parameter bundle is taken only if
                    // source 30 may override the stored one and at least one of its statuses is
                    // not UNINITIALIZED; an all-uninitialized bundle changes nothing.
                    if (!consentReset && TextUtils.isEmpty(runtime.getIdentity().getGmpAppId()) && initParams != null) {
                        Bundle bundle = initParams.q0;
                        if (bundle != null && ConsentSettings.canOverride(30, runtimePrefs.preferences().getInt("consent_source", 100))) {
                            ConsentSettings bundleConsent = ConsentSettings.fromBundle(30, bundle);
                            Iterator<ConsentStatus> iterator = bundleConsent.statuses.values().iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next() != ConsentStatus.UNINITIALIZED) {
                                    manifestConsent = bundleConsent;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (manifestConsent != null) {
                    AnalyticsRuntime.ensureReady(frontend);
                    frontend.setConsent(manifestConsent, true);
                    storedConsent = manifestConsent;
                }
                // applyConsent runs on every path: with the manifest or bundle consent when one
                // was chosen, and with the stored consent otherwise.
                AnalyticsRuntime.ensureReady(frontend);
                frontend.applyConsent(storedConsent);
                runtimePrefs.checkOnWorkerThread();
                // The DMA source is parsed from the stored dma_consent_settings string, and it
                // decides below whether manifest or bundle values may override it.
                int dmaSource = DmaConsent.parse(runtimePrefs.preferences().getString("dma_consent_settings", null)).source;
                ConsentStatus adPersonalization = config.getConsent("google_analytics_default_allow_ad_personalization_signals", true);
                AnalyticsLog runtimeLog = runtime.log;
                if (adPersonalization != uninitialized) {
                    AnalyticsRuntime.ensureStarted(runtimeLog);
                    runtimeLog.verbose.logValue(adPersonalization, "Default ad personalization consent from Manifest");
                }
                ConsentStatus adUserData = config.getConsent("google_analytics_default_allow_ad_user_data", true);
                // Ad user data follows a ladder like the one for storage consent. A manifest value
                // with an overridable source comes first. Next, when a GMP app ID exists and the
                // DMA source is 0 or 30, a DmaConsent built from a null Boolean is set. Last, with
                // no GMP app ID, the init-parameter bundle is used.
                if (adUserData != uninitialized && ConsentSettings.canOverride(-10, dmaSource)) {
                    AnalyticsRuntime.ensureReady(frontend);
                    EnumMap<ConsentType, ConsentStatus> statuses = new EnumMap<>(ConsentType.class);
                    statuses.put(ConsentType.AD_USER_DATA, adUserData);
                    frontend.setDmaConsent(new DmaConsent(statuses, -10, null, null), true);
                } else if (!TextUtils.isEmpty(runtime.getIdentity().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                    AnalyticsRuntime.ensureReady(frontend);
                    frontend.setDmaConsent(new DmaConsent((Boolean) null, -10, null, null), true);
                } else {
                    if (TextUtils.isEmpty(runtime.getIdentity().getGmpAppId()) && initParams != null) {
                        Bundle bundle = initParams.q0;
                        if (bundle != null && ConsentSettings.canOverride(30, dmaSource)) {
                            DmaConsent bundleDma = DmaConsent.fromBundle(30, bundle);
                            Iterator<ConsentStatus> iterator = bundleDma.statuses.values().iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next() != ConsentStatus.UNINITIALIZED) {
                                    AnalyticsRuntime.ensureReady(frontend);
                                    frontend.setDmaConsent(bundleDma, true);
                                    break;
                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(runtime.getIdentity().getGmpAppId()) && initParams != null) {
                        Bundle bundle = initParams.q0;
                        // allow_personalized_ads is set from the bundle only when no
                        // personalized-ads value is stored yet, so a stored choice is not replaced
                        // here. The timestamp is the current wall-clock time.
                        if (bundle != null && runtimePrefs.personalizedAds.get() == null) {
                            Boolean allowAds = DmaConsent.personalizedAdsFrom(bundle);
                            if (allowAds != null) {
                                AnalyticsRuntime.ensureReady(frontend);
                                String allowAdsValue = allowAds.toString();
                                String origin = initParams.o0;
                                frontend.clock().getClass();
                                frontend.setUserProperty(origin, "allow_personalized_ads", allowAdsValue, false, System.currentTimeMillis());
                            }
                        }
                    }
                }
                // TCF handling is on unless the manifest boolean is explicitly false; a missing
                // value counts as enabled.
                Boolean tcfEnabled = config.getBoolean("google_analytics_tcf_data_enabled");
                Object frontendRuntime = frontend.runtime;
                if (tcfEnabled == null || tcfEnabled) {
                    AnalyticsRuntime.ensureStarted(runtimeLog);
                    runtimeLog.debug.log("TCF client enabled.");
                    AnalyticsRuntime.ensureReady(frontend);
                    frontend.checkOnWorkerThread();
                    frontend.logger().debug.log("Register tcfPrefChangeListener.");
                    // The listener and its task are created only when no listener exists yet, and
                    // registration then uses that single listener instance.
                    if (frontend.tcfListener == null) {
                        frontend.tcfTask = new ScheduledTask(frontend, (AnalyticsRuntime) frontendRuntime, 2);
                        frontend.tcfListener = new x5_2(1, frontend);
                    }
                    frontend.prefs().sharedPreferences().registerOnSharedPreferenceChangeListener(frontend.tcfListener);
                    AnalyticsRuntime.ensureReady(frontend);
                    frontend.applyTcfData();
                }
                LongPreference firstOpen = runtimePrefs.firstOpen;
                long storedFirstOpen = firstOpen.get();
                long firstOpenTime = runtime.firstOpenTime;
                // The first-open time is written only when the stored value is 0, so an existing
                // value is kept here; only the app ID change path below writes it again.
                if (storedFirstOpen == 0L) {
                    AnalyticsRuntime.ensureStarted(runtimeLog);
                    runtimeLog.verbose.logValue(firstOpenTime, "Persisting first open");
                    firstOpen.set(firstOpenTime);
                }
                AnalyticsRuntime.ensureReady(frontend);
                ConsentGate consentGate = frontend.consentGate;
                // Stored consent diagnostics are cleared only when the gate is both active and
                // restricted.
                if (consentGate.isActive() && consentGate.isRestricted()) {
                    AnalyticsPrefs gatePrefs = ((AnalyticsRuntime) consentGate.runtime).prefs;
                    AnalyticsRuntime.ensureCreated(gatePrefs);
                    gatePrefs.consentDiagnostics.set(null);
                }
                // When upload is impossible, diagnostics are logged only if the runtime is
                // enabled. Each missing permission is reported, and the receiver and service
                // checks are skipped for instant apps and internal configs. The else branch below
                // is then skipped, and only the trigger-URI block and startupDone follow.
                if (!runtime.canUpload()) {
                    if (runtime.isEnabled()) {
                        AnalyticsRuntime.ensureCreated(runtimeUtils);
                        if (!runtimeUtils.hasPermission("android.permission.INTERNET")) {
                            AnalyticsRuntime.ensureStarted(runtimeLog);
                            runtimeLog.error.log("App is missing INTERNET permission");
                        }
                        if (!runtimeUtils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            AnalyticsRuntime.ensureStarted(runtimeLog);
                            runtimeLog.error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context context = runtime.context;
                        if (!PackageChecker.from(context).isInstantApp() && !config.isInternal()) {
                            if (!AnalyticsUtils.isReceiverEnabled(context)) {
                                AnalyticsRuntime.ensureStarted(runtimeLog);
                                runtimeLog.error.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!AnalyticsUtils.isServiceEnabled(context)) {
                                AnalyticsRuntime.ensureStarted(runtimeLog);
                                runtimeLog.error.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        AnalyticsRuntime.ensureStarted(runtimeLog);
                        runtimeLog.error.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    boolean noGmpAppId = TextUtils.isEmpty(runtime.getIdentity().getGmpAppId());
                    StringPreference storedId = runtimePrefs.storedId;
                    boolean hasAppId = true;
                    // Without a GMP app ID, a non-empty admobAppId on the identity is enough to go
                    // on with the ID reconciliation.
                    if (noGmpAppId) {
                        AppIdentity current = runtime.getIdentity();
                        current.checkInitialized();
                        hasAppId = !TextUtils.isEmpty(current.admobAppId);
                    }
                    if (hasAppId) {
                        runtime.checkReady();
                        String gmpAppId = runtime.getIdentity().getGmpAppId();
                        runtimePrefs.checkOnWorkerThread();
                        String storedGmpAppId = runtimePrefs.preferences().getString("gmp_app_id", null);
                        AppIdentity current = runtime.getIdentity();
                        current.checkInitialized();
                        String admobAppId = current.admobAppId;
                        runtimePrefs.checkOnWorkerThread();
                        // When appIdChanged reports a change between the current and stored GMP
                        // and admob IDs, almost all stored state is dropped: preferences are
                        // cleared except measurement_enabled, the local store and service link are
                        // reset, first open is rewritten and the stored id is cleared.
                        if (AnalyticsUtils.appIdChanged(gmpAppId, storedGmpAppId, admobAppId, runtimePrefs.preferences().getString("admob_app_id", null))) {
                            AnalyticsRuntime.ensureStarted(runtimeLog);
                            runtimeLog.info.log("Rechecking which service to use due to a GMP App Id change");
                            runtimePrefs.checkOnWorkerThread();
                            runtimePrefs.checkOnWorkerThread();
                            Boolean measurementEnabled;
                            // measurement_enabled is read before the clear and written back after
                            // it, so a stored false survives while an absent key stays absent.
                            // apply() updates the in-memory preferences at once, so the restore
                            // edit already sees the cleared state.
                            if (runtimePrefs.preferences().contains("measurement_enabled")) {
                                measurementEnabled = runtimePrefs.preferences().getBoolean("measurement_enabled", true);
                            } else {
                                measurementEnabled = null;
                            }
                            SharedPreferences.Editor editor = runtimePrefs.preferences().edit();
                            editor.clear();
                            editor.apply();
                            if (measurementEnabled != null) {
                                runtimePrefs.checkOnWorkerThread();
                                SharedPreferences.Editor restoreEditor = runtimePrefs.preferences().edit();
                                restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                                restoreEditor.apply();
                            }
                            AnalyticsRuntime.ensureReady(runtime.localStore);
                            runtime.localStore.reset();
                            runtime.serviceLink.disconnect();
                            runtime.serviceLink.reset();
                            firstOpen.set(firstOpenTime);
                            storedId.set(null);
                        }
                        // The current IDs are stored after any reset, so the next start compares
                        // against them.
                        String newGmpAppId = runtime.getIdentity().getGmpAppId();
                        runtimePrefs.checkOnWorkerThread();
                        SharedPreferences.Editor gmpEditor = runtimePrefs.preferences().edit();
                        gmpEditor.putString("gmp_app_id", newGmpAppId);
                        gmpEditor.apply();
                        AppIdentity latest = runtime.getIdentity();
                        latest.checkInitialized();
                        String latestAdmobAppId = latest.admobAppId;
                        runtimePrefs.checkOnWorkerThread();
                        SharedPreferences.Editor admobEditor = runtimePrefs.preferences().edit();
                        admobEditor.putString("admob_app_id", latestAdmobAppId);
                        admobEditor.apply();
                    }
                    // The stored id is cleared whenever analytics storage is not granted. This
                    // happens before the id is handed to the frontend, so restoreStoredId receives
                    // null in that case.
                    if (!runtimePrefs.getConsentSettings().isGranted(analyticsType)) {
                        storedId.set(null);
                    }
                    AnalyticsRuntime.ensureReady(frontend);
                    frontend.restoreStoredId(storedId.get());
                    AnalyticsRuntime.ensureCreated(runtimeUtils);
                    try {
                        // Loading the remote config class only tests whether it is present. If it
                        // is absent and feature rollouts are stored, they are cleared with a
                        // warning.
                        runtimeUtils.context().getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    } catch (ClassNotFoundException e) {
                        StringPreference featureRollouts = runtimePrefs.featureRollouts;
                        if (!TextUtils.isEmpty(featureRollouts.get())) {
                            AnalyticsRuntime.ensureStarted(runtimeLog);
                            runtimeLog.warning.log("Remote config removed with active feature rollouts");
                            featureRollouts.set(null);
                        }
                    }
                    boolean hasIds = true;
                    if (TextUtils.isEmpty(runtime.getIdentity().getGmpAppId())) {
                        AppIdentity current = runtime.getIdentity();
                        current.checkInitialized();
                        hasIds = !TextUtils.isEmpty(current.admobAppId);
                    }
                    if (hasIds) {
                        boolean enabled = runtime.isEnabled();
                        SharedPreferences sharedPreferences = runtimePrefs.sharedPreferences;
                        // deferred_analytics_collection is written only while the key is missing
                        // or the preferences object is null, and not at all when the manifest
                        // explicitly deactivates collection. The value stored is the inverse of
                        // isEnabled().
                        if (sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection")) {
                            Boolean deactivated = config.getBoolean("firebase_analytics_collection_deactivated");
                            if (deactivated == null || !deactivated) {
                                runtimePrefs.setDeferredCollection(!enabled);
                            }
                        }
                        // Once an app ID is known, collection starts if enabled, the session
                        // starts, the app instance ID is fetched, and a RunnableTask of kind 17 is
                        // submitted carrying fresh metadata and the stored default parameters.
                        if (enabled) {
                            AnalyticsRuntime.ensureReady(frontend);
                            frontend.startCollection();
                        }
                        ActivityTracker activityTracker = runtime.activityTracker;
                        AnalyticsRuntime.ensureReady(activityTracker);
                        activityTracker.session.start();
                        runtime.getService().fetchAppInstanceId(new AtomicReference<>());
                        ServiceConnector service = runtime.getService();
                        Bundle defaults = runtimePrefs.defaultParams.asBundle();
                        service.checkOnWorkerThread();
                        service.checkInitialized();
                        AppMetadata metadata = service.buildMetadata(false);
                        service.submit(new RunnableTask(service, metadata, defaults, 17));
                    }
                }
                s9_2.a();
                if (config.isEnabled(null, Flags.triggerUris)) {
                    AnalyticsRuntime.ensureCreated(runtimeUtils);
                    runtimeUtils.checkOnWorkerThread();
                    if (runtimeUtils.getTriggerSupport() == 1L) {
                        Flag fetchDelayFlag = Flags.triggerFetchDelay;
                        if ((Integer) fetchDelayFlag.get(null) > 0) {
                            // Worked example: a flag of 60 with a random jitter of 2,000 gives a
                            // target of 62,000 ms after boot. At an elapsed realtime of 20,000 the
                            // delay is 42,000 ms; at 100,000 the difference is negative and the
                            // 500 ms floor applies. The jitter is always below 5,000 ms.
                            long target = (Integer) fetchDelayFlag.get(null) * 1000L + new Random().nextInt(5000);
                            runtime.clock.getClass();
                            long delay = Math.max(500L, target - SystemClock.elapsedRealtime());
                            // The wait is logged only when it is longer than the 500 ms floor.
                            if (delay > 500L) {
                                AnalyticsRuntime.ensureStarted(runtimeLog);
                                runtimeLog.verbose.logValue(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                            }
                            AnalyticsRuntime.ensureReady(frontend);
                            frontend.checkOnWorkerThread();
                            // The trigger task is created once and then reused for every schedule
                            // call.
                            if (frontend.triggerTask == null) {
                                frontend.triggerTask = new ScheduledTask(frontend, (AnalyticsRuntime) frontendRuntime, 0);
                            }
                            frontend.triggerTask.schedule(delay);
                        } else {
                            AnalyticsRuntime.ensureReady(frontend);
                            // With a delay flag of zero or less there is no scheduling: a
                            // WorkerTask runs at once on a new plain thread.
                            WorkerTask workerTask = new WorkerTask(frontend, 0);
                            new Thread(workerTask).start();
                        }
                    }
                }
                // Reached only when every step above has returned normally.
                runtimePrefs.startupDone.set(true);
                return;
            }
            // Kind 27 writes or clears a user property through the ServiceBinder's engine. A null
            // value in the update clears the property and any other value sets it. Both are
            // skipped when the engine has no AppMetadata for the update's app ID, which must be
            // non-null.
            case 27: {
                ServiceBinder serviceBinder = (ServiceBinder) this.first;
                serviceBinder.engine.ensureReady();
                UserPropertyUpdate update = (UserPropertyUpdate) this.second;
                if (update.property.getValue() == null) {
                    MeasurementEngine engine = serviceBinder.engine;
                    engine.getClass();
                    String updateAppId = update.appId;
                    Preconditions.checkNotNull(updateAppId);
                    AppMetadata metadata = engine.getAppMetadata(updateAppId);
                    if (metadata != null) {
                        engine.clearProperty(update, metadata);
                    }
                    return;
                }
                MeasurementEngine engine = serviceBinder.engine;
                engine.getClass();
                String updateAppId = update.appId;
                Preconditions.checkNotNull(updateAppId);
                AppMetadata metadata = engine.getAppMetadata(updateAppId);
                if (metadata != null) {
                    engine.setProperty(update, metadata);
                    return;
                }
                return;
            }
            // Kind 28 passes the object in first to a static helper of the
            // AppMeasurementDynamiteService in second, and all the work happens there.
            case 28:
                AppMeasurementDynamiteService.$r8$lambda$W3cgi1t5N0SU6fYxM9Fsh5qQfPc((AppMeasurementDynamiteService) this.second, (com.google.android.gms.internal.measurement.c1_2) this.first);
                return;
            // Default branch: stores the String in first as the cached id of the frontend's
            // identity and refreshes the identity only when a previous id existed and differs.
            // Examples: null to "a" stores without refreshing, "a" to "b" refreshes, "a" to null
            // also refreshes, and "a" to "a" does nothing more.
            default: {
                RuntimeComponent component = (AnalyticsFrontend) this.second;
                String newId = (String) this.first;
                AppIdentity identity = component.identity();
                String oldId = identity.cachedId;
                boolean changed = false;
                if (oldId != null && !oldId.equals(newId)) {
                    changed = true;
                }
                // The new id is stored before refresh() runs, so the refresh already sees it.
                identity.cachedId = newId;
                if (changed) {
                    component.identity().refresh();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Only kinds 3 and 24 get custom text that names their callback; every other kind uses
     * Object.toString().
     */
    @Override
    public final String toString() {
        Object obj = this.first;
        switch (this.kind) {
            case 3:
                // Kind 3 yields the simple class name, a comma and the ValueCallback's own
                // toString.
                String simpleName = ActionRunnable.class.getSimpleName();
                ValueCallback value = (ValueCallback) obj;
                return simpleName + "," + value;
            case 24:
                // Kind 24 builds its text through ToStringHelper with the OverrideCallback as the
                // single value.
                ToStringHelper stringHelper = new ToStringHelper(ActionRunnable.class.getSimpleName());
                OverrideCallback value2 = (OverrideCallback) obj;
                n5 node = new n5((NodeTag) null);
                ((n5) stringHelper.tail).Z = node;
                stringHelper.tail = node;
                node.Y = value2;
                return stringHelper.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Takes second before first, with kind last; the position of the int picks this overload.
     * Swapped operands fail only later, at the casts in run().
     */
    public ActionRunnable(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Takes first, then kind, then second; both constructors fill the same three fields.
     */
    public ActionRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}

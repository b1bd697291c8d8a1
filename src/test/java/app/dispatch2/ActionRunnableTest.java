/*
 * Covers ActionRunnable's other kinds, each built as (first, kind, second) and run synchronously
 * through run. Each test pairs one kind with real collaborators such as views, futures, lifecycle
 * callbacks, loaders, billing objects or client connections. Outcomes are recorded in heard
 * through Heard, Billed or method references. Kinds that post to the main looper are followed by
 * an idle before assertions.
 */
package app.dispatch2;

import static org.junit.Assert.*;
import static java.util.concurrent.CompletableFuture.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import com.google.android.gms.internal.play_billing.l1_2;

import accounts.*;
import apiclient.*;
import app.dispatch3.ResponseHandler;
import billing.*;
import completers.Callback;
import connection.*;
import delivery.Dispatcher;
import support.FontRequest;
import futures.*;
import listeners.PurchaseListener;
import loading.Owner;
import loading.Request;
import overrides.OverrideCallback;
import recreate.LifecycleCallbacks;
import signin.ResolveResult;
import store.ResultCallback;
import support.ClientConnection;
import ui.ViewEntry;
import util.Argument;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> heard = new ArrayList<>();
    /**
     * A single shared instance is used on purpose: Exception does not override equals, so list
     * comparisons prove that this exact exception was forwarded.
     */
    private final Exception boom = new Exception("boom");

    /**
     * Implements both callback interfaces, so one recorder serves kind 3 and DeferredTask alike.
     */
    private final class Heard implements ValueCallback, Callback {
        public void onSuccess(Object value) {
            heard.add(value);
        }

        public void onFailure(Throwable cause) {
            heard.add(cause);
        }
    }

    private static void run(Object first, int kind, Object second) {
        new ActionRunnable(first, kind, second).run();
    }

    @Test
    public void viewState() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        activity.setContentView(view);
        ViewHost host = new ViewHost();
        host.view = view;
        host.entry = new ViewEntry();
        host.entry.listener = heard::add;
        Transition next = new Transition();
        next.content = "content";
        host.pending = next;
        run(host, 0, next);
        assertEquals(List.of(host.entry), heard);
        assertSame(next, host.current);
        assertTrue(next.isSettled());
        assertNull(host.pending);
        host.view = new View(app);
        host.pending = new Transition();
        run(host, 0, host.pending);
        assertSame(next, host.current);
        assertNull(host.pending);
    }

    @Test
    public void runsRunnable() {
        run(null, 1, (Runnable) () -> heard.add("ran"));
        assertEquals(List.of("ran"), heard);
    }

    @Test
    public void deferredTaskResult() {
        BaseTask<Object> ok = new BaseTask<>(), bad = new BaseTask<>(), gone = new BaseTask<>();
        DeferredTask<Object> first = new DeferredTask<>(ok, new Heard());
        new DeferredTask<>(bad, new Heard());
        DeferredTask<Object> cancelled = new DeferredTask<>(gone, new Heard());
        ok.complete("v");
        bad.completeExceptionally(boom);
        gone.cancel(false);
        assertEquals(List.of("v", boom), heard);
        assertTrue(cancelled.isCancelled());
        assertNull(first.runner);
    }

    @Test
    public void futureValue() {
        CancellationException cancelled = new CancellationException();
        run(new Heard(), 3, completedFuture("v"));
        run(new Heard(), 3, failedFuture(boom));
        run(new Heard(), 3, failedFuture(cancelled));
        assertEquals(List.of("v", boom, cancelled), heard);
    }

    @Test
    public void lifecycleActivityStored() {
        LifecycleCallbacks callbacks = new LifecycleCallbacks();
        run("activity", 4, callbacks);
        assertEquals("activity", callbacks.activity);
    }

    @Test
    public void callbacksUnregistered() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        LifecycleCallbacks callbacks = new LifecycleCallbacks();
        app.registerActivityLifecycleCallbacks(callbacks);
        callbacks.activity = controller.get();
        run(callbacks, 5, app);
        controller.destroy();
        assertSame(controller.get(), callbacks.activity);
    }

    /**
     * Records onStop so the test can see that the activity was stopped.
     */
    public static final class Stoppable extends Activity {
        boolean stopped;

        @Override
        protected void onStop() {
            super.onStop();
            stopped = true;
        }
    }

    @Test
    public void recreateStop() {
        Stoppable activity = Robolectric.setupActivity(Stoppable.class);
        run(activity.getActivityToken(), 6, ActivityThread.currentActivityThread());
        assertTrue(activity.stopped);
    }

    @Test
    public void loaderResult() {
        Owner owner = new Owner(() -> "loaded", Runnable::run, new Dispatcher(heard::add));
        owner.load();
        Request request = owner.pending;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), heard);
        assertEquals(3, request.state);
        assertNull(owner.pending);
    }

    @Test
    public void canceledRequestFreesSlot() {
        List<Runnable> queued = new ArrayList<>();
        int[] loads = {0};
        Owner owner = new Owner(() -> ++loads[0], queued::add, new Dispatcher(heard::add));
        owner.load();
        Request stale = owner.pending;
        owner.load();
        assertSame(stale, owner.current);
        assertEquals(1, queued.size());
        queued.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(owner.current);
        assertEquals(3, stale.state);
        queued.get(1).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), heard);
    }

    @Test
    public void slowAsyncTask() {
        FutureTask<Object> slow = new FutureTask<>(() -> 1);
        FutureTask<Object> finished = new FutureTask<>(() -> 1);
        finished.run();
        run((Runnable) () -> heard.add("timeout"), 11, slow);
        run((Runnable) () -> heard.add("late"), 11, finished);
        assertTrue(slow.isCancelled());
        assertEquals(List.of("timeout"), heard);
    }

    /**
     * Records the BillingResult from whichever callback path a kind uses.
     */
    private final class Billed implements ResultCallback, ResponseHandler {
        public void onResponse(BillingResult result, List<?> items) {
            heard.add(result);
        }

        public void onError(BillingResult result, String purchaseToken) {
            heard.add(result);
        }

        public void onSuccess(BillingResult result) {
            heard.add(result);
        }

        public void onFailure(BillingResult result) {
            heard.add(result);
        }
    }

    @Test
    public void billingWhileDisconnected() {
        BillingCallbacks billing = new BillingCallbacks();
        for (int kind : new int[] {9, 10, 12, 13, 15, 16, 17, 18}) run(new Billed(), kind, billing);
        assertEquals(Collections.nCopies(8, BillingResponses.SERVICE_DISCONNECTED), heard);
        assertArrayEquals(new int[] {24, 9, -1}, billing.events.get(0));
        assertEquals(8, billing.events.size());
    }

    @Test
    public void purchaseListener() {
        BillingCallbacks billing = new BillingCallbacks();
        run(BillingResponses.OK, 14, billing);
        billing.broadcastManager.listener = (PurchaseListener) (result, purchases) -> heard.add(result);
        run(BillingResponses.OK, 14, billing);
        assertEquals(List.of(BillingResponses.OK), heard);
    }

    /**
     * Each override records any BillingResult in heard and marks its fallback with "fallback", so
     * tests can tell the two outcomes apart.
     */
    private OverrideCallback override(BillingCallbacks billing) {
        return new OverrideCallback(billing, 3, heard::add, () -> heard.add("fallback"));
    }

    @Test
    public void billingOverride() {
        BillingCallbacks billing = new BillingCallbacks();
        l1_2<Object> five = new l1_2<>();
        five.set(5);
        run(override(billing), 24, five);
        assertEquals(5, ((BillingResult) heard.get(0)).responseCode);
        assertArrayEquals(new int[] {105, 3, 5}, billing.events.get(0));
    }

    @Test
    public void overrideFallback() {
        l1_2<Object> zero = new l1_2<>(), failed = new l1_2<>();
        zero.set(0);
        failed.setException(boom);
        for (Future<?> future : List.of(zero, failed, failedFuture(boom), new BaseTask<>())) {
            run(override(new BillingCallbacks()), 24, future);
        }
        assertEquals(Collections.nCopies(4, "fallback"), heard);
    }

    @Test
    public void connectionResult() {
        ClientManager manager = new ClientManager();
        ClientRecord record = new ClientRecord();
        manager.clients.put("api", record);
        ClientConnection client = new ClientConnection(Set.of("email"));
        ConnectionEntry entry = new ConnectionEntry(manager, "api", client);
        run(entry, 19, new ConnectionResult(0));
        assertTrue(client.isConnected());
        assertEquals(Set.of("email"), client.scopes);
        AccountAccessor accessor = Binder::new;
        entry.accountAccessor = accessor;
        entry.scopes = Set.of("profile");
        run(entry, 19, new ConnectionResult(0));
        assertSame(accessor, client.accessor);
        assertEquals(Set.of("profile"), client.scopes);
        ConnectionResult failed = new ConnectionResult(7);
        run(entry, 19, failed);
        assertSame(failed, record.failure);
    }

    @Test
    public void nullCheck() {
        run(new FontRequest(null), 20, new Argument());
        assertThrows(NullPointerException.class, () -> run(null, 20, new Argument()));
    }

    /**
     * Registers the record under "api", so failures reported by the entry land in it.
     */
    private ConnectionEntry entry(ClientRecord record) {
        ClientManager manager = new ClientManager();
        manager.clients.put("api", record);
        return new ConnectionEntry(manager, "api", new ClientConnection(Set.of()));
    }

    @Test
    public void signInResolved() {
        Binder binder = new Binder();
        AccountAccessor accessor = () -> binder;
        binder.attachInterface(accessor, "com.google.android.gms.common.internal.IAccountAccessor");
        ConnectionEntry entry = entry(new ClientRecord());
        entry.pending = true;
        ClientConnection signIn = new ClientConnection(Set.of());
        signIn.connect(null, Set.of());
        SignInCoordinator coordinator = new SignInCoordinator(entry, Set.of("email"), signIn);
        ConnectionResult ok = new ConnectionResult(0);
        run(coordinator, 21, new ResolveResult(ok, new ResolveAccountResponse(ok, binder)));
        assertSame(accessor, entry.accountAccessor);
        assertSame(accessor, entry.client.accessor);
        assertEquals(Set.of("email"), entry.client.scopes);
        assertFalse(signIn.isConnected());
    }

    @Test
    public void signInFailures() {
        ConnectionResult ok = new ConnectionResult(0), denied = new ConnectionResult(16), noAccount = new ConnectionResult(5);
        ClientRecord record = new ClientRecord();
        SignInCoordinator coordinator = new SignInCoordinator(entry(record), Set.of("email"), new ClientConnection(Set.of()));
        run(coordinator, 21, new ResolveResult(denied, null));
        assertSame(denied, record.failure);
        run(coordinator, 21, new ResolveResult(ok, new ResolveAccountResponse(noAccount, null)));
        assertSame(noAccount, record.failure);
        run(coordinator, 21, new ResolveResult(ok, new ResolveAccountResponse(ok, null)));
        assertEquals(4, record.failure.errorCode);
        assertFalse(coordinator.connection.client.isConnected());
    }

    @Test
    public void connectionErrorResolution() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ClientManager manager = new ClientManager();
        ClientRecord record = new ClientRecord();
        manager.clients.put(7, record);
        ResultListener listener = new ResultListener(new FragmentHost(activity), new ApiAvailability(), manager);
        listener.resolving = true;
        PendingIntent fix = PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        run(listener, 22, new ResolveRequest(new ConnectionResult(6, fix), 7));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleApiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("failing_client_id", 0));
        run(listener, 22, new ResolveRequest(new ConnectionResult(2), 7));
        AlertDialog errorDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(errorDialog.isShowing());
        run(listener, 22, new ResolveRequest(new ConnectionResult(18), 7));
        assertNotSame(errorDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ConnectionResult other = new ConnectionResult(8);
        run(listener, 22, new ResolveRequest(other, 7));
        assertSame(other, record.failure);
        run(listener, 22, new ResolveRequest(new ConnectionResult(9), 7));
        assertSame(other, record.failure);
    }

    @Test
    public void description() {
        Heard heard = new Heard();
        assertEquals("ActionRunnable," + heard, new ActionRunnable(heard, 3, null).toString());
        OverrideCallback callback = override(null);
        assertEquals("ActionRunnable{" + callback + "}", new ActionRunnable(callback, 24, null).toString());
    }
}

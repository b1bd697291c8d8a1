/*
 * Collects many unrelated roles in one class: the four untyped slots mean whatever the constructor
 * chose, recorded in kind, and each method casts them to what its own role needs, so a method only
 * works on an instance built for that role. Roles include media and DRM event forwarding for a
 * composite source, key-parameter builders, a fragment store, action-mode wrapping, camera zoom
 * cropping, surface output fan-out, an audio encoder callback, message channels, a persisted
 * Bundle, a weighted chooser of URL entries, a bitmap subtitle parser and a chain of variable
 * scopes. State spans calls: shouldHandle refreshes the dispatchers the event methods use, and
 * setZoomRatio leaves a completer that onCaptureCompleted or resetZoom settles.
 */
package app.shared;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.internal.auth.q2_2;
import com.google.android.gms.internal.auth.r2_2;
import com.google.android.gms.internal.auth.s2_2;
import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.gms.internal.measurement.d5_2;
import com.google.android.gms.internal.measurement.m7_2;
import com.google.android.gms.internal.measurement.n5;
import com.google.android.gms.internal.measurement.qa_2;
import com.google.android.gms.internal.measurement.s9_2;

import io.flutter.embedding.engine.FlutterJNI;

import accessibility.AccessibilityHandler;
import aead.CtrHmacKey;
import aead.CtrHmacParameters;
import aead.CtrHmacVariant;
import aead.GcmParameters;
import aead.GcmVariant;
import aead.XChaChaParameters;
import aead.XChaChaVariant;
import apiclient.ApiClient;
import apiclient.ServiceClient;
import authutil.BinderCall;
import authutil.TokenUtil;
import baseurl.UrlEntry;
import binderproxy.BinderProxy;
import bytecopy.BufferCopier;
import camerachar.CharacteristicsCompat;
import camerasupport.PriorityComparator;
import camerasupport.TaggedRunnable;
import app.dispatch3.TaskWrapper;
import camerasupport.ZoomControl;
import channels.BinaryChannelHost;
import channels.DefaultMessageCodec;
import channels.DefaultMethodCodec;
import channels.MessageEncoder;
import messaging.MessageHandler;
import channels.MethodChannelImpl;
import channels.ReplyAdapter;
import messaging.ReplyCallback;
import collect.ImmutableSeq;
import collection.CompactMap;
import collection.HashedArrayMap;
import collection.LongKeyedArray;
import corecamera.AuthFailureException;
import corecamera.CameraHandle;
import corecamera.StreamSpec;
import corecamera.StreamSpecBuilder;
import dart.DartChannelHost;
import drm.DrmEventDispatcher;
import drm.DrmEventListener;
import emoji.GlyphMetadata;
import emoji.MetadataTrie;
import emojimeta.MetadataList;
import encoding.BufferedChunk;
import encoding.EncodedChunk;
import encoding.EncoderCallback;
import encoding.OutputConfig;
import events.RecordingEventSink;
import exec.ExecutorSource;
import fragments.FragmentItem;
import fragments.FragmentStateHolder;
import fragments.RetainedStateRegistry;
import functional.Sink;
import futurechain.FutureChain;
import futures.FutureCompleter;
import helpers.ListHelper;
import support.Logger;
import util.Preconditions;
import imaging.ImageFrame;
import imaging.ImagePlane;
import imaging.OperationCanceledException;
import imaging.TaggedFutureCallback;
import imaging.TransformInfo;
import loader.InjectorHolder;
import mac.HashType;
import mac.MacParameters;
import mac.MacVariant;
import mac.ReplyStub;
import mediasource.ChildSource;
import mediasource.CompositeSourceBase;
import mediasource.LoadInfo;
import mediasource.MediaLoadData;
import mediasource.PeriodId;
import mediasource.SourceEventDispatcher;
import mediasource.SourceEventListener;
import mediautil.ByteReader;
import mediautil.MediaUtil;
import mediautil.ResultConsumer;
import menuitem.CompatMenuItem;
import menus.MenuItemProxy;
import menus.MenuModel;
import menus.MenuProxy;
import outputs.OutConfig;
import parsing.ParserSupport;
import pgs.PgsCueBuilder;
import pigeonapi.InstanceRegistry;
import pigeonapi.ProxyRegistrar;
import plugins.PluginCallHandler;
import plugins.PluginHolder;
import plugins.PluginListener;
import prefix.OutputPrefix;
import recording.RecordingController;
import recording.RecordingSession;
import registry.KeyParser;
import registry.KeySerializer;
import registry.ParameterParser;
import registry.ParameterSerializer;
import registry.ParserKey;
import registry.RegistrySnapshot;
import registry.SerializerKey;
import remote.RemoteCall;
import requests.RequestOptionsBuilder;
import secret.SecretBytes;
import subtitles.CueParser;
import subtitles.CuesWithTiming;
import subtitles.ParseOptions;
import subtitles.ParsedCues;
import support.ModuleRegistry;
import support.Threads;
import surfaceproc.ConsumerSurfaceBinder;
import surfaceproc.DeferredSurface;
import surfaceproc.FrameProcessor;
import surfaceproc.LinkInvalidator;
import surfaceproc.OutputLinkMap;
import surfaceproc.ProcessorInput;
import surfaceproc.SurfaceLink;
import taskapi.TaskSource;
import tasks.TaggedTask;
import telemetry.HandlerAdapter;
import analytics.LogChannel;
import telemetry.TaskQueue;
import telemetry.TelemetryFlags;
import telemetry.TelemetryService;
import text.CueItem;
import transforms.Checks;
import transforms.TransformMath;

import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared holder whose four slots are interpreted according to {@link #kind}.
 */
public final class MultiHolder implements ActionModeCallback, ZoomControl, EncoderCallback, SourceEventListener,
        DrmEventListener, CueParser, BinderCall, RemoteCall {

    /**
     * Role set by kind: for example the parent scope in scope instances (kind 15), the
     * active-fragment map in fragment stores, the camera characteristics for zoom, the processor
     * for surface binding and the preference key for the persisted bundle.
     */
    public Object first;

    /**
     * Chosen by the constructor. Only reset() and the int constructor branch on it; every other
     * method assumes the slots were filled for its own role.
     */
    public int kind;

    /**
     * Role set by kind: for example the runtime in scope instances, the source event dispatcher in
     * media forwarding, the applied crop rect in zoom control and the channel name in message
     * channels.
     */
    public Object second;

    /**
     * Role set by kind: for example the bindings map in scope instances, the pending zoom
     * completer, the added-fragment list and the cached bundle in the persisted-bundle role.
     */
    public Object third;

    /**
     * In scope instances this map holds names that putVariable and putLocalVariable refuse to
     * overwrite; in other roles it holds for example the recorder, the Random, the composite
     * source or the telemetry service.
     */
    public Object fourth;

    /**
     * Builds the kind 18 holder, whose four slots all start null.
     */
    public MultiHolder() {
        this(18);
    }

    /**
     * Removes every entry whose Long value is at or below threshold; with threshold 1000, entries
     * holding 999 and 1000 go and 1001 stays. Keys are gathered first and removed in a second pass
     * because removing from the map while iterating its entry set would break the iteration.
     * Values must be non-null Longs, since a null fails to unbox.
     */
    public static void removeExpired(long threshold, Map map) {
        ArrayList expiredKeys = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
            if ((Long) entry.getValue() <= threshold) expiredKeys.add(entry.getKey());
        for (int i = 0; i < expiredKeys.size(); i += 1) map.remove(expiredKeys.get(i));
    }

    /**
     * Rejects a fragment already in the added list with IllegalStateException. The duplicate check
     * runs before the lock is taken, and the added flag is set only once the list holds the
     * fragment.
     */
    public final void addFragment(FragmentItem fragment) {
        if (((ArrayList) third).contains(fragment)) throw new IllegalStateException("Fragment already added: " + fragment);
        synchronized ((ArrayList) third) {
            ((ArrayList) third).add(fragment);
        }
        fragment.added = true;
    }

    /**
     * Assigns to the nearest scope in the parent chain that already binds the name, so an outer
     * variable is updated rather than shadowed; if no ancestor binds it, the walk stops at this
     * scope and the binding is created here. A name present in that scope's fourth map is left
     * unchanged, and a null value removes the binding.
     */
    public final void putVariable(String variableName, com.google.android.gms.internal.measurement.n_2 variableValue) {
        MultiHolder scope = this;
        while (!((Map) scope.third).containsKey(variableName)) {
            MultiHolder parentScope = (MultiHolder) scope.first;
            // hasVariable on the parent checks the whole chain above it, so the walk moves up only
            // while the name is bound somewhere higher.
            if (parentScope == null || !parentScope.hasVariable(variableName)) break;
            scope = parentScope;
        }
        if (((Map) scope.fourth).containsKey(variableName)) return;
        if (variableValue == null) ((Map) scope.third).remove(variableName);
        else ((Map) scope.third).put(variableName, variableValue);
    }

    /**
     * Returns the configs whose serviceLocation is not a key in first and whose priority is not a
     * key in second, after purging keys whose stored deadline has passed. A deadline equal to now
     * counts as passed, so an entry held back until 5000 is offered again at 5000.
     */
    public final ArrayList filterCandidates(ImmutableSeq configList) {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // deadlines stored in both maps must be taken from the same clock.
        long now = SystemClock.elapsedRealtime();
        removeExpired(now, (Map) first);
        removeExpired(now, (Map) second);
        ArrayList result = new ArrayList();
        for (int i = 0; i < configList.size(); i++) {
            UrlEntry config = (UrlEntry) configList.get(i);
            Map target = (Map) first;
            if (!target.containsKey(config.serviceLocation)) {
                target = (Map) second;
                if (!target.containsKey(config.priority))
                    result.add(config);
            }
        }
        return result;
    }

    /**
     * Like every media and DRM callback here, the event is forwarded only when shouldHandle can
     * map it into the composite's window and period; shouldHandle may also replace the dispatcher
     * in third, so it must run before the dispatcher is read.
     */
    @Override
    public final void onDrmKeysLoaded(int windowIndex, PeriodId periodId) {
        if (shouldHandle(windowIndex, periodId))
            ((DrmEventDispatcher) third).drmKeysLoaded();
    }

    /**
     * Media times in the load data are remapped by adjustTimestamps before the event reaches the
     * dispatcher in second.
     */
    @Override
    public final void onLoadStarted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, MediaLoadData mediaLoadData) {
        if (shouldHandle(windowIndex, periodId)) {
            ((SourceEventDispatcher) second).loadStarted(loadInfo, adjustTimestamps(mediaLoadData, periodId));
        }
    }

    @Override
    public final void onUpstreamDiscarded(int windowIndex, PeriodId periodId, MediaLoadData mediaLoadData) {
        if (shouldHandle(windowIndex, periodId)) {
            ((SourceEventDispatcher) second).upstreamDiscarded(adjustTimestamps(mediaLoadData, periodId));
        }
    }

    @Override
    public final void onDownstreamFormatChanged(int windowIndex, PeriodId periodId, MediaLoadData mediaLoadData) {
        if (shouldHandle(windowIndex, periodId)) {
            ((SourceEventDispatcher) second).downstreamFormatChanged(adjustTimestamps(mediaLoadData, periodId));
        }
    }

    @Override
    public final void onDrmKeysRestored(int windowIndex, PeriodId periodId) {
        if (shouldHandle(windowIndex, periodId))
            ((DrmEventDispatcher) third).drmKeysRestored();
    }

    /**
     * Checks the slots in a fixed order, key size, tag size, hash type and then variant, so the
     * first missing one names the error. Key size must be at least 16 bytes, and tag size at least
     * 10 and at most the hash output length: 20 for SHA1, 28 for SHA224, 32 for SHA256, 48 for
     * SHA384 and 64 for SHA512. For example, a 33-byte tag with SHA256 is rejected, and any other
     * hash type is rejected too.
     */
    public final MacParameters buildHmacParams() throws GeneralSecurityException {
        if (((Integer) first) == null) {
            throw new GeneralSecurityException("key size is not set");
        } else if (((Integer) second) == null) {
            throw new GeneralSecurityException("tag size is not set");
        } else if (((HashType) third) == null) {
            throw new GeneralSecurityException("hash type is not set");
        } else if (((MacVariant) fourth) == null) {
            throw new GeneralSecurityException("variant is not set");
        } else {
            if (((Integer) first) < 16) {
                // InvalidAlgorithmParameterException is a subclass of GeneralSecurityException, so
                // callers catching the latter also see a key size below 16.
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", ((Integer) first)));
            } else {
                int tagSize = (Integer) second;
                HashType hashType = (HashType) third;
                if (tagSize < 10) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize));
                } else {
                    if (hashType == HashType.SHA1) {
                        if (tagSize > 20)
                            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize));
                    } else if (hashType == HashType.SHA224) {
                        if (tagSize > 28)
                            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize));
                    } else if (hashType == HashType.SHA256) {
                        if (tagSize > 32)
                            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize));
                    } else if (hashType == HashType.SHA384) {
                        if (tagSize > 48)
                            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize));
                    } else if (hashType == HashType.SHA512) {
                        if (tagSize > 64)
                            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize));
                    } else {
                        throw new GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512");
                    }
                    // The constructor takes the variant before the hash type, the reverse of the
                    // slot order.
                    return new MacParameters((Integer) first, (Integer) second, (MacVariant) fourth, (HashType) third);
                }
            }
        }
    }

    /**
     * Checks the parameters in first against the AES key material in second and the HMAC key
     * material in third: each size must equal the size the parameters declare, so parameters with
     * an aesKeySize of 16 reject 32 bytes of AES material. An ID requirement in fourth must be
     * present for every variant other than NO_PREFIX and absent for NO_PREFIX.
     */
    public final CtrHmacKey buildAesCtrHmacKey() throws GeneralSecurityException {
        if (((CtrHmacParameters) first) == null) {
            throw new GeneralSecurityException("Cannot build without parameters");
        } else if (((SecretBytes) second) == null || ((SecretBytes) third) == null) {
            throw new GeneralSecurityException("Cannot build without key material");
        } else if (((CtrHmacParameters) first).aesKeySize != ((SecretBytes) second).size()) {
            throw new GeneralSecurityException("AES key size mismatch");
        } else if (((CtrHmacParameters) first).hmacKeySize != ((SecretBytes) third).size()) {
            throw new GeneralSecurityException("HMAC key size mismatch");
        } else if (((CtrHmacParameters) first).variant != CtrHmacVariant.NO_PREFIX && (Integer) fourth == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        } else if (((CtrHmacParameters) first).variant == CtrHmacVariant.NO_PREFIX && (Integer) fourth != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        } else {
            // The prefix is five bytes, a marker byte (0 for CRUNCHY, 1 for TINK) followed by the
            // ID in ByteBuffer's default big-endian order; ID 258 with TINK gives 01 00 00 01 02.
            // NO_PREFIX gives an empty prefix.
            if (((CtrHmacParameters) first).variant == CtrHmacVariant.NO_PREFIX) {
                OutputPrefix.of(new byte[0]);
            } else if (((CtrHmacParameters) first).variant == CtrHmacVariant.CRUNCHY) {
                OutputPrefix.of(ByteBuffer.allocate(5).put((byte) 0).putInt((Integer) fourth).array());
            } else if (((CtrHmacParameters) first).variant == CtrHmacVariant.TINK) {
                OutputPrefix.of(ByteBuffer.allocate(5).put((byte) 1).putInt((Integer) fourth).array());
            } else {
                // Unknown variants fail with IllegalStateException rather than
                // GeneralSecurityException, so they escape a catch of the latter.
                throw new IllegalStateException("Unknown AesCtrHmacAeadParameters.Variant: " + ((CtrHmacParameters) first).variant);
            }
            return new CtrHmacKey();
        }
    }

    /**
     * Only checks that each slot is set, in the order key size, IV size, variant and then tag
     * size. Kind 19 instances start with GcmVariant.DEFAULT, so the variant error appears only if
     * that slot was set back to null.
     */
    public final GcmParameters buildAesGcmKeyParams() throws GeneralSecurityException {
        if (((Integer) first) == null) {
            throw new GeneralSecurityException("Key size is not set");
        } else if (((Integer) second) == null) {
            throw new GeneralSecurityException("IV size is not set");
        } else if (((GcmVariant) fourth) == null) {
            throw new GeneralSecurityException("Variant is not set");
        } else if (((Integer) third) == null) {
            throw new GeneralSecurityException("Tag size is not set");
        } else {
            // The slots map to the constructor as key size, IV size, tag size and then variant, so
            // third is the tag size.
            return new GcmParameters((Integer) first, (Integer) second, (Integer) third, (GcmVariant) fourth);
        }
    }

    /**
     * Null checks run in the order key size, variant, IV size and then tag size. Kind 20 instances
     * start the variant at XChaChaVariant.DEFAULT.
     */
    public final XChaChaParameters buildXChaChaParams() throws GeneralSecurityException {
        if (((Integer) first) == null) {
            throw new GeneralSecurityException("Key size is not set");
        } else if (((XChaChaVariant) fourth) == null) {
            throw new GeneralSecurityException("Variant is not set");
        } else if (((Integer) second) == null) {
            throw new GeneralSecurityException("IV size is not set");
        } else if (((Integer) third) == null) {
            throw new GeneralSecurityException("Tag size is not set");
        } else {
            return new XChaChaParameters((Integer) first, (Integer) second, (Integer) third, (XChaChaVariant) fourth);
        }
    }

    /**
     * Ties one output link to its consumer. The link is marked at once, and when the output's
     * deferred surface resolves it is bound with the transform info through
     * ExecutorSource.direct(), with the outcome reported to a TaggedFutureCallback. Must run on
     * the main thread and only once for each output; a second call fails the consumerLinked check.
     */
    public final void linkConsumer(SurfaceLink input, Map.Entry<OutConfig, SurfaceLink> entry) {
        SurfaceLink output = entry.getValue();
        Size size = input.streamSpec.resolution;
        Rect rect = entry.getKey().cropRect;
        // The camera is passed into the transform info only when the input applies the camera
        // transform.
        CameraHandle camera = input.hasCameraTransform ? (CameraHandle) second : null;
        int rotationDegrees = entry.getKey().rotationDegrees;
        boolean mirroring = entry.getKey().mirroring;
        // The transform uses the input's resolution together with the output config's crop,
        // rotation and mirroring.
        TransformInfo transformInfo = new TransformInfo(size, rect, camera, rotationDegrees, mirroring);
        int format = entry.getKey().format;
        output.getClass();
        Threads.checkMainThread();
        output.checkNotClosed();
        Checks.checkState("Consumer can only be linked once.", !output.consumerLinked);
        // Set before the asynchronous binding starts, so the flag already blocks a second link
        // while the surface is still pending.
        output.consumerLinked = true;
        DeferredSurface surface = output.settableSurface;
        FutureChain.addCallback(
                FutureChain.transformAsync(surface.getSurfaceFuture(),
                        new ConsumerSurfaceBinder(output, surface, format, transformInfo, null), ExecutorSource.direct()),
                new TaggedFutureCallback(this, 6, output), ExecutorSource.direct());
    }

    @Override
    public final void onLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, MediaLoadData mediaLoadData) {
        if (shouldHandle(windowIndex, periodId)) {
            ((SourceEventDispatcher) second).loadCompleted(loadInfo, adjustTimestamps(mediaLoadData, periodId));
        }
    }

    @Override
    public final void onDrmSessionManagerError(int windowIndex, PeriodId periodId, Exception error) {
        if (shouldHandle(windowIndex, periodId))
            ((DrmEventDispatcher) third).drmSessionManagerError(error);
    }

    @Override
    public final void onLoadCanceled(int windowIndex, PeriodId periodId, LoadInfo loadInfo, MediaLoadData mediaLoadData) {
        if (shouldHandle(windowIndex, periodId)) {
            ((SourceEventDispatcher) second).loadCanceled(loadInfo, adjustTimestamps(mediaLoadData, periodId));
        }
    }

    @Override
    public final void onDrmKeysRemoved(int windowIndex, PeriodId periodId) {
        if (shouldHandle(windowIndex, periodId))
            ((DrmEventDispatcher) third).drmKeysRemoved();
    }

    @Override
    public final void onEncodeResumed() {
    }

    /**
     * Forwards a semantics action for node id to the engine held in second; the overload below
     * also passes an argument value.
     */
    public final void dispatchAction(int id, io.flutter.view.e_2 action) {
        ((FlutterJNI) second).dispatchSemanticsAction(id, action);
    }

    public final void dispatchActionWithArgs(int id, io.flutter.view.e_2 action, Serializable value) {
        ((FlutterJNI) second).dispatchSemanticsAction(id, action, value);
    }

    /**
     * Looks only at this store's own map; slots that removeActiveFragment set to null give null,
     * just as missing keys do.
     */
    public final FragmentItem findActiveFragment(String whoString) {
        FragmentStateHolder fragmentLifecycleManager = (FragmentStateHolder) ((HashMap) first).get(whoString);
        if (fragmentLifecycleManager != null) return fragmentLifecycleManager.fragment;
        return null;
    }

    /**
     * Searches depth-first over the active map: each non-null holder's fragment is returned if its
     * who matches, otherwise its child manager's store is searched, and the first hit wins.
     * Returns null when no store in the tree has the fragment.
     */
    public final FragmentItem findFragmentByWho(String who) {
        for (FragmentStateHolder fragmentLifecycleManager : (Collection<FragmentStateHolder>) ((HashMap) first).values()) {
            if (fragmentLifecycleManager != null) {
                FragmentItem fragment = fragmentLifecycleManager.fragment;
                // When a fragment's `who` does not match, its child manager's
                // store is searched recursively.
                if (!who.equals(fragment.who))
                    fragment = fragment.childManager.store.findFragmentByWho(who);
                if (fragment != null) return fragment;
            }
        }
        return null;
    }

    /**
     * Reuses the wrapper whose wrapped mode is this exact instance, compared by identity, so every
     * callback for one action mode sees the same ActionMode object. Otherwise it appends a new
     * wrapper built with the context in second.
     */
    public final ActionModeWrapper getActionModeWrapper(SupportActionMode actionMode) {
        int count = ((ArrayList) third).size();
        for (int i = 0; i < count; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) ((ArrayList) third).get(i);
            if (wrapper != null && wrapper.wrappedMode == actionMode) return wrapper;
        }
        ActionModeWrapper wrapper = new ActionModeWrapper((Context) second, actionMode);
        ((ArrayList) third).add(wrapper);
        return wrapper;
    }

    /**
     * Returns the holders and skips the null slots left by removeActiveFragment; fragmentList
     * below keeps those slots as null entries.
     */
    public final ArrayList activeFragments() {
        ArrayList result = new ArrayList();
        for (FragmentStateHolder fragmentLifecycleManager : (Collection<FragmentStateHolder>) ((HashMap) first).values())
            if (fragmentLifecycleManager != null)
                result.add(fragmentLifecycleManager);
        return result;
    }

    /**
     * Keeps one entry per key, with null for cleared slots, so its size always equals the map's
     * size.
     */
    public final ArrayList fragmentList() {
        ArrayList result = new ArrayList();
        for (FragmentStateHolder fragmentLifecycleManager : (Collection<FragmentStateHolder>) ((HashMap) first).values())
            result.add(fragmentLifecycleManager != null ? fragmentLifecycleManager.fragment : null);
        return result;
    }

    /**
     * The emptiness check runs without the lock as a fast path. The copy is made under the same
     * lock that addFragment and removeFragment take, so callers can iterate it while the list
     * changes.
     */
    public final List snapshotFragments() {
        if (((ArrayList) third).isEmpty()) return Collections.emptyList();
        synchronized ((ArrayList) third) {
            return new ArrayList((ArrayList) third);
        }
    }

    /**
     * Caches one MenuProxy for each menu model in fourth, so create and prepare calls for the same
     * menu pass the same Menu to the callback.
     */
    public final Menu getMenuWrapper(MenuModel menu) {
        Menu result = (Menu) ((CompactMap) fourth).getOrDefault(menu, null);
        if (result == null) {
            result = new MenuProxy((Context) second, menu);
            ((CompactMap) fourth).put(menu, result);
        }
        return result;
    }

    /**
     * Completes the pending zoom future only when a capture result's request carries exactly the
     * crop rect that setZoomRatio asked for. Results still using an older crop are ignored, so the
     * future settles once a capture with the new crop has completed. Both slots are then cleared,
     * so later results do nothing.
     */
    @Override
    public final void onCaptureCompleted(TotalCaptureResult result) {
        if ((FutureCompleter) third != null) {
            CaptureRequest request = result.getRequest();
            Rect rect = request == null ? null : request.get(CaptureRequest.SCALER_CROP_REGION);
            if ((Rect) fourth != null && ((Rect) fourth).equals(rect)) {
                ((FutureCompleter) third).set(null);
                third = null;
                fourth = null;
            }
        }
    }

    /**
     * Looks up the frame by its identifier. For each plane it copies the buffer's remaining bytes,
     * announces the plane on the plane proxy channel the first time it is seen, and adds the
     * plane's identifier from the registry in second to the result, in plane order.
     */
    public final ArrayList readPlanes(Long planesId) {
        ImageFrame planes = (ImageFrame) ((InstanceRegistry) second).getInstance(planesId);
        Objects.requireNonNull(planes);
        ImagePlane[] planeArray = planes.getPlanes();
        ArrayList result = new ArrayList();
        for (final ImagePlane plane : planeArray) {
            ByteBuffer buffer = plane.getBuffer();
            BufferCopier copier = (BufferCopier) third;
            int remaining = buffer.remaining();
            copier.getClass();
            byte[] bytes = new byte[remaining];
            // The bulk get advances the buffer's position by the number of bytes copied.
            buffer.get(bytes, 0, remaining);
            Long rowStride = (long) plane.getRowStride();
            Long pixelStride = (long) plane.getPixelStride();
            PluginHolder planeProxyApi = (PluginHolder) fourth;
            ReplyStub listener = new ReplyStub(25);
            if (!planeProxyApi.instances.containsInstance(plane)) {
                ProxyRegistrar pigeonRegistrar = planeProxyApi.registrar;
                Long instanceId = planeProxyApi.instances.addHostInstance(plane);
                pigeonRegistrar.getClass();
                DefaultMessageCodec codec = new DefaultMessageCodec();
                // The create message sends one list in the order instance ID, bytes, row stride
                // and pixel stride.
                new MultiHolder(pigeonRegistrar.messenger, "dev.flutter.pigeon.PlaneProxyFlutterApi.create", codec).send(new ArrayList(Arrays.asList(instanceId, bytes, rowStride, pixelStride)), new TaskWrapper(14, listener));
            }
            result.add(((InstanceRegistry) second).getIdentifier(plane));
        }
        return result;
    }

    /**
     * Adapts the support callback to the framework callback by wrapping the mode and the item; the
     * item proxy is created anew on each click, unlike the cached mode wrapper.
     */
    @Override
    public final boolean onActionItemClicked(SupportActionMode actionMode, MenuItem item) {
        return ((ActionMode.Callback) first).onActionItemClicked(getActionModeWrapper(actionMode), new MenuItemProxy((Context) second, (CompatMenuItem) item));
    }

    /**
     * Ignores a fragment whose who already maps to a non-null holder, so the first registration
     * wins; a slot cleared to null can be filled again.
     */
    public final void addActiveFragment(FragmentStateHolder fragment) {
        FragmentItem child = fragment.fragment;
        if (((HashMap) first).get(child.who) != null) return;
        ((HashMap) first).put(child.who, fragment);
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) Log.v("FragmentManager", "Added fragment to active set " + child);
    }

    @Override
    public final boolean onPrepareActionMode(SupportActionMode actionMode, MenuModel menu) {
        return ((ActionMode.Callback) first).onPrepareActionMode(getActionModeWrapper(actionMode), getMenuWrapper(menu));
    }

    /**
     * Retained-instance state is dropped first, whatever the map holds. The map entry is cleared
     * only when it still points to this exact holder, and it is set to null rather than removed,
     * so fragmentList still reports the key.
     */
    public final void removeActiveFragment(FragmentStateHolder fragment) {
        FragmentItem child = fragment.fragment;
        if (child.retainInstance) ((RetainedStateRegistry) fourth).removeRetained(child);
        if (((HashMap) first).get(child.who) != fragment) return;
        if ((FragmentStateHolder) ((HashMap) first).put(child.who, null) == null) return;
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) Log.v("FragmentManager", "Removed fragment from active set " + child);
    }

    @Override
    public final void onDrmSessionReleased(int windowIndex, PeriodId periodId) {
        if (shouldHandle(windowIndex, periodId))
            ((DrmEventDispatcher) third).drmSessionReleased();
    }

    /**
     * Translates a child event into the composite's terms. The child period ID is mapped through
     * the composite, and one that cannot be mapped drops the event by returning false, while a
     * null period passes through as null. The window index is mapped too. If window or period
     * differ from the cached dispatcher in second or in third, that dispatcher is rebuilt from the
     * composite's listeners; for example, a cached window 2 with an event mapped to window 3
     * rebuilds both.
     */
    public final boolean shouldHandle(int childWindowIndex, PeriodId mediaPeriodId) {
        if (mediaPeriodId != null) {
            mediaPeriodId = ((CompositeSourceBase) fourth).getChildPeriodId(first, mediaPeriodId);
            if (mediaPeriodId == null) return false;
        }
        int windowIndex = ((CompositeSourceBase) fourth).getWindowIndex(childWindowIndex, first);
        SourceEventDispatcher eventInfo = ((SourceEventDispatcher) second);
        if (eventInfo.windowIndex != windowIndex || !MediaUtil.areEqual(eventInfo.periodId, mediaPeriodId)) {
            eventInfo = ((CompositeSourceBase) fourth).sourceDispatcher;
            // Replaced rather than mutated; the cached dispatcher is reused for as long as window
            // and period stay the same.
            second = new SourceEventDispatcher(eventInfo.listeners, windowIndex, mediaPeriodId);
        }
        DrmEventDispatcher info = (DrmEventDispatcher) third;
        if (info.windowIndex != windowIndex || !MediaUtil.areEqual(info.periodId, mediaPeriodId)) {
            info = ((CompositeSourceBase) fourth).drmDispatcher;
            third = new DrmEventDispatcher(info.listeners, windowIndex, mediaPeriodId);
        }
        return true;
    }

    /**
     * Adds the crop region only after setZoomRatio has computed one; with no zoom set, the
     * request's crop region is left untouched.
     */
    @Override
    public final void addRequestOption(RequestOptionsBuilder builder) {
        Rect rect = (Rect) second;
        if (rect != null)
            builder.setOption(CaptureRequest.SCALER_CROP_REGION, rect);
    }

    /**
     * Maps both media times through the composite for this child. If neither changes, the original
     * object is returned, so no copy is made for children whose times need no offset.
     */
    public final MediaLoadData adjustTimestamps(MediaLoadData original, PeriodId mediaPeriodId) {
        long start = ((CompositeSourceBase) fourth).getMediaTime(first, original.mediaStartTimeMs);
        long endTime = original.mediaEndTimeMs;
        long end = ((CompositeSourceBase) fourth).getMediaTime(first, endTime);
        if (start == original.mediaStartTimeMs && end == endTime) return original;
        return new MediaLoadData(original.dataType, original.trackType, original.trackFormat, original.trackSelectionReason,
                original.trackSelectionData, start, end);
    }

    /**
     * Only kind 7, the weighted chooser, has state to drop: both exclusion maps and the cache of
     * earlier picks are cleared, so the next choice is drawn afresh.
     */
    @Override
    public final void reset() {
        switch (kind) {
            case 7:
                ((Map) first).clear();
                ((Map) second).clear();
                ((Map) third).clear();
                return;
            default:
                return;
        }
    }

    /**
     * Registering again under an existing key is allowed only when the new parser equals the
     * stored one in both directions, which makes a repeated registration a no-op. A different
     * parser for the same serialization type and type ID throws GeneralSecurityException and
     * leaves the map unchanged.
     */
    public final void registerParser(ParameterParser parser) throws GeneralSecurityException {
        ParserKey key = new ParserKey(parser.serializationType, parser.typeId);
        if (((Map) second).containsKey(key)) {
            ParameterParser storedParser = (ParameterParser) ((Map) second).get(key);
            if (!storedParser.equals(parser) || !parser.equals(storedParser))
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + key);
            return;
        }
        ((Map) second).put(key, parser);
    }

    @Override
    public final void onDrmSessionAcquired(int windowIndex, PeriodId periodId, int state) {
        if (shouldHandle(windowIndex, periodId))
            ((DrmEventDispatcher) third).drmSessionAcquired(state);
    }

    /**
     * Same rule as registerParser, for parameter serializers kept in first and keyed by object
     * type and serialization type.
     */
    public final void registerSerializer(ParameterSerializer serializer) throws GeneralSecurityException {
        SerializerKey key = new SerializerKey(serializer.objectType, serializer.serializationType);
        if (((Map) first).containsKey(key)) {
            ParameterSerializer storedSerializer = (ParameterSerializer) ((Map) first).get(key);
            if (!storedSerializer.equals(serializer) || !serializer.equals(storedSerializer))
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + key);
            return;
        }
        ((Map) first).put(key, serializer);
    }

    @Override
    public final void onEncodeStart() {
    }

    /**
     * Key parsers live in fourth under the same equal-both-ways rule.
     */
    public final void registerKeyParser(KeyParser parser) throws GeneralSecurityException {
        ParserKey key = new ParserKey(parser.serializationType, parser.typeId);
        if (((Map) fourth).containsKey(key)) {
            KeyParser storedParser = (KeyParser) ((Map) fourth).get(key);
            if (!storedParser.equals(parser) || !parser.equals(storedParser))
                throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + key);
            return;
        }
        ((Map) fourth).put(key, parser);
    }

    /**
     * Stores the listener on the recorder without calling it.
     */
    @Override
    public final void onEncodeError(TaskWrapper listener) {
        ((RecordingController) fourth).encodeErrorHandler = listener;
    }

    /**
     * Key serializers live in third under the same equal-both-ways rule.
     */
    public final void registerKeySerializer(KeySerializer serializer) throws GeneralSecurityException {
        SerializerKey key = new SerializerKey(serializer.objectType, serializer.serializationType);
        if (((Map) third).containsKey(key)) {
            KeySerializer storedSerializer = (KeySerializer) ((Map) third).get(key);
            if (!storedSerializer.equals(serializer) || !serializer.equals(storedSerializer))
                throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + key);
            return;
        }
        ((Map) third).put(key, serializer);
    }

    /**
     * Returns the zoom crop if one is set, otherwise the full active array from the
     * characteristics. The getClass() call throws NullPointerException when the characteristics
     * give no active array.
     */
    @Override
    public final Rect getCropSensorRegion() {
        Rect rect = (Rect) second;
        if (rect == null) {
            rect = (Rect) ((CharacteristicsCompat) first).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            rect.getClass();
        }
        return rect;
    }

    /**
     * The processor is released on the calling thread before the follow-up task is posted to the
     * main thread, so that task always runs after release has returned.
     */
    public final void releaseAndClear() {
        ((FrameProcessor) first).release();
        Threads.runOnMain(new TaggedTask(22, this));
    }

    @Override
    public final ParsedCues parseAll(byte[] data, int offset, int size) {
        return ParserSupport.parseToCues(this, data, offset, size);
    }

    /**
     * Reports at least 1.0: a missing value, or one below 1.0, is treated as 1.0, which matches
     * getMinZoom.
     */
    @Override
    public final float getMaxZoom() {
        Float maxZoom = (Float) ((CharacteristicsCompat) first).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxZoom == null) return 1.0f;
        else if (maxZoom < 1.0f) return 1.0f;
        else return maxZoom;
    }

    /**
     * Removes the fragment under the same lock that addFragment uses; for a fragment not in the
     * list, the only effect is clearing its added flag.
     */
    public final void removeFragment(FragmentItem fragment) {
        synchronized ((ArrayList) third) {
            ((ArrayList) third).remove(fragment);
        }
        fragment.added = false;
    }

    /**
     * The result wrapper holds the task source, which ties the one-way call's answer to that task.
     * Account, scope and bundle come from second, third and fourth.
     */
    @Override
    public final void accept(ApiClient callback, Object result) {
        Account account = (Account) second;
        String scope = (String) third;
        Bundle bundle = (Bundle) fourth;
        ServiceClient client = (q2_2) callback;
        TaskSource source = (TaskSource) result;
        BinderProxy binder = (r2_2) client.getService();
        s2_2 resultWrapper = new s2_2(source);
        Parcel data = binder.obtainData();
        // The result binder must come first, followed by the account, scope and bundle. The call
        // is one-way with code 1, so any answer arrives through the result binder.
        data.writeStrongBinder(resultWrapper);
        com.google.android.gms.internal.auth.f_2.b(data, account);
        data.writeString(scope);
        com.google.android.gms.internal.auth.f_2.b(data, bundle);
        binder.transactOneway(data, 1);
    }

    /**
     * Picks one candidate among those sharing the top priority, weighted at random, and remembers
     * the pick. With fewer than two candidates left after filtering, it returns the only one, or
     * null. When the top-priority group has a single member, that member is returned at once.
     */
    public final UrlEntry chooseWeightedBundle(ImmutableSeq bundles) {
        ArrayList filteredBundles = filterCandidates(bundles);
        if (filteredBundles.size() < 2) return (UrlEntry) ListHelper.firstOrDefault(filteredBundles, null);
        Collections.sort(filteredBundles, new PriorityComparator(3));
        // The group is keyed by its (serviceLocation, weight) pairs, so the same set of tied
        // candidates maps to the same cached pick until reset clears the cache.
        ArrayList key = new ArrayList();
        int topPriority = ((UrlEntry) filteredBundles.get(0)).priority;
        for (int i = 0; i < filteredBundles.size(); i += 1) {
            UrlEntry config = (UrlEntry) filteredBundles.get(i);
            if (topPriority == config.priority) {
                key.add(new Pair(config.serviceLocation, config.weight));
            } else {
                // Reached only when a lower priority follows; if every candidate ties, the loop
                // ends with the whole list in the group.
                if (key.size() == 1) return (UrlEntry) filteredBundles.get(0);
                break;
            }
        }

        UrlEntry result = (UrlEntry) ((Map) third).get(key);
        if (result != null) return result;

        // The group was collected from index 0 up to the first differing priority, so its members
        // are exactly the first key.size() entries.
        List subBundles = filteredBundles.subList(0, key.size());
        int totalWeight = 0;
        for (int j = 0; j < subBundles.size(); j++)
            totalWeight += ((UrlEntry) subBundles.get(j)).weight;

        // Worked example: weights 3 and 1 give a total of 4. Draws 0, 1 and 2 fall in the first
        // entry's range and 3 in the second, a 3:1 split. nextInt throws IllegalArgumentException
        // when the total is zero or less.
        int randomWeight = ((Random) fourth).nextInt(totalWeight);
        int currentWeight = 0;
        UrlEntry selectedBundle = null;
        int k;
        for (k = 0; k < subBundles.size(); k++) {
            selectedBundle = (UrlEntry) subBundles.get(k);
            currentWeight += selectedBundle.weight;
            if (randomWeight < currentWeight) break;
        }
        // No entry was picked by weight, so the last one is used
        if (k >= subBundles.size()) selectedBundle = (UrlEntry) ListHelper.last(subBundles);
        ((Map) third).put(key, selectedBundle);
        return selectedBundle;
    }

    /**
     * Handles one encoded audio chunk. A chunk that arrives while the recorder's audioState is 3
     * is closed and raises AssertionError, as its message says audio is not enabled. Before the
     * muxer exists, chunks are queued until a video keyframe is cached, and the first chunk that
     * finds one starts the muxer with the session in third. While stopping without a muxer, chunks
     * are dropped. Once the muxer exists, each chunk is written directly.
     */
    @Override
    public final void onEncodedData(EncodedChunk data) {
        RecordingController recorder = (RecordingController) fourth;
        if (recorder.audioState == 3) {
            data.close();
            throw new AssertionError("Audio is not enabled but audio encoded data is being produced.");
        }
        if (recorder.muxer == null) {
            if (!recorder.stopping) {
                recorder.pendingAudioData.offer(new BufferedChunk(data));
                if (recorder.cachedVideoKeyframe != null) {
                    Logger.debug("Recorder", "Received audio data. Starting muxer...");
                    recorder.setupAndStartMuxer((RecordingSession) third);
                } else {
                    Logger.debug("Recorder", "Cached audio data while we wait for video keyframe before starting muxer.");
                }
            } else {
                Logger.debug("Recorder", "Drop audio data since recording is stopping.");
            }
        } else {
            try {
                recorder.writeAudioData(data, (RecordingSession) third);
            } catch (Throwable e) {
                if (data != null) {
                    try {
                        data.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                }
                throw e;
            }
        }
        // Every path that does not throw reaches this line, so the chunk is closed here whether it
        // was queued, dropped or written.
        data.close();
    }

    /**
     * Encodes the message with the codec in third and sends it on the channel named by second. A
     * null reply callback sends with no reply handler, so no answer is handled.
     */
    public final void send(Object messageInstance, ReplyCallback reply) {
        ((BinaryChannelHost) first).send((String) second,
                ((MessageEncoder) third).encode(messageInstance),
                reply == null ? null : new ReplyAdapter(this, reply));
    }

    /**
     * Forwards the config to the sink in second only while the recorder has no audio output config
     * yet.
     */
    @Override
    public final void onOutputConfigUpdate(OutputConfig event) {
        if (((RecordingController) fourth).audioOutputConfig == null) {
            ((Sink) second).accept(event);
        }
    }

    /**
     * Registers the handler under the channel name, wrapped in a HandlerAdapter with this holder.
     * Passing null registers a null handler. When a task queue is set in fourth, the queued
     * variant is used so that messages run on that queue.
     */
    public final void setMessageHandler(MessageHandler handler) {
        TaskQueue messageQueue = (TaskQueue) fourth;
        if (messageQueue != null) {
            HandlerAdapter filter = handler != null ? new HandlerAdapter(this, handler) : null;
            ((BinaryChannelHost) first).setQueuedMessageHandler((String) second, filter, messageQueue);
            return;
        }
        HandlerAdapter filter = handler != null ? new HandlerAdapter(this, handler) : null;
        ((BinaryChannelHost) first).setMessageHandler((String) second, filter);
    }

    @Override
    public final boolean onCreateActionMode(SupportActionMode actionMode, MenuModel menu) {
        return ((ActionMode.Callback) first).onCreateActionMode(getActionModeWrapper(actionMode), getMenuWrapper(menu));
    }

    /**
     * Stores a bundle under the key, or removes the key when bundle is null, and returns whatever
     * was there before, or null.
     */
    public final Bundle putBundle(String key, Bundle bundle) {
        Bundle oldBundle;
        if (bundle != null)
            oldBundle = (Bundle) ((HashMap) second).put(key, bundle);
        else
            oldBundle = (Bundle) ((HashMap) second).remove(key);
        return oldBundle;
    }

    /**
     * Resolves the service from the binder token, using the local interface when the token has one
     * in this process and a proxy otherwise. It sends the account, scope and bundle and parses the
     * returned Bundle with the context in second. A null Bundle in the reply becomes an
     * IOException.
     */
    @Override
    public final Object execute(IBinder token) throws RemoteException, AuthFailureException, IOException {
        Account account = (Account) first;
        String scope = (String) third;
        Bundle bundle = (Bundle) fourth;
        Context context = (Context) second;
        com.google.android.gms.internal.auth.v0_2 service;
        if (token == null) {
            service = null;
        } else {
            IInterface localInterface = token.queryLocalInterface("com.google.android.auth.IAuthManagerService");
            service = localInterface instanceof com.google.android.gms.internal.auth.v0_2
                    ? (com.google.android.gms.internal.auth.v0_2) localInterface
                    : new com.google.android.gms.internal.auth.t_2(token,
                    "com.google.android.auth.IAuthManagerService", 1);
        }
        BinderProxy binder = (com.google.android.gms.internal.auth.t_2) service;
        // The account, scope and bundle are written in the order the remote side reads them.
        // Transaction code 5 must match it.
        Parcel data = binder.obtainData();
        com.google.android.gms.internal.auth.f_2.b(data, account);
        data.writeString(scope);
        com.google.android.gms.internal.auth.f_2.b(data, bundle);
        Parcel reply = binder.transact(data, 5);
        Bundle result = (Bundle) com.google.android.gms.internal.auth.f_2.a(reply, Bundle.CREATOR);
        // The reply is recycled once the bundle has been read from it and before parsing, so
        // nothing may read the parcel after this point.
        reply.recycle();
        if (result == null) throw new IOException("Service call returned null");
        return TokenUtil.parseTokenResult(context, result);
    }

    /**
     * Builds one output link per output config from the input link, gives the processor a surface
     * request for the input, then links each output's consumer. Must run on the main thread. The
     * request goes to fourth and a new link map to third, replacing any earlier binding, and that
     * same map is returned.
     */
    public final OutputLinkMap bindOutputs(ProcessorInput surfaceRequest) {
        Threads.checkMainThread();
        fourth = surfaceRequest;
        third = new OutputLinkMap(0);
        Iterator<OutConfig> iterator = surfaceRequest.outConfigs.iterator();
        SurfaceLink inputLink;
        // `inputLink` is assigned before the `hasNext` check, so it is set even
        // when there are no output configs.
        while (true) {
            boolean hasNext = iterator.hasNext();
            inputLink = surfaceRequest.surfaceLink;
            if (!hasNext) break;
            OutConfig outConfig = iterator.next();
            OutputLinkMap output = (OutputLinkMap) third;
            Rect rect = outConfig.cropRect;
            // Copied so that postConcat below does not change the input's own sensor-to-buffer
            // matrix.
            Matrix matrix = new Matrix(inputLink.sensorToBufferTransform);
            RectF sensorRect = new RectF(rect);
            Size outputSize = outConfig.size;
            RectF outputRect = new RectF(0.0f, 0.0f, outputSize.getWidth(), outputSize.getHeight());
            int rotationDegrees = outConfig.rotationDegrees;
            boolean mirroring = outConfig.mirroring;
            // Maps the crop rect onto the full output rect with the config's rotation and
            // mirroring; composed after the input matrix, it takes sensor coordinates to output
            // coordinates.
            Matrix cropToOutput = TransformMath.rectToRect(rotationDegrees, sensorRect, outputRect, mirroring);
            matrix.postConcat(cropToOutput);
            // The crop, once rotated, must have the output's aspect ratio: a 1920x1080 crop
            // rotated by 90 gives 1080x1920, which matches a 720x1280 output but not 1280x720.
            Checks.checkArgument(TransformMath.isAspectRatioMatching(TransformMath.rotateSize(rotationDegrees, TransformMath.rectToSize(rect)), outputSize));
            Rect outputCropRect;
            // The input's crop is carried into output coordinates by the same mapping and rounded
            // to whole pixels; this requires the output crop to contain the input crop.
            if (outConfig.respectInputCropRect) {
                Rect outputCrop = outConfig.cropRect;
                Rect inputCrop = inputLink.cropRect;
                boolean contains = outputCrop.contains(inputCrop);
                Checks.require(String.format("Output crop rect %s must contain input crop rect %s", outputCrop, inputCrop), contains);
                outputCropRect = new Rect();
                RectF viewPortRect = new RectF(inputCrop);
                cropToOutput.mapRect(viewPortRect);
                viewPortRect.round(outputCropRect);
            } else {
                // Without that flag, the whole output is the crop.
                outputCropRect = new Rect(0, 0, outputSize.getWidth(), outputSize.getHeight());
            }
            StreamSpecBuilder specBuilder = inputLink.streamSpec.toBuilder();
            specBuilder.resolution = outputSize;
            StreamSpec spec = specBuilder.build();
            // The link keeps the input's stream spec with only the resolution replaced. Its
            // rotation is what remains after the output's own rotation, so input 270 with output
            // 90 leaves 180, and mirroring is set when the input and the config disagree.
            output.put(outConfig, new SurfaceLink(outConfig.targets, outConfig.format, spec, matrix, false, outputCropRect,
                    inputLink.rotationDegrees - rotationDegrees, -1, inputLink.mirroring != mirroring));
        }
        ((FrameProcessor) first).onInputSurface(inputLink.createSurfaceRequest((CameraHandle) second, true));
        // The processor has received the input surface request before any consumer is linked; each
        // output then gets its consumer and a listener that runs when that output is invalidated.
        for (Map.Entry<OutConfig, SurfaceLink> entry : ((OutputLinkMap) third).entrySet()) {
            linkConsumer(inputLink, entry);
            entry.getValue().addOnInvalidatedListener(new TaggedRunnable(this, inputLink, entry, 8));
        }

        // Invalidating the input notifies a LinkInvalidator built on the whole output map.
        inputLink.onInvalidatedListeners.add(new LinkInvalidator(0, (OutputLinkMap) third));
        return (OutputLinkMap) third;
    }

    /**
     * Computes a crop centred in the active array and shrunk by the ratio: for 4000x3000 at ratio
     * 2, the crop is 2000x1500 with offsets 1000 and 750, giving Rect(1000, 750, 3000, 2250).
     * Fractions are truncated by the int casts.
     */
    @Override
    public final void setZoomRatio(float zoomRatio, FutureCompleter completer) {
        Rect zoomRectFull = (Rect) ((CharacteristicsCompat) first).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        zoomRectFull.getClass();
        float cropWidth = zoomRectFull.width() / zoomRatio;
        float cropHeight = zoomRectFull.height() / zoomRatio;
        float leftOffset = (zoomRectFull.width() - cropWidth) / 2.0f;
        float topOffset = (zoomRectFull.height() - cropHeight) / 2.0f;
        second = new Rect((int) leftOffset, (int) topOffset, (int) (leftOffset + cropWidth), (int) (topOffset + cropHeight));
        FutureCompleter lastCompleter = (FutureCompleter) third;
        // A completer still pending from an earlier call fails with OperationCanceledException, so
        // only the latest request can complete.
        if (lastCompleter != null) lastCompleter.setException(new OperationCanceledException("There is a new zoomRatio being set"));
        // fourth keeps the rect that onCaptureCompleted waits for, while second is the rect that
        // addRequestOption applies.
        fourth = second;
        third = completer;
    }

    /**
     * Loads the bundle on first use and caches it in third, so later calls skip SharedPreferences.
     * Each stored element has name n, type t and a text value v, for example
     * {"n":"count","t":"l","v":"5"}. A broken element is logged and dropped on its own; stored
     * text that does not parse as a JSON array loses all values. With nothing stored or a failed
     * parse, the default bundle in second is used.
     */
    public final Bundle loadPersistedBundle() {
        if ((Bundle) third == null) {
            String persistedJson = ((TelemetryService) fourth).getPreferences().getString((String) first, null);
            if (persistedJson != null) {
                try {
                    Bundle bundle = new Bundle();
                    JSONArray array = new JSONArray(persistedJson);
                    int index = 0;
                    while (true) {
                        if (!(index < array.length())) break;
                        try {
                            JSONObject value = array.getJSONObject(index);
                            String key = value.getString("n");
                            String type = value.getString("t");
                            switch (type) {
                                case "s":
                                    bundle.putString(key, value.getString("v"));
                                    break;
                                case "d":
                                    bundle.putDouble(key, Double.parseDouble(value.getString("v")));
                                    break;
                                case "l":
                                    bundle.putLong(key, Long.parseLong(value.getString("v")));
                                    break;
                                // Array types are read only when the array flag is on; otherwise
                                // the entry is skipped without logging, unlike unknown types. The
                                // text is the Arrays.toString form that savePersistedBundle
                                // writes, such as [1, 2, 3], which parses as a JSON array.
                                case "ia":
                                    s9_2.a();
                                    if (((TelemetryService) fourth).getConfig().isFlagEnabled(null, TelemetryFlags.BUNDLE_ARRAYS)) {
                                        JSONArray inner = new JSONArray(value.getString("v"));
                                        int length = inner.length();
                                        int[] ints = new int[length];
                                        int i = 0;
                                        while (true) {
                                            if (!(i < length)) break;
                                            // optInt gives 0 for an element that is not a number
                                            // instead of failing the whole entry.
                                            ints[i] = inner.optInt(i);
                                            i++;
                                        }
                                        bundle.putIntArray(key, ints);
                                    }
                                    break;
                                case "la":
                                    s9_2.a();
                                    if (((TelemetryService) fourth).getConfig().isFlagEnabled(null, TelemetryFlags.BUNDLE_ARRAYS)) {
                                        JSONArray inner = new JSONArray(value.getString("v"));
                                        int length = inner.length();
                                        long[] longs = new long[length];
                                        int i = 0;
                                        while (true) {
                                            if (!(i < length)) break;
                                            longs[i] = inner.optLong(i);
                                            i++;
                                        }
                                        bundle.putLongArray(key, longs);
                                    }
                                    break;
                                default:
                                    ((TelemetryService) fourth).getLogger().errorLog.logValue(type, "Unrecognized persisted bundle type. Type");
                                    break;
                            }
                        } catch (JSONException | NumberFormatException e) {
                            ((TelemetryService) fourth).getLogger().errorLog.log("Error reading value from SharedPreferences. Value dropped");
                        }
                        index++;
                    }
                    // Assigned only after every element has been processed, so a failure of the
                    // outer parse leaves third null and the default is used instead.
                    third = bundle;
                } catch (JSONException e) {
                    ((TelemetryService) fourth).getLogger().errorLog.log("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }
            if ((Bundle) third == null) {
                third = (Bundle) second;
            }
        }
        Bundle bundle = (Bundle) third;
        Preconditions.checkNotNull(bundle);
        // Returns a copy so callers cannot change the cached bundle.
        return new Bundle(bundle);
    }

    /**
     * Parses bitmap subtitle sections from data between offset and offset plus length, inflating
     * zlib input first, and emits all cues it completes in one call. The builder is cleared at the
     * start so no state carries over from an earlier call.
     */
    @Override
    public final void parse(byte[] data, int offset, int length, ParseOptions options, ResultConsumer emitter) {
        ((ByteReader) first).resetTo(offset + length, data);
        ((ByteReader) first).setPosition(offset);
        ByteReader input = (ByteReader) first;
        // Zlib-compressed payloads start with 0x78
        if (input.bytesLeft() > 0 && (input.data[input.position] & 0xff) == 120) {
            // The Inflater is created once and kept in fourth; the reset in the finally block
            // readies it for the next payload.
            if ((Inflater) fourth == null) {
                fourth = new Inflater();
            }
            ByteReader inflated = (ByteReader) second;
            Inflater inflater = (Inflater) fourth;
            if (input.bytesLeft() > 0) {
                // Starts with room for twice the compressed size, and the loop doubles the buffer
                // whenever inflate fills it.
                if (inflated.data.length < input.bytesLeft()) {
                    inflated.ensureCapacity(input.bytesLeft() * 2);
                }
                if (inflater == null) {
                    inflater = new Inflater();
                }
                inflater.setInput(input.data, input.position, input.bytesLeft());
                boolean finished = false;
                int written = 0;
                try {
                    while (true) {
                        byte[] buffer = inflated.data;
                        written += inflater.inflate(buffer, written, buffer.length - written);
                        if (inflater.finished()) {
                            inflated.setLimit(written);
                            finished = true;
                            break;
                        }
                        // Stops unfinished when the stream needs a dictionary or more input. Only
                        // a finished stream replaces the input, so a truncated one is parsed as
                        // raw bytes.
                        if (inflater.needsDictionary() || inflater.needsInput()) {
                            break;
                        }
                        byte[] current = inflated.data;
                        if (written == current.length) {
                            inflated.ensureCapacity(current.length * 2);
                        }
                    }
                } catch (DataFormatException e) {
                    // A malformed stream leaves the input untouched
                } finally {
                    inflater.reset();
                }
                if (finished) {
                    ByteReader output = (ByteReader) second;
                    byte[] outputData = output.data;
                    // From here on, the input reader reads the inflated bytes held in second, up
                    // to their limit.
                    input.resetTo(output.limit, outputData);
                }
            }
        }
        PgsCueBuilder cueBuilder = (PgsCueBuilder) third;
        cueBuilder.planeWidth = 0;
        cueBuilder.planeHeight = 0;
        cueBuilder.bitmapX = 0;
        cueBuilder.bitmapY = 0;
        cueBuilder.bitmapWidth = 0;
        cueBuilder.bitmapHeight = 0;
        cueBuilder.bitmapData.reset(0);
        cueBuilder.colorsSet = false;
        ArrayList cues = new ArrayList<>();
        // Each section starts with a 1-byte type and a 2-byte length, so fewer than 3 remaining
        // bytes ends parsing.
        while (((ByteReader) first).bytesLeft() >= 3) {
            ByteReader buffer = (ByteReader) first;
            PgsCueBuilder builder = (PgsCueBuilder) third;
            int limit = buffer.limit;
            int sectionType = buffer.readUnsignedByte();
            int sectionLength = buffer.readUnsignedShort();
            int nextSectionPosition = buffer.position + sectionLength;
            CueItem cue;
            // A section that runs past the data ends the loop by moving to the limit, and what
            // remains is discarded.
            if (nextSectionPosition > limit) {
                buffer.setPosition(limit);
                cue = null;
            } else {
                // Types 20, 21 and 22 feed the builder, type 128 turns what has been gathered into
                // a cue and resets the builder, and any other type is skipped by its length.
                if (sectionType != 128) {
                    switch (sectionType) {
                        case 20: {
                            builder.getClass();
                            // A palette section is 2 header bytes plus 5 bytes per entry: index,
                            // luma, red chroma, blue chroma and alpha. A length of 12 holds 2
                            // entries, and any length whose remainder modulo 5 is not 2 is
                            // ignored.
                            if (sectionLength % 5 != 2) {
                                break;
                            }
                            buffer.skipBytes(2);
                            int[] colors = builder.colors;
                            Arrays.fill(colors, 0);
                            int entryCount = sectionLength / 5;
                            for (int i = 0; i < entryCount; i++) {
                                int index = buffer.readUnsignedByte();
                                int luma = buffer.readUnsignedByte();
                                int chromaRed = buffer.readUnsignedByte();
                                int chromaBlue = buffer.readUnsignedByte();
                                int alpha = buffer.readUnsignedByte();
                                double lumaValue = luma;
                                double redOffset = chromaRed - 128;
                                double blueOffset = chromaBlue - 128;
                                // Luma and chroma become RGB with the standard coefficients, each
                                // channel clamped to 0..255, and are packed as ARGB with alpha on
                                // top; luma 235 with both chroma at 128 and alpha 255 gives
                                // 0xFFEBEBEB.
                                colors[index] = MediaUtil.constrainValue((int) (1.402 * redOffset + lumaValue), 0, 255) << 16 | alpha << 24
                                        | MediaUtil.constrainValue((int) (lumaValue - 0.34414 * blueOffset - redOffset * 0.71414), 0, 255) << 8
                                        | MediaUtil.constrainValue((int) (blueOffset * 1.772 + lumaValue), 0, 255);
                            }
                            builder.colorsSet = true;
                            break;
                        }
                        case 21: {
                            builder.getClass();
                            if (sectionLength < 4) {
                                break;
                            }
                            buffer.skipBytes(3);
                            // The top bit of the flag byte marks the first fragment of a bitmap,
                            // which carries the total length and dimensions; later fragments only
                            // append data.
                            boolean isBaseSection = (buffer.readUnsignedByte() & 0x80) != 0;
                            int remaining = sectionLength - 4;
                            ByteReader bitmapData = builder.bitmapData;
                            if (isBaseSection) {
                                if (remaining < 7) {
                                    break;
                                }
                                // The 24-bit total includes the 4 bytes of width and height, so 4
                                // is subtracted to size the bitmap buffer. A first fragment's
                                // pixel data starts after 11 bytes: 4 of header, 3 of length and 4
                                // of size.
                                int totalLength = buffer.readUnsignedInt24();
                                if (totalLength < 4) {
                                    break;
                                }
                                builder.bitmapWidth = buffer.readUnsignedShort();
                                builder.bitmapHeight = buffer.readUnsignedShort();
                                totalLength -= 4;
                                bitmapData.reset(totalLength);
                                remaining = sectionLength - 11;
                            }
                            int position = bitmapData.position;
                            int dataLimit = bitmapData.limit;
                            // Copies no more than the space left in the bitmap buffer, so surplus
                            // bytes are ignored and the buffer's position records how much has
                            // arrived.
                            if (position < dataLimit && remaining > 0) {
                                int count = Math.min(remaining, dataLimit - position);
                                buffer.readBytes(bitmapData.data, position, count);
                                bitmapData.setPosition(position + count);
                            }
                            break;
                        }
                        case 22: {
                            builder.getClass();
                            // Needs 19 bytes: plane width and height, 11 skipped bytes, then the
                            // bitmap's x and y.
                            if (sectionLength < 19) {
                                break;
                            }
                            builder.planeWidth = buffer.readUnsignedShort();
                            builder.planeHeight = buffer.readUnsignedShort();
                            buffer.skipBytes(11);
                            builder.bitmapX = buffer.readUnsignedShort();
                            builder.bitmapY = buffer.readUnsignedShort();
                            break;
                        }
                        default:
                            break;
                    }
                    cue = null;
                } else {
                    int planeWidth = builder.planeWidth;
                    ByteReader bitmapData = builder.bitmapData;
                    int dataLimit;
                    // A cue is built only when plane size, bitmap size and palette are all set and
                    // the bitmap buffer has been filled exactly to its declared length; a partial
                    // bitmap yields no cue.
                    if (planeWidth != 0 && builder.planeHeight != 0 && builder.bitmapWidth != 0 && builder.bitmapHeight != 0
                            && (dataLimit = bitmapData.limit) != 0 && bitmapData.position == dataLimit && builder.colorsSet) {
                        bitmapData.setPosition(0);
                        int pixelCount = builder.bitmapWidth * builder.bitmapHeight;
                        int[] argb = new int[pixelCount];
                        int pixel = 0;
                        // Run-length decoding: a non-zero byte is one pixel of that palette entry.
                        // A zero byte is followed by a flag byte, and a zero flag ends a line and
                        // writes nothing. Bit 0x40 selects a 14-bit length that uses the next
                        // byte, and bit 0x80 reads a colour index instead of using entry 0. So 00
                        // 45 10 fills 1296 pixels with entry 0, and 00 83 07 fills 3 pixels with
                        // entry 7.
                        while (pixel < pixelCount) {
                            int colorIndex = bitmapData.readUnsignedByte();
                            int[] colors = builder.colors;
                            int next;
                            if (colorIndex != 0) {
                                next = pixel + 1;
                                argb[pixel] = colors[colorIndex];
                            } else {
                                int switchBits = bitmapData.readUnsignedByte();
                                if (switchBits == 0) {
                                    continue;
                                }
                                int runLength = (switchBits & 0x40) == 0 ? switchBits & 0x3f : (switchBits & 0x3f) << 8 | bitmapData.readUnsignedByte();
                                int color = (switchBits & 0x80) == 0 ? colors[0] : colors[bitmapData.readUnsignedByte()];
                                next = runLength + pixel;
                                Arrays.fill(argb, pixel, next, color);
                            }
                            pixel = next;
                        }
                        // Position and size are fractions of the plane: a 1600x120 bitmap at (160,
                        // 900) on a 1920x1080 plane gives line about 0.833, position about 0.083,
                        // width about 0.833 and height about 0.111.
                        Bitmap bitmap = Bitmap.createBitmap(argb, builder.bitmapWidth, builder.bitmapHeight, Bitmap.Config.ARGB_8888);
                        float bitmapX = builder.bitmapX;
                        float planeW = builder.planeWidth;
                        float bitmapY = builder.bitmapY;
                        float planeH = builder.planeHeight;
                        float widthRatio = builder.bitmapWidth / planeW;
                        float heightRatio = builder.bitmapHeight / planeH;
                        cue = new CueItem(null, null, null, bitmap, bitmapY / planeH, 0, 0, bitmapX / planeW, 0, Integer.MIN_VALUE,
                                -Float.MAX_VALUE, widthRatio, heightRatio, false, Color.BLACK, Integer.MIN_VALUE, 0.0F);
                    } else {
                        cue = null;
                    }
                    // The builder is reset after every end section, whether or not a cue was made.
                    builder.planeWidth = 0;
                    builder.planeHeight = 0;
                    builder.bitmapX = 0;
                    builder.bitmapY = 0;
                    builder.bitmapWidth = 0;
                    builder.bitmapHeight = 0;
                    bitmapData.reset(0);
                    builder.colorsSet = false;
                }
                // Jumping to the section's declared end keeps parsing aligned even when a handler
                // read fewer bytes or ignored the section.
                buffer.setPosition(nextSectionPosition);
            }
            if (cue != null) {
                cues.add(cue);
            }
        }
        emitter.accept(new CuesWithTiming(cues, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * Evaluates the statements in the order of the indices from A(), using the runtime in second
     * and this scope, and returns the last result. A result that is an h_2 ends the block at once
     * and is returned. An empty block returns n_2.G.
     */
    public final com.google.android.gms.internal.measurement.n_2 evaluateBlock(com.google.android.gms.internal.measurement.e_2 statements) {
        com.google.android.gms.internal.measurement.n_2 result = com.google.android.gms.internal.measurement.n_2.G;
        Iterator iterator = statements.A();
        while (iterator.hasNext()) {
            int index = (Integer) iterator.next();
            result = ((n5) second).T(this, statements.t(index));
            if (result instanceof com.google.android.gms.internal.measurement.h_2) {
                break;
            }
        }
        return result;
    }

    /**
     * Completes the completer in first with null when encoding stops.
     */
    @Override
    public final void onEncodeStop() {
        ((FutureCompleter) first).set(null);
    }

    /**
     * Evaluates one statement in this scope with the runtime in second.
     */
    public final com.google.android.gms.internal.measurement.n_2 evaluate(com.google.android.gms.internal.measurement.n_2 statement) {
        return ((n5) second).T(this, statement);
    }

    @Override
    public final int getCueReplacementBehavior() {
        return 2;
    }

    /**
     * Searches this scope and then each parent, returning the first binding found; an undefined
     * name throws IllegalArgumentException rather than returning null.
     */
    public final com.google.android.gms.internal.measurement.n_2 getVariable(String variableName) {
        MultiHolder scope = this;
        while (!((Map) scope.third).containsKey(variableName)) {
            MultiHolder parentScope = (MultiHolder) scope.first;
            if (parentScope == null) {
                throw new IllegalArgumentException(String.format("%s is not defined", variableName));
            }
            scope = parentScope;
        }
        return (com.google.android.gms.internal.measurement.n_2) ((Map) scope.third).get(variableName);
    }

    @Override
    public final float getMinZoom() {
        return 1.0F;
    }

    /**
     * Processes each statement in order and returns the last result, or n_2.G when there are none.
     * Results that are q_2 or o_2 are passed again to the runtime in first against the given
     * scope.
     */
    public final com.google.android.gms.internal.measurement.n_2 evaluateAll(MultiHolder scope, a5_2... statements) {
        com.google.android.gms.internal.measurement.n_2 result = com.google.android.gms.internal.measurement.n_2.G;
        for (a5_2 statement : statements) {
            result = d5_2.f(statement);
            d5_2.o((MultiHolder) third);
            if (result instanceof com.google.android.gms.internal.measurement.q_2
                    || result instanceof com.google.android.gms.internal.measurement.o_2) {
                result = ((n5) first).T(scope, result);
            }
        }
        return result;
    }

    /**
     * Clears both the applied crop and the awaited crop and fails any pending zoom future, so
     * callers waiting on setZoomRatio are released.
     */
    @Override
    public final void resetZoom() {
        fourth = null;
        second = null;
        FutureCompleter pendingCompleter = (FutureCompleter) third;
        if (pendingCompleter != null) {
            pendingCompleter.setException(new OperationCanceledException("Camera is not active."));
            third = null;
        }
    }

    /**
     * The child shares this runtime and finds names through this scope, while bindings made with
     * putLocalVariable stay in the child.
     */
    public final MultiHolder createChildScope() {
        return new MultiHolder(this, (n5) second);
    }

    @Override
    public final void onEncodePaused() {
    }

    /**
     * Writes the bundle as a JSON array under the preference key, or removes the key when the
     * bundle is null or empty, and caches a copy as the value loadPersistedBundle returns. Null
     * values are skipped, and unsupported types are logged and left out.
     */
    public final void savePersistedBundle(Bundle bundle) {
        Bundle copy;
        if (bundle == null) {
            copy = new Bundle();
        } else {
            copy = new Bundle(bundle);
        }
        SharedPreferences.Editor editor = ((TelemetryService) fourth).getPreferences().edit();
        if (copy.size() == 0) {
            editor.remove((String) first);
        } else {
            String prefKey = (String) first;
            JSONArray array = new JSONArray();
            for (String key : copy.keySet()) {
                Object value = copy.get(key);
                if (value != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("n", key);
                        s9_2.a();
                        LogChannel errorLog;
                        Class valueClass;
                        // Without the array flag, only strings, longs and doubles are stored, and
                        // int or long arrays are logged as unsupported. With the flag on, arrays
                        // are also written, in Arrays.toString form such as [1, 2, 3].
                        if (!((TelemetryService) fourth).getConfig().isFlagEnabled(null, TelemetryFlags.BUNDLE_ARRAYS)) {
                            object.put("v", String.valueOf(value));
                            if (value instanceof String) {
                                object.put("t", "s");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof Long) {
                                object.put("t", "l");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof Double) {
                                object.put("t", "d");
                                array.put(object);
                                continue;
                            }
                            errorLog = ((TelemetryService) fourth).getLogger().errorLog;
                            valueClass = value.getClass();
                        } else {
                            if (value instanceof String) {
                                object.put("v", String.valueOf(value));
                                object.put("t", "s");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof Long) {
                                object.put("v", String.valueOf(value));
                                object.put("t", "l");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof int[]) {
                                object.put("v", Arrays.toString((int[]) value));
                                object.put("t", "ia");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof long[]) {
                                object.put("v", Arrays.toString((long[]) value));
                                object.put("t", "la");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof Double) {
                                object.put("v", String.valueOf(value));
                                object.put("t", "d");
                                array.put(object);
                                continue;
                            }
                            errorLog = ((TelemetryService) fourth).getLogger().errorLog;
                            valueClass = value.getClass();
                        }
                        errorLog.logValue(valueClass, "Cannot serialize bundle value to SharedPreferences. Type");
                    } catch (JSONException e) {
                        ((TelemetryService) fourth).getLogger().errorLog.logValue(e, "Cannot serialize bundle value to SharedPreferences");
                    }
                }
            }
            editor.putString(prefKey, array.toString());
        }
        // apply writes in the background, but third is updated right away, so loadPersistedBundle
        // returns the new values even before the write finishes.
        editor.apply();
        third = copy;
    }

    /**
     * Looks up the wrapper again, so the callback receives the same object it saw when the mode
     * was created.
     */
    @Override
    public final void onDestroyActionMode(SupportActionMode actionMode) {
        ((ActionMode.Callback) first).onDestroyActionMode(getActionModeWrapper(actionMode));
    }

    /**
     * Binds only in this scope and never walks to parents; names in fourth are left unchanged, and
     * a null value removes the binding.
     */
    public final void putLocalVariable(String variableName, com.google.android.gms.internal.measurement.n_2 variableValue) {
        if (((Map) fourth).containsKey(variableName)) return;
        if (variableValue == null) ((Map) third).remove(variableName);
        else ((Map) third).put(variableName, variableValue);
    }

    @Override
    public final void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        if (shouldHandle(windowIndex, periodId)) {
            ((SourceEventDispatcher) second).loadError(loadInfo, adjustTimestamps(mediaLoadData, periodId), error, wasCanceled);
        }
    }

    /**
     * Walks the same parent chain as getVariable but returns false instead of throwing when no
     * scope binds the name.
     */
    public final boolean hasVariable(String variableName) {
        for (MultiHolder scope = this; !((Map) scope.third).containsKey(variableName); scope = (MultiHolder) scope.first) {
            if ((MultiHolder) scope.first == null) return false;
        }
        return true;
    }

    /**
     * Sets up the slots each kind expects; kinds not listed leave all four null. Kind 7 matches
     * the Random constructor, but with a fresh Random.
     */
    public MultiHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                third = new ArrayList<>();
                first = new HashMap<>();
                second = new HashMap<>();
                return;
            case 7:
                third = new HashMap<>();
                fourth = new Random();
                first = new HashMap<>();
                second = new HashMap<>();
                return;
            case 9:
                first = new ByteReader();
                second = new ByteReader();
                third = new PgsCueBuilder();
                return;
            case 10:
                first = new HashedArrayMap();
                second = new SparseArray<>();
                third = new LongKeyedArray();
                fourth = new HashedArrayMap();
                return;
            case 11:
                first = null;
                second = new ArrayList<>();
                third = null;
                fourth = "";
                return;
            // The root scope holds require and runtime.counter, which starts at 0.0, and the
            // working scope in second is its child, so both names are visible from it through the
            // parent chain. The module registry also gets internal.platform before any evaluation.
            case 14: {
                n5 runtime = new n5(26);
                first = runtime;
                MultiHolder rootScope = new MultiHolder(null, runtime);
                third = rootScope;
                second = rootScope.createChildScope();
                ModuleRegistry moduleRegistry = new ModuleRegistry();
                fourth = moduleRegistry;
                ((MultiHolder) third).putVariable("require", new qa_2(moduleRegistry));
                ModuleRegistry registeredModules = (ModuleRegistry) fourth;
                com.google.android.gms.internal.measurement.j1_2 platform = new com.google.android.gms.internal.measurement.j1_2();
                registeredModules.modules.put("internal.platform", platform);
                ((MultiHolder) third).putVariable("runtime.counter", new com.google.android.gms.internal.measurement.g_2(0.0));
                return;
            }
            case 18:
                first = null;
                second = null;
                third = null;
                fourth = null;
                return;
            case 19:
                first = null;
                second = null;
                third = null;
                fourth = GcmVariant.DEFAULT;
                return;
            case 20:
                first = null;
                second = null;
                third = null;
                fourth = XChaChaVariant.DEFAULT;
                return;
            case 21:
                first = new HashMap<>();
                second = new HashMap<>();
                third = new HashMap<>();
                fourth = new HashMap<>();
                return;
            case 22:
                first = null;
                second = null;
                third = null;
                fourth = MacVariant.DEFAULT;
                return;
            default:
                return;
        }
    }

    /**
     * Holds what execute reads: the account in first, the context in second, the scope in third
     * and the options in fourth.
     */
    public MultiHolder(Account account, Context context, Bundle options, String tokenScope) {
        kind = 12;
        first = account;
        third = tokenScope;
        fourth = options;
        second = context;
    }

    /**
     * Wraps a framework ActionMode.Callback; the wrapper list and the menu cache start empty.
     */
    public MultiHolder(Context context, ActionMode.Callback callback) {
        kind = 0;
        second = context;
        first = callback;
        third = new ArrayList<>();
        fourth = new CompactMap();
    }

    public MultiHolder(Typeface typeface, MetadataList metadataList) {
        kind = 5;
        fourth = typeface;
        first = metadataList;
        third = new MetadataTrie(1024);
        // Each codepoint gets two chars, enough for a surrogate pair: Character.toChars writes one
        // or two chars at i*2, so U+1F600 fills both slots and U+00A9 only the first.
        second = new char[((MetadataList) first).size() * 2];
        int count = ((MetadataList) first).size();
        for (int i = 0; i < count; i++) {
            GlyphMetadata metadata = new GlyphMetadata(this, i);
            Character.toChars(metadata.getCodepoint(), (char[]) second, i * 2);
            // Each metadata must have at least one codepoint, since the trie insert uses the range
            // from 0 to length minus 1.
            Checks.require("invalid metadata codepoint length", metadata.getCodepointsLength() > 0);
            ((MetadataTrie) third).put(metadata, 0, metadata.getCodepointsLength() - 1);
        }
    }

    public MultiHolder(CameraHandle camera, FrameProcessor processor) {
        kind = 2;
        second = camera;
        first = processor;
    }

    public MultiHolder(m7_2 source) {
        this(20);
    }

    /**
     * Copies each map of the snapshot, so later registrations here do not change the snapshot's
     * maps.
     */
    public MultiHolder(RegistrySnapshot snapshot) {
        kind = 21;
        first = new HashMap<>(snapshot.parameterSerializers);
        second = new HashMap<>(snapshot.parameterParsers);
        third = new HashMap<>(snapshot.keySerializers);
        fourth = new HashMap<>(snapshot.keyParsers);
    }

    public MultiHolder(Object source) {
        this(19);
    }

    /**
     * Stores the four values as given, under the chosen kind, for roles whose state is built by
     * the caller.
     */
    public MultiHolder(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public MultiHolder(String name, String[] values, String label, PluginListener listener) {
        kind = 27;
        first = name;
        second = values;
        fourth = label;
        third = listener;
    }

    /**
     * Weighted chooser with a Random supplied by the caller, for example a seeded one for
     * repeatable picks.
     */
    public MultiHolder(Random random) {
        kind = 7;
        third = new HashMap<>();
        fourth = random;
        first = new HashMap<>();
        second = new HashMap<>();
    }

    public MultiHolder(OverloadMarker source) {
        this(22);
    }

    /**
     * A scope with empty bindings and an empty map of names that putVariable will not overwrite; a
     * null parentScope makes it a root.
     */
    public MultiHolder(MultiHolder parentScope, n5 runtime) {
        kind = 15;
        third = new HashMap<>();
        fourth = new HashMap<>();
        first = parentScope;
        second = runtime;
    }

    /**
     * prefKey must not be empty; the empty Bundle in second is the default when nothing is stored.
     */
    public MultiHolder(TelemetryService service, String prefKey) {
        kind = 17;
        fourth = service;
        Preconditions.checkNotEmpty(prefKey);
        first = prefKey;
        second = new Bundle();
    }

    public MultiHolder(RecordingController recorder, FutureCompleter completer, RecordingEventSink eventSink, RecordingSession session) {
        kind = 4;
        fourth = recorder;
        first = completer;
        second = eventSink;
        third = session;
    }

    /**
     * Channel with no task queue, so setMessageHandler registers its handler directly.
     */
    public MultiHolder(BinaryChannelHost messenger, String channelName, MessageEncoder codec) {
        this(messenger, channelName, codec, null, 28);
    }

    /**
     * Image-plane helper; the PluginHolder is built from the same messenger and registry passed
     * here.
     */
    public MultiHolder(BinaryChannelHost messenger, InstanceRegistry instanceRegistry) {
        kind = 29;
        third = new BufferCopier(25);
        first = messenger;
        second = instanceRegistry;
        fourth = new PluginHolder(messenger, instanceRegistry, 16);
    }

    public MultiHolder(CharacteristicsCompat characteristics) {
        kind = 1;
        second = null;
        fourth = null;
        first = characteristics;
    }

    /**
     * Creates the deferred-component channel and installs its call handler before returning; the
     * map in third starts empty.
     */
    public MultiHolder(DartChannelHost host) {
        kind = 25;
        PluginCallHandler handler = new PluginCallHandler(1, this);
        fourth = handler;
        MethodChannelImpl channel = new MethodChannelImpl(host, "flutter/deferredcomponent", DefaultMethodCodec.INSTANCE, 1);
        first = channel;
        channel.setCallHandler(handler);
        InjectorHolder.instance().getClass();
        second = null;
        third = new HashMap<>();
    }

    /**
     * The handler is created first so it can be installed on the process-text channel as soon as
     * the channel exists.
     */
    public MultiHolder(DartChannelHost host, PackageManager manager) {
        kind = 26;
        PluginCallHandler handler = new PluginCallHandler(7, this);
        fourth = handler;
        second = manager;
        MethodChannelImpl channel = new MethodChannelImpl(host, "flutter/processtext", DefaultMethodCodec.INSTANCE, 1);
        first = channel;
        channel.setCallHandler(handler);
    }

    /**
     * The accessibility handler is registered on its message channel at once; the engine in second
     * receives the semantics actions.
     */
    public MultiHolder(DartChannelHost host, FlutterJNI jni) {
        kind = 24;
        AccessibilityHandler handler = new AccessibilityHandler(this);
        fourth = handler;
        MultiHolder channel = new MultiHolder(host, "flutter/accessibility", DefaultMessageCodec.INSTANCE);
        first = channel;
        channel.setMessageHandler(handler);
        second = jni;
    }

    /**
     * Starts with dispatchers for window 0 and no period; shouldHandle replaces them on the first
     * event that maps elsewhere.
     */
    public MultiHolder(CompositeSourceBase source, ChildSource childSource) {
        kind = 8;
        fourth = source;
        second = source.createEventDispatcher(null);
        third = new DrmEventDispatcher(source.drmDispatcher.listeners, 0, null);
        first = childSource;
    }
}

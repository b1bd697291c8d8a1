/*
 * Tests, run under Robolectric, that drive MultiHolder through unrelated jobs chosen by its
 * constructor: an emoji metadata trie, a fragment store, a weighted endpoint chooser, a forwarder
 * of media-source and DRM events, a PGS subtitle parser, auth token calls over in-process binders,
 * and a Bundle persisted as JSON in preferences. Each test builds a fresh holder, calls its
 * methods and reads state back through the fields first to fourth, cast to what that job keeps
 * there.
 */
package app.shared;

import static org.junit.Assert.*;

import android.accounts.Account;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;

import com.google.android.gms.internal.auth.q2_2;
import com.google.android.gms.internal.auth.v0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import baseurl.UrlEntry;
import collect.ImmutableSeq;
import corecamera.AuthFailureException;
import drm.DrmEventDispatcher;
import drm.DrmEventListener;
import emoji.MetadataTrie;
import emojimeta.MetadataList;
import fragments.FragmentItem;
import fragments.FragmentStateHolder;
import fragments.RetainedStateRegistry;
import mediasource.ChildSource;
import mediasource.CompositeSourceBase;
import mediasource.LoadInfo;
import mediasource.MediaLoadData;
import mediasource.PeriodId;
import mediasource.SourceEventListener;
import taskapi.TaskSource;
import telemetry.TelemetryFlags;
import telemetry.TelemetryService;
import text.CueItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.Deflater;

@RunWith(RobolectricTestRunner.class)
public class MultiHolderMediaTest {

    @Test
    public void emojiMetadata() {
        // Each sequence's position in the second list becomes the index stored at the trie node
        // where that sequence ends.
        MultiHolder repo = new MultiHolder(Typeface.DEFAULT, new MetadataList(new int[] {0x41, 0x1F600},
                new int[][] {{0x1F600}, {0x1F468, 0x200D, 0x1F469}}));
        MetadataTrie root = (MetadataTrie) repo.third;
        assertEquals(0, root.children.get(0x1F600).data.index);
        // The joiner sequence is a chain of nested children, with data only on its last node.
        assertEquals(1, root.children.get(0x1F468).children.get(0x200D).children.get(0x1F469).data.index);
        // Each code point takes two chars: 0x41 is 'A' padded with 0, and 0x1F600 becomes its
        // surrogate pair D83D DE00.
        assertArrayEquals(new char[] {'A', 0, '\uD83D', '\uDE00'}, (char[]) repo.second);
    }

    @Test
    public void fragmentStore() {
        // The store belongs to the parent's child manager, and fourth holds its registry of
        // retained fragments.
        MultiHolder store = new FragmentItem("parent").childManager.store;
        RetainedStateRegistry registry = (RetainedStateRegistry) store.fourth;
        FragmentItem a = new FragmentItem("a"), b = new FragmentItem("b"), c = new FragmentItem("c");
        store.addFragment(a);
        assertThrows(IllegalStateException.class, () -> store.addFragment(a));
        assertEquals(Collections.singletonList(a), store.snapshotFragments());
        store.removeFragment(a);
        assertFalse(a.added);
        assertTrue(store.snapshotFragments().isEmpty());

        FragmentStateHolder hb = new FragmentStateHolder(b);
        store.addActiveFragment(new FragmentStateHolder(a));
        store.addActiveFragment(hb);
        // A second holder for another fragment with who "b" does not replace the first: lookup
        // still returns b, and removing hb later leaves only a active.
        store.addActiveFragment(new FragmentStateHolder(new FragmentItem("b")));
        a.childManager.store.addActiveFragment(new FragmentStateHolder(c));
        assertSame(b, store.findActiveFragment("b"));
        // c is active only in a's child store, so finding it shows the search goes into child
        // stores.
        assertSame(c, store.findFragmentByWho("c"));
        b.retainInstance = true;
        registry.retained.put("b", b);
        // Removing the holder of a retained fragment also drops it from the registry.
        store.removeActiveFragment(hb);
        assertTrue(registry.retained.isEmpty());
        assertEquals(1, store.activeFragments().size());
        // The removed fragment's slot stays in the list as null.
        assertTrue(store.fragmentList().containsAll(Arrays.asList(a, null)));

        Bundle state = new Bundle();
        // putBundle returns the Bundle it replaced: null on the first put, then the stored state
        // when overwritten with null.
        assertNull(store.putBundle("k", state));
        assertSame(state, store.putBundle("k", null));
    }

    /**
     * Returns a Random whose nextInt hands out the given values in order, each checked against the
     * bound; a draw past the end throws, so draws() with no values proves no draw is made.
     */
    private static Random draws(int... values) {
        return new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                assertTrue(values[next] < bound);
                return values[next++];
            }
        };
    }

    @Test
    public void weightedEndpointChoice() {
        // a and b share priority 1 with weights 1 and 3; c is alone at priority 2 with weight 5.
        // The lower priority number is tried first.
        UrlEntry a = new UrlEntry("a", 1, 1), b = new UrlEntry("b", 1, 3), c = new UrlEntry("c", 2, 5);
        MultiHolder chooser = new MultiHolder(draws());
        ImmutableSeq all = new ImmutableSeq(c, b, a);
        // first maps a name to the elapsedRealtime until which it is excluded; "c" gets a deadline
        // already reached when the choice runs.
        long now = SystemClock.elapsedRealtime();
        ((Map) chooser.first).put("a", now + 1000);
        ((Map) chooser.first).put("c", now);
        // "a" excluded, "c" expired: b heads its priority alone, so no draw is made.
        assertSame(b, chooser.chooseWeightedBundle(all));
        // Choosing removes the expired exclusion.
        assertFalse(((Map) chooser.first).containsKey("c"));
        ((Map) chooser.second).put(1, now + 1000);
        assertSame(c, chooser.chooseWeightedBundle(all));
        chooser.reset();
        assertTrue(((Map) chooser.first).isEmpty());
    }

    @Test
    public void weightedDrawIsCachedUntilReset() {
        UrlEntry a = new UrlEntry("a", 1, 1), b = new UrlEntry("b", 1, 3), c = new UrlEntry("c", 2, 5);
        // The bound is 1 + 3 = 4, so draws lie in 0..3: 0 falls in a's share and 1 in b's share of
        // 1..3.
        MultiHolder chooser = new MultiHolder(draws(0, 1));
        ImmutableSeq all = new ImmutableSeq(c, a, b);
        // Draw 0 of 0..3 picks a (weight 1); the choice stays cached, then draw 1 picks b.
        assertSame(a, chooser.chooseWeightedBundle(all));
        // Without reset the earlier pick is reused and nothing is drawn; a fresh draw would take 1
        // and return b.
        assertSame(a, chooser.chooseWeightedBundle(all));
        chooser.reset();
        assertSame(b, chooser.chooseWeightedBundle(all));
    }

    /**
     * Flattens every callback's arguments into one list, so one equality check covers values and
     * order.
     */
    static final class Recorder implements SourceEventListener, DrmEventListener {
        final List<Object> events = new ArrayList<>();

        @Override
        public void onLoadStarted(int window, PeriodId period, LoadInfo info, MediaLoadData data) {
            events.addAll(Arrays.asList(window, period, info, data.mediaStartTimeMs, data.mediaEndTimeMs));
        }

        @Override
        public void onDrmKeysLoaded(int window, PeriodId period) {
            events.addAll(Arrays.asList(window, period));
        }

        @Override
        public void onDrmSessionManagerError(int window, PeriodId period, Exception error) {
            events.addAll(Arrays.asList(window, period, error));
        }
    }

    @Test
    public void mediaSourceEvents() {
        CompositeSourceBase source = new CompositeSourceBase();
        Recorder recorder = new Recorder();
        source.sourceDispatcher.listeners.add(recorder);
        source.drmDispatcher.listeners.add(recorder);
        ChildSource child = new ChildSource("child", 2, 1000);
        PeriodId period = new PeriodId("p", 7);
        child.periods.add(period);
        MultiHolder forwarder = new MultiHolder(source, child);
        PeriodId mapped = new PeriodId(Pair.create("child", "p"), 7);
        LoadInfo info = new LoadInfo();

        // Window 0 becomes 2, times 0 and 500 become 1000 and 1500, and period "p" becomes the
        // pair ("child", "p") keeping 7.
        forwarder.onLoadStarted(0, period, info, new MediaLoadData(1, 2, null, 0, null, 0, 500));
        // A period the child has not listed is dropped, so nothing is recorded for it.
        forwarder.onLoadStarted(0, new PeriodId("other", 7), info, new MediaLoadData(1, 2, null, 0, null, 0, 500));
        assertEquals(Arrays.asList(2, mapped, info, 1000L, 1500L), recorder.events);

        recorder.events.clear();
        forwarder.onDrmKeysLoaded(1, period);
        Exception error = new Exception("drm");
        // The error arrives through a dispatcher for window 0, so it is recorded for window 2 with
        // the mapped period.
        new DrmEventDispatcher(Collections.singletonList(forwarder), 0, period).drmSessionManagerError(error);
        assertEquals(Arrays.asList(3, mapped, 2, mapped, error), recorder.events);
    }

    /**
     * Writes a segment: type byte, body length as two big-endian bytes, then the body; write keeps
     * only each int's low byte.
     */
    private static void section(ByteArrayOutputStream out, int type, int... body) {
        out.write(type);
        out.write(body.length >> 8);
        out.write(body.length);
        for (int b : body) out.write(b);
    }

    /** Palette 1 = Y200 grey, 2 = Y200 Cr200 (red clamped to 255). */
    private static final int[] PALETTE = {0, 0, 1, 200, 128, 128, 255, 2, 200, 200, 128, 255};

    /** Plane 8x4 with the bitmap at (2, 1). */
    private static byte[] displaySet(int[] palette, int width, int height, int... pixels) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Presentation composition for the 8x4 plane; its last bytes place the object at x (0, 2)
        // and y (0, 1).
        section(out, 0x16, 0, 8, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 1);
        section(out, 0x14, palette);
        int[] body = new int[11 + pixels.length];
        // The object data length also counts the 4 width and height bytes.
        int total = pixels.length + 4;
        // Object id, version, 0x80 marking the first fragment, 24-bit length, 16-bit width, then a
        // height whose high byte is always 0, so heights stay below 256.
        int[] head = {0, 0, 0, 0x80, total >> 16, total >> 8 & 0xff, total & 0xff, width >> 8, width & 0xff, 0, height};
        System.arraycopy(head, 0, body, 0, 11);
        System.arraycopy(pixels, 0, body, 11, pixels.length);
        section(out, 0x15, body);
        section(out, 0x80);
        return out.toByteArray();
    }

    private static CueItem onlyCue(MultiHolder parser, byte[] data) {
        List cues = parser.parseAll(data, 0, data.length).parts.get(0).cues;
        assertEquals(1, cues.size());
        return (CueItem) cues.get(0);
    }

    @Test
    public void pgsSubtitles() {
        // Row 1: 1 is one pixel of entry 1; 0, 0x83, 2 is a run of 3 of entry 2; 0, 0 ends the
        // line. Row 2: 0, 4 is a run of 4 of entry 0.
        byte[] data = displaySet(PALETTE, 4, 2, 1, 0, 0x83, 2, 0, 0, 0, 4);
        MultiHolder parser = new MultiHolder(9);
        CueItem cue = onlyCue(parser, data);
        // Fractions of the 8x4 plane: x 2/8, y 1/4, width 4/8, height 2/4.
        assertArrayEquals(new float[] {0.25f, 0.25f, 0.5f, 0.5f}, new float[] {cue.position, cue.line, cue.size, cue.bitmapHeight}, 0);
        int[] pixels = new int[8];
        cue.bitmap.getPixels(pixels, 0, 4, 0, 0, 4, 2);
        // Entry 1 has neutral chroma, so every channel is 0xC8; entry 2's Cr sits 72 above
        // neutral, pushing red past 255 and pulling green to 0x94, while blue stays 0xC8.
        int grey = 0xFFC8C8C8, clamped = 0xFFFF94C8;
        // Entry 0 is not in the palette and gives transparent 0.
        assertArrayEquals(new int[] {grey, clamped, clamped, clamped, 0, 0, 0, 0}, pixels);

        // The same display set, zlib-compressed, must give the same bitmap, so the parser inflates
        // such input first.
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        byte[] packed = new byte[200];
        int size = deflater.deflate(packed);
        Bitmap inflated = onlyCue(parser, Arrays.copyOf(packed, size)).bitmap;
        assertEquals(clamped, inflated.getPixel(3, 0));
    }

    @Test
    public void pgsPaletteAndRunLengths() {
        MultiHolder parser = new MultiHolder(9);
        // 00 C1 2C 01: 14-bit run of (1 << 8) | 0x2C = 300 pixels of palette entry 1.
        Bitmap bitmap = onlyCue(parser, displaySet(PALETTE, 300, 1, 0, 0xC1, 0x2C, 1)).bitmap;
        // The row's last pixel still has entry 1, so the run filled all 300.
        assertEquals(0xFFC8C8C8, bitmap.getPixel(299, 0));
        // A palette whose length is not 2 more than a multiple of 5 is ignored: no palette, no cue.
        byte[] data = displaySet(new int[] {0, 0, 1, 200, 128, 128}, 1, 1, 1);
        assertTrue(parser.parseAll(data, 0, data.length).parts.get(0).cues.isEmpty());
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void authTokenCall() throws Exception {
        // Service answers in process and records the account, scope and options of the last
        // request.
        v0_2.Service service = new v0_2.Service();
        Account account = new Account("user@example.com", "com.google");
        MultiHolder call = new MultiHolder(account, RuntimeEnvironment.getApplication(), bundle("x", "y"), "oauth2:email");
        // With no answer set, execute fails with an IOException.
        assertEquals("Service call returned null", assertThrows(IOException.class, () -> call.execute(service)).getMessage());
        assertEquals(Arrays.asList(account, "oauth2:email", "y"), Arrays.asList(service.account, service.scope, service.options.getString("x")));
        service.answer = bundle("authtoken", "token-1");
        assertEquals("token-1", call.execute(service));
        service.answer = bundle("Error", "BadAuthentication");
        // An Error entry raises AuthFailureException carrying its value as the message.
        assertEquals("BadAuthentication", assertThrows(AuthFailureException.class, () -> call.execute(service)).getMessage());
    }

    @Test
    public void authRemoteCall() {
        v0_2.Service service = new v0_2.Service();
        service.answer = bundle("authtoken", "token-2");
        Account account = new Account("user@example.com", "com.google");
        TaskSource source = new TaskSource();
        new MultiHolder(null, account, "oauth2:email", bundle("x", "y"), 13).accept(new q2_2(service), source);
        assertEquals(Arrays.asList(account, "oauth2:email", "y"), Arrays.asList(service.account, service.scope, service.options.getString("x")));
        // The task completes with the whole answer Bundle, not just the token string.
        assertEquals("token-2", ((Bundle) source.result).getString("authtoken"));
    }

    @Test
    public void persistedBundle() {
        TelemetryService telemetry = new TelemetryService(RuntimeEnvironment.getApplication());
        MultiHolder holder = new MultiHolder(telemetry, "defaults");
        assertTrue(holder.loadPersistedBundle().isEmpty());
        Bundle values = bundle("s", "text");
        values.putLong("l", 5L);
        values.putDouble("d", 1.5);
        holder.savePersistedBundle(values);
        // Each entry is a JSON object with name n, value as string v and type code t, here "l" for
        // the long.
        assertTrue(telemetry.getPreferences().getString("defaults", "").contains("{\"n\":\"l\",\"v\":\"5\",\"t\":\"l\"}"));
        // A new holder on the same key reads the values back, so they live in preferences, not in
        // the holder.
        Bundle loaded = new MultiHolder(telemetry, "defaults").loadPersistedBundle();
        assertEquals("text", loaded.getString("s"));
        assertEquals(5L, loaded.getLong("l"));
        assertEquals(1.5, loaded.getDouble("d"), 0);
        holder.savePersistedBundle(new Bundle());
        // An empty Bundle removes the key, whereas one whose entries are all left out is stored as
        // "[]".
        assertFalse(telemetry.getPreferences().contains("defaults"));
    }

    @Test
    public void persistedBundleTypes() {
        TelemetryService telemetry = new TelemetryService(RuntimeEnvironment.getApplication());
        Bundle values = new Bundle();
        values.putIntArray("ia", new int[] {1, 2});
        values.putLongArray("la", new long[] {3L});
        values.putBoolean("b", true);
        // Flag off: arrays and other types are logged and left out.
        new MultiHolder(telemetry, "k").savePersistedBundle(values);
        assertEquals("[]", telemetry.getPreferences().getString("k", null));
        // With BUNDLE_ARRAYS on, int and long arrays are kept; the boolean is still left out.
        telemetry.getConfig().enabled.add(TelemetryFlags.BUNDLE_ARRAYS);
        new MultiHolder(telemetry, "k").savePersistedBundle(values);
        Bundle loaded = new MultiHolder(telemetry, "k").loadPersistedBundle();
        assertArrayEquals(new int[] {1, 2}, loaded.getIntArray("ia"));
        assertArrayEquals(new long[] {3L}, loaded.getLongArray("la"));
        assertFalse(loaded.containsKey("b"));
        // Flag off: stored arrays are skipped; unknown types and bad numbers are dropped.
        telemetry.getConfig().enabled.clear();
        // Hand-written single-quoted JSON feeds the loader entries it would not produce itself.
        telemetry.getPreferences().edit().putString("k", "[{'n':'a','t':'ia','v':'[1]'},{'n':'x','t':'z','v':'1'},"
                + "{'n':'l','t':'l','v':'x'},{'n':'s','t':'s','v':'ok'}]").apply();
        assertEquals(Collections.singleton("s"), new MultiHolder(telemetry, "k").loadPersistedBundle().keySet());
    }
}

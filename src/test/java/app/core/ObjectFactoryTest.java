/*
 * Exercises ObjectFactory, which takes a numeric kind and a holder object and builds a value from
 * it in produce(). The quirk tests build camera characteristics under Robolectric and fake the
 * maker, brand, model and SDK level. They then compare each device's quirk list as one described
 * string. Other kinds turn maps, stream configurations, contexts and handlers into typed values,
 * and the tests check both results and failures. The tests change global state (the SDK level and
 * the shared quirk config store), so the @After method puts both back before the next test runs.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;
import android.os.Handler;
import android.os.Looper;
import device.LocalStore;
import executors.ExecutorProducer;
import tips.TipsSceneRecord;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import androidx.camera.camera2.compat.StreamConfigurationMapCompat;
import androidx.camera.camera2.compat.quirk.CaptureSessionStuckQuirk;
import androidx.camera.camera2.compat.quirk.FinalizeSessionOnCloseQuirk;

import attributes.AttributeSet;
import capture.PreCaptureRecord;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;
import quirkconfig.QuirkConfig;
import quirkconfig.QuirkConfigStore;
import quirkconfig.QuirkList;
import quirks.CameraQuirkSource;
import recording.RecordingTarget;
import session.StreamConfigHolder;
import tips.TipsRecord;
import tips.VersionRecord;
import records.LiveStreamRecord;
import records.TextValue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ObjectFactoryTest {
    private static final int FRONT = CameraCharacteristics.LENS_FACING_FRONT;
    private static final int BACK = CameraCharacteristics.LENS_FACING_BACK;
    private static final int LEGACY = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    private static final int FULL = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL;
    /**
     * Captured when JUnit builds the test instance, before the test body changes it, so reset()
     * can write the runner's own SDK level back.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void reset() {
        // setStaticField writes Build.VERSION.SDK_INT by reflection; restoring it keeps the 32 or
        // 33 set by a quirk test from leaking into later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // An empty override map replaces any forced entries, so a test run after the config test
        // does not inherit its forced quirks.
        QuirkConfigStore.instance.observable.set(new QuirkConfig(new HashMap<>()));
    }

    /**
     * Only lens facing and hardware level are set, plus the stream map when one is given; with
     * null the map key stays unset, which kind 13 turns into an IllegalStateException further
     * down.
     */
    private static CharacteristicsMetadata metadata(int facing, int level, StreamConfigurationMap map) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, level);
        if (map != null) {
            shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map);
        }
        return new CharacteristicsMetadata(characteristics);
    }

    /**
     * Sets maker, brand and model on the shadow Build, then produces kind 15 from a source with no
     * stream map. QuirkList.describe renders the result as one ' | '-joined string, so a whole
     * list can be compared at once.
     */
    private static String quirks(String maker, String model, int facing, int level) {
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setBrand(maker);
        ShadowBuild.setModel(model);
        QuirkList list = (QuirkList) new ObjectFactory(15, new CameraQuirkSource(metadata(facing, level, null), null)).produce();
        return QuirkList.describe(list);
    }

    /**
     * Present in every expected list of quirkListFollowsTheDevice, whatever the maker, model, lens
     * or SDK level.
     */
    private static final String ALWAYS = "CloseCaptureSessionOnVideoQuirk | FinalizeSessionOnCloseQuirk";

    @Test
    public void quirkListFollowsTheDevice() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        // At SDK 32 this maker and model add AfRegionFlipHorizontallyQuirk for the front lens
        // only; the back lens on the next line gets just the common pair.
        assertEquals("AfRegionFlipHorizontallyQuirk | " + ALWAYS, quirks("Samsung", "SM-X1", FRONT, FULL));
        assertEquals(ALWAYS, quirks("Samsung", "SM-X1", BACK, FULL));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        // The same front-lens device at SDK 33 loses that quirk, so it depends on the SDK level as
        // well as on the lens.
        assertEquals(ALWAYS, quirks("Samsung", "SM-X1", FRONT, FULL));
        // This maker and model get two extra quirks on the back lens at SDK 33, listed after the
        // common pair in the order describe gives.
        assertEquals(ALWAYS + " | PreviewDelayWhenVideoCaptureIsBoundQuirk | ImageCaptureFailedForVideoSnapshotQuirk",
                quirks("HUAWEI", "fig-lx1", BACK, FULL));
        // This model differs by lens: TemporalNoiseQuirk comes only with the front lens, and the
        // next line shows the back lens with the common pair alone.
        assertEquals(ALWAYS + " | TemporalNoiseQuirk", quirks("Google", "Pixel 8", FRONT, FULL));
        assertEquals(ALWAYS, quirks("Google", "Pixel 8", BACK, FULL));
        // Listed models: upper-case list on the back lens, lower-case set on the front lens.
        assertEquals("CameraNoResponseWhenEnablingFlashQuirk | " + ALWAYS, quirks("Zetax", "zx-nr100", BACK, FULL));
        assertEquals(ALWAYS + " | JpegCaptureDownsizingQuirk", quirks("Zetax", "ZX-DS1", FRONT, FULL));
        // With the LEGACY hardware level this model gets four quirks beyond the common pair. The
        // expected string spells the pair out because its two names fall between the others.
        assertEquals("AeFpsRangeLegacyQuirk | CamcorderProfileResolutionQuirk | CloseCaptureSessionOnVideoQuirk"
                + " | ConfigureSurfaceToSecondarySessionFailQuirk | FinalizeSessionOnCloseQuirk | PreviewOrientationIncorrectQuirk",
                quirks("Zetax", "ZX-0", BACK, LEGACY));
    }

    @Test
    public void configOverridesTheDeviceAndNoMetadataGivesNoQuirks() {
        // Forced entries override the device: true adds CaptureSessionStuckQuirk and false removes
        // FinalizeSessionOnCloseQuirk, leaving CloseCaptureSessionOnVideoQuirk as the only one of
        // the common pair.
        Map<Class<?>, Boolean> forced = new HashMap<>();
        forced.put(CaptureSessionStuckQuirk.class, true);
        forced.put(FinalizeSessionOnCloseQuirk.class, false);
        // Setting the observable replaces the whole config; reset() puts an empty one back after
        // the test.
        QuirkConfigStore.instance.observable.set(new QuirkConfig(forced));
        assertEquals("CaptureSessionStuckQuirk | CloseCaptureSessionOnVideoQuirk", quirks("Zetax", "ZX-0", BACK, FULL));
        // With null metadata the list is empty even though the config still forces
        // CaptureSessionStuckQuirk on, so forced entries add nothing without metadata.
        QuirkList none = (QuirkList) new ObjectFactory(15, new CameraQuirkSource(null, null)).produce();
        assertTrue(none.quirks.isEmpty());
        // Kind 17 asks the source's own list.
        ShadowBuild.setModel("zx-uw5");
        CameraQuirkSource source = new CameraQuirkSource(metadata(BACK, FULL, null), null);
        // The source is wrapped in a QuirkSourceHolder, and kind 17 answers with a boxed Boolean,
        // true for this model on a back lens at FULL.
        assertEquals(true, new ObjectFactory(17, new QuirkSourceHolder(source)).produce());
    }

    @Test
    public void providersConvertTheirInput() {
        Context context = RuntimeEnvironment.getApplication();
        // The expected authority is the application's package name followed by
        // '.flutter.share_provider'; the first ShareContext argument can be null for this result.
        assertEquals(context.getPackageName() + ".flutter.share_provider",
                new ObjectFactory(3, new ShareContext(null, context)).produce());

        // One PRIVATE-format output size of 640x480 gives kinds 6, 14 and 13 a known entry to
        // return.
        StreamConfigurationMap map = StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, new Size(640, 480)).build();
        StreamConfigurationMapCompat compat = new StreamConfigurationMapCompat(map);
        // Kind 6 yields the sizes as a Size array; index 0 holds the only size added above.
        assertEquals(new Size(640, 480), ((Size[]) new ObjectFactory(6, new RecordingTarget(compat)).produce())[0]);
        // Kind 14 gives the same size as a List, reached through a quirk object built on the
        // compat map.
        assertEquals(Arrays.asList(new Size(640, 480)), new ObjectFactory(14,
                new androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk(compat)).produce());
        // assertSame shows kind 13 hands back the very map stored in the characteristics, not a
        // copy.
        assertSame(map, new ObjectFactory(13, new StreamConfigHolder(metadata(BACK, FULL, map))).produce());
        try {
            // Without a stream map kind 13 throws IllegalStateException rather than returning
            // null; fail() catches a call that returns.
            new ObjectFactory(13, new StreamConfigHolder(metadata(BACK, FULL, null))).produce();
            fail();
        } catch (IllegalStateException expected) {
        }

        // Values of four Java types (String, Integer, Boolean, Double), so each typed field of the
        // AttributeSet can be checked.
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("brand", "acme");
        attributes.put("subCategory", "mugs");
        attributes.put("stock", 7);
        attributes.put("onSale", true);
        attributes.put("price", 2.5);
        Map<String, Object> stream = new HashMap<>();
        stream.put("attributes", attributes);
        // Kind 7 reads the nested 'attributes' map out of the stream map.
        AttributeSet set = (AttributeSet) new ObjectFactory(7, new LiveStreamRecord(stream)).produce();
        assertEquals("acme", set.first.value);
        assertEquals(4, set.tenth.kind);
        assertEquals(7, set.thirteenth.value);
        assertTrue(set.fifteenth.value);
        // A delta of 0 asks for an exact match, which works because 2.5 is exactly representable
        // as a double.
        assertEquals(2.5, set.seventeenth.value, 0);
        // Not every field gets filled: second stays null for this input.
        assertNull(set.second);
        // With no 'attributes' entry at all, kind 7 returns null instead of an empty set.
        assertNull(new ObjectFactory(7, new LiveStreamRecord(new HashMap<>())).produce());

        Map<String, Object> tips = new HashMap<>();
        // Each tip is a map with a 'text' key; kind 9 turns them into TextValue entries in list
        // order, so index 1 holds 'two'.
        tips.put("tips", Arrays.asList(Map.of("text", "one"), Map.of("text", "two")));
        List<?> entries = (List<?>) new ObjectFactory(9, new TipsRecord(tips)).produce();
        assertEquals("two", ((TextValue) entries.get(1)).value);
        // An empty record map makes kind 11 return null.
        assertNull(new ObjectFactory(11, new PreCaptureRecord(new HashMap<>())).produce());

        UUID id = UUID.randomUUID();
        // A random id means a match can only come from parsing the 'uuid' string into an equal
        // UUID.
        assertEquals(id, new ObjectFactory(10, new VersionRecord(Map.of("uuid", id.toString()))).produce());
        try {
            // A string not in UUID form throws IllegalArgumentException rather than giving null.
            new ObjectFactory(10, new VersionRecord(Map.of("uuid", "not-a-uuid"))).produce();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void providersHandOnTheirHoldersValues() {
        Handler handler = new Handler(Looper.getMainLooper());
        List<String> ran = new ArrayList<>();
        ((Executor) new ObjectFactory(2, new ExecutorProducer(handler)).produce()).execute(() -> ran.add("ran"));
        // Idling the main looper runs whatever the executor posted to it, so the list can be
        // checked right after.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ran"), ran);
        ((LocalStore) new ObjectFactory(4, RuntimeEnvironment.getApplication()).produce()).preferences.edit().putInt("k", 1).commit();
        // Reading the 'local_store' file with mode 0 (MODE_PRIVATE) shows that the LocalStore's
        // preferences are that file.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("local_store", 0).getInt("k", 0));
        Map<String, Object> scene = Map.of("tips", List.of(Map.of("text", "a")));
        // Kind 8 reads the same 'tips' list shape as kind 9, but from a TipsSceneRecord.
        assertEquals("a", ((TextValue) ((List<?>) new ObjectFactory(8, new TipsSceneRecord(scene)).produce()).get(0)).value);
    }
}

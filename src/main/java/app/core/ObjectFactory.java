/*
 * Acts as one Producer that can hand out many unrelated objects: the int kind picks a switch
 * branch in produce, and the source object is cast to whatever type that branch expects. Branches
 * forward to another provider or producer, wrap the source in a new object, or read named
 * properties out of a record's value map and turn them into typed objects, lists or a UUID. The
 * largest branch builds the camera2 quirk list by testing build fields and lens facing for each
 * quirk, with a QuirkConfig making the final call. Both fields are final, so an instance always
 * takes the same branch and re-evaluates it on every produce call.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Size;

import androidx.camera.camera2.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk;
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk;
import androidx.camera.camera2.compat.quirk.AspectRatioLegacyApi21Quirk;
import androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk;
import androidx.camera.camera2.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk;
import androidx.camera.camera2.compat.quirk.CaptureSessionStuckQuirk;
import androidx.camera.camera2.compat.quirk.CloseCaptureSessionOnVideoQuirk;
import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.FinalizeSessionOnCloseQuirk;
import androidx.camera.camera2.compat.quirk.FlashTooSlowQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFlashNotFireQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureWashedOutImageQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk;
import androidx.camera.camera2.compat.quirk.JpegCaptureDownsizingQuirk;
import androidx.camera.camera2.compat.quirk.JpegHalCorruptImageQuirk;
import androidx.camera.camera2.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk;
import androidx.camera.camera2.compat.quirk.TemporalNoiseQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk;
import androidx.camera.camera2.compat.quirk.YuvImageOnePixelShiftQuirk;

import attributes.AttributeSet;
import camera.CameraComponent;
import camera.CameraProperties;
import camera.TimeSource;
import capture.PreCaptureRecord;
import collections.ArrayConversions;
import collections.CollectionSizes;
import collections.EmptyListHolder;
import collections.ModelChecks;
import compat.CameraPropertiesCompat;
import component.CameraComponentHolder;
import descriptors.PropertyDescriptor;
import device.CaptureFailDevices;
import device.LocalStore;
import executors.ExecutorProducer;
import functions.Producer;
import lifecycle.LifecycleManager;
import logging.CameraLog;
import metadata.CameraMetadataSource;
import metadata.MetadataChecks;
import quirkconfig.QuirkConfig;
import quirkconfig.QuirkConfigStore;
import quirkconfig.QuirkList;
import quirks.CameraQuirkSource;
import records.AttributeRecord;
import records.BooleanValue;
import records.DoubleValue;
import records.IntValue;
import records.LiveStreamRecord;
import records.TextValue;
import recording.RecordingTarget;
import reflection.NamedProperty;
import review.ReviewClient;
import review.ReviewFlow;
import session.PropertiesHolder;
import session.StreamConfigHolder;
import text.StringMatch;
import tips.PreCaptureEntry;
import tips.TipEntry;
import tips.TipsRecord;
import tips.TipsSceneRecord;
import tips.VersionRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** A {@link Producer} whose value is chosen by {@link #kind} and taken from {@link #source}. */
public final class ObjectFactory implements Producer {

  /**
   * Selects the branch in produce; 0 through 17 have their own cases and any other value,
   * negatives included, falls to the default branch.
   */
  public final int kind;
  /**
   * Input for the chosen branch. Its runtime type must match the cast used in that branch, or
   * produce throws ClassCastException.
   */
  public final Object source;

  /**
   * Stores both values without checks, so a wrong kind or source pairing only shows up later, when
   * produce casts the source.
   */
  public ObjectFactory(int kind, Object source) {
    this.kind = kind;
    this.source = source;
  }

  /**
   * Each call casts the source for the current kind and computes a new result. The declared return
   * type is Object, so callers must cast it back to the type their kind produces.
   */
  @Override
  public final Object produce() {
    // Branches 0, 1, 2, 16 and the default delegate to a provider or producer held by the source.
    // Every other branch builds its result right here.
    switch (kind) {
      case 0:
        // Whatever the provider returns is passed through; the cast to LifecycleManager only makes
        // the call fail here if the provider returns some other type.
        return (LifecycleManager) ((LifecycleModule) this.source).lifecycleManagerProvider.get();
      case 1:
        return (Handler) ((Producer) this.source).produce();
      case 2:
        return (Executor) ((ExecutorProducer) this.source).produce();
      case 3:
        {
          // Uses the activity when one is set and otherwise falls back to the plain context. Both
          // give the same package name, so the string is built either way.
          ShareContext share = (ShareContext) this.source;
          Context activity = share.activity;
          // Appends a fixed suffix to the package name, so package "my.app" yields
          // "my.app.flutter.share_provider". A null fallback context when activity is null would
          // throw NullPointerException here.
          return Texts.concat((activity == null ? share.context : activity).getPackageName(), ".flutter.share_provider");
        }
      case 4:
        {
          Context context = (Context) this.source;
          // Builds a new LocalStore on every call, so callers that need one shared store must keep
          // the first result.
          return new LocalStore(context);
        }
      case 5:
        {
          ReviewClient client = (ReviewClient) this.source;
          return new ReviewFlow(client);
        }
      case 6:
        // Passes the fixed argument 34 to the recording target's stream configuration and returns
        // its answer unchanged.
        return ((RecordingTarget) this.source).streamConfigs.outputSizesFor(34);
      case 7:
        {
          Map values = ((LiveStreamRecord) this.source).values;
          // Entry 11 of LiveStreamRecord.properties names the nested attribute map. Only when that
          // lookup yields a non-null Map is an AttributeSet built at all.
          Map attributeMap = (Map) com.bumptech.glide.c.d(((NamedProperty) LiveStreamRecord.properties[11]).name, values);
          AttributeSet attributes;
          if (attributeMap != null) {
            // Wraps the nested map so the twenty AttributeRecord property names below can be read
            // from record.values in a fixed order, index 0 to index 19.
            AttributeRecord record = new AttributeRecord(attributeMap);
            attributes = new AttributeSet();
            PropertyDescriptor[] properties = AttributeRecord.properties;
            Map recordValues = record.values;
            // Each of the twenty fields follows the same pattern: read the value by property name
            // and copy it only when it is non-null. A missing key therefore leaves that
            // AttributeSet field at its default instead of holding a wrapper around null.
            String first = (String) com.bumptech.glide.c.d(((NamedProperty) properties[0]).name, recordValues);
            if (first != null) {
              // Most text fields are wrapped with a second argument of 0. Only the ninth through
              // twelfth use 3, 4, 1 and 2, so changing a field's position also means moving its
              // tag.
              attributes.first = new TextValue(first, 0);
            }
            String second = (String) com.bumptech.glide.c.d(((NamedProperty) properties[1]).name, recordValues);
            if (second != null) {
              attributes.second = new TextValue(second, 0);
            }
            String third = (String) com.bumptech.glide.c.d(((NamedProperty) properties[2]).name, recordValues);
            if (third != null) {
              attributes.third = new TextValue(third, 0);
            }
            String fourth = (String) com.bumptech.glide.c.d(((NamedProperty) properties[3]).name, recordValues);
            if (fourth != null) {
              attributes.fourth = new TextValue(fourth, 0);
            }
            String fifth = (String) com.bumptech.glide.c.d(((NamedProperty) properties[4]).name, recordValues);
            if (fifth != null) {
              attributes.fifth = new TextValue(fifth, 0);
            }
            String sixth = (String) com.bumptech.glide.c.d(((NamedProperty) properties[5]).name, recordValues);
            if (sixth != null) {
              attributes.sixth = new TextValue(sixth, 0);
            }
            String seventh = (String) com.bumptech.glide.c.d(((NamedProperty) properties[6]).name, recordValues);
            if (seventh != null) {
              attributes.seventh = new TextValue(seventh, 0);
            }
            String eighth = (String) com.bumptech.glide.c.d(((NamedProperty) properties[7]).name, recordValues);
            if (eighth != null) {
              attributes.eighth = new TextValue(eighth, 0);
            }
            String ninth = (String) com.bumptech.glide.c.d(((NamedProperty) properties[8]).name, recordValues);
            if (ninth != null) {
              attributes.ninth = new TextValue(ninth, 3);
            }
            String tenth = (String) com.bumptech.glide.c.d(((NamedProperty) properties[9]).name, recordValues);
            if (tenth != null) {
              attributes.tenth = new TextValue(tenth, 4);
            }
            String eleventh = (String) com.bumptech.glide.c.d(((NamedProperty) properties[10]).name, recordValues);
            if (eleventh != null) {
              attributes.eleventh = new TextValue(eleventh, 1);
            }
            String twelfth = (String) com.bumptech.glide.c.d(((NamedProperty) properties[11]).name, recordValues);
            if (twelfth != null) {
              attributes.twelfth = new TextValue(twelfth, 2);
            }
            // The cast to Integer means a stored value of another numeric type, such as a Long,
            // throws ClassCastException here rather than being converted.
            Number thirteenth = (Integer) com.bumptech.glide.c.d(((NamedProperty) properties[12]).name, recordValues);
            if (thirteenth != null) {
              attributes.thirteenth = new IntValue(thirteenth.intValue());
            }
            String fourteenth = (String) com.bumptech.glide.c.d(((NamedProperty) properties[13]).name, recordValues);
            if (fourteenth != null) {
              attributes.fourteenth = new TextValue(fourteenth, 0);
            }
            // Only a real Boolean is accepted; any other stored type fails the cast, and null
            // leaves the field unset.
            Boolean fifteenth = (Boolean) com.bumptech.glide.c.d(((NamedProperty) properties[14]).name, recordValues);
            if (fifteenth != null) {
              attributes.fifteenth = new BooleanValue(fifteenth.booleanValue());
            }
            String sixteenth = (String) com.bumptech.glide.c.d(((NamedProperty) properties[15]).name, recordValues);
            if (sixteenth != null) {
              attributes.sixteenth = new TextValue(sixteenth, 0);
            }
            // Like the Integer case, this expects exactly a Double, so a stored Integer here would
            // throw instead of widening.
            Number seventeenth = (Double) com.bumptech.glide.c.d(((NamedProperty) properties[16]).name, recordValues);
            if (seventeenth != null) {
              attributes.seventeenth = new DoubleValue(seventeenth.doubleValue());
            }
            String eighteenth = (String) com.bumptech.glide.c.d(((NamedProperty) properties[17]).name, recordValues);
            if (eighteenth != null) {
              attributes.eighteenth = new TextValue(eighteenth, 0);
            }
            String nineteenth = (String) com.bumptech.glide.c.d(((NamedProperty) properties[18]).name, recordValues);
            if (nineteenth != null) {
              attributes.nineteenth = new TextValue(nineteenth, 0);
            }
            String twentieth = (String) com.bumptech.glide.c.d(((NamedProperty) properties[19]).name, recordValues);
            if (twentieth != null) {
              attributes.twentieth = new TextValue(twentieth, 0);
            }
          } else {
            // With no nested map the result is null, not an empty AttributeSet, so callers must
            // tell "absent" apart from "present but all fields unset".
            attributes = null;
          }
          return attributes;
        }
      case 8:
        {
          Map values = ((TipsSceneRecord) this.source).values;
          // Entry 5 of TipsSceneRecord.properties names a list of maps. Each map becomes one built
          // TipEntry, in list order.
          List list = (List) com.bumptech.glide.c.d(((NamedProperty) TipsSceneRecord.properties[5]).name, values);
          ArrayList entries;
          if (list != null) {
            // CollectionSizes.sizeOrDefault(list, 10) only supplies the initial capacity, which
            // affects allocation but not the contents. An empty list gives an empty ArrayList,
            // while a missing list gives null.
            entries = new ArrayList<>(CollectionSizes.sizeOrDefault(list, 10));
            // Each element is cast to Map, so a list holding anything else throws
            // ClassCastException partway through, and no partial list is returned.
            for (Map map : (Iterable<Map>) list) {
              entries.add(new TipEntry(map).build());
            }
          } else {
            entries = null;
          }
          return entries;
        }
      case 9:
        {
          Map values = ((TipsRecord) this.source).values;
          // Same conversion as the tips-scene branch, but it reads entry 5 of
          // TipsRecord.properties, so the two records can use different key names.
          List list = (List) com.bumptech.glide.c.d(((NamedProperty) TipsRecord.properties[5]).name, values);
          ArrayList entries;
          if (list != null) {
            entries = new ArrayList<>(CollectionSizes.sizeOrDefault(list, 10));
            for (Map map : (Iterable<Map>) list) {
              entries.add(new TipEntry(map).build());
            }
          } else {
            entries = null;
          }
          return entries;
        }
      case 10:
        {
          Map values = ((VersionRecord) this.source).values;
          // Entry 1 of VersionRecord.properties holds the id as text. Null maps to a null result.
          String str = (String) com.bumptech.glide.c.d(((NamedProperty) VersionRecord.properties[1]).name, values);
          // UUID.fromString throws IllegalArgumentException for text not in the usual five-group
          // hex form, so a malformed stored id fails here instead of returning null.
          return str != null ? UUID.fromString(str) : null;
        }
      case 11:
        {
          Map values = ((PreCaptureRecord) this.source).values;
          // Reads entry 2 of PreCaptureRecord.properties and builds one PreCaptureEntry per map,
          // keeping list order. As in the tips branches, a missing list gives null and an empty
          // list gives an empty ArrayList.
          List list = (List) com.bumptech.glide.c.d(((NamedProperty) PreCaptureRecord.properties[2]).name, values);
          ArrayList entries;
          if (list != null) {
            entries = new ArrayList<>(CollectionSizes.sizeOrDefault(list, 10));
            for (Map map : (Iterable<Map>) list) {
              entries.add(new PreCaptureEntry(map).build());
            }
          } else {
            entries = null;
          }
          return entries;
        }
      case 12:
        {
          CameraProperties cameraProperties = ((PropertiesHolder) this.source).cameraProperties;
          // Wraps the holder's CameraProperties in a new compat object on every call, so two calls
          // never return the same instance.
          return new CameraPropertiesCompat(cameraProperties);
        }
      case 13:
        {
          CameraMetadataSource metadata = ((StreamConfigHolder) this.source).metadata;
          CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
          // The metadata source must really be a CharacteristicsMetadata for this cast; the key's
          // generic type only documents what the value should be.
          Object value = ((CharacteristicsMetadata) metadata).get(key);
          if (value == null) {
            // A camera that reports no stream configuration map is treated as a hard error here,
            // not as an empty result, because later steps need the map.
            throw new IllegalStateException("Required value was null.");
          }
          return (StreamConfigurationMap) value;
        }
      case 14:
        {
          // Whatever the quirk's field call returns is turned into a list. A null array becomes
          // the shared EmptyListHolder.instance, so callers must not change the returned list.
          Size[] sizes = ((CamcorderProfileResolutionQuirk) this.source).a.a(34);
          List list;
          if (sizes != null) {
            list = ArrayConversions.toList(sizes);
          } else {
            list = EmptyListHolder.instance;
          }
          // The string concatenation runs only when debug logging for the "CXCP" tag is on, so the
          // list is not rendered into text otherwise.
          if (CameraLog.isDebugEnabled("CXCP")) {
            Log.d("CXCP", "supportedResolutions = " + list);
          }
          return list;
        }
      case 15:
        {
          // Builds the camera2 quirk list for the camera's metadata.
          CameraQuirkSource quirkSource = (CameraQuirkSource) this.source;
          // Uses the single shared QuirkConfigStore, so every quirk list built here reflects the
          // same current settings.
          QuirkConfigStore store = QuirkConfigStore.instance;
          QuirkConfig config;
          try {
            // Blocks the calling thread until the settings future completes. Both failure types
            // are rethrown as AssertionError, so callers see an Error, not a checked exception.
            config = store.observable.fetchData().get();
          } catch (ExecutionException | InterruptedException e) {
            throw new AssertionError("Unexpected error in QuirkSettings StateObservable", e);
          }
          // Quirks are appended in the order they are checked below, and that order is the order
          // the resulting QuirkList holds and logs them in.
          ArrayList quirks = new ArrayList<>();
          CameraMetadataSource metadata = quirkSource.metadata;
          QuirkList quirkList;
          // All device checks need the camera metadata. Without it the branch skips them all and
          // returns an empty QuirkList after the error log further down.
          if (metadata != null) {
            // Each quirk below is added only when config.shouldEnable returns true for its class
            // together with the device flag computed just before it, so the config can override
            // the device check in either direction.
            if (config.shouldEnable(AeFpsRangeLegacyQuirk.class, MetadataChecks.isLegacyDevice(metadata))) {
              quirks.add(new AeFpsRangeLegacyQuirk(metadata));
            }
            String manufacturer = Build.MANUFACTURER;
            boolean afRegionFlip = false;
            // The flip applies only when manufacturer or brand is Samsung, the SDK is below 33 and
            // the lens faces front (LENS_FACING 0). For example, a Samsung front camera on SDK 32
            // sets the flag, while the same phone on SDK 33 does not.
            if (manufacturer.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung")) {
              if (Build.VERSION.SDK_INT < 33) {
                Integer facing = ((CharacteristicsMetadata) metadata).get(CameraCharacteristics.LENS_FACING);
                afRegionFlip = facing != null && facing.intValue() == 0;
              }
            }
            if (config.shouldEnable(AfRegionFlipHorizontallyQuirk.class, afRegionFlip)) {
              quirks.add(new AfRegionFlipHorizontallyQuirk());
            }
            MetadataChecks.isLegacyDevice(metadata);
            if (config.shouldEnable(AspectRatioLegacyApi21Quirk.class, false)) {
              quirks.add(new AspectRatioLegacyApi21Quirk());
            }
            if (config.shouldEnable(CamcorderProfileResolutionQuirk.class, MetadataChecks.isLegacyDevice(metadata))) {
              // This quirk is given the source's stream configuration map, which its resolution
              // branch later reads.
              quirks.add(new CamcorderProfileResolutionQuirk(quirkSource.streamConfigMap));
            }
            List noResponseModels = CameraNoResponseWhenEnablingFlashQuirk.a;
            // Membership is tested against the upper-cased model with Locale.ROOT, so the test
            // does not depend on the device's own locale.
            String upperModel = Build.MODEL.toUpperCase(Locale.ROOT);
            boolean noResponse = false;
            if (noResponseModels.contains(upperModel)) {
              Integer facing = ((CharacteristicsMetadata) metadata).get(CameraCharacteristics.LENS_FACING);
              // Only back-facing lenses (LENS_FACING 1) on a listed model set the flag. A listed
              // model's front camera leaves it false.
              noResponse = facing != null && facing.intValue() == 1;
            }
            if (config.shouldEnable(CameraNoResponseWhenEnablingFlashQuirk.class, noResponse)) {
              quirks.add(new CameraNoResponseWhenEnablingFlashQuirk());
            }
            if (config.shouldEnable(CaptureSessionStuckQuirk.class, false)) {
              quirks.add(new CaptureSessionStuckQuirk());
            }
            // Passes true as the device flag, so this quirk and the finalize-on-close quirk below
            // are added on every device unless the config turns them off.
            if (config.shouldEnable(CloseCaptureSessionOnVideoQuirk.class, true)) {
              quirks.add(new CloseCaptureSessionOnVideoQuirk());
            }
            if (config.shouldEnable(ConfigureSurfaceToSecondarySessionFailQuirk.class, MetadataChecks.isLegacyDevice(metadata))) {
              quirks.add(new ConfigureSurfaceToSecondarySessionFailQuirk());
            }
            if (config.shouldEnable(FinalizeSessionOnCloseQuirk.class, true)) {
              quirks.add(new FinalizeSessionOnCloseQuirk());
            }
            // The first matching model prefix decides; the lens must then face back.
            Iterator slowModels = FlashTooSlowQuirk.a.iterator();
            boolean flashTooSlow = false;
            while (slowModels.hasNext()) {
              String prefix = (String) slowModels.next();
              String model = Build.MODEL.toUpperCase(Locale.ROOT);
              if (StringMatch.matches(model, prefix, false)) {
                Integer facing = ((CharacteristicsMetadata) metadata).get(CameraCharacteristics.LENS_FACING);
                // The break stops at the first matching prefix, so a later entry in the list is
                // never tested even when this match leaves the flag false.
                flashTooSlow = facing != null && facing.intValue() == 1;
                break;
              }
            }
            if (config.shouldEnable(FlashTooSlowQuirk.class, flashTooSlow)) {
              quirks.add(new FlashTooSlowQuirk());
            }
            List autoFlashModels = ImageCaptureFailWithAutoFlashQuirk.a;
            String model = Build.MODEL;
            Locale locale = Locale.ROOT;
            boolean autoFlashFails = false;
            // These model lists are matched against the lower-cased model, unlike the upper-cased
            // checks above, so the list entries must use the same case the code converts to.
            if (autoFlashModels.contains(model.toLowerCase(locale))) {
              Integer facing = ((CharacteristicsMetadata) metadata).get(CameraCharacteristics.LENS_FACING);
              autoFlashFails = facing != null && facing.intValue() == 0;
            }
            if (config.shouldEnable(ImageCaptureFailWithAutoFlashQuirk.class, autoFlashFails)) {
              quirks.add(new ImageCaptureFailWithAutoFlashQuirk());
            }
            List flashNotFireFrontModels = ImageCaptureFlashNotFireQuirk.b;
            boolean frontFlashNotFire = false;
            if (flashNotFireFrontModels.contains(model.toLowerCase(locale))) {
              Integer facing = ((CharacteristicsMetadata) metadata).get(CameraCharacteristics.LENS_FACING);
              frontFlashNotFire = facing != null && facing.intValue() == 0;
            }
            List flashNotFireAllModels = ImageCaptureFlashNotFireQuirk.a;
            // This list applies to any lens, while the list checked just above applies only to
            // front lenses. Either match enables the quirk.
            boolean allFlashNotFire = flashNotFireAllModels.contains(model.toLowerCase(locale));
            if (config.shouldEnable(ImageCaptureFlashNotFireQuirk.class, frontFlashNotFire || allFlashNotFire)) {
              quirks.add(new ImageCaptureFlashNotFireQuirk());
            }
            List washedOutModels = ImageCaptureWashedOutImageQuirk.a;
            boolean washedOut = false;
            // Matched in upper case and only for back lenses. A listed model's front camera does
            // not get the quirk.
            if (washedOutModels.contains(model.toUpperCase(locale))) {
              Integer facing = ((CharacteristicsMetadata) metadata).get(CameraCharacteristics.LENS_FACING);
              washedOut = facing != null && facing.intValue() == 1;
            }
            if (config.shouldEnable(ImageCaptureWashedOutImageQuirk.class, washedOut)) {
              quirks.add(new ImageCaptureWashedOutImageQuirk());
            }
            List underexposedModels = ImageCaptureWithFlashUnderexposureQuirk.a;
            boolean underexposed = false;
            if (underexposedModels.contains(model.toLowerCase(locale))) {
              Integer facing = ((CharacteristicsMetadata) metadata).get(CameraCharacteristics.LENS_FACING);
              underexposed = facing != null && facing.intValue() == 1;
            }
            if (config.shouldEnable(ImageCaptureWithFlashUnderexposureQuirk.class, underexposed)) {
              quirks.add(new ImageCaptureWithFlashUnderexposureQuirk());
            }
            List corruptDevices = JpegHalCorruptImageQuirk.a;
            String device = Build.DEVICE;
            // Keyed on Build.DEVICE rather than Build.MODEL, and with no lens check, so every
            // camera on a listed device gets the quirk.
            if (config.shouldEnable(JpegHalCorruptImageQuirk.class, corruptDevices.contains(device.toLowerCase(locale)))) {
              quirks.add(new JpegHalCorruptImageQuirk());
            }
            JpegCaptureDownsizingQuirk downsizingQuirk = JpegCaptureDownsizingQuirk.a;
            Set downsizingModels = JpegCaptureDownsizingQuirk.b;
            boolean downsizing = false;
            if (downsizingModels.contains(model.toLowerCase(locale))) {
              Integer facing = ((CharacteristicsMetadata) metadata).get(CameraCharacteristics.LENS_FACING);
              downsizing = facing != null && facing.intValue() == 0;
            }
            if (config.shouldEnable(JpegCaptureDownsizingQuirk.class, downsizing)) {
              // Unlike the others, this quirk is not newly built. The object read at the start of
              // this check is added as it is.
              quirks.add(downsizingQuirk);
            }
            if (config.shouldEnable(PreviewOrientationIncorrectQuirk.class, MetadataChecks.isLegacyDevice(metadata))) {
              quirks.add(new PreviewOrientationIncorrectQuirk());
            }
            if (config.shouldEnable(TextureViewIsClosedQuirk.class, false)) {
              quirks.add(new TextureViewIsClosedQuirk());
            }
            // The first matching model decides; the lens must then face front.
            ArrayList torchModels = TorchFlashRequiredFor3aUpdateQuirk.a;
            int torchModelCount = torchModels.size();
            boolean torchFlashRequired = false;
            // An exact equals against the upper-cased model, not a prefix match, so list entries
            // must spell the whole model in upper case.
            for (int i = 0; i < torchModelCount; i++) {
              String torchModel = (String) torchModels.get(i);
              if (Build.MODEL.toUpperCase(Locale.ROOT).equals(torchModel)) {
                Integer facing = ((CharacteristicsMetadata) metadata).get(CameraCharacteristics.LENS_FACING);
                // Requires a front lens (LENS_FACING 0). A back lens on a listed model stops the
                // loop with the flag still false.
                torchFlashRequired = facing != null && facing.intValue() == 0;
                break;
              }
            }
            if (config.shouldEnable(TorchFlashRequiredFor3aUpdateQuirk.class, torchFlashRequired)) {
              quirks.add(new TorchFlashRequiredFor3aUpdateQuirk());
            }
            String maker = Build.MANUFACTURER;
            // Each term needs both a manufacturer-or-brand match and a case-insensitive model
            // match. For example, brand "samsung" with model "sm-g532f" is true, while a Samsung
            // with model "Mi A1" is not.
            boolean pixelShift =
                ((maker.equalsIgnoreCase("Motorola") || Build.BRAND.equalsIgnoreCase("Motorola")) && "MotoG3".equalsIgnoreCase(Build.MODEL))
                || ((maker.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung")) && "SM-G532F".equalsIgnoreCase(Build.MODEL))
                || ((maker.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung")) && "SM-J700F".equalsIgnoreCase(Build.MODEL))
                || ((maker.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung")) && "SM-A920F".equalsIgnoreCase(Build.MODEL))
                || ((maker.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung")) && "SM-J415F".equalsIgnoreCase(Build.MODEL))
                || ((maker.equalsIgnoreCase("Xiaomi") || Build.BRAND.equalsIgnoreCase("Xiaomi")) && "Mi A1".equalsIgnoreCase(Build.MODEL));
            if (config.shouldEnable(YuvImageOnePixelShiftQuirk.class, pixelShift)) {
              quirks.add(new YuvImageOnePixelShiftQuirk());
            }
            // The model strings are compared with equalsIgnoreCase, so their mixed spelling here,
            // such as "sm-j320f" and "A37F", does not affect matching.
            boolean previewStretch =
                ((maker.equalsIgnoreCase("Huawei") || Build.BRAND.equalsIgnoreCase("Huawei")) && "HUAWEI ALE-L04".equalsIgnoreCase(Build.MODEL))
                || ((maker.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung")) && "sm-j320f".equalsIgnoreCase(Build.MODEL))
                || ((maker.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung")) && "sm-j700f".equalsIgnoreCase(Build.MODEL))
                || ((maker.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung")) && "sm-j111f".equalsIgnoreCase(Build.MODEL))
                || ((maker.equalsIgnoreCase("Oppo") || Build.BRAND.equalsIgnoreCase("Oppo")) && "A37F".equalsIgnoreCase(Build.MODEL))
                || ((maker.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung")) && "sm-j510fn".equalsIgnoreCase(Build.MODEL));
            if (config.shouldEnable(PreviewStretchWhenVideoCaptureIsBoundQuirk.class, previewStretch)) {
              quirks.add(new PreviewStretchWhenVideoCaptureIsBoundQuirk());
            }
            // No model or lens check is made, so every camera on any device whose manufacturer or
            // brand is Huawei gets this quirk by default.
            boolean previewDelay = maker.equalsIgnoreCase("Huawei") || Build.BRAND.equalsIgnoreCase("Huawei");
            if (config.shouldEnable(PreviewDelayWhenVideoCaptureIsBoundQuirk.class, previewDelay)) {
              quirks.add(new PreviewDelayWhenVideoCaptureIsBoundQuirk());
            }
            // Requires both a Samsung manufacturer or brand and a legacy hardware level from the
            // metadata. A non-legacy Samsung camera is not flagged.
            boolean quickCaptureFails =
                (maker.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung")) && MetadataChecks.isLegacyDevice(metadata);
            if (config.shouldEnable(QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk.class, quickCaptureFails)) {
              quirks.add(new QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk());
            }
            // Because && binds tighter than ||, the Pixel 4 XL term is true only on SDK 29
            // exactly. The same model on SDK 30 can still match through the other checks.
            boolean captureFailsWithVideo = CaptureFailDevices.isFirstAffectedModel() || CaptureFailDevices.isSecondAffectedModel()
                || CaptureFailDevices.isThirdAffectedModel() || CaptureFailDevices.isFourthAffectedModel()
                || "pixel 4 xl".equalsIgnoreCase(Build.MODEL) && Build.VERSION.SDK_INT == 29
                || CaptureFailDevices.isFifthAffectedModel() || CaptureFailDevices.isSixthAffectedModel()
                || CaptureFailDevices.isSeventhAffectedModel() || ModelChecks.isAffectedModel();
            if (config.shouldEnable(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.class, captureFailsWithVideo)) {
              quirks.add(new ImageCaptureFailedWhenVideoCaptureIsBoundQuirk());
            }
            String currentModel = Build.MODEL;
            boolean temporalNoise = false;
            // Only the Pixel 8 with a front lens (LENS_FACING 0) sets the flag, and the model test
            // ignores case.
            if ("Pixel 8".equalsIgnoreCase(currentModel)) {
              Integer facing = ((CharacteristicsMetadata) metadata).get(CameraCharacteristics.LENS_FACING);
              temporalNoise = facing != null && facing.intValue() == 0;
            }
            if (config.shouldEnable(TemporalNoiseQuirk.class, temporalNoise)) {
              quirks.add(new TemporalNoiseQuirk());
            }
            Set snapshotModels = ImageCaptureFailedForVideoSnapshotQuirk.a;
            String lowerModel = currentModel.toLowerCase(Locale.ROOT);
            // Any one of three tests is enough: the lower-cased model is in the set,
            // ModelChecks.isAffectedModel is true, or a Huawei device reports model FIG-LX1.
            boolean snapshotFails = snapshotModels.contains(lowerModel) || ModelChecks.isAffectedModel()
                || ((maker.equalsIgnoreCase("Huawei") || Build.BRAND.equalsIgnoreCase("Huawei")) && "FIG-LX1".equalsIgnoreCase(currentModel));
            if (config.shouldEnable(ImageCaptureFailedForVideoSnapshotQuirk.class, snapshotFails)) {
              quirks.add(new ImageCaptureFailedForVideoSnapshotQuirk());
            }
            if (config.shouldEnable(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk.class,
                com.bumptech.glide.c.g())) {
              quirks.add(new AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk());
            }
            // The first matching model prefix decides; the lens must then face back.
            Iterator ultraWideModels = ((Iterable) UltraWideFlashCaptureUnderexposureQuirk.a).iterator();
            boolean ultraWideUnderexposed = false;
            while (ultraWideModels.hasNext()) {
              String prefix = (String) ultraWideModels.next();
              // Lower-cased here, unlike the upper-cased prefix loop for the slow-flash quirk, so
              // the two lists must be written in different cases.
              String lowerCaseModel = Build.MODEL.toLowerCase(Locale.ROOT);
              if (StringMatch.matches(lowerCaseModel, prefix, false)) {
                Integer facing = ((CharacteristicsMetadata) metadata).get(CameraCharacteristics.LENS_FACING);
                // Only back lenses (LENS_FACING 1) qualify, and the break means only the first
                // matching prefix is looked at.
                ultraWideUnderexposed = facing != null && facing.intValue() == 1;
                break;
              }
            }
            if (config.shouldEnable(UltraWideFlashCaptureUnderexposureQuirk.class, ultraWideUnderexposed)) {
              quirks.add(new UltraWideFlashCaptureUnderexposureQuirk());
            }
            quirkList = new QuirkList(quirks);
            // Logs the complete list through QuirkList.describe before returning it, so the log
            // shows exactly which quirks this camera got.
            CameraLog.log("CameraQuirks", "camera2 CameraQuirks = " + QuirkList.describe(quirkList));
            return quirkList;
          }
          // Reached only when metadata is null. The error is logged only when error logging is
          // enabled, and the caller still gets a usable empty QuirkList instead of an exception.
          if (CameraLog.isErrorEnabled()) {
            Log.e("CXCP", "Failed to enable quirks: camera metadata injection failed");
          }
          quirkList = new QuirkList(quirks);
          return quirkList;
        }
      case 16:
        // Passes through whatever the holder's provider returns; the cast makes a wrongly typed
        // component fail here.
        return (CameraComponent) ((CameraComponentHolder) this.source).componentProvider.get();
      case 17:
        // The result is autoboxed to Boolean, true only when the source's current quirks include
        // the ultra-wide flash underexposure quirk class. The branch reads the source's quirks
        // again on every call.
        return ((QuirkSourceHolder) this.source).quirkSource.getQuirks().contains(UltraWideFlashCaptureUnderexposureQuirk.class);
      default:
        // Every kind not matched above ends up here, so an unexpected kind paired with a
        // non-CameraComponent source throws ClassCastException rather than returning null.
        return (TimeSource) ((CameraComponent) this.source).timeSourceProvider.get();
    }
  }
}

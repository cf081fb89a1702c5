package metadata;

/** A camera's metadata; CharacteristicsMetadata reads it from the camera's characteristics. */
public interface CameraMetadataSource {
}

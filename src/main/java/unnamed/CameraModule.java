package unnamed;

/**
 * Type of a camera screen field that nothing reads.
 */
public class CameraModule {
}

package unnamed;

/**
 * Base type of the resources a view can show (BorderRes).
 */
public class Resource {
}

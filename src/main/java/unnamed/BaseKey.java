package unnamed;

/**
 * Base type of the project's keys (LongKey).
 */
public abstract class BaseKey {
}

/*
 * Holds one long value, fixed at construction, as a BaseKey.
 */
package unnamed;

public class LongKey extends BaseKey {
    private final long value;

    public LongKey(long value) {
        this.value = value;
    }
}

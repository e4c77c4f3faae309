/*
 * Immutable pair of a string key and a string value.
 */
package unnamed;

public class KeyValue
{
    public final String key;
    public final String value;

    public KeyValue(final String key, final String value) {
        super();
        this.key = key;
        this.value = value;
    }
}

package extras;

/**
 * A key with its value. PlayerProfileActivity keeps a list of category names with their values.
 */
public class KeyValuePair<K, V> {
}

/*
 * Contract for deciding whether a text key passes a filter.
 */
package adapter;

public interface TextFilter {

    boolean matches(String key);
}

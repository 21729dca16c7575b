/*
 * Callback with a completion signal and an event carrying an int option and an argument.
 */
package unnamed;

public interface ResultListener {
    void onComplete();

    void onEvent(int option, Object argument);
}

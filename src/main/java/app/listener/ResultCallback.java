/*
 * Callback interface that receives an integer result and a description.
 */
package app.listener;

public interface ResultCallback {
    void onResult(int result, String description);
}

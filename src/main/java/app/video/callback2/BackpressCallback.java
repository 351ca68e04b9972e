/*
 * Declares a single callback method for reacting to a back press.
 */
package app.video.callback2;

public interface BackpressCallback {
    public void onBackpressed();
}

/*
 * Receives each object that AppState captures, once per object, after it is added to the collected
 * map.
 */
package unnamed;

public interface CaptureListener {
    void onObjectCaptured(CapturedObject object);
}

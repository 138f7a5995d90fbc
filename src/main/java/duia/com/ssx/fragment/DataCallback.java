/*
 * A single no-argument hook that carries no data, only the signal that the list is ready.
 */
package duia.com.ssx.fragment;

/** The host of VideoFragment is told through this each time the video list has been parsed. */
public interface DataCallback {

    void onDataOK();
}

/*
 * isEnabled takes no input and returns true on every call.
 */
package pools;

/**
 * Feature flag for the race pools view model.
 */
public final class RacePoolsFlags {

    public static boolean isEnabled() {
        return true;
    }
}

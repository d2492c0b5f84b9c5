package resourceids;

/**
 * Holds a resource id.
 */
public final class LayoutResources {

    /**
     * Fixed integer id; it must equal the generated resource id or lookups will find a different
     * view.
     */
    public static final int layoutId = 0x7f0a054a;
}

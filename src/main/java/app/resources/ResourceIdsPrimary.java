package app.resources;

/** Generated resource identifiers of the id type. */
public final class ResourceIdsPrimary {
    /**
     * Assigned in the static block rather than at the declaration, so this is not a compile-time
     * constant. Other classes read it at run time instead of copying the number in, and it cannot
     * be used as a switch case label.
     */
    public static final int resourceIdFirst;
    public static final int resourceIdSecond;

    static {
        // Each identifier must stay distinct from every other resource identifier of the same
        // type. Code that stores or compares these values relies on that.
        resourceIdFirst = 2131361794;
        resourceIdSecond = 2131361807;
    }
}

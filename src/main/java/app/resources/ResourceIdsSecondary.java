package app.resources;

/** Generated resource identifier of a single resource entry. */
public final class ResourceIdsSecondary {
    /**
     * Not a compile-time constant, because it is assigned in the static block. Callers read it
     * when the class is initialised rather than copying the value into their own code.
     */
    public static final int resourceIdSingle;

    static {
        // Changing this number alone breaks any lookup that pairs it with the resource table built
        // alongside it.
        resourceIdSingle = 2131689472;
    }
}

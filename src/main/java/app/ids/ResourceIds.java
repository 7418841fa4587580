/*
 * Holds three fixed int view resource ids as constants.
 */
package app.ids;

/**
 * Abstract, so never instantiated directly; fields are read statically.
 */
public abstract class ResourceIds {

    // Raw view resource ids
    public static final int firstId = 2131362229;
    public static final int secondId = 2131362927;
    public static final int thirdId = 2131363149;
}

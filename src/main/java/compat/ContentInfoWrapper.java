/*
 * Holds the committed content untyped, in a single final field.
 */
package compat;

/** Content that an input method commits; {@link #impl} is the version-specific content info. */
public final class ContentInfoWrapper {

    public final Object impl;

    public ContentInfoWrapper(Object impl) {
        this.impl = impl;
    }
}

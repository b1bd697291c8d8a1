package util;

/** An argument handed along with a font request. */
public final class Argument {
}

package player;

/** Constants of the player. */
public final class PlayerImpl {

    /** A time or position that is not set. */
    public static final long UNSET = Long.MIN_VALUE + 1;

    private PlayerImpl() {
    }
}

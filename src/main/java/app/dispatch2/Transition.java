/*
 * A content change that records only whether it was applied: apply marks it settled, whatever
 * offset or flags it is given.
 */
package app.dispatch2;

/** A change of a host's content; settled once it is applied at an offset. */
public final class Transition {

    public Object content;
    private boolean settled;

    public boolean isSettled() {
        return settled;
    }

    public void apply(int x, int y, boolean animate, boolean reverse) {
        settled = true;
    }
}

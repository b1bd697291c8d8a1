package app.dispatch2;

/** A change of a host's content; settled once it is applied at an offset. */
public final class Transition {

    public Object content;
    public int x;
    public int y;
    public boolean animate;
    public boolean reverse;
    private boolean settled;

    public boolean isSettled() {
        return settled;
    }

    public void apply(int x, int y, boolean animate, boolean reverse) {
        this.x = x;
        this.y = y;
        this.animate = animate;
        this.reverse = reverse;
        settled = true;
    }
}

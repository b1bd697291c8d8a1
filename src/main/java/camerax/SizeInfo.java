package camerax;

public final class SizeInfo {

    public final long width;

    public final long height;

    public SizeInfo(long width, long height) {
        this.width = width;
        this.height = height;
    }
}

package pgs;

import mediautil.ByteReader;

/** State of one PGS display set while its sections are read: sizes, position, pixel data, palette. */
public final class PgsCueBuilder {

    public final ByteReader bitmapData = new ByteReader();

    public final int[] colors = new int[256];

    public boolean colorsSet;

    public int planeWidth;

    public int planeHeight;

    public int bitmapX;

    public int bitmapY;

    public int bitmapWidth;

    public int bitmapHeight;
}

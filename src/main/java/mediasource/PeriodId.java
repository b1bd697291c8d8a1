/*
 * Value key for a period: equality and hashing both use uid and window sequence number, so ids
 * work as lookup keys in lists and maps.
 */
package mediasource;

import java.util.Objects;

/** Identifies a media period by its uid and the sequence number of its window. */
public final class PeriodId {

    public final Object uid;

    public final long windowSequenceNumber;

    public PeriodId(Object uid, long windowSequenceNumber) {
        this.uid = uid;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PeriodId && ((PeriodId) o).uid.equals(uid) && ((PeriodId) o).windowSequenceNumber == windowSequenceNumber;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal ids hash alike.
        return Objects.hash(uid, windowSequenceNumber);
    }
}

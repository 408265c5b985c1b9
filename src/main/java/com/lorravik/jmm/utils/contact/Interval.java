/*
 * Integer range with both ends inclusive. It provides overlap tests, equality with any
 * Intervalable that has the same bounds, and ordering by start and then by end.
 */
package com.lorravik.jmm.utils.contact;

/**
 * 文本段
 */
public class Interval implements Intervalable {

    /**
     * Start
     */
    private int start;

    /**
     * End
     */
    private int end;

    public Interval(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getStart() {
        return this.start;
    }

    @Override
    public int getEnd() {
        return this.end;
    }

    @Override
    public int size() {
        // Inclusive ends: 3..5 has size 3.
        return this.end - this.start + 1;
    }

    /**
     * Checks whether the interval overlaps with given interval
     */
    public boolean overlapsWith(final Interval other) {
        // Ranges that share an endpoint overlap: 1..3 and 3..6 both contain 3.
        return this.start <= other.getEnd() && this.end >= other.getStart();
    }

    /**
     * Checks whether this point overlaps with given integer point.
     */
    public boolean overlapsWith(final int point) {
        return this.start <= point && point <= this.end;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Intervalable)) {
            return false;
        }
        Intervalable another = (Intervalable) o;
        return this.start == another.getStart() && this.end == another.getEnd();
    }

    @Override
    public int hashCode() {
        // Equal intervals hash equally; unequal ones can collide, such as 1..2 and 101..2.
        return this.start % 100 + this.end % 100;
    }

    @Override
    public int compareTo(Object aThat) {
        if (!(aThat instanceof Intervalable)) {
            // Any non-Intervalable argument makes this interval sort first.
            return -1;
        }
        Intervalable thatInterval = (Intervalable) aThat;
        // For 2..5 against 2..7 the starts tie, so the result is 5 - 7 = -2.
        int result = this.start - thatInterval.getStart();
        if (result == 0) {
            result = this.end - thatInterval.getEnd();
        }
        return result;
    }

    @Override
    public String toString() {
        return this.start + ":" + this.end;
    }
}

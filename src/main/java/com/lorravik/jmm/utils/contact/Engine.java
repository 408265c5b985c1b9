package com.lorravik.jmm.utils.contact;

import java.util.Comparator;

/**
 * Segmentation engine helpers.
 */
final class Engine {

    private Engine() {
    }

    /**
     * Orders hits for forward longest matching: by start, and for equal starts the longer hit
     * first, e.g. 0:3 before 0:1 before 2:5.
     */
    static final class EmitComparator implements Comparator<Emit> {

        @Override
        public int compare(Emit o1, Emit o2) {
            if (o1.getStart() != o2.getStart()) {
                return o1.getStart() - o2.getStart();
            }
            return o2.size() - o1.size();
        }
    }
}

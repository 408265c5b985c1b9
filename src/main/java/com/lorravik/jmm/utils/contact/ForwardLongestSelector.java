/*
 * Picks non-overlapping matches from a collection of hits. It sorts them with
 * Engine.EmitComparator, then keeps a hit only if it starts and ends after the furthest end kept
 * so far, so the comparator's order decides which hit wins. A null input returns null.
 */
package com.lorravik.jmm.utils.contact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 前向最长匹配选择器
 */
final class ForwardLongestSelector implements SegmentationSelector {

    static final Engine.EmitComparator HIT_COMPARATOR = new Engine.EmitComparator();

    @Override
    public List<Emit> select(Collection<Emit> hitCollection) {
        if (hitCollection == null) {
            return null;
        }
        List<Emit> hits = new ArrayList<Emit>(hitCollection);
        Collections.sort(hits, HIT_COMPARATOR);
        int maxEnd = -1;
        Set<Emit> removes = new TreeSet<Emit>();
        for (Emit hit : hits) {
            // If 0..2 comes first it is kept and maxEnd becomes 2; a later 1..4 starts at 1 ≤ 2
            // and is removed.
            if (hit.getStart() > maxEnd && hit.getEnd() > maxEnd) {
                maxEnd = hit.getEnd();
            } else {
                removes.add(hit);
            }
        }
        hits.removeAll(removes);
        return hits;
    }

}

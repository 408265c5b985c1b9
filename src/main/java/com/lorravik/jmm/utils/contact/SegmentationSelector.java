/*
 * Contract for choosing which of the found Emit matches to keep, returned as a list.
 */
package com.lorravik.jmm.utils.contact;

import java.util.Collection;
import java.util.List;

interface SegmentationSelector {
    List<Emit> select(Collection<Emit> emits);
}

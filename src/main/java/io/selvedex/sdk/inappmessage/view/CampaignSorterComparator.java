/*
 * Comparator that hands every pairwise comparison to CampaignSorter.compareByPriority, along with
 * a priority map given at construction.
 */
package io.selvedex.sdk.inappmessage.view;

import java.util.Comparator;
import java.util.HashMap;

public final class CampaignSorterComparator implements Comparator {
    private final HashMap priorities;

    /**
     * The map is stored by reference, not copied, so later changes to it affect later comparisons.
     */
    public CampaignSorterComparator(HashMap priorities) {
        this.priorities = priorities;
    }

    @Override
    public final int compare(Object o, Object o1) {
        return CampaignSorter.compareByPriority(priorities, o, o1);
    }
}

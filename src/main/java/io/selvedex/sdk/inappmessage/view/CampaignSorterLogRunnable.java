/*
 * Defers CampaignSorter.logCampaign for one sorter and one campaign string fixed at construction,
 * so the call can run later.
 */
package io.selvedex.sdk.inappmessage.view;

public final class CampaignSorterLogRunnable implements Runnable {
    private final CampaignSorter sorter;
    private final String campaign;

    public CampaignSorterLogRunnable(CampaignSorter sorter, String campaign) {
        this.sorter = sorter;
        this.campaign = campaign;
    }

    @Override
    public final void run() {
        // The fields are final, so each run makes the same call with the same two arguments.
        CampaignSorter.logCampaign(sorter, campaign);
    }
}

package ordermate.database.reports.coupon;

import au.com.ordermate.persistence.PersistentObject;

/** Issue and use counts of one coupon. */
public class CouponReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> GROUP;
        public Property<Integer> NUM_ISSUED;
        public Property<Integer> NUM_ACTIVATED;
        public Property<Integer> NUM_USED;
        public Property<Integer> NUM_REDEMPTIONS;
        public Property<String> AVG_ACTIVATION_STRING;
        public Property<String> AVG_REDEMPTION_STRING;
    }

    public static final Props Properties = new Props();

    private String group;
    private Integer numIssued;
    private Integer numActivated;
    private Integer numUsed;
    private Integer numRedemptions;
    private String avgActivationString;
    private String avgRedemptionString;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public Integer getNumIssued() {
        return numIssued;
    }

    public void setNumIssued(Integer numIssued) {
        this.numIssued = numIssued;
    }

    public Integer getNumActivated() {
        return numActivated;
    }

    public void setNumActivated(Integer numActivated) {
        this.numActivated = numActivated;
    }

    public Integer getNumUsed() {
        return numUsed;
    }

    public void setNumUsed(Integer numUsed) {
        this.numUsed = numUsed;
    }

    public Integer getNumRedemptions() {
        return numRedemptions;
    }

    public void setNumRedemptions(Integer numRedemptions) {
        this.numRedemptions = numRedemptions;
    }

    public String getAvgActivationString() {
        return avgActivationString;
    }

    public void setAvgActivationString(String avgActivationString) {
        this.avgActivationString = avgActivationString;
    }

    public String getAvgRedemptionString() {
        return avgRedemptionString;
    }

    public void setAvgRedemptionString(String avgRedemptionString) {
        this.avgRedemptionString = avgRedemptionString;
    }
}

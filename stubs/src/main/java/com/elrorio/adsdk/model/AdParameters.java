// Stand-in for the ad network SDK's AdParameters, which is not rebuilt here: it holds what the
// app's screens ask an ad for.
package com.elrorio.adsdk.model;

public class AdParameters {
    private final String appKey;
    private final String affId;
    private final String placementKey;
    private final String publisherId;
    private final String market;

    private AdParameters(Builder builder) {
        appKey = builder.appKey;
        affId = builder.affId;
        placementKey = builder.placementKey;
        publisherId = builder.publisherId;
        market = builder.market;
    }

    public String getPlacementKey() {
        return placementKey;
    }

    @Override
    public String toString() {
        return "placement=" + placementKey + " app=" + appKey + " aff=" + affId
                + " pub=" + publisherId + " market=" + market;
    }

    public static class Builder {
        private String appKey;
        private String affId;
        private String placementKey;
        private String publisherId;
        private String market;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAffId(String affId) {
            this.affId = affId;
            return this;
        }

        public Builder setPlacementKey(String placementKey) {
            this.placementKey = placementKey;
            return this;
        }

        public Builder setPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public Builder setMarket(String market) {
            this.market = market;
            return this;
        }

        public AdParameters build() {
            return new AdParameters(this);
        }
    }
}

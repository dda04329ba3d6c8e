// Stand-in for the Verizon Ads SDK's CreativeInfo: the id of the creative an ad served.
package com.verizon.ads;

public class CreativeInfo {

    private final String creativeId;

    public CreativeInfo(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}

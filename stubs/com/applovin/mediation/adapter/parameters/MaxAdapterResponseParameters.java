// Stand-in for the AppLovin MAX SDK's MaxAdapterResponseParameters: what MAX hands a mediated
// network's adapter for one load (the network's placement id).
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterResponseParameters {

    String getThirdPartyAdPlacementId();
}

// Stand-in for the InMobi SDK's com.inmobi.unifiedId.InMobiUserDataModel, a type that merged runnables
// of the project only cast to and pass on. No InMobi SDK is here.
package com.inmobi.unifiedId;

public class InMobiUserDataModel {
}

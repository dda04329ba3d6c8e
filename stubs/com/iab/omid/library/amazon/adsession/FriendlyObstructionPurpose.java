// Stand-in for the Open Measurement (Amazon build) SDK's
// com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose, a type that merged runnables of
// the project only cast to and pass on. No Open Measurement (Amazon build) SDK is here.
package com.iab.omid.library.amazon.adsession;

public class FriendlyObstructionPurpose {
}

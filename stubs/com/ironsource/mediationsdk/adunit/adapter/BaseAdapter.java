// Stand-in for the ironSource LevelPlay SDK's BaseAdapter: the network part of a custom adapter,
// named by the ad units that it serves.
package com.ironsource.mediationsdk.adunit.adapter;

public abstract class BaseAdapter {
}

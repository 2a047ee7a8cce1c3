// Stand-in for the Baidu Location SDK (BaiduLBS location), which no registry serves here.
// Written from this app's calls: receives each location fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}

// Stand-in for the Baidu location SDK's BDLocationListener: the callback that LocationClient
// calls with each location fix.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}

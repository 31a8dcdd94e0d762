/*
 * Configures and starts the service's LocationClient on its own thread: network-based fixes in
 * bd09ll coordinates with full address, every 20 s, with a LocationListener tied to this thread.
 */
package com.evravik.wownew.travel.service;

import com.baidu.location.LocationClientOption;

final class LocationThread extends Thread {

    final BasicService service;

    LocationThread(BasicService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        LocationClientOption options = new LocationClientOption();
        options.setOpenGps(false);
        options.setCoorType("bd09ll");// 设置返回值的坐标类型。
        options.setScanSpan(20000);// 设置发起定位请求的间隔时间为20000ms
        options.setAddrType("all");// 返回的定位结果包含地址信息
        options.disableCache(false);// 不禁用缓存定位
        service.locationClient.setLocOption(options);// 设置定位参数
        // Registered before start() so a listener is in place when the client begins delivering
        // fixes.
        service.locationClient.registerLocationListener(new LocationListener(this));// 注册定位监听
        service.locationClient.start();
    }
}

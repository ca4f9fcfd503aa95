// Stand-in for the Baidu Map SDK's DrivingRouteLine; not the vendor's code. Only used as a field type.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
}

// Stand-in for the update service's log switch: the update agent logs only while LOG is on.
package com.umeng.common;

public class Log {
    public static boolean LOG;
}

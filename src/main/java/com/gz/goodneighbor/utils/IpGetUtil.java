/*
 * The Wi-Fi branch needs NetworkUtils to report Wi-Fi as the connected type, and it needs the
 * Wi-Fi service to return a non-zero address. In every other case, control falls through to the
 * walk over all interfaces.
 */
package com.gz.goodneighbor.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import com.gz.goodneighbor.utils.net.NetworkUtils;

/**
 * The device's IPv4 address (payments send it as the client IP).
 */
public class IpGetUtil {

    /**
     * The Wi-Fi address when on Wi-Fi, else the first non-loopback IPv4 address of any
     * interface, else "127.0.0.1".
     */
    public static String getIPAddress(Context context) {
        if (NetworkUtils.getConnectedType(context) == NetworkUtils.NetType.Wifi) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getIpAddress() != 0) {
                int ip = info.getIpAddress();
                // The low byte is read as the first octet. For example, 0x0101A8C0 gives
                // 192.168.1.1.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped. When several interfaces qualify,
                    // the order of the enumeration decides which address wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the walk is printed and ends in the loopback fallback.
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}

/*
 * Reads device identity and network details from Build constants, system settings, the telephony
 * service and the network interface list. Lookups that can fail return an empty string or a
 * fallback instead of throwing. getMacAddress chains getLocalIp into the MAC lookup for the
 * interface that holds that address.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 设备信息：本机 IP、MAC、设备号、机型与系统版本
 */
public class DeviceUtils {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** 厂商_机型_系统版本 */
    public static String getMobileInfo() {
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    /** 设备号：ANDROID_ID，取不到时用机型信息 */
    public static String getDeviceNumber(Context context) {
        String id = null;
        if (context != null) {
            // Reads ANDROID_ID through the context's resolver; a null context skips this, so the
            // Build fallback is used.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (id == null || id.length() == 0) {
            // The fallback joins serial and model with no separator.
            id = Build.SERIAL + Build.MODEL;
        }
        return id;
    }

    public static String getSimCardNumber(Context context) {
        try {
            // Any failure, including a missing permission or a null context, is caught and yields
            // an empty string.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String sim = tm == null ? null : tm.getSimSerialNumber();
            return sim == null ? "" : sim;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * context is not used.
     */
    public static String getLocalIPv4Address(Context context) {
        return getLocalIp();
    }

    /** 第一个非回环的 IPv4 地址，没有时为空串 */
    public static String getLocalIp() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            if (nis == null) {
                return "";
            }
            // Returns the first match in enumeration order, which need not be stable when several
            // interfaces carry IPv4 addresses.
            for (NetworkInterface ni : Collections.list(nis)) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            YLog.e(e);
        }
        return "";
    }

    /** 持有该 IP 的网卡的 MAC 地址（xx:xx:...），取不到时为空串 */
    public static String getLocalMacAddressFromIp(String ip) {
        try {
            // No owning interface, no hardware address, or any exception ends as an empty string.
            NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // Masks to an unsigned byte before formatting, e.g. byte -1 becomes ff rather than
                // a sign-extended value.
                sb.append(String.format("%02x", mac[i] & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * context is not used.
     */
    public static String getLocalMacAddressFromIp(Context context, String ip) {
        return getLocalMacAddressFromIp(ip);
    }

    public static String getMacAddress(Context context) {
        // Gives the MAC of the interface carrying the first non-loopback IPv4 address, or an empty
        // string when there is none.
        return getLocalMacAddressFromIp(getLocalIp());
    }
}

/*
 * Looks up a device serial number by calling the platform's SystemProperties.get through
 * reflection for several keys in turn, then falls back to Build.SERIAL. It returns the first
 * non-empty value unless that value is the text unknown.
 */
package app.device;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class DeviceSerial {

    // Tries several system properties in turn, falling back to Build.SERIAL; returns null if none is known.
    public static String getSerialNumber() {
        String serialNumber;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialNumber = (String) (get.invoke(c, "gsm.sn1"));
            // Each empty result moves on to the next key.
            if (serialNumber.equals(""))
                serialNumber = (String) (get.invoke(c, "ril.serialnumber"));
            if (serialNumber.equals(""))
                serialNumber = (String) (get.invoke(c, "ro.serialno"));
            if (serialNumber.equals(""))
                serialNumber = (String) (get.invoke(c, "sys.serialnumber"));
            if (serialNumber.equals(""))
                serialNumber = Build.SERIAL;
            // An unknown value leads to null, as does any exception from reflection or from
            // calling equals on a null result.
            if (!serialNumber.equals("unknown")) {
                return serialNumber;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

package it.lanvelor.tripcitymap.root;

import java.io.File;

/**
 * Tells whether the device is rooted: a su binary in any of the paths where Android root tools
 * install it.
 */
public class SuperuserChecker {

    private static final String[] SU_PATHS = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/su",
            "/system/bin/failsafe/su",
            "/system/sd/xbin/su",
            "/system/usr/we-need-root/su",
            "/su/bin/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/vendor/bin/su",
            "/cache/su",
            "/data/su",
            "/dev/su"
    };

    /** True when a su binary is found on the device. */
    public boolean isSuperuserPresent() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}

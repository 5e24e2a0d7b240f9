package com.gallenex.shield.hcnet;

import com.sun.jna.Library;

/**
 * The camera SDK's native library (hcnetsdk) as JNA maps it; HCNetSDKJNAInstance loads it.
 * No function of it is called yet.
 */
public interface HCNetSDKByJNA extends Library {
}

// Stands in for WireGuard's GoBackend (the native VPN device) under the obfuscated member names the
// app calls; it records which tunnel is up and brings no real tunnel up.
package com.wireguard.android.backend;

import android.content.Context;

import unnamed.ConfigSource;
import unnamed.TunnelHandle;

public class GoBackend {
    public TunnelHandle c;
    public ConfigSource config;

    public GoBackend(Context context) {
    }

    /** State 3 brings the tunnel up with the config; any other state takes it down. */
    public int b(int state, ConfigSource config, TunnelHandle tunnel) {
        if (state == 3) {
            this.c = tunnel;
            this.config = config;
        }
        else if (this.c == tunnel) {
            this.c = null;
        }
        return this.c == tunnel ? 3 : 1;
    }
}

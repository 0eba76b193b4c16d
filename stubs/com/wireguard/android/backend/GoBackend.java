// Stands in for WireGuard's GoBackend (the native VPN device): it records which tunnel is up and
// brings no real tunnel up.
package com.wireguard.android.backend;

import android.content.Context;

import unnamed.ConfigSource;
import unnamed.TunnelHandle;

public class GoBackend {
    public TunnelHandle currentTunnel;
    public ConfigSource config;

    public GoBackend(Context context) {
    }

    /** State 3 brings the tunnel up with the config; any other state takes it down. */
    public int setState(int state, ConfigSource config, TunnelHandle tunnel) {
        if (state == 3) {
            this.currentTunnel = tunnel;
            this.config = config;
        }
        else if (this.currentTunnel == tunnel) {
            this.currentTunnel = null;
        }
        return this.currentTunnel == tunnel ? 3 : 1;
    }
}

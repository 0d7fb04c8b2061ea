package com.wireguard.android.backend;

import android.content.Context;

import java.util.HashMap;

import unnamed.TunnelConfig;
import unnamed.TunnelState;
import unnamed.TunnelStatistics;

/**
 * Stand-in for WireGuard's GoBackend (com.wireguard.android:tunnel, whose Go backend needs its
 * Android native library, which does not load on this host). It keeps each tunnel's config and
 * state but opens no tun device and makes no handshakes, so a run or test sets the peer stats that
 * the real backend would report.
 */
public class GoBackend {
    public Object currentTunnel;
    public final HashMap<Object, TunnelConfig> configs = new HashMap<>();
    public final HashMap<Object, TunnelStatistics> statistics = new HashMap<>();

    public GoBackend(Context context) {
    }

    public TunnelState setState(TunnelConfig config, Object tunnel, TunnelState state) {
        if (state == TunnelState.UP) {
            if (config != null) {
                configs.put(tunnel, config);
            }
            statistics.put(tunnel, new TunnelStatistics());
            currentTunnel = tunnel;
        } else if (currentTunnel == tunnel) {
            currentTunnel = null;
        }
        return currentTunnel == tunnel ? TunnelState.UP : TunnelState.DOWN;
    }

    public TunnelStatistics getStatistics(Object tunnel) {
        return statistics.computeIfAbsent(tunnel, key -> new TunnelStatistics());
    }
}

package com.wireguard.android.backend;

import android.content.Context;

import java.util.HashMap;

import unnamed.TunnelConfig;
import unnamed.TunnelState;
import unnamed.TunnelStatistics;

/**
 * Stand-in for WireGuard's GoBackend (wireguard-android, not on Maven Central), under the names
 * the app calls: c_2 the current tunnel, c setState, b getStatistics. It keeps each tunnel's
 * config and state but opens no tun device and makes no handshakes, so a run or test sets the
 * peer stats that the real backend would report.
 */
public class GoBackend {
    public Object c_2;
    public final HashMap<Object, TunnelConfig> configs = new HashMap<>();
    public final HashMap<Object, TunnelStatistics> statistics = new HashMap<>();

    public GoBackend(Context context) {
    }

    public TunnelState c(TunnelConfig config, Object tunnel, TunnelState state) {
        if (state == TunnelState.UP) {
            if (config != null) {
                configs.put(tunnel, config);
            }
            statistics.put(tunnel, new TunnelStatistics());
            c_2 = tunnel;
        } else if (c_2 == tunnel) {
            c_2 = null;
        }
        return c_2 == tunnel ? TunnelState.UP : TunnelState.DOWN;
    }

    public TunnelStatistics b(Object tunnel) {
        return statistics.computeIfAbsent(tunnel, key -> new TunnelStatistics());
    }
}

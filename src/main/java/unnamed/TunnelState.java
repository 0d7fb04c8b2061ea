/*
 * A tunnel is either down or up.
 */
package unnamed;

public enum TunnelState {
    DOWN, UP
}

// Stand-in for the Xray core's gomobile binding (libXray), which no package registry serves:
// the callback through which the core hands each socket it opens to the app before dialing.
package libXray;

public interface DialerController {
    boolean protectFd(long fd);
}

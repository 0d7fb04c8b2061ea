/*
 * Runs one queued VPN start. If the service is not stopping and this generation is still current,
 * it writes the config to vpn.json in the app's files directory, then starts Xray with it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.text.Charsets;
import online.dorvalix.dorvalix.DorvaLixVpnService;

/**
 * Keeps the config in vpn.json while the VPN is on, then starts Xray for this generation.
 */
public final class StartTask implements Runnable {
    public final DorvaLixVpnService service;
    public final long generation;
    public final String configJson;

    public StartTask(DorvaLixVpnService service, long generation, String configJson) {
        this.service = service;
        this.generation = generation;
        this.configJson = configJson;
    }

    @Override
    public final void run() {
        // A different generation means a newer command came after this one, so this task does
        // nothing.
        if (this.service.stopping || this.service.generation.get() != this.generation) return;
        // A failed write is swallowed, so Xray still starts with the config held in memory.
        try (FileOutputStream out = new FileOutputStream(new File(this.service.getFilesDir(), "vpn.json"))) {
            out.write(this.configJson.getBytes(Charsets.UTF_8));
        }
        catch (Exception e) {
        }
        this.service.startXray(this.configJson, this.generation, true, false, false);
    }
}

/*
 * Finds an installed system package that serves the emoji font through a content provider, and
 * builds an emoji setup that loads the font from it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

/** The emoji setup from the system's emoji font provider, or null when the device has none. */
public final class EmojiConfigFactory {
    private EmojiConfigFactory() {
    }

    public static EmojiConfig create(Context context) {
        // Flag 0 asks for no extra match filtering; every provider answering this action is
        // examined in the order returned.
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            // Providers from non-system apps are skipped, and so are resolve results without
            // provider or application info; the first system match wins.
            if (provider != null && provider.applicationInfo != null && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new EmojiConfig(new FontMetadataLoader(context, new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font")));
            }
        }
        // Reached when the query is empty or no match is a system app.
        return null;
    }
}

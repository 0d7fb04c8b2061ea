/*
 * Hands color-state-list inflation from XML straight to the platform, with the theme so that
 * themed attributes resolve. Parse failures surface as XmlPullParserException or IOException.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListParser {
    public static ColorStateList createFromXml(Resources resources, XmlResourceParser xml, Resources.Theme theme) throws XmlPullParserException, IOException {
        return ColorStateList.createFromXml(resources, xml, theme);
    }
}

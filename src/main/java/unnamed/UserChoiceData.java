/*
 * Parses the store's user-choice JSON. It keeps the whole object and turns each entry of its
 * products array into a ChoiceProduct.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The store's report of a user's alternative billing choice (Play Billing's UserChoiceDetails). */
public final class UserChoiceData {
    public final JSONObject json;
    public final ArrayList<ChoiceProduct> products = new ArrayList<>();

    public UserChoiceData(String originalJson) throws JSONException {
        json = new JSONObject(originalJson);
        JSONArray array = json.optJSONArray("products");
        // A missing products array leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject p = array.getJSONObject(i);
            // optString returns an empty string for a missing key, so a missing or empty
            // offerToken becomes null.
            String offerToken = p.optString("offerToken");
            products.add(new ChoiceProduct(p.optString("id"), offerToken.isEmpty() ? null : offerToken, p.optString("type")));
        }
    }
}

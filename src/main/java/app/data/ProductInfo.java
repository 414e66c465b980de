/*
 * Product model parsed leniently: a null object leaves all fields at defaults, and missing keys
 * give 0 for the id, an empty title and NaN prices.
 */
package app.data;

import org.json.JSONObject;

import base.BaseModel;

public final class ProductInfo extends BaseModel {
    public int productId;
    public String title;
    public float price;
    public float realPrice;

    public ProductInfo(JSONObject json) {
        if (json == null) {
            return;
        }

        this.productId = json.optInt("id");
        // These reads keep no value and cannot throw.
        json.optInt("type");
        this.title = json.optString("title");
        json.optInt("ownday");
        this.price = (float) json.optDouble("price");
        this.realPrice = (float) json.optDouble("realprice");
        json.optInt("coupon");
        json.optInt("points");
        json.optString("punit");
    }
}

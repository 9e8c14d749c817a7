package stubserver;

import com.google.gson.JsonObject;

/**
 * Basket products: queryBasketProduct looks the basket's RFID (as the scan screen reads it,
 * type prefix included) up in the seeded baskets and answers the BasketProduct tied to it; a
 * basket with no product answers an empty one, an unknown RFID a refusal.
 */
final class BasketRoutes {

    static void register(StubServer server) {
        JsonObject baskets = StubServer.seed("baskets").getAsJsonObject();
        server.route("/api/basket/product", true, request -> {
            String rfid = request.param("barcode");
            if (rfid == null || !baskets.has(rfid)) {
                throw new StubServer.Refusal("未找到该料筐");
            }
            return baskets.getAsJsonObject(rfid);
        });
    }
}

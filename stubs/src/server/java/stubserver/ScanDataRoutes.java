package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.text;

/**
 * The scan screen's calls (排酸库 tab and the lists all tabs share), seeded from scandata.json:
 * <ul>
 * <li>api/product/level: the product levels, as seeded (the seed repeats code 4301, which the app
 * drops on its side);</li>
 * <li>api/product/track?code=: the tracks of that factory code;</li>
 * <li>api/product/modify: the modify options (去后段 1195001, 废猪 1195000, ...);</li>
 * <li>api/product/rank?bold=: the rank stored for that RFID (or QR code), data absent when none;</li>
 * <li>api/product/saveLevel (JSON rfid, factoryCode, productCode, whetherHaveHoof, jobNo, levelNew):
 * stores the rank of that RFID, the product name taken from the level list;</li>
 * <li>api/product/removeAcid (JSON rfid, trackCode, productCode): accepts the RFID on a track of
 * the user's factory; the RFID needs a rank and the product code must be its rank's.</li>
 * </ul>
 * All need a session.
 * <p>
 * register returns this server's {@link Store}, which StorageRoutes shares: its ranks by RFID/QR
 * code ({@link Store#rank}, {@link Store#putRank}). A rank is a JsonObject with RFIDNo,
 * FFactoryCode, FProductCode, FProductName, as api/product/rank answers it.
 */
final class ScanDataRoutes {

    /** Per-server state, shared with StorageRoutes. */
    static final class Store {
        final JsonArray levels;
        final JsonArray tracks;
        final JsonArray modifies;
        /** RFID (or QR code) → rank. */
        private final Map<String, JsonObject> ranks = new ConcurrentHashMap<>();

        Store(JsonObject seed) {
            levels = seed.getAsJsonArray("levels");
            tracks = seed.getAsJsonArray("tracks");
            modifies = seed.getAsJsonArray("modifies");
            for (JsonElement element : seed.getAsJsonArray("ranks")) {
                putRank(element.getAsJsonObject());
            }
        }

        /** The rank of an RFID or QR code, or null. */
        JsonObject rank(String code) {
            return code == null ? null : ranks.get(code);
        }

        /** Stores (or replaces) a rank under its RFIDNo. */
        void putRank(JsonObject rank) {
            ranks.put(rank.get("RFIDNo").getAsString(), rank);
        }
    }

    static Store register(StubServer server) {
        Store store = new Store(StubServer.seed("scandata").getAsJsonObject());

        server.route("/api/product/level", true, request -> store.levels);

        server.route("/api/product/track", true, request -> {
            String code = request.param("code");
            JsonArray tracks = new JsonArray();
            for (JsonElement element : store.tracks) {
                if (element.getAsJsonObject().get("FFactoryCode").getAsString().equals(code)) {
                    tracks.add(element);
                }
            }
            return tracks;
        });

        server.route("/api/product/modify", true, request -> store.modifies);

        server.route("/api/product/rank", true, request -> store.rank(request.param("bold")));

        server.route("/api/product/saveLevel", true, request -> {
            JsonObject body = request.json();
            String rfid = text(body, "rfid");
            String productCode = text(body, "productCode");
            if (rfid.isEmpty()) {
                throw new StubServer.Refusal("RFID不能为空");
            }
            JsonObject level = null;
            for (JsonElement element : store.levels) {
                if (element.getAsJsonObject().get("FProductCode").getAsString().equals(productCode)) {
                    level = element.getAsJsonObject();
                    break;
                }
            }
            if (level == null) {
                throw new StubServer.Refusal("产品等级不存在");
            }
            JsonObject rank = new JsonObject();
            rank.addProperty("RFIDNo", rfid);
            rank.addProperty("FFactoryCode", text(body, "factoryCode"));
            rank.addProperty("FProductCode", productCode);
            rank.addProperty("FProductName", level.get("FProductName").getAsString());
            store.putRank(rank);
            return null;
        });

        server.route("/api/product/removeAcid", true, request -> {
            JsonObject body = request.json();
            String rfid = text(body, "rfid");
            String trackCode = text(body, "trackCode");
            String productCode = text(body, "productCode");
            String factoryCode = request.user.get("FFactoryCode").getAsString();
            JsonObject rank = store.rank(rfid);
            if (rank == null) {
                throw new StubServer.Refusal("该RFID未分级");
            }
            if (!rank.get("FProductCode").getAsString().equals(productCode)) {
                throw new StubServer.Refusal("产品编码与等级不符");
            }
            boolean trackFound = false;
            for (JsonElement element : store.tracks) {
                JsonObject track = element.getAsJsonObject();
                trackFound |= track.get("FFactoryCode").getAsString().equals(factoryCode)
                        && track.get("FTrackCode").getAsString().equals(trackCode);
            }
            if (!trackFound) {
                throw new StubServer.Refusal("轨道不存在");
            }
            return null;
        });
        return store;
    }
}

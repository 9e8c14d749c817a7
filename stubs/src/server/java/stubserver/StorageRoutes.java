package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.split;
import static stubserver.StubServer.text;

/**
 * Temp storage (暂存库) and temp storage to division (暂存-分割), seeded from storage.json (hat
 * tags with their pig counts and ranks, and RFIDs the server refuses with a remark): pigNumber
 * answers the pig count on an RFID ({"Result": n}, 0 when none); tempStorage puts its head count
 * on the new RFID(s); tempStorageToDivision moves one
 * pig per ear tag off the hat tags. Both saves answer one result per RFID (Result 1 saved, 0 not,
 * with the reason in Remarks): an RFID the seed marks as refused is not saved, nor is an ear tag
 * the hat tags have no pig left for. An RFID that takes over another's pig also takes over its
 * rank, in the rank store of ScanDataRoutes, so the rank lookups show the moved product.
 */
final class StorageRoutes {

    private static final BigDecimal ONE = BigDecimal.ONE;

    static void register(StubServer server, ScanDataRoutes.Store store) {
        JsonObject seed = StubServer.seed("storage").getAsJsonObject();
        Map<String, BigDecimal> pigNumbers = new ConcurrentHashMap<>();
        for (JsonElement element : seed.getAsJsonArray("hooks")) {
            JsonObject rank = element.getAsJsonObject().deepCopy();
            pigNumbers.put(rank.get("RFIDNo").getAsString(), rank.remove("pigNumber").getAsBigDecimal());
            store.putRank(rank);
        }
        Map<String, String> refused = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("refused").entrySet()) {
            refused.put(entry.getKey(), entry.getValue().getAsString());
        }

        server.route("/api/product/pigNumber", true, request -> {
            String rfidNo = text(request.json(), "rfidNo");
            if (rfidNo.isEmpty()) {
                throw new StubServer.Refusal("RFID不能为空");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Result", pigNumbers.getOrDefault(rfidNo, BigDecimal.ZERO));
            return data;
        });

        server.route("/api/product/tempStorage", true, request -> {
            JsonObject body = request.json();
            String oldCodes = text(body, "rfidNoOld");
            String newCodes = text(body, "rfid");
            String specCode = text(body, "specCode");
            if (oldCodes.isEmpty() || newCodes.isEmpty() || specCode.isEmpty() || text(body, "quantity").isEmpty()) {
                throw new StubServer.Refusal("参数不完整");
            }
            BigDecimal quantity = number(text(body, "quantity"));
            synchronized (pigNumbers) {
                List<Map<String, Object>> results = new ArrayList<>();
                List<String> saved = new ArrayList<>();
                for (String code : split(oldCodes)) {
                    if (refused.containsKey(code)) {
                        results.add(result(code, 0, refused.get(code)));
                    } else {
                        saved.add(code);
                        results.add(result(code, 1, "保存成功"));
                    }
                }
                if (!saved.isEmpty()) {
                    // Without a hat tag the codes keep their pigs; with one, the hat takes them over.
                    boolean sameCodes = newCodes.equals(oldCodes);
                    for (String hook : sameCodes ? saved : split(newCodes)) {
                        pigNumbers.put(hook, quantity);
                        if (!sameCodes) {
                            copyRank(store, saved.get(0), hook);
                        }
                    }
                }
                return results;
            }
        });

        server.route("/api/product/tempStorageToDivision", true, request -> {
            JsonObject body = request.json();
            String earTags = text(body, "rfid");
            String hatTags = text(body, "rfidNoOld");
            if (earTags.isEmpty() || hatTags.isEmpty()) {
                throw new StubServer.Refusal("参数不完整");
            }
            synchronized (pigNumbers) {
                List<String> hats = split(hatTags);
                List<Map<String, Object>> results = new ArrayList<>();
                for (String earTag : split(earTags)) {
                    if (refused.containsKey(earTag)) {
                        results.add(result(earTag, 0, refused.get(earTag)));
                    } else if (!takeOnePig(pigNumbers, hats)) {
                        results.add(result(earTag, 0, "圣诞树挂牌上猪的数量不足"));
                    } else {
                        pigNumbers.put(earTag, ONE);
                        for (String hat : hats) {
                            if (copyRank(store, hat, earTag)) {
                                break;
                            }
                        }
                        results.add(result(earTag, 1, "保存成功"));
                    }
                }
                return results;
            }
        });
    }

    /** Gives the RFID {@code to} the rank of {@code from}; false when {@code from} has none. */
    private static boolean copyRank(ScanDataRoutes.Store store, String from, String to) {
        JsonObject rank = store.rank(from);
        if (rank == null) {
            return false;
        }
        JsonObject copy = rank.deepCopy();
        copy.addProperty("RFIDNo", to);
        store.putRank(copy);
        return true;
    }

    /** Takes one pig off the hat tags, in their order; false when together they hold less than one. */
    private static boolean takeOnePig(Map<String, BigDecimal> pigNumbers, List<String> hats) {
        BigDecimal total = BigDecimal.ZERO;
        for (String hat : hats) {
            total = total.add(pigNumbers.getOrDefault(hat, BigDecimal.ZERO));
        }
        if (total.compareTo(ONE) < 0) {
            return false;
        }
        BigDecimal needed = ONE;
        for (String hat : hats) {
            BigDecimal onHat = pigNumbers.getOrDefault(hat, BigDecimal.ZERO);
            BigDecimal taken = onHat.min(needed);
            if (taken.signum() > 0) {
                pigNumbers.put(hat, onHat.subtract(taken));
                needed = needed.subtract(taken);
            }
        }
        return true;
    }

    private static Map<String, Object> result(String rfid, int result, String remarks) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("RFIDNo", rfid);
        entry.put("Result", result);
        entry.put("Remarks", remarks);
        return entry;
    }

    private static BigDecimal number(String value) {
        try {
            BigDecimal number = new BigDecimal(value);
            if (number.signum() <= 0) {
                throw new StubServer.Refusal("头数有误");
            }
            return number;
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal("头数有误");
        }
    }
}

/*
 * Holds the seeded strip products in one in-memory list, and every route locks that list while it
 * works. From it the routes serve paged lists (pageNum from 1, pageSize 10 by default): unbound
 * products ordered by id, and bound ones newest updateTime first. They also look up a product by
 * its own rfidNo, and bind or unbind a new RFID on the comma-separated products named. A single
 * unknown RFID refuses the whole call before any product changes.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.text;

/**
 * The strip products and their new RFIDs (seed strips.json): the paged lists of products waiting
 * for a blank RFID (no newRfidNo) and of bound ones (newest binding first), the lookup of a
 * product by its own RFID, binding a new RFID to products (sets the new RFID, the checker and the
 * time on each) and unbinding them again. Every route needs the session.
 */
final class StripRoutes {
    private static final String UNBOUND = "0";
    private static final String BOUND = "1";

    static void register(StubServer server) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement element : StubServer.seed("strips").getAsJsonObject().getAsJsonArray("products")) {
            products.add(element.getAsJsonObject());
        }

        server.route("/api/strip/needBind", true, request -> {
            synchronized (products) {
                return page(products, product -> !isBound(product), Comparator.comparing(StripRoutes::id),
                        request.param("pageNum"), request.param("pageSize"));
            }
        });
        server.route("/api/strip/bind", true, request -> {
            synchronized (products) {
                Comparator<JsonObject> newestFirst = Comparator.comparing((JsonObject product) -> text(product, "updateTime"))
                        .reversed().thenComparing(StripRoutes::id);
                return page(products, StripRoutes::isBound, newestFirst,
                        request.param("pageNum"), request.param("pageSize"));
            }
        });
        server.route("/api/product/rfid", true, request -> {
            String rfiCode = request.param("rfiCode");
            synchronized (products) {
                JsonObject product = byRfid(products, rfiCode);
                if (product == null) {
                    throw new StubServer.Refusal("未查询到RFID " + rfiCode + " 的产品信息");
                }
                return product;
            }
        });
        server.route("/api/strip/bindNewRfid", true, request -> {
            String rfidCode = request.param("rfidCode");
            if (rfidCode == null || rfidCode.trim().isEmpty()) {
                throw new StubServer.Refusal("新RFID不能为空");
            }
            synchronized (products) {
                List<JsonObject> listed = listed(products, request.param("rfidId"));
                String now = now();
                for (JsonObject product : listed) {
                    product.addProperty("newRfidNo", rfidCode.trim());
                    product.addProperty("checkPeople", request.user.get("UserName").getAsString());
                    product.addProperty("updateTime", now);
                    product.addProperty("stripinfoStatus", BOUND);
                }
                return null;
            }
        });
        server.route("/api/strip/unbindNewRfid", true, request -> {
            synchronized (products) {
                List<JsonObject> listed = listed(products, request.param("bold"));
                String now = now();
                for (JsonObject product : listed) {
                    product.remove("newRfidNo");
                    product.remove("checkPeople");
                    product.addProperty("updateTime", now);
                    product.addProperty("stripinfoStatus", UNBOUND);
                }
                return null;
            }
        });
    }

    /** One page (pageNum from 1) of the matching products, in order, with the page numbers. */
    private static Map<String, Object> page(List<JsonObject> products, Predicate<JsonObject> filter,
                                            Comparator<JsonObject> order, String pageNum, String pageSize) {
        int current = pageNum == null ? 1 : Integer.parseInt(pageNum);
        int size = pageSize == null ? 10 : Integer.parseInt(pageSize);
        if (current < 1 || size < 1) {
            throw new StubServer.Refusal("分页参数错误");
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject product : products) {
            if (filter.test(product)) {
                matching.add(product);
            }
        }
        matching.sort(order);
        int from = Math.min((current - 1) * size, matching.size());
        int to = Math.min(from + size, matching.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", matching.size());
        page.put("size", size);
        page.put("current", current);
        page.put("pages", (matching.size() + size - 1) / size);
        page.put("records", new ArrayList<>(matching.subList(from, to)));
        return page;
    }

    /** The products whose own RFIDs are listed, comma-separated; refuses an empty list or an unknown RFID. */
    private static List<JsonObject> listed(List<JsonObject> products, String rfidNos) {
        List<JsonObject> listed = new ArrayList<>();
        for (String rfidNo : StubServer.split(rfidNos)) {
            JsonObject product = byRfid(products, rfidNo);
            if (product == null) {
                throw new StubServer.Refusal("未查询到RFID " + rfidNo + " 的产品信息");
            }
            listed.add(product);
        }
        if (listed.isEmpty()) {
            throw new StubServer.Refusal("请选择产品");
        }
        return listed;
    }

    private static JsonObject byRfid(List<JsonObject> products, String rfidNo) {
        for (JsonObject product : products) {
            if (text(product, "rfidNo").equals(rfidNo)) {
                return product;
            }
        }
        return null;
    }

    private static boolean isBound(JsonObject product) {
        return !text(product, "newRfidNo").isEmpty();
    }

    private static String id(JsonObject product) {
        return text(product, "id");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}

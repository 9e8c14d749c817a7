package stubserver;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import java.net.URI;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The update server: the check (POST JSON appCodeStr/appVerStr/osVerStr) answers
 * {"appVersion": {...}} with the version held, not wrapped like the API's answers; the APK is
 * served at the path of its appUpdateFile URL. The held version starts from the seed (update.json)
 * and a run changes it on a running server with /stub/update/version?appVersion=X. No session.
 * The app asks the fixed update host, so a run points OkGo's client here with pointOkGoAt.
 */
public final class UpdateRoutes {

    static void register(StubServer server) {
        JsonObject seed = StubServer.seed("update").getAsJsonObject();
        JsonObject appVersion = seed.getAsJsonObject("appVersion");
        int apkSize = seed.get("apkSizeBytes").getAsInt();
        server.route("/api/admin/myAppMobileVersion/checkUpdate", false, request -> {
            JsonObject asked = request.json();
            JsonObject answer = new JsonObject();
            synchronized (appVersion) {
                if (asked.has("appCodeStr")
                        && appVersion.get("appCode").getAsString().equals(asked.get("appCodeStr").getAsString())) {
                    answer.add("appVersion", appVersion.deepCopy());
                }
            }
            return new StubServer.Raw("application/json;charset=utf-8",
                    server.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
        server.route(URI.create(appVersion.get("appUpdateFile").getAsString()).getPath(), false, request -> {
            String version;
            synchronized (appVersion) {
                version = appVersion.get("appVersion").getAsString();
            }
            return new StubServer.Raw("application/vnd.android.package-archive", apk(version, apkSize));
        });
        server.route("/stub/update/version", false, request -> {
            String version = request.param("appVersion");
            if (version == null || version.isEmpty()) {
                throw new StubServer.Refusal("appVersion missing");
            }
            synchronized (appVersion) {
                appVersion.addProperty("appVersion", version);
                return appVersion.deepCopy();
            }
        });
    }

    /** The served APK's bytes for a version: its name and version line repeated to the size. */
    public static byte[] apk(String version, int size) {
        byte[] line = ("app-slaughter-pdadist " + version + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = line[i % line.length];
        }
        return bytes;
    }

    /**
     * Sends every OkGo request (the update check and the APK download, whatever host they name) to
     * this server over plain http.
     */
    public static void pointOkGoAt(StubServer server) {
        int port = server.port();
        OkGo.setOkHttpClient(new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    HttpUrl url = chain.request().url().newBuilder()
                            .scheme("http").host("127.0.0.1").port(port).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .build());
    }
}

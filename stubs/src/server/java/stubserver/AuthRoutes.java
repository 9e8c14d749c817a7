/*
 * The token route answers a Login holding the seeded user and a copy of it without its password.
 * An unknown account, a wrong password or a ciphertext that fails to decrypt is refused. Logout
 * ends the caller's session.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Login and logout. The password arrives AES/CBC/PKCS5-encrypted and Base64-encoded with the
 * login screen's key strings (first 16 bytes each); it is decrypted and compared with the seed.
 */
final class AuthRoutes {

    static void register(StubServer server) {
        JsonObject seed = StubServer.seed("users").getAsJsonObject();
        server.route("/api/auth/token", false, request -> {
            String name = request.param("username");
            String password = decrypt(request.param("password"),
                    seed.get("aesKey").getAsString(), seed.get("aesIv").getAsString());
            for (JsonElement element : seed.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (user.get("Account").getAsString().equals(name)) {
                    if (!user.get("password").getAsString().equals(password)) {
                        throw new StubServer.Refusal("密码错误");
                    }
                    JsonObject bean = user.deepCopy();
                    bean.remove("password");
                    return new StubServer.Login(user, bean);
                }
            }
            throw new StubServer.Refusal("用户不存在");
        });
        server.route("/api/auth/logout", true, request -> {
            server.closeSessionOf(request.user);
            return null;
        });
    }

    private static String decrypt(String base64, String key, String iv) throws Exception {
        if (base64 == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
        try {
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new StubServer.Refusal("密码错误");
        }
    }
}

/*
 * Parses JSON server responses. parseBan turns an object with code "banned" into a BanInfo.
 * parseConfig checks a response's token and encrypted config, decrypts the config with AES-GCM and
 * returns it with an optional notice message. The AES key comes from hkdfSha256 over the token,
 * salted with the jti claim read, through decodeBase64, from the token's middle dot-separated
 * part. When the adcfg object holds a valid banner key and script, parseConfig also stores them in
 * app storage.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.belvetec.ang.dto.ConfigResult;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class ConfigParser {

    public static volatile Context appContext;

    public static final Gson gson = new Gson();
    /**
     * The OkHttpClient is built on first access to the Lazy's value, not when the class loads.
     */
    public static final Lazy<OkHttpClient> lazyValue = LazyKt.lazy(OkHttpClient::new);

    public static final MediaType jsonMediaType;

    // HKDF-SHA256 (extract, then expand) producing a 32-byte key.
    public static byte[] hkdfSha256(byte[] ikm, byte[] salt, byte[] info) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac m = Mac.getInstance("HmacSHA256");
        // An empty salt counts as absent, and an absent salt becomes a fresh 32-byte array, the
        // HMAC-SHA256 output length.
        if (salt.length == 0) {
            salt = null;
        }
        if (salt == null) {
            salt = new byte[32];
        }
        m.init(new SecretKeySpec(salt, "HmacSHA256"));

        // Extract step: the pseudorandom key is HMAC(salt, ikm), and it keys the expand step.
        byte[] prk = m.doFinal(ikm);

        m.init(new SecretKeySpec(prk, "HmacSHA256"));

        byte[] okm = new byte[32];
        byte[] t = new byte[0];
        int pos = 0;
        int counter = 1;

        // Expand step: each round computes T(n) = HMAC(prk, T(n-1) || info || n). SHA-256 yields
        // 32 bytes, so one round with counter 1 fills okm and the loop ends.
        while (pos < 32) {
            m.reset();
            m.update(t);
            m.update(info);
            m.update((byte) counter);
            t = m.doFinal();
            int toCopy = Math.min(t.length, 32 - pos);
            System.arraycopy(t, 0, okm, pos, toCopy);
            pos += toCopy;
            counter++;
        }
        return okm;
    }

    /**
     * Returns BanInfo only for a JSON object whose code is exactly "banned"; unparsable text, JSON
     * null or any other code gives null. A missing message becomes "" and a blank contact becomes
     * null.
     */
    public static BanInfo parseBan(String s) {
        Object parsed;
        try {
            parsed = gson.fromJson(s, JsonObject.class);
        } catch (Throwable e) {
            parsed = new Result.Failure(e);
        }

        JsonObject obj = (JsonObject) (parsed instanceof Result.Failure ? null : parsed);
        if (obj != null) {
            JsonElement codeElement = obj.get("code");
            String code = codeElement != null ? codeElement.getAsString() : null;

            if (Intrinsics.areEqual(code, "banned")) {
                JsonElement messageElement = obj.get("message");
                String message = messageElement != null ? messageElement.getAsString() : null;
                if (message == null) {
                    message = "";
                }

                JsonElement contactElement = obj.get("contact");
                String contact = contactElement != null ? contactElement.getAsString() : null;
                if (contact != null && StringsKt.isBlank(contact)) {
                    contact = null;
                }
                return new BanInfo(message, contact);
            }
        }

        return null;
    }

    // Decodes standard or URL-safe base64, with or without padding.
    public static byte[] decodeBase64(String base64) {
        String normalized = StringsKt.trim((CharSequence) base64).toString().replace('-', '+').replace('_', '/');
        // Padding is stripped after URL-safe characters are mapped to standard ones; characters
        // outside the alphabet, such as inner spaces, are skipped below.
        String input = StringsKt.trimEnd(normalized, '=');

        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int buffer = 0;
        int bitsCollected = 0;

        for (int i2 = 0; i2 < input.length(); i2++) {
            char c = input.charAt(i2);

            int value = chars.indexOf(c);

            if (value < 0) {
                continue;
            }

            // Each character adds 6 bits; once 8 or more are pending, the top 8 are written and 2
            // fewer stay pending. Example "TWE": T (19) leaves 6 bits, W (22) writes (1238 >> 4) &
            // 0xFF = 77 with 4 left, E (4) writes (79236 >> 2) & 0xFF = 97 with 2 left.
            buffer = (buffer << 6) | value;
            int bits = bitsCollected + 6;

            if (bits >= 8) {
                bitsCollected -= 2;
                int outByte = (buffer >> bitsCollected) & 0xFF;
                out.write(outByte);
            } else {
                bitsCollected = bits;
            }
        }

        // Fewer than 8 leftover bits are dropped.
        return out.toByteArray();
    }

    /**
     * Returns null unless there is a non-blank token, a config object with iv and ct strings, and
     * a config that decrypts to a non-blank string. The first JSON parse is outside the try, so
     * its exceptions reach the caller.
     */
    public static ConfigResult parseConfig(String rawPayload) {
        JsonObject obj = gson.fromJson(rawPayload, JsonObject.class);
        if (obj == null) return null;

        JsonElement el = obj.get("token");
        String token = el != null ? el.getAsString() : null;
        if (token != null) {
            if (!(!StringsKt.isBlank(token))) {
                token = null;
            }
            if (token == null) return null;
        } else {
            return null;
        }

        JsonObject configObj = obj.getAsJsonObject("config");
        if (configObj == null) return null;

        el = configObj.get("iv");
        String ivB64 = el != null ? el.getAsString() : null;
        if (ivB64 == null) return null;

        el = configObj.get("ct");
        String ctB64 = el != null ? el.getAsString() : null;
        if (ctB64 == null) return null;

        Object decryptResult = null;

        // The AES key is derived from the token, salted with its "jti" claim.
        try {
            // The token must split on '.' into exactly three parts, as in "a.b.c"; the middle part
            // is base64 JSON that must carry a non-blank jti.
            List parts = StringsKt.split(token, new char[]{'.'}, false, 0);

            if (parts.size() != 3) {
                decryptResult = null;
            } else {

                JsonObject payload = gson.fromJson(
                        new String(decodeBase64((String) parts.get(1)), StandardCharsets.UTF_8),
                        JsonObject.class
                );
                JsonElement jtiElement = payload.get("jti");
                String jti = jtiElement != null ? jtiElement.getAsString() : null;
                if (jti != null && StringsKt.isBlank(jti)) {
                    jti = null;
                }

                if (jti == null) {
                    decryptResult = null;
                } else {
                    Charset cs = StandardCharsets.UTF_8;

                    byte[] keyRaw = token.getBytes(cs);
                    byte[] salt = jti.getBytes(cs);
                    byte[] info = "sample-config-v1".getBytes(cs);

                    // HKDF over the whole token's UTF-8 bytes, with jti as salt and the fixed
                    // label as info, gives a 32-byte AES-256 key.
                    byte[] key = hkdfSha256(keyRaw, salt, info);

                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

                    // The ciphertext must end with a 128-bit tag,
                    // and a wrong key or altered data makes doFinal throw.
                    cipher.init(
                            Cipher.DECRYPT_MODE,
                            new SecretKeySpec(key, "AES"),
                            new GCMParameterSpec(128, decodeBase64(ivB64))
                    );

                    byte[] decrypted = cipher.doFinal(decodeBase64(ctB64));

                    decryptResult = new String(decrypted, cs);
                }
            }
        } catch (Throwable e) {
            // Any exception in this block, such as a null payload, bad base64 or a failed tag
            // check, becomes a Failure and so a null result.
            decryptResult = new Result.Failure(e);
        }

        String configToken = null;
        if (!(decryptResult instanceof Result.Failure)) configToken = (String) decryptResult;

        if (configToken == null) return null;
        if (StringsKt.isBlank(configToken)) configToken = null;
        if (configToken == null) return null;

        String noticeMsg = null;
        // notice is optional; a blank message is set to null just before returning.
        JsonObject noticeObj = obj.getAsJsonObject("notice");
        if (noticeObj != null) {
            el = noticeObj.get("message");
            noticeMsg = el != null ? el.getAsString() : null;
        }

        JsonArray adsArr = obj.getAsJsonArray("ads");
        if (adsArr != null) {
            List ads = new ArrayList();
            for (Object item : adsArr) {
                String adStr = ((JsonElement) item).getAsString();
                if (adStr == null || StringsKt.isBlank(adStr)) {
                    adStr = null;
                }
                if (adStr != null) {
                    ads.add(adStr);
                }
            }
            if (!ads.isEmpty()) {
                Collections.shuffle(ads);
            }
        }

        JsonObject adCfg = obj.getAsJsonObject("adcfg");
        if (adCfg != null) {
            JsonObject banner = adCfg.getAsJsonObject("banner");
            String key = banner != null ? (el = banner.get("key")) != null ? el.getAsString() : null : null;
            String script = banner != null ? (el = banner.get("script")) != null ? el.getAsString() : null : null;

            if (key != null && !StringsKt.isBlank(key)) {
                if (script != null && !StringsKt.isBlank(script) && StringsKt.startsWith(script, "https://", false)) {
                    AppContext.storage().encode("sample_ad_banner_key", key);
                    AppContext.storage().encode("sample_ad_banner_script", script);
                }
            }

            JsonArray links = adCfg.getAsJsonArray("links");
            if (links != null) {
                List linksList = new ArrayList();
                for (Object item : links) {
                    String linkStr = ((JsonElement) item).getAsString();
                    if (linkStr == null || StringsKt.isBlank(linkStr)) {
                        linkStr = null;
                    }
                    if (linkStr != null) {
                        linksList.add(linkStr);
                    }
                }
                if (!linksList.isEmpty()) {
                    Collections.shuffle(linksList);
                }
            }
        }

        if (noticeMsg != null && StringsKt.isBlank(noticeMsg)) {
            noticeMsg = null;
        }
        return new ConfigResult(configToken, noticeMsg);
    }

    static {
        // Built once when the class loads.
        jsonMediaType = MediaType.get("application/json; charset=utf-8");
    }
}

// Stand-in for JD WePay's merchant signing helper (wangyin.app.server.util.SignUtil): signString
// lists an object's public fields as sorted "name=value" pairs joined by "&", and sign makes an
// HMAC-SHA256 of a message under the merchant's key.
package wangyin.app.server.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {
    public static String signString(Object object, List<String> excludedFields) throws IllegalAccessException {
        TreeMap<String, Object> values = new TreeMap<String, Object>();
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || excludedFields.contains(field.getName())) {
                continue;
            }
            Object value = field.get(object);
            if (value != null) {
                values.put(field.getName(), value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String name : values.keySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(name).append('=').append(values.get(name));
        }
        return sb.toString();
    }

    public static byte[] sign(byte[] message, String key) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return mac.doFinal(message);
    }
}

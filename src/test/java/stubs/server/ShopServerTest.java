package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in shop server's own rules that the account and product jobs rest on. */
public class ShopServerTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = new ShopServer().start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String action, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "?" + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void configPointsEveryModuleBackAtThisServer() throws Exception {
        JsonObject config = post("a=getAppConfig&m=Config").getAsJsonObject("data").getAsJsonObject("config");
        JsonObject urls = JsonParser.parseString(config.get("PHP_SERVER_CONFIG_URLS").getAsString()).getAsJsonObject();
        assertTrue(urls.has("User") && urls.has("Product"));
        for (Map.Entry<String, JsonElement> e : urls.entrySet()) {
            assertEquals(server.baseUrl(), e.getValue().getAsString());
        }
        assertTrue(config.get("PHP_SERVER").getAsString().startsWith("http://127.0.0.1:" + server.port()));
    }

    @Test
    public void loginRefusesAWrongPasswordAndItsTokenKeepsFavourites() throws Exception {
        assertEquals(2, post("m=User&a=logincheck", "login_account", "13800000001", "password", "nope")
                .get("returncode").getAsInt());
        JsonObject login = post("m=User&a=logincheck", "login_account", "13800000001", "password", "pass1234");
        assertEquals(0, login.get("returncode").getAsInt());
        String token = login.get("token").getAsString();

        assertEquals(-103, post("m=Product&a=FavoriteCreateList", "token", "unknown",
                "favoriteList", "[{\"product_code\":\"P101\"}]").get("status").getAsInt());
        assertTrue(post("m=Product&a=FavoriteCreateList", "token", token,
                "favoriteList", "[{\"product_code\":\"P101\"}]").get("isSuccess").getAsBoolean());
        JsonObject list = post("m=Product&a=FavoriteProductClsFilter", "token", token, "pageIndex", "1");
        assertEquals("P101", list.getAsJsonArray("results").get(0).getAsJsonObject()
                .get("product_sys_code").getAsString());
    }

    @Test
    public void registerAcceptsOnlyTheSmsCodeItIssued() throws Exception {
        String phone = "13900000009";
        assertEquals(2, post("m=User&a=getcode", "account", "13800000001", "from", "1").get("returncode").getAsInt());
        assertEquals(0, post("m=User&a=getcode", "account", phone, "from", "1").get("returncode").getAsInt());
        String issued = server.store().smsCodes.get(phone);
        String wrong = issued.equals("000000") ? "111111" : "000000";

        assertFalse(post("m=User&a=mobilenumactive", "mobile_num", phone, "mobile_pwd", "secret1",
                "active_code", wrong).get("returncode").getAsInt() == 0);
        assertEquals(0, post("m=User&a=mobilenumactive", "mobile_num", phone, "mobile_pwd", "secret1",
                "active_code", issued).get("returncode").getAsInt());
        assertEquals(0, post("m=User&a=logincheck", "login_account", phone, "password", "secret1")
                .get("returncode").getAsInt());
    }
    @Test
    public void cartChangesAreKeptAndAnOrderTakesCartAndStockButStaysUnpaid() throws Exception {
        String token = post("m=User&a=logincheck", "login_account", "13800000001", "password", "pass1234")
                .get("token").getAsString();
        String line = post("m=Cart&a=ShoppingCartCreateList", "token", token, "lstCreateDto",
                "[{\"barcode\":\"P10101M\",\"Qty\":\"1\",\"cid\":\"\",\"aid\":\"0\"}]")
                .getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsString();
        assertFalse(post("m=Cart&a=ShoppingCartUpdate", "token", token, "ID", line, "QTY", "99")
                .get("isSuccess").getAsBoolean());
        post("m=Cart&a=ShoppingCartUpdate", "token", token, "ID", line, "QTY", "3");
        assertEquals(3, post("m=Cart&a=ShoppingCartStaticFilter", "token", token)
                .getAsJsonArray("results").get(0).getAsJsonObject().get("count").getAsInt());

        String cartList = "[{\"cartId\":\"" + line + "\",\"barcode\":\"P10101M\",\"num\":\"3\"}]";
        assertFalse(post("m=Order&a=OrderCreate", "token", token, "cartList", cartList)
                .get("isSuccess").getAsBoolean());
        JsonObject order = post("m=Order&a=OrderCreate", "token", token, "cartList", cartList,
                "receiver", "张三", "teL_PHONE", "13800000001", "address", "世纪大道1号");
        String orderId = order.get("orderId").getAsString();
        assertEquals(897.0, order.get("waitingPayAmount").getAsDouble(), 0.001);
        assertEquals(0, post("m=Cart&a=ShoppingCartStaticFilter", "token", token)
                .getAsJsonArray("results").get(0).getAsJsonObject().get("count").getAsInt());
        assertEquals(2, post("m=Product&a=ProductFilter", "prodClsIdList", "P101").getAsJsonArray("results")
                .get(1).getAsJsonObject().get("lisT_QTY").getAsInt());

        assertEquals("0", payState(token, orderId));
        assertTrue(server.store().markPaid(orderId));
        assertEquals("1", payState(token, orderId));
    }

    private String payState(String token, String orderId) throws Exception {
        return post("m=Order&a=OrderPayStatus", "token", token, "orderId", orderId)
                .getAsJsonArray("results").get(0).getAsJsonObject().get("payStatus").getAsString();
    }
}

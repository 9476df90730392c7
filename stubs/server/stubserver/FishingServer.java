/*
 * Stand-in for the app's backend server: the HTTP API that the app reaches through
 * tool/HttpAddress (ADDRESS + "/fishing/" + class + method + query), together with the two
 * outside services behind it: the SMS sender for verification codes (it prints the text to this
 * console) and the WeChat prepay step (it hands out a signed pay request, and nothing ever marks
 * an order paid by WeChat).
 * Passwords come in a POST form body; a URL that carries one is refused.
 * State is kept in memory, seeded on start from data.json beside this file; every reply is
 * computed from that state and the request. Replies are one-line UTF-8 JSON objects: status 2000
 * is success, any other status carries a Chinese "text" (2001: no user for that token).
 * Run: java -cp <test-classes>:<gson.jar> stubserver.FishingServer [port]   (default 8080)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class FishingServer {
	public static final String PROJECT = "/fishing/";
	static final int OK = 2000, NO_USER = 2001, FAIL = 2002, NOT_MEMBER = 2003;
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final int PAY_MINUTES = 15, BOOK_DAYS = 5, CODE_MINUTES = 10, MAX_IMAGE = 5 << 20;
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final SecureRandom RANDOM = new SecureRandom();

	/* ---------- state (seeded from data.json) ---------- */
	static class WeChat { String appId, partnerId, key; }
	static class Merchant {
		int id, userScore, locationTotal, price;
		String name, merchantType, headImage, introduction, address, longitude, latitude;
		List<String> images = new ArrayList<>();
		boolean hasWifi, hasPark;
	}
	static class Product {
		int id, merchantId, saleCount, totalCount;
		float curPrice;
		String name, detail, banner;
		List<String> images = new ArrayList<>();
	}
	static class User {
		int id, sex, userPoint, userTotalPoint;
		String phoneNumber, password, payPwd, nickname, userExp, userRank, category, dateCreated,
				startOfDate, outOfDate, headImage, token, deviceToken;
	}
	static class Msg { int msgId, userId, type; boolean read; String category, createDate, outDate; }
	static class Bill { int userId, pointUse, pointGet; String date, name, pointFrom, type; }
	static class Collect { int collectId, userId, merchantId; String collentTime; }
	static class Order {
		String orderId, type, reserveTime, dateCreated, payType, category, startOfDate, outOfDate;
		int userId, merchantId, location, totalFee, pointVal;
		boolean paid, used;
	}
	static class Data {
		WeChat wechat;
		Map<String, Integer> memberPrices, memberMonths;
		List<Merchant> merchants = new ArrayList<>();
		List<Product> products = new ArrayList<>();
		List<User> users = new ArrayList<>();
		List<Msg> messages = new ArrayList<>();
		List<Bill> bills = new ArrayList<>();
		List<Collect> collections = new ArrayList<>();
		List<Order> orders = new ArrayList<>();
	}

	private static final Object LOCK = new Object();
	private static Data db;
	private static Path source;
	private static final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, sent at millis}
	private static final Map<String, byte[]> uploads = new HashMap<>(); // image name -> bytes
	private static int seq;
	static boolean verbose;

	/* ---------- entry points ---------- */
	private final HttpServer http;
	private final ExecutorService pool;
	private final Map<String, Handler> routes = new HashMap<>();

	interface Handler { Map<String, Object> handle(Req r) throws Exception; }

	private FishingServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		routes.put("appUser/login", FishingServer::login);
		routes.put("appUser/userVerify", FishingServer::userVerify);
		routes.put("appUser/sendCode", FishingServer::sendCode);
		routes.put("appUser/register", FishingServer::register);
		routes.put("appUser/resetPassword", FishingServer::resetPassword);
		routes.put("appUser/changePasswordByOld", FishingServer::changePasswordByOld);
		routes.put("userInfo/editNickname", FishingServer::editNickname);
		routes.put("userInfo/changePhone", FishingServer::changePhone);
		routes.put("userSafe/setPass", FishingServer::setPass);
		routes.put("userSafe/changePayByOld", FishingServer::changePayByOld);
		routes.put("userImage/saveImage", FishingServer::saveImage);
		routes.put("merchant/fishPitList", r -> merchantList(r, "fishpond"));
		routes.put("merchant/fishShopList", r -> merchantList(r, "fishshop"));
		routes.put("merchant/detail", FishingServer::merchantDetail);
		routes.put("merchant/search", FishingServer::search);
		routes.put("merchant/reserved", FishingServer::reserved);
		routes.put("fishProduct/productList", FishingServer::productList);
		routes.put("fishProduct/productDetail", FishingServer::productDetail);
		routes.put("appOrder/makeOrder", FishingServer::makeOrder);
		routes.put("appOrder/getListFinish", r -> orderList(r, s -> s.equals("waitUse")));
		routes.put("appOrder/getListWait", r -> orderList(r, s -> s.equals("waitPay")));
		routes.put("appOrder/getListAfter", r -> orderList(r, s -> s.equals("finished") || s.startsWith("expired")));
		routes.put("appOrder/getListAll", r -> orderList(r, s -> true));
		routes.put("orderPay/cashPay", FishingServer::cashPay);
		routes.put("orderPay/pointPay", FishingServer::pointPay);
		routes.put("orderPay/weixinPay", FishingServer::weixinPay);
		routes.put("userMember/makeMemberOrder", FishingServer::makeMemberOrder);
		routes.put("userMessage/show", FishingServer::showMessages);
		routes.put("userMessage/read", FishingServer::readMessage);
		routes.put("userPoint/getList", r -> bills(r, true));
		routes.put("userPoint/outList", r -> bills(r, false));
		routes.put("userCollect/collectFishPonds", r -> collections(r, "fishpond"));
		routes.put("userCollect/collectFishShops", r -> collections(r, "fishshop"));
	}

	/** Starts a server on 127.0.0.1 (port 0 = a free port) with fresh state from the data file. */
	public static FishingServer start(int port) throws IOException {
		reset();
		FishingServer s = new FishingServer(port);
		s.http.start();
		return s;
	}

	public int getPort() { return http.getAddress().getPort(); }

	/** The value for the system property happyfishing.server, e.g. http://127.0.0.1:8080 */
	public String getAddress() { return "http://127.0.0.1:" + getPort(); }

	public void stop() { http.stop(0); pool.shutdownNow(); }

	/** Drops every change: state, codes and uploads are seeded again from the data file. */
	public static void reset() {
		synchronized (LOCK) {
			try {
				source = dataFile();
				String text = resolveDates(new String(Files.readAllBytes(source), StandardCharsets.UTF_8));
				db = GSON.fromJson(text, Data.class);
			} catch (IOException e) {
				throw new IllegalStateException("cannot read the seed file " + source, e);
			}
			for (User u : db.users) u.token = newToken();
			for (Order o : db.orders) if (!"member".equals(o.type) && o.pointVal == 0) o.pointVal = o.totalFee;
			codes.clear();
			uploads.clear();
			seq = 0;
		}
	}

	/** The last verification code sent to that number (null when none waits). */
	public static String lastCode(String phoneNumber) {
		synchronized (LOCK) { String[] c = codes.get(phoneNumber); return c == null ? null : c[0]; }
	}

	/** The current token of the account with that number (null when no such account). */
	public static String token(String phoneNumber) {
		synchronized (LOCK) { User u = userByPhone(phoneNumber); return u == null ? null : u.token; }
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("happyfishing.port", 8080);
		verbose = true;
		FishingServer s = start(port);
		System.out.println("stand-in server: " + s.getAddress() + PROJECT + "  (seed: " + source + ")");
		System.out.println("merchants: " + db.merchants.size() + ", products: " + db.products.size() + "; accounts:");
		for (User u : db.users) {
			System.out.println("  " + u.phoneNumber + "  password " + u.password + "  pay password "
					+ (u.payPwd == null ? "(none)" : u.payPwd) + "  " + (isMember(u) ? "VIP until " + u.outOfDate : "not a member")
					+ "  points " + u.userPoint + "  " + u.nickname);
		}
	}

	/* ---------- HTTP plumbing ---------- */
	/** Passwords come in a POST form body only: a URL with one is refused, as logs and caches keep URLs. */
	static final Set<String> SECRETS = Set.of("password", "oldPassword", "newPassword",
			"payPwd", "oldPayPwd", "newPayPwd", "payPass");

	static class Req {
		String method, base, contentType;
		Map<String, String> p = new HashMap<>();
		byte[] body = new byte[0];

		String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

		boolean has(String k) { return !get(k).isEmpty(); }

		int num(String k, int def) {
			try { return Integer.parseInt(get(k)); } catch (NumberFormatException e) { return def; }
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Req r = new Req();
			r.method = ex.getRequestMethod();
			String host = ex.getRequestHeaders().getFirst("Host");
			r.base = "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + getPort());
			r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
			parseQuery(ex.getRequestURI().getRawQuery(), r.p);
			boolean secretInUrl = r.p.keySet().stream().anyMatch(SECRETS::contains);
			r.body = readAll(ex.getRequestBody());
			if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
				parseQuery(new String(r.body, StandardCharsets.UTF_8), r.p);
			}
			String rest = path.startsWith(PROJECT) ? path.substring(PROJECT.length()) : null;
			if (rest != null && rest.startsWith("img/")) {
				serveImage(ex, rest.substring(4));
				return;
			}
			Handler h = rest == null ? null : routes.get(rest);
			Map<String, Object> reply;
			int code = 200;
			if (h == null) {
				code = 404;
				reply = fail(4004, "接口不存在");
			} else if (secretInUrl) {
				reply = fail("密码须放在POST请求体中提交");
			} else {
				try {
					synchronized (LOCK) { reply = h.handle(r); }
				} catch (Exception e) {
					e.printStackTrace();
					code = 500;
					reply = fail(5000, "服务器内部错误");
				}
			}
			byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
			if (verbose) System.out.println(r.method + " " + ex.getRequestURI() + " -> " + reply.get("status"));
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
			send(ex, code, out);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, byte[] out) throws IOException {
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		if (out.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
	}

	private static void parseQuery(String q, Map<String, String> into) {
		if (q == null || q.isEmpty()) return;
		for (String pair : q.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1; ) {
			bo.write(buf, 0, n);
			if (bo.size() > MAX_IMAGE + 65536) throw new IOException("request body too large");
		}
		return bo.toByteArray();
	}

	static Map<String, Object> ok(String text) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", OK);
		m.put("text", text);
		return m;
	}

	static Map<String, Object> fail(int status, String text) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("text", text);
		return m;
	}

	static Map<String, Object> fail(String text) { return fail(FAIL, text); }

	static Map<String, Object> noUser() { return fail(NO_USER, "用户不存在或登录已失效，请重新登录"); }

	/* ---------- lookups and derived values ---------- */
	static User userByToken(String token) {
		for (User u : db.users) if (!token.isEmpty() && token.equals(u.token)) return u;
		return null;
	}

	static User userByPhone(String phone) {
		for (User u : db.users) if (phone.equals(u.phoneNumber)) return u;
		return null;
	}

	static Merchant merchant(int id, String type) {
		for (Merchant m : db.merchants) if (m.id == id && (type == null || type.equals(m.merchantType))) return m;
		return null;
	}

	static Order order(String orderId, User u) {
		for (Order o : db.orders) if (o.orderId.equals(orderId) && o.userId == u.id) return o;
		return null;
	}

	static LocalDate today() { return LocalDate.now(); }

	static String now() { return LocalDateTime.now().format(TIME); }

	/** A member until the day outOfDate (the app counts that day as expired, too). */
	static boolean isMember(User u) {
		return u.outOfDate != null && LocalDate.parse(u.outOfDate).isAfter(today());
	}

	static boolean hasUnread(User u) {
		for (Msg m : db.messages) if (m.userId == u.id && !m.read) return true;
		return false;
	}

	/** waitPay / expiredCash (unpaid after 15 minutes) / waitUse / expiredUse / finished */
	static String status(Order o) {
		if (!o.paid) {
			LocalDateTime created = LocalDateTime.parse(o.dateCreated, TIME);
			return created.plusMinutes(PAY_MINUTES).isAfter(LocalDateTime.now()) ? "waitPay" : "expiredCash";
		}
		if ("member".equals(o.type) || o.used) return "finished";
		return LocalDate.parse(o.reserveTime).isBefore(today()) ? "expiredUse" : "waitUse";
	}

	static String img(Req r, String name) {
		if (name == null || name.isEmpty()) return "";
		return r.base + PROJECT + "img/" + name;
	}

	static String imgs(Req r, List<String> names) {
		List<String> urls = new ArrayList<>();
		for (String n : names) urls.add(img(r, n));
		return String.join(",", urls);
	}

	static <T> List<T> page(Req r, List<T> all) {
		int start = Math.max(0, r.num("start", 0)), length = r.num("length", all.size());
		if (length < 0) length = all.size();
		return new ArrayList<>(all.subList(Math.min(start, all.size()), (int) Math.min((long) start + length, all.size())));
	}

	static Map<String, Object> listReply(String key, int total, List<?> data) {
		Map<String, Object> m = ok("查询成功");
		m.put("total", total);
		m.put(key, data);
		return m;
	}

	static Map<String, Object> appUser(Req r, User u) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", u.id);
		m.put("token", u.token);
		m.put("nickname", u.nickname);
		m.put("phoneNumber", u.phoneNumber);
		m.put("sex", u.sex);
		m.put("userPoint", u.userPoint);
		m.put("userTotalPoint", String.valueOf(u.userTotalPoint));
		m.put("userExp", u.userExp);
		m.put("userRank", u.userRank);
		m.put("isMember", isMember(u));
		m.put("category", u.category);
		m.put("dateCreated", u.dateCreated);
		m.put("startOfDate", u.startOfDate);
		m.put("outOfDate", u.outOfDate);
		m.put("hasPayPass", u.payPwd == null ? 0 : 1);
		m.put("headImageUrl", img(r, u.headImage));
		m.put("hasRead", hasUnread(u));
		return m;
	}

	static Map<String, Object> userReply(Req r, User u, String text) {
		Map<String, Object> m = ok(text);
		m.put("appUser", appUser(r, u));
		return m;
	}

	static Map<String, Object> orderJson(Req r, Order o) {
		User u = null;
		for (User x : db.users) if (x.id == o.userId) u = x;
		Merchant mc = merchant(o.merchantId, null);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("orderId", o.orderId);
		m.put("code", o.orderId);
		m.put("type", o.type);
		m.put("strStatus", status(o));
		// kept in hundredths; the app prints it after "￥" as it comes, so it goes out as yuan ("45.00")
		m.put("totalFee", BigDecimal.valueOf(o.totalFee, 2).toPlainString());
		m.put("dateCreated", o.dateCreated);
		m.put("userPoint", u == null ? 0 : u.userPoint);
		if ("member".equals(o.type)) {
			m.put("category", o.category);
			m.put("startOfDate", o.startOfDate);
			m.put("outOfDate", o.outOfDate);
			m.put("picUrl", img(r, "vip.png"));
		} else {
			m.put("merchantId", o.merchantId);
			m.put("merchantName", mc == null ? "" : mc.name);
			m.put("reserveTime", o.reserveTime);
			m.put("location", o.location);
			m.put("pointVal", o.pointVal);
			m.put("picUrl", mc == null ? "" : img(r, mc.headImage));
		}
		return m;
	}

	static Map<String, Object> itemFish(Req r, Merchant m) {
		Map<String, Object> x = new LinkedHashMap<>();
		x.put("id", m.id);
		x.put("name", m.name);
		x.put("headImage", img(r, m.headImage));
		x.put("introduction", m.introduction);
		return x;
	}

	/* ---------- appUser ---------- */
	static Map<String, Object> login(Req r) {
		if (!r.has("phoneNumber")) return fail("请输入手机号");
		if (!r.has("password")) return fail("请输入密码");
		User u = userByPhone(r.get("phoneNumber"));
		if (u == null) return fail("该手机号尚未注册");
		if (!u.password.equals(r.get("password"))) return fail("密码错误");
		if (r.has("device_token")) u.deviceToken = r.get("device_token");
		return userReply(r, u, "登录成功");
	}

	static Map<String, Object> userVerify(Req r) {
		User u = userByToken(r.get("token"));
		return u == null ? noUser() : userReply(r, u, "验证成功");
	}

	static boolean phoneOk(String phone) { return phone.matches("1\\d{10}"); }

	static Map<String, Object> sendCode(Req r) {
		String phone = r.get("phoneNumber");
		if (!phoneOk(phone)) return fail("请输入正确的手机号");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		codes.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis())});
		System.out.println("[SMS -> " + phone + "] 您的验证码是" + code + "，" + CODE_MINUTES + "分钟内有效，请勿告诉他人。");
		return ok("验证码已发送");
	}

	/** null when the code fits (and uses it up), else the reason. */
	static String useCode(String phone, String code) {
		String[] c = codes.get(phone);
		if (c == null || code.isEmpty()) return "请先获取验证码";
		if (System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_MINUTES * 60_000L) {
			codes.remove(phone);
			return "验证码已过期，请重新获取";
		}
		if (!c[0].equals(code)) return "验证码错误";
		codes.remove(phone);
		return null;
	}

	static Map<String, Object> register(Req r) {
		String phone = r.get("phoneNumber"), pass = r.get("password");
		if (!phoneOk(phone)) return fail("请输入正确的手机号");
		if (userByPhone(phone) != null) return fail("该手机号已注册");
		if (pass.length() < 6) return fail("密码至少6位");
		String why = useCode(phone, r.get("code"));
		if (why != null) return fail(why);
		User u = new User();
		for (User x : db.users) u.id = Math.max(u.id, x.id);
		u.id++;
		u.phoneNumber = phone;
		u.password = pass;
		u.nickname = "钓友" + phone.substring(7);
		u.userExp = "0";
		u.userRank = "初级钓手";
		u.dateCreated = now();
		u.token = newToken();
		db.users.add(u);
		Map<String, Object> m = ok("注册成功");
		m.put("phoneNumber", phone);
		return m;
	}

	static Map<String, Object> resetPassword(Req r) {
		String phone = r.get("phoneNumber"), pass = r.get("password");
		User u = userByPhone(phone);
		if (u == null) return fail("该手机号尚未注册");
		if (pass.length() < 6) return fail("密码至少6位");
		String why = useCode(phone, r.get("code"));
		if (why != null) return fail(why);
		u.password = pass;
		u.token = newToken();
		Map<String, Object> m = ok("密码已重置，请重新登录");
		m.put("phoneNumber", phone);
		return m;
	}

	static Map<String, Object> changePasswordByOld(Req r) {
		User u = userByPhone(r.get("phoneNumber"));
		if (u == null) return fail("该手机号尚未注册");
		if (!u.password.equals(r.get("oldPassword"))) return fail("当前密码错误");
		String pass = r.get("newPassword");
		if (pass.length() < 6) return fail("新密码至少6位");
		u.password = pass;
		u.token = newToken();
		return ok("密码修改成功，请重新登录");
	}

	/* ---------- userInfo / userSafe / userImage ---------- */
	static Map<String, Object> editNickname(Req r) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		String nick = r.get("nickname");
		if (nick.isEmpty()) return fail("昵称不能为空");
		if (nick.length() > 16) return fail("昵称不能超过16个字");
		u.nickname = nick;
		return userReply(r, u, "昵称修改成功");
	}

	static Map<String, Object> changePhone(Req r) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		String phone = r.get("phoneNumber");
		if (!phoneOk(phone)) return fail("请输入正确的手机号");
		if (phone.equals(u.phoneNumber)) return fail("新手机号与当前手机号相同");
		if (userByPhone(phone) != null) return fail("该手机号已被其他账号使用");
		String why = useCode(phone, r.get("code"));
		if (why != null) return fail(why);
		u.phoneNumber = phone;
		return userReply(r, u, "手机号修改成功");
	}

	static boolean payPwdOk(String p) { return p.matches("\\d{6}"); }

	static Map<String, Object> setPass(Req r) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		if (r.has("phoneNumber") && !r.get("phoneNumber").equals(u.phoneNumber)) return fail("手机号与账号不符");
		if (u.payPwd != null) return fail("已设置过支付密码，请用原密码修改");
		if (!payPwdOk(r.get("payPwd"))) return fail("支付密码须为6位数字");
		u.payPwd = r.get("payPwd");
		return ok("支付密码设置成功");
	}

	static Map<String, Object> changePayByOld(Req r) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		if (r.has("phoneNumber") && !r.get("phoneNumber").equals(u.phoneNumber)) return fail("手机号与账号不符");
		if (u.payPwd == null) return fail("尚未设置支付密码");
		if (!u.payPwd.equals(r.get("oldPayPwd"))) return fail("原支付密码错误");
		if (!payPwdOk(r.get("newPayPwd"))) return fail("支付密码须为6位数字");
		u.payPwd = r.get("newPayPwd");
		return ok("支付密码修改成功");
	}

	/** POST multipart/form-data, the picture in the part named "uploadedfile"; token in the query. */
	static Map<String, Object> saveImage(Req r) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		if (!"POST".equals(r.method)) return fail("请用POST上传图片");
		String ct = r.contentType == null ? "" : r.contentType;
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
		if (!ct.toLowerCase().startsWith("multipart/form-data") || !bm.find()) return fail("请以multipart/form-data上传");
		byte[] file = multipartPart(r.body, bm.group(1), "uploadedfile");
		if (file == null || file.length == 0) return fail("没有收到图片");
		if (file.length > MAX_IMAGE) return fail("图片不能超过5MB");
		String ext = isPng(file) ? "png" : isJpeg(file) ? "jpg" : null;
		if (ext == null) return fail("只能上传JPG或PNG图片");
		String name = "head_" + u.id + "_" + (++seq) + "." + ext;
		uploads.put(name, file);
		u.headImage = name;
		Map<String, Object> m = ok("上传成功");
		m.put("imagePath", img(r, name));
		return m;
	}

	static byte[] multipartPart(byte[] body, String boundary, String field) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delim, 0);
		while (at >= 0) {
			int p = at + delim.length;
			if (p + 1 < body.length && body[p] == '-' && body[p + 1] == '-') return null; // closing delimiter
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), p);
			if (headEnd < 0) return null;
			String head = new String(body, p, headEnd - p, StandardCharsets.UTF_8);
			int end = indexOf(body, next, headEnd + 4);
			if (end < 0) return null;
			Matcher nm = Pattern.compile("(?i)content-disposition:[^\r\n]*;\\s*name=\"([^\"]*)\"").matcher(head);
			if (nm.find() && nm.group(1).equals(field)) {
				byte[] out = new byte[end - headEnd - 4];
				System.arraycopy(body, headEnd + 4, out, 0, out.length);
				return out;
			}
			at = end + 2;
		}
		return null;
	}

	static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
			return i;
		}
		return -1;
	}

	static boolean isPng(byte[] b) { return b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G'; }

	static boolean isJpeg(byte[] b) { return b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8; }

	/* ---------- images ---------- */
	private static void serveImage(HttpExchange ex, String name) throws IOException {
		byte[] bytes;
		synchronized (LOCK) { bytes = uploads.get(name); }
		if (bytes == null && name.matches("[A-Za-z0-9_-]{1,64}\\.png")) bytes = placeholderPng(name);
		if (bytes == null) {
			send(ex, 404, new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", isPng(bytes) ? "image/png" : "image/jpeg");
		send(ex, 200, bytes);
	}

	/** A small 96x72 PNG, coloured after its name, with a lighter band; made here, nothing fetched. */
	static byte[] placeholderPng(String name) {
		int w = 96, h = 72, c = name.hashCode();
		int r0 = 60 + (c & 0x7f), g0 = 80 + ((c >> 8) & 0x7f), b0 = 90 + ((c >> 16) & 0x7f);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0); // filter: none
			for (int x = 0; x < w; x++) {
				boolean band = y > h / 3 && y < 2 * h / 3 && x > w / 6 && x < 5 * w / 6;
				raw.write(band ? 255 - r0 / 4 : r0);
				raw.write(band ? 255 - g0 / 4 : g0);
				raw.write(band ? 255 - b0 / 4 : b0);
			}
		}
		try {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw.toByteArray()); }
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
			chunk(png, "IHDR", ihdr);
			chunk(png, "IDAT", z.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		out.write(int4(data.length));
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(int4((int) crc.getValue()));
	}

	private static byte[] int4(int v) { return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v}; }

	/* ---------- merchants and products ---------- */
	static Map<String, Object> merchantList(Req r, String type) {
		List<Map<String, Object>> all = new ArrayList<>();
		for (Merchant m : db.merchants) if (type.equals(m.merchantType)) all.add(itemFish(r, m));
		return listReply("data", all.size(), page(r, all));
	}

	static Map<String, Object> merchantDetail(Req r) {
		Merchant m = merchant(r.num("id", -1), null);
		if (m == null) return fail("商家不存在");
		User u = userByToken(r.get("token"));
		Collect col = null;
		if (u != null) for (Collect c : db.collections) if (c.userId == u.id && c.merchantId == m.id) col = c;
		Map<String, Object> x = new LinkedHashMap<>();
		x.put("id", m.id);
		x.put("name", m.name);
		x.put("merchantType", m.merchantType);
		x.put("headImage", img(r, m.headImage));
		x.put("imageUrls", imgs(r, m.images));
		x.put("introduction", m.introduction);
		x.put("userScore", m.userScore);
		x.put("address", m.address);
		x.put("locationTotal", m.locationTotal);
		x.put("hasWifi", m.hasWifi);
		x.put("hasPark", m.hasPark);
		x.put("longitude", m.longitude);
		x.put("latitude", m.latitude);
		x.put("collected", col == null ? 0 : 1);
		x.put("collectId", col == null ? 0 : col.collectId);
		Map<String, Object> reply = ok("查询成功");
		reply.put("merchant", x);
		return reply;
	}

	static Map<String, Object> search(Req r) {
		String kw = r.get("keyword").toLowerCase();
		if (kw.isEmpty()) return fail("请输入搜索关键字");
		int t = r.num("type", 1);
		if (t != 1 && t != 2) return fail("搜索类型有误");
		String type = t == 2 ? "fishshop" : "fishpond";
		List<Map<String, Object>> all = new ArrayList<>();
		for (Merchant m : db.merchants) {
			String hay = (m.name + " " + m.introduction + " " + m.address).toLowerCase();
			if (type.equals(m.merchantType) && hay.contains(kw)) all.add(itemFish(r, m));
		}
		return listReply("data", all.size(), page(r, all));
	}

	/** Positions of that pond taken on that day: paid bookings and unpaid ones still in their 15 minutes. */
	static List<Integer> taken(int merchantId, String day) {
		List<Integer> t = new ArrayList<>();
		for (Order o : db.orders) {
			if (!"member".equals(o.type) && o.merchantId == merchantId && day.equals(o.reserveTime)
					&& !"expiredCash".equals(status(o)) && !t.contains(o.location)) t.add(o.location);
		}
		t.sort(null);
		return t;
	}

	static LocalDate day(String s) {
		try { return LocalDate.parse(s); } catch (DateTimeParseException e) { return null; }
	}

	static Map<String, Object> reserved(Req r) {
		Merchant m = merchant(r.num("merchantId", -1), "fishpond");
		if (m == null) return fail("塘口不存在");
		LocalDate d = day(r.get("curDate"));
		if (d == null) return fail("日期格式有误");
		List<Integer> t = taken(m.id, d.format(DAY));
		List<String> s = new ArrayList<>();
		for (Integer i : t) s.add(String.valueOf(i));
		Map<String, Object> reply = ok("查询成功");
		reply.put("locations", s.isEmpty() ? "-1" : String.join(",", s));
		return reply;
	}

	static Map<String, Object> productList(Req r) {
		Merchant m = merchant(r.num("merchantId", -1), "fishshop");
		if (m == null) return fail("渔具店不存在");
		List<Map<String, Object>> all = new ArrayList<>();
		for (Product p : db.products) {
			if (p.merchantId != m.id) continue;
			Map<String, Object> x = new LinkedHashMap<>();
			x.put("id", String.valueOf(p.id));
			x.put("name", p.name);
			x.put("listBannerUrl", img(r, p.banner));
			x.put("curPrice", p.curPrice);
			x.put("saleCount", p.saleCount);
			x.put("totalCount", p.totalCount);
			all.add(x);
		}
		return listReply("data", all.size(), page(r, all));
	}

	static Map<String, Object> productDetail(Req r) {
		Product p = null;
		for (Product x : db.products) if (String.valueOf(x.id).equals(r.get("productId"))) p = x;
		if (p == null) return fail("商品不存在");
		Map<String, Object> x = new LinkedHashMap<>();
		x.put("id", String.valueOf(p.id));
		x.put("merchantId", p.merchantId);
		x.put("name", p.name);
		x.put("detail", p.detail);
		x.put("curPrice", p.curPrice);
		x.put("saleCount", p.saleCount);
		x.put("totalCount", p.totalCount);
		x.put("listBannerUrl", img(r, p.banner));
		Map<String, Object> reply = ok("查询成功");
		reply.put("product", x);
		reply.put("images", imgs(r, p.images));
		return reply;
	}

	/* ---------- orders and payment ---------- */
	static String newOrderId() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++seq % 10000);
	}

	static Map<String, Object> makeOrder(Req r) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		Merchant m = merchant(r.num("merchantId", -1), "fishpond");
		if (m == null) return fail("塘口不存在");
		if (!isMember(u)) return fail(NOT_MEMBER, "您还不是VIP会员，升级VIP后即可预约钓位");
		LocalDate d = day(r.get("reserveTime"));
		if (d == null) return fail("预约日期有误");
		if (d.isBefore(today())) return fail("不能预约已过去的日期");
		if (d.isAfter(today().plusDays(BOOK_DAYS - 1))) return fail("只能预约" + BOOK_DAYS + "天之内的钓位");
		int loc = r.num("location", -1);
		if (loc < 1 || loc > m.locationTotal) return fail("请选择有效的钓位");
		if (taken(m.id, d.format(DAY)).contains(loc)) return fail("该钓位已被预约，请选择其他钓位");
		Order o = new Order();
		o.orderId = newOrderId();
		o.userId = u.id;
		o.type = "fishpond";
		o.merchantId = m.id;
		o.reserveTime = d.format(DAY);
		o.location = loc;
		o.totalFee = m.price;
		o.pointVal = m.price; // one point per yuan, both in hundredths
		o.dateCreated = now();
		db.orders.add(o);
		Map<String, Object> reply = ok("下单成功，请在" + PAY_MINUTES + "分钟内支付");
		reply.put("order", orderJson(r, o));
		reply.put("pointVal", o.pointVal);
		reply.put("userPoint", u.userPoint);
		return reply;
	}

	static Map<String, Object> orderList(Req r, Predicate<String> which) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		List<Order> mine = new ArrayList<>();
		for (Order o : db.orders) if (o.userId == u.id && which.test(status(o))) mine.add(o);
		mine.sort(Comparator.comparing((Order o) -> o.dateCreated).reversed());
		List<Map<String, Object>> out = new ArrayList<>();
		for (Order o : page(r, mine)) out.add(orderJson(r, o));
		return listReply("orders", mine.size(), out);
	}

	/** The user's order, payable now; or the refusal. */
	static Object payable(Req r, User u, boolean pondOnly) {
		Order o = order(r.get("orderId"), u);
		if (o == null) return fail("订单不存在");
		if (pondOnly && "member".equals(o.type)) return fail("会员订单只能用微信支付");
		if (r.has("merchantId") && !"member".equals(o.type) && r.num("merchantId", -1) != o.merchantId) return fail("订单与塘口不符");
		String s = status(o);
		if ("expiredCash".equals(s)) return fail("订单已超时，请重新下单");
		if (!"waitPay".equals(s)) return fail("订单已支付");
		return o;
	}

	static Map<String, Object> paidReply(Req r, Order o, User u, String text) {
		Map<String, Object> m = ok(text);
		m.put("order", orderJson(r, o));
		m.put("userPoint", u.userPoint);
		return m;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> cashPay(Req r) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		Object p = payable(r, u, true);
		if (!(p instanceof Order)) return (Map<String, Object>) p;
		Order o = (Order) p;
		o.paid = true;
		o.payType = "cash";
		return paidReply(r, o, u, "预约成功，请到塘口付款");
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> pointPay(Req r) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		Object p = payable(r, u, true);
		if (!(p instanceof Order)) return (Map<String, Object>) p;
		Order o = (Order) p;
		if (u.payPwd == null) return fail("您尚未设置支付密码，请先设置");
		if (!u.payPwd.equals(r.get("payPass"))) return fail("支付密码错误");
		if (r.has("pointValue") && r.num("pointValue", -1) != o.pointVal) return fail("支付积分与订单不符");
		if (u.userPoint < o.pointVal) return fail("积分余额不足");
		u.userPoint -= o.pointVal;
		o.paid = true;
		o.payType = "point";
		Bill b = new Bill();
		b.userId = u.id;
		b.date = now();
		Merchant m = merchant(o.merchantId, null);
		b.name = m == null ? "钓位预约" : m.name;
		b.pointFrom = "积分支付";
		b.pointUse = o.pointVal;
		b.type = "fishpond";
		db.bills.add(b);
		return paidReply(r, o, u, "支付成功");
	}

	/** The pay request WeChat's SDK needs, signed like WeChat's (MD5 of the sorted fields and the key); the order stays unpaid. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> weixinPay(Req r) throws Exception {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		Object p = payable(r, u, false);
		if (!(p instanceof Order)) return (Map<String, Object>) p;
		Order o = (Order) p;
		Map<String, String> f = new TreeMap<>();
		f.put("appid", db.wechat.appId);
		f.put("partnerid", db.wechat.partnerId);
		// WeChat's real prepay id comes from its unified-order service. Here it is made locally
		// and no WeChat call is made. It is "wx" plus the first 28 hex digits, lowercased, of the
		// MD5 of order id, fee and creation time. Those three values are fixed once the order
		// exists, so repeated requests for the same order give the same id.
		f.put("prepayid", "wx" + md5(o.orderId + ":" + o.totalFee + ":" + o.dateCreated).substring(0, 28).toLowerCase());
		f.put("noncestr", md5(o.orderId + System.nanoTime() + RANDOM.nextLong()).toLowerCase());
		f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		f.put("package", "Sign=WXPay");
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : f.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		sb.append("key=").append(db.wechat.key);
		Map<String, Object> m = ok("获取支付信息成功");
		m.put("appId", f.get("appid"));
		m.put("partnerid", f.get("partnerid"));
		m.put("prepayid", f.get("prepayid"));
		m.put("noncestr", f.get("noncestr"));
		m.put("timestamp", f.get("timestamp"));
		m.put("package", f.get("package"));
		m.put("sign", md5(sb.toString()));
		m.put("orderId", o.orderId);
		m.put("totalFee", String.valueOf(o.totalFee));
		return m;
	}

	static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : d) sb.append(String.format("%02X", b));
		return sb.toString();
	}

	static Map<String, Object> makeMemberOrder(Req r) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		String cat = r.get("category");
		Integer price = db.memberPrices.get(cat), months = db.memberMonths.get(cat);
		if (price == null || months == null) return fail("会员类型有误");
		if (r.has("totalFee") && r.num("totalFee", -1) != price) return fail("订单金额有误");
		LocalDate start = isMember(u) ? LocalDate.parse(u.outOfDate) : today();
		Order o = new Order();
		o.orderId = newOrderId();
		o.userId = u.id;
		o.type = "member";
		o.category = cat;
		o.totalFee = price;
		o.startOfDate = start.format(DAY);
		o.outOfDate = start.plusMonths(months).format(DAY);
		o.dateCreated = now();
		db.orders.add(o);
		Map<String, Object> reply = ok("下单成功，请在" + PAY_MINUTES + "分钟内支付");
		reply.put("order", orderJson(r, o));
		return reply;
	}

	/* ---------- messages, points, collections ---------- */
	static Map<String, Object> showMessages(Req r) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		List<Msg> mine = new ArrayList<>();
		for (Msg m : db.messages) if (m.userId == u.id) mine.add(m);
		mine.sort(Comparator.comparing((Msg m) -> m.createDate).reversed());
		// a message's fields are those of the app's vo/Mvo (userId rides along unread)
		return listReply("data", mine.size(), page(r, mine));
	}

	static Map<String, Object> readMessage(Req r) {
		for (Msg m : db.messages) {
			if (m.msgId == r.num("msgId", -1)) {
				m.read = true;
				return ok("已读");
			}
		}
		return fail("消息不存在");
	}

	static Map<String, Object> bills(Req r, boolean income) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		List<Bill> mine = new ArrayList<>();
		for (Bill b : db.bills) if (b.userId == u.id && (income ? b.pointGet > 0 : b.pointUse > 0)) mine.add(b);
		mine.sort(Comparator.comparing((Bill b) -> b.date).reversed());
		// a bill's fields are those of the app's vo/BillInfo (userId rides along unread)
		return listReply("data", mine.size(), page(r, mine));
	}

	static Map<String, Object> collections(Req r, String type) {
		User u = userByToken(r.get("token"));
		if (u == null) return noUser();
		List<Map<String, Object>> all = new ArrayList<>();
		List<Collect> mine = new ArrayList<>(db.collections);
		mine.sort(Comparator.comparing((Collect c) -> c.collentTime).reversed());
		for (Collect c : mine) {
			Merchant m = merchant(c.merchantId, type);
			if (c.userId != u.id || m == null) continue;
			Map<String, Object> x = new LinkedHashMap<>();
			x.put("collectId", c.collectId);
			x.put("merchantId", m.id);
			x.put("merchantName", m.name);
			x.put("merchantImage", img(r, m.headImage));
			x.put("merchantInfo", m.introduction);
			x.put("collentTime", c.collentTime);
			all.add(x);
		}
		return listReply("data", all.size(), page(r, all));
	}

	/* ---------- seed file ---------- */
	static String newToken() {
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	/** System property happyfishing.data, else stubs/server/data.json found upwards from the working or class directory. */
	static Path dataFile() {
		String prop = System.getProperty("happyfishing.data");
		if (prop != null) return Paths.get(prop);
		List<Path> roots = new ArrayList<>();
		roots.add(Paths.get("").toAbsolutePath());
		try {
			roots.add(Paths.get(FishingServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		} catch (Exception ignored) {
			// no code source: the working directory must do
		}
		for (Path root : roots) {
			for (Path d = root; d != null; d = d.getParent()) {
				Path f = d.resolve("stubs/server/data.json");
				if (Files.isRegularFile(f)) return f;
			}
		}
		throw new IllegalStateException("stubs/server/data.json not found; set -Dhappyfishing.data=<file>");
	}

	/** "today", "today+N", "today-N" (+ optional " HH:mm:ss") and "now-Nm" become real dates. */
	static String resolveDates(String text) {
		Matcher m = Pattern.compile("\"today([+-]\\d+)?( \\d{2}:\\d{2}:\\d{2})?\"").matcher(text);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			LocalDate d = today().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", "")));
			m.appendReplacement(sb, "\"" + d.format(DAY) + (m.group(2) == null ? "" : m.group(2)) + "\"");
		}
		m.appendTail(sb);
		m = Pattern.compile("\"now(-\\d+m)?\"").matcher(sb.toString());
		StringBuilder sb2 = new StringBuilder();
		while (m.find()) {
			int min = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).substring(1, m.group(1).length() - 1));
			m.appendReplacement(sb2, "\"" + LocalDateTime.now().minusMinutes(min).format(TIME) + "\"");
		}
		m.appendTail(sb2);
		return sb2.toString();
	}
}

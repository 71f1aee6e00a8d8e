// In-memory data of the REST server stand-in (StubServer): reference tables and starting rows from seed.json.
package stubserver;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Every method answers from the store and the request alone; a refused request throws ApiError.
 * Field names are the JSON keys the app reads; transient fields stay on the server.
 */
public class Store {

    static class Row {
        int id;
        String name;
    }

    static class Country extends Row {
        String tag;
    }

    static class Category extends Row {
        String tag;
        int type_id;
        int position;
    }

    static class SubCategory extends Row {
        int category_id;
    }

    static class DonateInterval extends Row {
        int months;
        int type_id;
    }

    static class Donate extends Row {
        int price;
        int interval_id;
        /** Announcement flags this option sets, e.g. "is_top". */
        List<String> flags;
    }

    static class Version {
        String name;
        int version;
        String updated_at;
    }

    static class Photo {
        String url;

        Photo(String url) {
            this.url = url;
        }
    }

    static class Payment {
        int id;
        String description;
        int amount;
        int balance;
        String created_at;
    }

    static class User {
        String email, name, company, phone, site, skype, token;
        int balance;
        transient String password;
        /** "network:provider token" for a user made by social sign-in. */
        transient String social;
        transient List<Payment> payments = new ArrayList<>();
    }

    static class Announcement extends Row {
        String title, description, email, phone, skype, country, created_at, category, sub_category;
        String photo_url = "";
        boolean is_colored_title, is_bold_title, is_top, is_fill_color, is_stroke;
        List<Photo> photos = new ArrayList<>();
        transient User owner;
        transient int typeId, countryId, subCategoryId;
        transient List<String> reports = new ArrayList<>();
    }

    /** Any request body, and a seed user or announcement; each call reads its own fields. */
    static class Request {
        String email, password, name, company, phone, site, skype, token, new_password, new_password_confirmation;
        String access_token, productId, message, title, description, owner, created_at;
        int country_id, sub_category_id, balance;
        int[] donates;
        List<String> colors;
    }

    static class Seed {
        List<Country> countries;
        List<Row> category_types;
        List<Category> categories;
        List<SubCategory> sub_categories;
        List<DonateInterval> donate_intervals;
        List<Donate> donate;
        Map<String, Integer> products;
        List<Request> users;
        List<Request> announcements;
    }

    /**
     * A refused request: the HTTP status and the messages the app shows. No 401: the JDK's
     * HttpURLConnection drops the body of a 401 reply to a request that sent one.
     */
    public static class ApiError extends RuntimeException {
        final int status;
        final List<String> errors;

        ApiError(int status, List<String> errors) {
            super(errors.get(0));
            this.status = status;
            this.errors = errors;
        }

        ApiError(int status, String error) {
            this(status, Collections.singletonList(error));
        }
    }

    private static final List<String> NETWORKS = Arrays.asList("facebook", "vkontakte", "odnoklassniki");

    final Seed seed;
    final List<Version> versions = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<Announcement> announcements = new ArrayList<>();
    /** Photo bytes by file name, served at baseUrl + "/photos/" + name. */
    final Map<String, byte[]> photos = new HashMap<>();
    private final String baseUrl;
    private int lastAnnouncementId;
    /** Last id given to a payment or a photo. */
    private int lastId;

    Store(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        }
        Object[][] tables = {{"countries", seed.countries}, {"category_types", seed.category_types},
                {"categories", seed.categories}, {"sub_categories", seed.sub_categories},
                {"donate_intervals", seed.donate_intervals}, {"donate", seed.donate}};
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = iso.format(new Date());
        for (Object[] table : tables) {
            // The version follows the table's content, so a changed seed makes the app download it again.
            Version version = new Version();
            version.name = (String) table[0];
            version.version = new Gson().toJson(table[1]).hashCode() & Integer.MAX_VALUE;
            version.updated_at = now;
            versions.add(version);
        }
        for (Request r : seed.users) {
            User user = newUser(r.email, r.password, r.name);
            user.company = r.company;
            user.phone = r.phone;
            user.site = r.site;
            user.skype = r.skype;
            if (r.token != null) user.token = r.token;
            if (r.balance > 0) credit(user, r.balance, "Начальный баланс");
        }
        for (Request r : seed.announcements) {
            Announcement announcement = create(byEmail(r.owner), r, false);
            announcement.created_at = r.created_at;
            for (String color : r.colors) {
                String url = savePhoto(png(color));
                if (announcement.photo_url.isEmpty()) announcement.photo_url = url;
                else announcement.photos.add(new Photo(url));
            }
        }
    }

    // Announcements

    public List<Announcement> announcements(int type, String countries, String subCategories) {
        Set<Integer> countryIds = ids(countries);
        Set<Integer> subCategoryIds = ids(subCategories);
        // The "all" country in the filter stands for every country.
        for (Country country : seed.countries)
            if ("all".equals(country.tag) && countryIds != null && countryIds.contains(country.id)) countryIds = null;
        List<Announcement> result = new ArrayList<>();
        for (Announcement a : announcements)
            if ((type <= 0 || a.typeId == type) && (countryIds == null || countryIds.contains(a.countryId))
                    && (subCategoryIds == null || subCategoryIds.contains(a.subCategoryId)))
                result.add(a);
        return sorted(result);
    }

    public List<Announcement> myAnnouncements(String token) {
        User user = user(token);
        List<Announcement> result = new ArrayList<>();
        for (Announcement a : announcements)
            if (a.owner == user) result.add(a);
        return sorted(result);
    }

    public Map<String, Object> addAnnouncement(String token, Request r) {
        User user = user(token);
        Announcement announcement = create(user, r, true);
        return map("id", announcement.id, "balance", user.balance);
    }

    public Map<String, Object> removeAnnouncement(String token, int id) {
        User user = user(token);
        announcements.remove(own(user, id));
        return map("id", id, "balance", user.balance);
    }

    public Map<String, Object> addPhoto(String token, int id, byte[] bytes, boolean main) {
        Announcement announcement = own(user(token), id);
        if (bytes == null || bytes.length == 0) throw new ApiError(422, "Фото не получено");
        String url = savePhoto(bytes);
        if (main) announcement.photo_url = url;
        else announcement.photos.add(new Photo(url));
        return map("url", url);
    }

    public Map<String, Object> report(int id, Request r) {
        Announcement announcement = find(announcements, id);
        if (announcement == null) throw new ApiError(404, "Объявление не найдено");
        if (blank(r.message)) throw new ApiError(422, "Введите текст жалобы");
        announcement.reports.add(r.message);
        return map("success", true);
    }

    // Users

    public User signup(Request r) {
        List<String> errors = new ArrayList<>();
        if (blank(r.name)) errors.add("Укажите имя");
        if (blank(r.email) || !r.email.contains("@")) errors.add("Укажите корректный e-mail");
        else if (byEmail(r.email) != null) errors.add("Пользователь с таким e-mail уже зарегистрирован");
        if (r.password == null || r.password.length() < 6) errors.add("Пароль должен быть не короче 6 символов");
        if (!errors.isEmpty()) throw new ApiError(422, errors);
        return newUser(r.email, r.password, r.name);
    }

    public User signin(Request r) {
        User user = byEmail(r.email);
        if (user == null || user.password == null || !user.password.equals(r.password))
            throw new ApiError(403, "Неверный e-mail или пароль");
        return user;
    }

    public User signinSocial(String network, Request r) {
        if (!NETWORKS.contains(network)) throw new ApiError(404, "Неизвестная социальная сеть");
        if (blank(r.access_token)) throw new ApiError(422, "Нет токена социальной сети");
        String social = network + ":" + r.access_token;
        for (User user : users)
            if (social.equals(user.social)) return user;
        User user = newUser(null, null, null);
        user.social = social;
        return user;
    }

    public User user(String token) {
        for (User user : users)
            if (token != null && token.equals(user.token)) return user;
        throw new ApiError(403, "Требуется вход в аккаунт");
    }

    public User editUser(String token, Request r) {
        User user = user(token);
        List<String> errors = new ArrayList<>();
        if (r.email != null && (blank(r.email) || !r.email.contains("@"))) errors.add("Укажите корректный e-mail");
        else if (r.email != null && byEmail(r.email) != null && byEmail(r.email) != user) errors.add("Этот e-mail уже занят");
        boolean passwordChange = r.password != null || r.new_password != null || r.new_password_confirmation != null;
        if (passwordChange) {
            if (user.password == null || !user.password.equals(r.password)) errors.add("Неверный текущий пароль");
            if (r.new_password == null || r.new_password.length() < 6) errors.add("Новый пароль должен быть не короче 6 символов");
            else if (!r.new_password.equals(r.new_password_confirmation)) errors.add("Пароли не совпадают");
        }
        if (!errors.isEmpty()) throw new ApiError(422, errors);
        if (r.email != null) user.email = r.email;
        if (r.name != null) user.name = r.name;
        if (r.company != null) user.company = r.company;
        if (r.phone != null) user.phone = r.phone;
        if (r.site != null) user.site = r.site;
        if (r.skype != null) user.skype = r.skype;
        if (passwordChange) user.password = r.new_password;
        return user;
    }

    public List<Payment> payments(String token) {
        return user(token).payments;
    }

    public Map<String, Object> incrementBalance(String token, Request r) {
        User user = user(token);
        Integer points = r.productId == null ? null : seed.products.get(r.productId);
        if (points == null) throw new ApiError(422, "Неизвестный продукт");
        credit(user, points, "Пополнение баланса: " + r.productId);
        return map("status", 202, "balance", user.balance);
    }

    public Map<String, Object> recover(Request r) {
        return map("success", byEmail(r.email) != null);
    }

    // Helpers

    /**
     * Checks the form, charges the interval's first option and the chosen ones against the owner's
     * balance when charge is set, and stores the announcement with the flags of those options.
     */
    private Announcement create(User owner, Request r, boolean charge) {
        List<String> errors = new ArrayList<>();
        if (blank(r.title) || blank(r.description)) errors.add("Заполните заголовок и описание");
        if (blank(r.name)) errors.add("Укажите имя");
        if (blank(r.email) && blank(r.phone) && blank(r.skype)) errors.add("Укажите e-mail, телефон или Skype");
        Country country = find(seed.countries, r.country_id);
        if (country == null || "all".equals(country.tag)) errors.add("Выберите страну");
        SubCategory subCategory = find(seed.sub_categories, r.sub_category_id);
        Category category = subCategory == null ? null : find(seed.categories, subCategory.category_id);
        if (category == null) errors.add("Выберите подкатегорию");
        Set<Donate> charged = new LinkedHashSet<>();
        if (r.donates == null || r.donates.length == 0) {
            errors.add("Выберите срок размещения");
        } else {
            Donate first = find(seed.donate, r.donates[0]);
            DonateInterval interval = first == null ? null : find(seed.donate_intervals, first.interval_id);
            for (Donate donate : seed.donate)
                if (first != null && donate.interval_id == first.interval_id) {
                    charged.add(donate);
                    break;
                }
            for (int id : r.donates) {
                Donate donate = find(seed.donate, id);
                if (donate == null || interval == null || donate.interval_id != interval.id
                        || (category != null && interval.type_id != category.type_id)) {
                    errors.add("Неверный выбор опций размещения");
                    break;
                }
                charged.add(donate);
            }
        }
        if (!errors.isEmpty()) throw new ApiError(422, errors);
        int total = 0;
        for (Donate donate : charged) total += donate.price;
        if (charge && total > owner.balance)
            throw new ApiError(402, "Недостаточно баллов: нужно " + total + ", на балансе " + owner.balance);

        Announcement a = new Announcement();
        a.id = ++lastAnnouncementId;
        a.title = r.title;
        a.description = r.description;
        a.name = r.name;
        a.email = r.email;
        a.phone = r.phone;
        a.skype = r.skype;
        a.owner = owner;
        a.countryId = country.id;
        a.country = country.name;
        a.subCategoryId = subCategory.id;
        a.sub_category = subCategory.name;
        a.category = category.name;
        a.typeId = category.type_id;
        a.created_at = now();
        for (Donate donate : charged)
            for (String flag : donate.flags) {
                if (flag.equals("is_top")) a.is_top = true;
                if (flag.equals("is_colored_title")) a.is_colored_title = true;
                if (flag.equals("is_bold_title")) a.is_bold_title = true;
                if (flag.equals("is_fill_color")) a.is_fill_color = true;
                if (flag.equals("is_stroke")) a.is_stroke = true;
            }
        if (charge) credit(owner, -total, "Размещение объявления «" + a.title + "»");
        announcements.add(a);
        return a;
    }

    private Announcement own(User user, int id) {
        Announcement announcement = find(announcements, id);
        if (announcement == null) throw new ApiError(404, "Объявление не найдено");
        if (announcement.owner != user) throw new ApiError(403, "Это объявление принадлежит другому пользователю");
        return announcement;
    }

    private User newUser(String email, String password, String name) {
        User user = new User();
        user.email = email;
        user.password = password;
        user.name = name;
        user.token = UUID.randomUUID().toString();
        users.add(user);
        return user;
    }

    private User byEmail(String email) {
        for (User user : users)
            if (email != null && email.equalsIgnoreCase(user.email)) return user;
        return null;
    }

    /** Changes the balance and records it in the user's payments, newest first. */
    private void credit(User user, int amount, String description) {
        user.balance += amount;
        Payment payment = new Payment();
        payment.id = ++lastId;
        payment.description = description;
        payment.amount = amount;
        payment.balance = user.balance;
        payment.created_at = now();
        user.payments.add(0, payment);
    }

    private String savePhoto(byte[] bytes) {
        String name = (++lastId) + (bytes.length > 1 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8 ? ".jpg" : ".png");
        photos.put(name, bytes);
        return baseUrl + "/photos/" + name;
    }

    /** A small solid PNG in the given RRGGBB colour, for the seed's photos. */
    private static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(Integer.parseInt(color, 16)).getRGB();
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static List<Announcement> sorted(List<Announcement> list) {
        // Top announcements first, then the newest.
        Collections.sort(list, (a, b) -> a.is_top != b.is_top ? (a.is_top ? -1 : 1) : b.id - a.id);
        return list;
    }

    /** Ids from a comma list, or null (meaning all) when absent or empty. */
    private static Set<Integer> ids(String list) {
        if (blank(list)) return null;
        Set<Integer> ids = new HashSet<>();
        for (String id : list.split(",")) ids.add(Integer.parseInt(id.trim()));
        return ids;
    }

    private static <T extends Row> T find(List<T> rows, int id) {
        for (T row : rows)
            if (row.id == id) return row;
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}

/*
 * A process-wide in-memory list of cookies, guarded by the instance's lock. Reads return a copy,
 * so callers can iterate it without holding the lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;

/**
 * The session cookies, kept in memory; a newer cookie replaces one of the same name and domain.
 */
public class CookieStore {

    private static final CookieStore instance = new CookieStore();

    private final List<Cookie> cookies = new ArrayList<>();

    public static CookieStore getInstance() {
        return instance;
    }

    public synchronized List<Cookie> getCookies() {
        long now = System.currentTimeMillis();
        Iterator<Cookie> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            // expiresAt is in milliseconds, like currentTimeMillis. Expired cookies are removed
            // from the store itself, not only left out of the copy returned.
            if (iterator.next().expiresAt() < now) {
                iterator.remove();
            }
        }
        return new ArrayList<>(cookies);
    }

    public synchronized void add(Cookie cookie) {
        Iterator<Cookie> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            Cookie old = iterator.next();
            // Cookies match on name and domain only, so cookies that differ only in path still
            // replace each other.
            if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())) {
                iterator.remove();
            }
        }
        cookies.add(cookie);
    }

    public synchronized void clear() {
        cookies.clear();
    }
}

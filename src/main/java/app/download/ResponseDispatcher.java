/*
 * Result sink with two construction paths: one binds a manager, client and key, the other stores
 * URL, flag, key, user agent, hash and owner strings. a() wraps this and the result, with the
 * arguments 17 and false, in an a0.a_2 and posts it to the manager's n field. notifyListener looks
 * the key up in the manager's j map and passes the result on.
 */
package app.download;

import java.util.Objects;

public final class ResponseDispatcher implements w1.b_2 {
    public final Object owner;
    public final Object url;
    public final Object key;
    public Object userAgent;
    public Object extra;
    public boolean flag;

    public ResponseDispatcher(v1.d_2 manager, u1.c_2 client, v1.a_2 key) {
        Objects.requireNonNull(manager);
        this.owner = manager;
        this.userAgent = null;
        this.extra = null;
        this.flag = false;
        this.url = client;
        this.key = key;
    }

    public ResponseDispatcher(String url, boolean h, String key, String userAgent, String hash, String owner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userAgent, "userAgent");
        this.url = url;
        this.flag = h;
        this.key = key;
        this.userAgent = userAgent;
        this.extra = hash;
        this.owner = owner;
    }

    @Override
    public void a(t1.a_2 result) {
        // Both a() and notifyListener cast owner to v1.d_2, so they require an instance built with
        // the first constructor.
        v1.d_2 manager = (v1.d_2)this.owner;
        a0.a_2 messageType = new a0.a_2(this, result, 17, false);
        manager.n.post(messageType);
    }

    public void notifyListener(t1.a_2 result) {
        v1.l_2 messageID = ((v1.d_2)this.owner).j.get((v1.a_2)this.key);
        // A key with no entry in the map is skipped without any error.
        if (messageID != null) {
            messageID.n(result);
        }
    }
}

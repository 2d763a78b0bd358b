package app.navigation;

import androidx.activity.c0_2;

import r4.f_2;

public abstract class CacheHolder {
    public static final f_2 cache = new f_2(new c0_2(11));
}

// Stand-in for the obfuscated Firebase Analytics measurement client (zzy = log event); records, sends nothing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class zzef {
    /** One logged event: its name and parameters. */
    public static final class Logged {
        public final String name; public final Bundle params;
        Logged(String name, Bundle params) { this.name = name; this.params = params; }
    }
    public final List<Logged> events = new ArrayList<>();
    public void zzy(String name, Bundle params) { events.add(new Logged(name, params == null ? new Bundle() : new Bundle(params))); }
}

/*
 * Static pass-throughs to SessionManager's showcase and theme lookups on the caller's Realm.
 * Nothing is cached or changed here.
 */
package common;

import app.share.SessionManager;
import io.realm.Realm;
import model.ShowcaseEntity;
import model.ThemeConfig;

/**
 * SessionManager's lookups under the names the showcase tabs use; the settings asked for here
 * are the theme's.
 */
public final class RealmQueries
{
    public static ShowcaseEntity findShowcase(final Realm realm, final String id) {
        return SessionManager.getShowcaseById(realm, id);
    }

    public static ThemeConfig getSettings(final Realm realm) {
        return SessionManager.getThemeConfig(realm);
    }
}

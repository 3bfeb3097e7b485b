package com.belrito;

import io.realm.Realm;
import model.AppConfig;
import model.ThemeConfig;

/** The store's app and theme config in Realm, as the config load leaves them: lists for variants, chat off. */
final class StoreConfig {
    static void save() {
        ThemeConfig theme = new ThemeConfig();
        theme.id = 1;
        theme.variantSelectorType = "LIST";
        theme.lowStockThreshold = 2;
        AppConfig app = new AppConfig();
        app.id = 1;
        app.resultsPerPage = 20;
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.copyToRealmOrUpdate(theme);
            realm.copyToRealmOrUpdate(app);
        });
    }
}

/*
 * An immutable pair of a currency code and a language code that may be null, made Serializable for
 * standard Java serialization.
 */
package app.model;

import java.io.Serializable;

/** A currency the shopper can pick, with the language that goes with it (may be null). */
public class Currency implements Serializable {
    public final String code;
    public final String languageCode;

    public Currency(String code, String languageCode) {
        this.code = code;
        this.languageCode = languageCode;
    }
}

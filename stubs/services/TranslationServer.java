// Replacement for the translation services the app posts texts to, in process: LangShop (api.langshop.app/translate,
// with its X-Api-Key) and the store's configured translation service (HOST below, named by the translation
// integration's url in platform.json). Both take {"target": "de", "q": ["About Us", ...]} and answer
// {"translations": [...]} in the same order, translated phrase by phrase and word by word from the glossary of the
// target language (services/glossary-<language>.json); words it lacks stay as they are, and HTML tags are kept.
package services;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TranslationServer {
    private TranslationServer() {}

    /** The host of the configured translation service. */
    public static final String HOST = "translation.belrito.example";

    private static final Map<String, Map<String, String>> GLOSSARIES = new HashMap<>();
    private static final Pattern WORD = Pattern.compile("[\\p{L}']+");

    static Hosts.Answer answer(Hosts.Call call) throws Exception {
        if (!call.url.getPath().equals("/translate") || !call.method.equals("POST")) {
            return Hosts.Answer.json(404, new JSONObject().put("error", "Not found"));
        }
        if (call.url.getHost().equals("api.langshop.app") && (call.header("X-Api-Key") == null || call.header("X-Api-Key").isEmpty())) {
            return Hosts.Answer.json(401, new JSONObject().put("error", "Missing API key"));
        }
        JSONObject request = new JSONObject(call.bodyText());
        Map<String, String> glossary = glossary(request.optString("target"));
        // Only a target with a bundled two-letter glossary is accepted here, while real
        // translation services cover many more languages.
        if (glossary == null) return Hosts.Answer.json(400, new JSONObject().put("error", "Unsupported target language"));
        JSONArray texts = request.optJSONArray("q");
        JSONArray translations = new JSONArray();
        for (int i = 0; texts != null && i < texts.length(); i++) translations.put(translate(texts.optString(i), glossary));
        return Hosts.Answer.json(200, new JSONObject().put("translations", translations));
    }

    private static synchronized Map<String, String> glossary(String language) throws Exception {
        if (!GLOSSARIES.containsKey(language)) {
            Map<String, String> entries = null;
            try (InputStream in = TranslationServer.class.getResourceAsStream("glossary-" + language + ".json")) {
                if (in != null && language.matches("[a-z]{2}")) {
                    JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    entries = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        entries.put(key.toLowerCase(Locale.ROOT), json.getString(key));
                    }
                }
            }
            GLOSSARIES.put(language, entries);
        }
        return GLOSSARIES.get(language);
    }

    /** The text with each run of words outside tags translated, longest glossary phrase that fits first. */
    static String translate(String text, Map<String, String> glossary) throws JSONException {
        // Output here comes from glossary lookups of word runs, with unknown words left as they
        // are and only the first letter's case carried over, while a real translation service
        // translates whole sentences.
        StringBuilder out = new StringBuilder();
        for (String part : text.split("(?=<)|(?<=>)")) {
            if (part.startsWith("<")) {
                out.append(part);
                continue;
            }
            List<int[]> words = new ArrayList<>();
            Matcher m = WORD.matcher(part);
            while (m.find()) words.add(new int[] {m.start(), m.end()});
            int at = 0;
            for (int w = 0; w < words.size(); ) {
                int span = words.size() - w;
                String found = null;
                for (; span > 0 && found == null; span--) {
                    String phrase = part.substring(words.get(w)[0], words.get(w + span - 1)[1]);
                    found = glossary.get(phrase.toLowerCase(Locale.ROOT).replaceAll("\\s+", " "));
                    if (found != null) {
                        out.append(part, at, words.get(w)[0]).append(Character.isUpperCase(phrase.charAt(0))
                                ? found.substring(0, 1).toUpperCase(Locale.ROOT) + found.substring(1) : found);
                        at = words.get(w + span - 1)[1];
                        w += span;
                    }
                }
                if (found == null) w++;
            }
            out.append(part.substring(at));
        }
        return out.toString();
    }
}

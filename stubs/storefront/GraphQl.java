// Stand-in for the Shopify Storefront API's GraphQL front end: parses the query/mutation text the SDK builders write
// (selection sets, aliases, arguments with literal values, inline fragments; of the directives, the operation's
// @inContext arguments are kept, the others are read and ignored).
package storefront;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GraphQl {
    /** One selection: a field (name, alias, arguments, sub-selections) or an inline fragment (onType, selections). */
    static final class Field {
        String alias, name, onType;
        final Map<String, Object> args = new LinkedHashMap<>();
        List<Field> selections;

        String key() {
            return alias != null ? alias : name;
        }
    }

    static final class Error extends RuntimeException {
        Error(String message) {
            super(message);
        }
    }

    private final String text;
    private int pos;
    boolean mutation;
    /** The arguments of the operation's @inContext directive (country, language). */
    final Map<String, Object> context = new LinkedHashMap<>();

    GraphQl(String text) {
        this.text = text;
    }

    /** Parses the one operation in the text; mutation then tells its kind. */
    List<Field> operation() {
        skipIgnored();
        // Variable definitions such as query Q($id: ID!) fail here, since the '(' after the name
        // reaches selectionSet; GraphQL allows them, and also several named operations in one
        // document.
        if (pos < text.length() && Character.isLetter(text.charAt(pos))) {
            String keyword = name();
            if (!keyword.equals("query") && !keyword.equals("mutation")) throw error();
            mutation = keyword.equals("mutation");
            skipIgnored();
            if (pos < text.length() && Character.isLetter(text.charAt(pos))) name();
        }
        directives();
        List<Field> selections = selectionSet();
        skipIgnored();
        if (pos < text.length()) throw error();
        return selections;
    }

    private List<Field> selectionSet() {
        expect('{');
        List<Field> out = new ArrayList<>();
        while (!peek('}')) {
            Field field = new Field();
            if (text.startsWith("...", pos)) {
                pos += 3;
                skipIgnored();
                // Only inline fragments with a type condition are read; named fragment spreads,
                // which GraphQL allows, give a parse error here.
                if (!name().equals("on")) throw error();
                skipIgnored();
                field.onType = name();
                directives();
                field.selections = selectionSet();
            } else {
                field.name = name();
                if (peek(':')) {
                    pos++;
                    skipIgnored();
                    field.alias = field.name;
                    field.name = name();
                }
                if (peek('(')) {
                    pos++;
                    while (!peek(')')) {
                        String arg = name();
                        expect(':');
                        field.args.put(arg, value());
                    }
                    pos++;
                }
                directives();
                if (peek('{')) field.selections = selectionSet();
            }
            out.add(field);
        }
        pos++;
        return out;
    }

    private void directives() {
        while (peek('@')) {
            pos++;
            // Directives other than @inContext, @include and @skip among them, are read and
            // dropped, so a field they would leave out in GraphQL is still returned here.
            boolean inContext = name().equals("inContext");
            if (peek('(')) {
                pos++;
                while (!peek(')')) {
                    String arg = name();
                    expect(':');
                    Object value = value();
                    if (inContext) context.put(arg, value);
                }
                pos++;
            }
        }
    }

    private Object value() {
        skipIgnored();
        if (pos >= text.length()) throw error();
        char c = text.charAt(pos);
        if (c == '"') return string();
        if (c == '$') throw new Error("Variables are not supported here (offset " + pos + ")");
        if (c == '[') {
            pos++;
            List<Object> items = new ArrayList<>();
            while (!peek(']')) items.add(value());
            pos++;
            return items;
        }
        if (c == '{') {
            pos++;
            Map<String, Object> fields = new LinkedHashMap<>();
            while (!peek('}')) {
                String key = name();
                expect(':');
                fields.put(key, value());
            }
            pos++;
            return fields;
        }
        if (c == '-' || Character.isDigit(c)) {
            int start = pos++;
            while (pos < text.length() && "0123456789.eE+-".indexOf(text.charAt(pos)) >= 0) pos++;
            String number = text.substring(start, pos);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : Double.valueOf(number);
        }
        String word = name();                                // true, false, null or an enum value
        return word.equals("null") ? null : word.equals("true") || word.equals("false") ? (Object) Boolean.valueOf(word) : word;
    }

    private String string() {
        StringBuilder out = new StringBuilder();
        for (pos++; pos < text.length(); pos++) {
            char c = text.charAt(pos);
            if (c == '"') {
                pos++;
                return out.toString();
            }
            if (c == '\\') {
                char escaped = text.charAt(++pos);
                if (escaped == 'u') {
                    out.append((char) Integer.parseInt(text.substring(pos + 1, pos + 5), 16));
                    pos += 4;
                } else out.append(escaped == 'n' ? '\n' : escaped == 't' ? '\t' : escaped == 'r' ? '\r' : escaped == 'b' ? '\b' : escaped == 'f' ? '\f' : escaped);
            } else out.append(c);
        }
        throw error();
    }

    private String name() {
        skipIgnored();
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) pos++;
        if (start == pos) throw error();
        return text.substring(start, pos);
    }

    private boolean peek(char c) {
        skipIgnored();
        if (pos >= text.length()) throw error();
        return text.charAt(pos) == c;
    }

    private void expect(char c) {
        if (!peek(c)) throw error();
        pos++;
    }

    private void skipIgnored() {
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '#') while (pos < text.length() && text.charAt(pos) != '\n') pos++;
            else if (Character.isWhitespace(c) || c == ',') pos++;
            else break;
        }
    }

    private Error error() {
        return new Error(pos >= text.length() ? "Parse error: unexpected end of document"
                : "Parse error on \"" + text.charAt(pos) + "\" at offset " + pos);
    }
}

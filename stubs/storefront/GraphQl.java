// Stand-in for the Shopify Storefront API's GraphQL front end: parses the query/mutation text the SDK builders write
// (selection sets, aliases, arguments with literal values, inline fragments; of the directives, the operation's
// @inContext arguments are kept, the others are read and ignored).
package storefront;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GraphQl {
    /** One selection: a field (name, alias, arguments, sub-selections) or an inline fragment (onType, sel). */
    static final class Field {
        String alias, name, onType;
        final Map<String, Object> args = new LinkedHashMap<>();
        List<Field> sel;

        String key() {
            return alias != null ? alias : name;
        }
    }

    static final class Error extends RuntimeException {
        Error(String message) {
            super(message);
        }
    }

    private final String s;
    private int i;
    boolean mutation;
    /** The arguments of the operation's @inContext directive (country, language). */
    final Map<String, Object> context = new LinkedHashMap<>();

    GraphQl(String s) {
        this.s = s;
    }

    /** Parses the one operation in the text; mutation then tells its kind. */
    List<Field> operation() {
        ws();
        if (i < s.length() && Character.isLetter(s.charAt(i))) {
            String kw = name();
            if (!kw.equals("query") && !kw.equals("mutation")) throw error();
            mutation = kw.equals("mutation");
            ws();
            if (i < s.length() && Character.isLetter(s.charAt(i))) name();
        }
        directives();
        List<Field> sel = selectionSet();
        ws();
        if (i < s.length()) throw error();
        return sel;
    }

    private List<Field> selectionSet() {
        expect('{');
        List<Field> out = new ArrayList<>();
        while (!peek('}')) {
            Field f = new Field();
            if (s.startsWith("...", i)) {
                i += 3;
                ws();
                if (!name().equals("on")) throw error();
                ws();
                f.onType = name();
                directives();
                f.sel = selectionSet();
            } else {
                f.name = name();
                if (peek(':')) {
                    i++;
                    ws();
                    f.alias = f.name;
                    f.name = name();
                }
                if (peek('(')) {
                    i++;
                    while (!peek(')')) {
                        String arg = name();
                        expect(':');
                        f.args.put(arg, value());
                    }
                    i++;
                }
                directives();
                if (peek('{')) f.sel = selectionSet();
            }
            out.add(f);
        }
        i++;
        return out;
    }

    private void directives() {
        while (peek('@')) {
            i++;
            boolean inContext = name().equals("inContext");
            if (peek('(')) {
                i++;
                while (!peek(')')) {
                    String arg = name();
                    expect(':');
                    Object value = value();
                    if (inContext) context.put(arg, value);
                }
                i++;
            }
        }
    }

    private Object value() {
        ws();
        if (i >= s.length()) throw error();
        char c = s.charAt(i);
        if (c == '"') return string();
        if (c == '$') throw new Error("Variables are not supported here (offset " + i + ")");
        if (c == '[') {
            i++;
            List<Object> l = new ArrayList<>();
            while (!peek(']')) l.add(value());
            i++;
            return l;
        }
        if (c == '{') {
            i++;
            Map<String, Object> m = new LinkedHashMap<>();
            while (!peek('}')) {
                String k = name();
                expect(':');
                m.put(k, value());
            }
            i++;
            return m;
        }
        if (c == '-' || Character.isDigit(c)) {
            int st = i++;
            while (i < s.length() && "0123456789.eE+-".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
        }
        String n = name();                                   // true, false, null or an enum value
        return n.equals("null") ? null : n.equals("true") || n.equals("false") ? (Object) Boolean.valueOf(n) : n;
    }

    private String string() {
        StringBuilder b = new StringBuilder();
        for (i++; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"') {
                i++;
                return b.toString();
            }
            if (c == '\\') {
                char e = s.charAt(++i);
                if (e == 'u') {
                    b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                } else b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
            } else b.append(c);
        }
        throw error();
    }

    private String name() {
        ws();
        int st = i;
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) i++;
        if (st == i) throw error();
        return s.substring(st, i);
    }

    private boolean peek(char c) {
        ws();
        if (i >= s.length()) throw error();
        return s.charAt(i) == c;
    }

    private void expect(char c) {
        if (!peek(c)) throw error();
        i++;
    }

    private void ws() {
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '#') while (i < s.length() && s.charAt(i) != '\n') i++;
            else if (Character.isWhitespace(c) || c == ',') i++;
            else break;
        }
    }

    private Error error() {
        return new Error(i >= s.length() ? "Parse error: unexpected end of document"
                : "Parse error on \"" + s.charAt(i) + "\" at offset " + i);
    }
}

/*
 * Stand-in for the app's HTTP backend (test and development use only): the small JSON writer that
 * builds the replies and the reader for the seed data file. Objects are LinkedHashMaps, arrays
 * ArrayLists; the writer turns every scalar into a JSON string, as the app casts every Body value
 * to String.
 */
package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializes nested maps and collections by recursive descent into one shared StringBuilder,
 * escaping quotes, backslashes and control characters as it goes. Parsing runs a cursor-based
 * Reader that reads one value recursively and skips whitespace between tokens. parse accepts only
 * whitespace after the top-level value, and errors report a line number counted up to the cursor.
 * A bare token is read up to the next delimiter or whitespace and, unless it is null, is returned
 * as its text without further checking.
 */
final class Json {
    private Json() {
    }

    /** Writes maps as objects, collections as arrays, null as null and anything else as a string. */
    static String write(Object value) {
        StringBuilder sb = new StringBuilder();
        write(value, sb);
        return sb.toString();
    }

    private static void write(Object v, StringBuilder sb) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(String.valueOf(e.getKey()), sb);
                sb.append(':');
                write(e.getValue(), sb);
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) v) {
                if (!first) sb.append(',');
                first = false;
                write(o, sb);
            }
            sb.append(']');
        } else {
            quote(String.valueOf(v), sb);
        }
    }

    private static void quote(String s, StringBuilder sb) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        sb.append('"');
    }

    /** Parses JSON text; numbers, true and false come back as their text. */
    static Object parse(String text) {
        Json.Reader r = new Json.Reader(text);
        r.skip();
        Object v = r.value();
        r.skip();
        if (r.pos != text.length()) throw r.error("trailing text");
        return v;
    }

    private static final class Reader {
        final String s;
        int pos;

        Reader(String s) {
            this.s = s;
        }

        IllegalArgumentException error(String what) {
            int line = 1;
            for (int i = 0; i < pos && i < s.length(); i++) if (s.charAt(i) == '\n') line++;
            return new IllegalArgumentException("seed JSON: " + what + " at line " + line);
        }

        void skip() {
            while (pos < s.length()) {
                char c = s.charAt(pos);
                if (c == ' ' || c == '\n' || c == '\r' || c == '\t') pos++;
                else break;
            }
        }

        char next() {
            if (pos >= s.length()) throw error("unexpected end");
            return s.charAt(pos++);
        }

        Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                skip();
                if (s.charAt(pos) == '}') { pos++; return m; }
                while (true) {
                    skip();
                    if (next() != '"') throw error("expected a key");
                    String k = string();
                    skip();
                    if (next() != ':') throw error("expected ':'");
                    skip();
                    m.put(k, value());
                    skip();
                    char d = next();
                    if (d == '}') return m;
                    if (d != ',') throw error("expected ',' or '}'");
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                skip();
                if (s.charAt(pos) == ']') { pos++; return l; }
                while (true) {
                    skip();
                    l.add(value());
                    skip();
                    char d = next();
                    if (d == ']') return l;
                    if (d != ',') throw error("expected ',' or ']'");
                }
            }
            if (c == '"') return string();
            int start = pos - 1;
            while (pos < s.length() && ",}] \n\r\t".indexOf(s.charAt(pos)) < 0) pos++;
            String word = s.substring(start, pos);
            return word.equals("null") ? null : word;
        }

        String string() {
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = next();
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                char e = next();
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16)); pos += 4; break;
                    default: sb.append(e);
                }
            }
        }
    }
}

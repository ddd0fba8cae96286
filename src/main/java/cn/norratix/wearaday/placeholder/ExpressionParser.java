/*
 * Recursive-descent evaluator for arithmetic text. parse reads one expression and rejects trailing
 * input. parseExpression handles + and -, parseTerm handles *, /, % and implicit multiplication,
 * and parseFactor handles signs, brackets, numbers and ^. All methods share one cursor: pos
 * indexes input and current holds the character there, or -1 at the end. Each method leaves
 * current on the first character it did not consume.
 */
package cn.norratix.wearaday.placeholder;

class ExpressionParser {

    final String input;
    int pos;
    int current;

    ExpressionParser(String input) {
        this.input = input;
        // Starting at -1 makes the first nextChar in parse land on index 0.
        this.pos = -1;
    }

    void nextChar() {
        current = (++pos < input.length()) ? input.charAt(pos) : -1;
    }

    void skipSpaces() {
        while (Character.isWhitespace(current))
            nextChar();
    }

    double parse() {
        nextChar();
        double a = parseExpression();
        if (current != -1)
            throw new RuntimeException("Unexpected: " + (char)current);
        return a;
    }

    // Grammar:
    // expression = term | expression `+` term | expression `-` term
    // term = factor | term `*` factor | term `/` factor | term `%` factor
    // factor = `+` factor | `-` factor | `(` expression `)` | number
    //| factor `^` factor

    double parseExpression() {
        double a = parseTerm();
        while (true) {
            skipSpaces();
            if (current == '+') {
                nextChar();
                a += parseTerm();
            } else if (current == '-') {
                nextChar();
                a -= parseTerm();
            } else {
                return a;
            }
        }
    }

    double parseTerm() {
        double a = parseFactor();
        while (true) {
            skipSpaces();
            if (current == '/') {
                nextChar();
                a /= parseFactor();
            } else if (current == '*' || current == '(' || current == '[') {
                if (current == '*')
                    nextChar();
                a *= parseFactor();
            } else if (current == '%') {
                nextChar();
                a %= parseFactor();
            } else {
                return a;
            }
        }
    }

    double parseFactor() {
        // tag is set to 1 by a leading minus and applied after any exponent, so "-2^2" yields
        // -(2^2) = -4.
        int tag = 0;
        double a = 0.0;
        skipSpaces();
        if (current == '(' || current == '[') {
            nextChar();
            a = parseExpression();
            // Either closer is accepted after either opener, so "(1+2]" evaluates to 3.
            if (current == ')' || current == ']')
                nextChar();
        } else {
            if (current == '+' || current == '-') {
                if (current == '-')
                    tag = 1;
                nextChar();
                skipSpaces();
            }
            if (current == '(' || current == '[') {
                nextChar();
                a = parseExpression();
                if (current == ')' || current == ']')
                    nextChar();
            } else {
                StringBuilder sb = new StringBuilder();
                // Digits and dots are gathered freely, so a text like "1.2.3" is only rejected by
                // parseDouble with a NumberFormatException.
                while ((current >= '0' && current <= '9') || current == '.') {
                    sb.append((char) current);
                    nextChar();
                }
                if (sb.length() == 0)
                    throw new RuntimeException("Unexpected: " + (char) current);
                // 去除字符串转double时的前缀零

                String numStr = sb.toString().replaceFirst("^0+(?!$)", "");
                // The lookahead keeps a lone zero: "007" becomes "7", "0" stays "0", and "00.5"
                // becomes ".5", which parseDouble reads as 0.5.
                a = Double.parseDouble(numStr);
            }
        }
        skipSpaces();
        if (current == '^') {
            nextChar();
            // Recursing through parseFactor makes ^ right-associative, so 2^3^2 is 2^9 = 512.
            a = Math.pow(a, parseFactor());
        }
        return tag != 0 ? -a : a;
    }
}

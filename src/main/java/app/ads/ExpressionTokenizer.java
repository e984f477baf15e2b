/*
 * Splits an expression string into typed tokens in one left-to-right pass, recognising operators,
 * quoted strings, numbers, identifiers, keywords, booleans, built-in function names and variables.
 * Fixed single characters are handled by the switch; everything else is tried against the
 * precompiled patterns through matchAt at the current index. Characters that no rule accepts are
 * logged with the script name, origin and position and then skipped, so a bad expression yields a
 * partial token list rather than an exception.
 */
package app.ads;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import messages.Strings;

public abstract class ExpressionTokenizer {

   /**
    * Identifiers equal to either literal become BOOLEAN tokens rather than IDENTIFIER.
    */
   public static final String TRUE_LITERAL;
   public static final String FALSE_LITERAL;
   public static final Pattern PATTERN_IDENTIFIER;
   public static final Pattern PATTERN_DOUBLE_QUOTED;
   public static final Pattern PATTERN_SINGLE_QUOTED;
   public static final Pattern PATTERN_NUMBER;
   public static final Pattern PATTERN_VARIABLE;
   public static final Pattern PATTERN_KEYWORD;
   public static final Pattern PATTERN_OPERATOR;
   public static final Pattern PATTERN_PUNCTUATION;
   /**
    * Identifiers found in this fixed-size list of seven names become FUNCTION tokens.
    */
   public static final List BUILTIN_FUNCTIONS;


   /**
    * Returns the first match found between start and the end of input, or null. With default
    * anchoring bounds a ^ in the pattern matches at start, so only a pattern beginning with ^ is
    * tied to that position. Callers advance index by the returned length, which assumes the match
    * begins at start.
    */
   public static String matchAt(Pattern pattern, String input, int start) {
      Matcher matcher = pattern.matcher(input);
      matcher.region(start, input.length());
      if (matcher.find()) {
         return input.substring(matcher.start(), matcher.end());
      }

      return null;
   }

   /**
    * Each pass either falls through to index = nextIndex, consuming one character, or sets index
    * itself and continues, for tokens longer than one character.
    */
   public static ArrayList tokenize(String scriptName, String origin, String expression) {
      ArrayList tokens = new ArrayList();
      int index = 0;

      while (index < expression.length()) {
         // Lookahead character; it is '\0' past the end, so the two-character checks fail on the
         // last character.
         int nextIndex = index + 1;
         char next;
         if (nextIndex < expression.length()) {
            next = expression.charAt(nextIndex);
         } else {
            next = '\0';
         }

         char current = expression.charAt(index);
         switch (current) {
         // Newlines produce no token.
         case '\n':
            break;
         case '%':
         case '[':
         case ']':
         case '{':
         case '}':
         case '(':
         case ')':
         case '*':
         case ',':
         case '.':
         case ':':
         case ';':
         case '?':
            tokens.add(new Token(TokenType.OPERATOR, "" + expression.charAt(index)));
            break;
         case '!':
         case '<':
         case '=':
         case '>':
            // A following '=' makes one two-character token, e.g. "<=" rather than "<" and "=".
            if (next != '=') {
               tokens.add(new Token(TokenType.OPERATOR, "" + expression.charAt(index)));
               break;
            }

            // two-character comparison operator
            tokens.add(new Token(TokenType.OPERATOR,
                  DebugLog.toText("", "", new StringBuilder().append(expression.charAt(index)))));
            index += 2;
            continue;
         case '"': {
            String quoted = matchAt(PATTERN_DOUBLE_QUOTED, expression, index);
            // When no quoted string matches, the error is logged and scanning resumes at the next
            // character.
            if (quoted == null) {
               ErrorLogger.logErrorDetails(Strings.concat("", "", scriptName),
                     DebugLog.format("", "", origin,
                     new StringBuilder().append(StringFog.decrypt("", "")).append(index)), null, null);
               break;
            }

            // Strips the quotes: "abc" (5 characters) gives the text abc and advances index by 3 +
            // 2 = 5.
            String text = quoted.substring(1, quoted.length() - 1);
            tokens.add(new Token(TokenType.STRING, text));
            // skip the text and both quotes
            index += text.length() + 2;
            continue;
         }
         case '\'': {
            String quoted = matchAt(PATTERN_SINGLE_QUOTED, expression, index);
            if (quoted == null) {
               ErrorLogger.logErrorDetails(Strings.concat("", "", scriptName),
                     DebugLog.format("", "", origin,
                     new StringBuilder().append(StringFog.decrypt("", "")).append(index)), null, null);
               break;
            }

            String text = quoted.substring(1, quoted.length() - 1);
            if (text.length() == 1) {
               // a single character becomes its character code
               char character = text.charAt(0);
               // Example: 'A' becomes a VARIABLE token "65", not a STRING.
               tokens.add(new Token(TokenType.VARIABLE, String.valueOf((int) character)));
            } else {
               tokens.add(new Token(TokenType.STRING, text));
            }

            // 'ab' gives a STRING token ab and advances index by 4.
            index += text.length() + 2;
            continue;
         }
         case '+':
            // "++" becomes one operator token, and a lone '+' falls to the single-character case
            // below; the '-' case works the same way.
            if (next == '+') {
               tokens.add(new Token(TokenType.OPERATOR, StringFog.decrypt("", "")));
               index += 2;
               continue;
            }

            tokens.add(new Token(TokenType.OPERATOR, "" + expression.charAt(index)));
            break;
         case '-':
            if (next == '-') {
               tokens.add(new Token(TokenType.OPERATOR, StringFog.decrypt("", "")));
               index += 2;
               continue;
            }

            tokens.add(new Token(TokenType.OPERATOR, "" + expression.charAt(index)));
            break;
         case '/':
            tokens.add(new Token(TokenType.OPERATOR, "" + expression.charAt(index)));
            break;
         default: {
            // Whitespace other than newline is skipped.
            if (Character.isWhitespace(expression.charAt(index))) {
               break;
            }

            // Patterns are tried in a fixed order: keyword, identifier, number, variable,
            // punctuation, then operator. The first non-empty match wins, so a keyword match is
            // never re-read as an identifier.
            TokenType type = TokenType.KEYWORD;
            String match = matchAt(PATTERN_KEYWORD, expression, index);
            if (TextUtils.isEmpty(match)) {
               type = TokenType.IDENTIFIER;
               match = matchAt(PATTERN_IDENTIFIER, expression, index);
               if (!TextUtils.isEmpty(match)) {
                  if (!match.equals(TRUE_LITERAL) && !match.equals(FALSE_LITERAL)) {
                     if (BUILTIN_FUNCTIONS.contains(match)) {
                        type = TokenType.FUNCTION;
                     }
                  } else {
                     type = TokenType.BOOLEAN;
                  }
               }
            }

            if (TextUtils.isEmpty(match)) {
               type = TokenType.NUMBER;
               match = matchAt(PATTERN_NUMBER, expression, index);
            }

            if (TextUtils.isEmpty(match)) {
               type = TokenType.VARIABLE;
               match = matchAt(PATTERN_VARIABLE, expression, index);
            }

            if (TextUtils.isEmpty(match)) {
               type = TokenType.OPERATOR;
               match = matchAt(PATTERN_PUNCTUATION, expression, index);
            }

            if (TextUtils.isEmpty(match)) {
               type = TokenType.OPERATOR;
               match = matchAt(PATTERN_OPERATOR, expression, index);
            }

            // The token consumes exactly the matched text.
            if (!TextUtils.isEmpty(match)) {
               tokens.add(new Token(type, match));
               index += match.length();
               continue;
            }

            // No pattern matched: log the character and its position, then skip it.
            ErrorLogger.logErrorDetails(Strings.concat("", "", scriptName),
                  DebugLog.format("", "", origin,
                  new StringBuilder().append(StringFog.decrypt("", "")).append(expression.charAt(index))
                  .append(StringFog.decrypt("", "")).append(index)), null, null);
            break;
         }
         }

         index = nextIndex;
      }

      return tokens;
   }

   static {
      StringFog.decrypt("", "");
      TRUE_LITERAL = StringFog.decrypt("", "");
      FALSE_LITERAL = StringFog.decrypt("", "");
      PATTERN_IDENTIFIER = Pattern.compile(StringFog.decrypt("", ""));
      PATTERN_DOUBLE_QUOTED = Pattern.compile(StringFog.decrypt("", ""));
      PATTERN_SINGLE_QUOTED = Pattern.compile(StringFog.decrypt("", ""));
      PATTERN_NUMBER = Pattern.compile(StringFog.decrypt("", ""));
      PATTERN_VARIABLE = Pattern.compile(StringFog.decrypt("", ""));
      PATTERN_KEYWORD = Pattern.compile(StringFog.decrypt("", ""));
      PATTERN_OPERATOR = Pattern.compile(StringFog.decrypt("", ""));
      PATTERN_PUNCTUATION = Pattern.compile(StringFog.decrypt("", ""));
      BUILTIN_FUNCTIONS = Arrays.asList(new String[]{StringFog.decrypt("", ""),
            StringFog.decrypt("", ""), StringFog.decrypt("", ""),
            StringFog.decrypt("", ""), StringFog.decrypt("", ""),
            StringFog.decrypt("", ""), StringFog.decrypt("", "")});
   }
}

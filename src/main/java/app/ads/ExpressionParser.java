/*
 * Turns a list of tokens into a tree of expression nodes (Action) and statement nodes (Node) by
 * recursive descent. The expression levels call each other from loosest to tightest:
 * parseLogicalAnd, parseComparison, parseAdditive, parseMultiplicative, parseLogicalOr, and
 * finally parsePrimary for single operands. parseStatement and parseBlock build statements on top
 * of these. All methods share one cursor, position, which they move forward and sometimes step
 * back by one to return a token. Every node that is built passes through static caches, so equal
 * nodes are shared by all parser instances.
 */
package app.ads;

import android.util.Pair;

import com.ironsource.adqualitysdk.sdk.StringFog;

import app.install.FlushCallback;
import app.tasks.TaskItemParser;
import app.text.MessageBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import webmessage.BatchCallback;

/**
 * Keeps its cursor state on the instance, so one instance should parse one token list at a time
 * and calls must follow the token order.
 */
public final class ExpressionParser {
    /**
     * Keyword texts that parseStatement and parsePrimary compare with token text after a hash
     * pre-check; they are set once in the static initializer.
     */
    public static final String CONDITION_KEYWORD;
    public static final String ALTERNATIVE_KEYWORD;
    public static final String COUNTED_LOOP_KEYWORD;
    public static final String LOOP_KEYWORD;
    public static final String EXIT_KEYWORD;
    public static final String LOOP_EXIT_KEYWORD;
    public static final String LOOP_SKIP_KEYWORD;
    public static final String BLOCK_START;
    public static final String GUARDED_BLOCK_KEYWORD;
    public static final String HANDLER_KEYWORD;
    public static final String EMPTY_VALUE_KEYWORD;
    public static final String RECEIVER_KEYWORD;
    public static final String DECLARATION_KEYWORD;
    /**
     * Intern tables that map each node to the first equal node seen; they are static, so every
     * parser instance in the process shares them for the life of the class.
     */
    public static final HashMap expressionCache;
    public static final HashMap statementCache;
    /**
     * Index of the next token to read; nextToken moves it forward, and the parse methods subtract
     * one to push back a token they looked at but do not use.
     */
    public int position = 0;
    /**
     * Counter that is passed as the first argument of every ParseException; parseBlock raises it
     * once per statement and once more when it closes a block.
     */
    public int statementCount = 0;
    /**
     * Current block nesting level, kept in a byte; parseBlock raises it on entry and lowers it on
     * exit, and IfStatement and BlockNode record it.
     */
    public byte depth = 0;

    static {
        StringFog.decrypt("", "");
        CONDITION_KEYWORD = StringFog.decrypt("", "");
        ALTERNATIVE_KEYWORD = StringFog.decrypt("", "");
        COUNTED_LOOP_KEYWORD = StringFog.decrypt("", "");
        LOOP_KEYWORD = StringFog.decrypt("", "");
        EXIT_KEYWORD = StringFog.decrypt("", "");
        LOOP_EXIT_KEYWORD = StringFog.decrypt("", "");
        LOOP_SKIP_KEYWORD = StringFog.decrypt("", "");
        BLOCK_START = StringFog.decrypt("", "");
        GUARDED_BLOCK_KEYWORD = StringFog.decrypt("", "");
        HANDLER_KEYWORD = StringFog.decrypt("", "");
        EMPTY_VALUE_KEYWORD = StringFog.decrypt("", "");
        RECEIVER_KEYWORD = StringFog.decrypt("", "");
        DECLARATION_KEYWORD = StringFog.decrypt("", "");
        // Both caches start empty and fill only through internExpression and internStatement.
        expressionCache = new HashMap<>();
        statementCache = new HashMap<>();
    }

    // Returns the cached equal expression, caching this one if none exists yet.
    public static Action internExpression(Action expr) {
        HashMap cache = ExpressionParser.expressionCache;
        Action interned = (Action) cache.get(expr);
        // A miss stores the node as both key and value, so the first of any group of equal nodes
        // stays the shared instance and later equal ones are dropped in its favour.
        if (interned == null) {
            cache.put(expr, expr);
            return expr;
        }
        return interned;
    }

    // Returns the cached equal statement, caching this one if none exists yet.
    public static Node internStatement(Node stmt) {
        HashMap cache = ExpressionParser.statementCache;
        Node interned = (Node) cache.get(stmt);
        // Works like internExpression but on the separate statement table, so an expression and a
        // statement never replace one another.
        if (interned == null) {
            cache.put(stmt, stmt);
            return stmt;
        }
        return interned;
    }

    /**
     * Joins a fixed lead text, the expected text, an optional context, the actual text and an
     * optional suffix into one error message for fail.
     */
    public static String buildErrorMessage(String expected, String actual, Object context, String suffix) {
        // A null context adds nothing; any other object is joined through its string form, so a
        // node or a token list can appear in the message.
        String contextText = context != null ? StringFog.decrypt("", "") + context : "";
        StringBuilder sb = new StringBuilder();
        sb.append(StringFog.decrypt("", "")).append(expected).append(contextText);
        MessageText.appendPart("", "", actual, sb);
        // A null suffix is left out; otherwise it goes through MessageBuilder.compose before being
        // appended.
        return sb.append(suffix != null ? MessageBuilder.compose("", "", suffix) : "").toString();
    }

    /**
     * Parses one multiplicative operand, then folds further operands to the left, so a chain of
     * three operands becomes (a op b) op c. Two further tokens instead end the loop at once with a
     * postfix UnaryNode.
     */
    public final Action parseAdditive(ArrayList tokens) {
        Action operand = parseMultiplicative(tokens);
        while (position < tokens.size()) {
            String text = nextToken(tokens).text;
            int hashCode = text.hashCode();
            // The switch on hashCode is only a quick filter; equals confirms the text, and a hash
            // hit with different text falls through to the push-back.
            if (hashCode != 43) {
                if (hashCode != 45) {
                    if (hashCode != 1376) {
                        if (hashCode == 1440 && text.equals(StringFog.decrypt("", ""))) {
                            // The postfix forms cast the operand to Matcher2, so they are accepted
                            // only after a plain name; any other operand throws
                            // ClassCastException. Returning here stops any further chaining at
                            // this level.
                            return internExpression(new UnaryNode((Matcher2) operand, 0));
                        }
                    } else if (text.equals(StringFog.decrypt("", ""))) {
                        return internExpression(new UnaryNode((Matcher2) operand, 1));
                    }
                } else if (text.equals(StringFog.decrypt("", ""))) {
                    // Kind 3 BinaryNode; the right side is parsed at the tighter multiplicative
                    // level, and the loop goes on to take the next operator.
                    operand = internExpression(new BinaryNode(operand, parseMultiplicative(tokens), 3));
                    continue;
                }
            } else if (text.equals(StringFog.decrypt("", ""))) {
                // This operator builds a BinaryOperator, not a BinaryNode, with kind 1, yet it
                // folds to the left like the kind 3 branch.
                operand = internExpression(new BinaryOperator(operand, parseMultiplicative(tokens), 1));
                continue;
            }
            // The token read is not an operator of this level, so it is given back for an outer
            // level to read.
            position--;
            break;
        }
        return operand;
    }

    /**
     * Despite its name, this applies postfix forms to a primary. One token leads to parseSuffix
     * for a named member, another to an indexed access. It loops, so suffixes chain from left to
     * right.
     */
    public final Action parseLogicalOr(ArrayList tokens) {
        Action base = parsePrimary(tokens);
        while (position < tokens.size()) {
            String text = nextToken(tokens).text;
            int hashCode = text.hashCode();
            int kind;
            if (hashCode != 46) {
                if (hashCode == 91 && text.equals(StringFog.decrypt("", ""))) {
                    kind = 1;
                } else {
                    kind = -1;
                }
            } else if (text.equals(StringFog.decrypt("", ""))) {
                kind = 0;
            } else {
                kind = -1;
            }
            // kind stays -1 for any token that is not one of the two suffix starters, and that
            // token is pushed back.
            if (kind != 0) {
                if (kind != 1) {
                    position--;
                    return base;
                }
                // The index is a full expression, and one closing token must follow it.
                Action key = parseLogicalAnd(tokens);
                String expectedClose = StringFog.decrypt("", "");
                String closeSuffix = StringFog.decrypt("", "");
                expectToken(nextToken(tokens), expectedClose, key, closeSuffix);
                Token next = nextToken(tokens);
                String putToken = StringFog.decrypt("", "");
                // If the token after the closing one matches, a value expression follows and a
                // PutExpression is built from base, key and value; otherwise that token is pushed
                // back and a GetExpression is built.
                if (next.text.equals(putToken)) {
                    Action nextKey = parseLogicalAnd(tokens);
                    base = internExpression(new PutExpression(base, key, nextKey));
                    continue;
                }
                --position;
                base = internExpression(new GetExpression(base, key));
                continue;
            }
            // parseSuffix reads the member name that follows the token just consumed.
            base = parseSuffix(base, tokens);
        }
        return base;
    }

    /**
     * Same left-folding loop as parseAdditive, one level tighter: three operator tokens map to
     * BinaryNode kinds 1, 0 and 2, and each right operand comes from parseLogicalOr.
     */
    public final Action parseMultiplicative(ArrayList tokens) {
        Action operand = parseLogicalOr(tokens);
        while (position < tokens.size()) {
            String text = nextToken(tokens).text;
            int hashCode = text.hashCode();
            int kind;
            if (hashCode != 37) {
                if (hashCode != 42) {
                    if (hashCode == 47 && text.equals(StringFog.decrypt("", ""))) {
                        kind = 1;
                    } else {
                        kind = -1;
                    }
                } else if (text.equals(StringFog.decrypt("", ""))) {
                    kind = 0;
                } else {
                    kind = -1;
                }
            } else if (text.equals(StringFog.decrypt("", ""))) {
                kind = 2;
            } else {
                kind = -1;
            }
            if (kind != 0) {
                if (kind != 1) {
                    if (kind != 2) {
                        // Not an operator of this level, so the token goes back and the operand
                        // built so far is returned.
                        position--;
                        return operand;
                    }
                    operand = internExpression(new BinaryNode(operand, parseLogicalOr(tokens), 2));
                    continue;
                }
                operand = internExpression(new BinaryNode(operand, parseLogicalOr(tokens), 0));
                continue;
            }
            operand = internExpression(new BinaryNode(operand, parseLogicalOr(tokens), 1));
        }
        return operand;
    }

    /**
     * Top expression level. It uses an if, not a loop, and recurses into itself for the right
     * side, so two operators of this level group to the right: a op (b op c).
     */
    public final Action parseLogicalAnd(ArrayList tokens) {
        Action operand = parseComparison(tokens);
        if (position < tokens.size()) {
            String text = nextToken(tokens).text;
            int hashCode = text.hashCode();
            int kind;
            if (hashCode != 1216) {
                if (hashCode == 3968 && text.equals(StringFog.decrypt("", ""))) {
                    kind = 1;
                } else {
                    kind = -1;
                }
            } else if (text.equals(StringFog.decrypt("", ""))) {
                kind = 0;
            } else {
                kind = -1;
            }
            // The two operators give BinaryOperator kinds 0 and 2; any other token is pushed back.
            if (kind != 0) {
                if (kind != 1) {
                    position--;
                    return operand;
                }
                return internExpression(new BinaryOperator(operand, parseLogicalAnd(tokens), 2));
            }
            return internExpression(new BinaryOperator(operand, parseLogicalAnd(tokens), 0));
        }
        return operand;
    }

    /**
     * Reads one operand. The token type decides the case: names, literals, templates, keywords,
     * then symbols. The symbol cases cover prefix forms, grouping, lists and maps. Anything else
     * fails.
     */
    public final Action parsePrimary(ArrayList tokens) {
        Token token = nextToken(tokens);
        TokenType type = token.type;
        int kind = -1;
        if (type == TokenType.IDENTIFIER) {
            String name = token.text;
            // An identifier is always followed by one more read, so an identifier that is the last
            // token makes nextToken throw.
            String nextText = nextToken(tokens).text;
            int hashCode = nextText.hashCode();
            if (hashCode != 40) {
                if (hashCode == 61 && nextText.equals(StringFog.decrypt("", ""))) {
                    kind = 0;
                }
            } else if (nextText.equals(StringFog.decrypt("", ""))) {
                kind = 1;
            }
            if (kind != 0) {
                if (kind != 1) {
                    // A plain name: the look-ahead token goes back and the name becomes a
                    // Matcher2.
                    position--;
                    return internExpression(new Matcher2(name));
                }
                String endParen = StringFog.decrypt("", "");
                // A call: the arguments are parsed as a delimited list, each item produced by
                // TaskItemParser with code 5, up to the closing token.
                ArrayList args = parseDelimitedList(tokens, endParen, new TaskItemParser(this, 5));
                return internExpression(new CallNode(name, args));
            }
            // A keyed form: the name becomes an interned Matcher2 and the value is a full
            // top-level expression, so a value with operators in it is taken whole.
            Matcher2 keyExpr = (Matcher2) internExpression(new Matcher2(name));
            Action valExpr = parseLogicalAnd(tokens);
            return internExpression(new KeyedAction(keyExpr, valExpr));
        }
        if (type == TokenType.STRING || (type == TokenType.INTEGER || (type == TokenType.FLOAT || type == TokenType.BOOLEAN))) {
            if (type == TokenType.INTEGER) {
                // Integers try int first and fall back to long. For example, 3000000000 is above
                // 2147483647, so it becomes a kind 4 constant holding a Long. A value that fits
                // neither type becomes a ParseException.
                try {
                    Integer intValue = Integer.parseInt(token.text);
                    return internExpression(new ConstantExpression(intValue, 1));
                } catch (Exception e) {
                    try {
                        Long longValue = Long.parseLong(token.text);
                        return internExpression(new ConstantExpression(longValue, 4));
                    } catch (Exception f) {
                        throw new ParseException(statementCount, f.getMessage(), f);
                    }
                }
            } else {
                if (type == TokenType.FLOAT) {
                    // Double.parseDouble can throw NumberFormatException here; that exception is
                    // not wrapped in a ParseException.
                    Double doubleValue = Double.parseDouble(token.text);
                    return internExpression(new ConstantExpression(doubleValue, 2));
                }
                if (type == TokenType.BOOLEAN) {
                    // Boolean.parseBoolean gives true only for "true", in any letter case; any
                    // other text gives false.
                    Boolean booleanValue = Boolean.parseBoolean(token.text);
                    return internExpression(new ConstantExpression(booleanValue, 3));
                }
            }
            // Only STRING tokens reach this point. Their raw text goes through StringParser.parse,
            // and the result is a kind 0 constant.
            String stringValue = StringParser.parse(token.text);
            return internExpression(new ConstantExpression(stringValue, 0));
        }
        if (type == TokenType.TEMPLATE) {
            return internExpression(new StringNode(token.text));
        }
        // Two keywords are handled, each found by a hash pre-check and then equals. Any other
        // keyword makes this method return null.
        if (type == TokenType.KEYWORD) {
            String word = token.text;
            int hashCode = word.hashCode();
            if (hashCode != 3392903) {
                if (hashCode == 109801339 && word.equals(RECEIVER_KEYWORD)) {
                    kind = 1;
                }
            } else if (word.equals(EMPTY_VALUE_KEYWORD)) {
                kind = 0;
            }
            if (kind != 0) {
                if (kind != 1) {
                    return null;
                }
                String expectedToken = StringFog.decrypt("", "");
                String fullErrorMessage = StringFog.decrypt("", "");
                // The receiver keyword must be followed by one expected token, and then by a
                // member suffix; it cannot stand alone.
                expectToken(nextToken(tokens), expectedToken, token, fullErrorMessage);
                return parseSuffix(internExpression(new Matcher2(RECEIVER_KEYWORD)), tokens);
            }
            synchronized (NullNode.class) {}
            // The empty-value keyword gives the single shared NullNode instance instead of an
            // interned new node.
            return NullNode.INSTANCE;
        }
        if (type != TokenType.SYMBOL) {
            fail(StringFog.decrypt("", "") + token);
            // fail always throws, so this throw null is never reached; it only ends this path for
            // Java's reachability rules.
            throw null;
        }

        String currentText = token.text;
        int hashCode = currentText.hashCode();
        if (hashCode != 33) {
            if (hashCode != 40) {
                if (hashCode != 45) {
                    if (hashCode != 91) {
                        if (hashCode == 123 && currentText.equals(BLOCK_START)) {
                            // A map literal: each item built by FlushCallback with code 9 is a
                            // Pair of String key and Action value. Put into a HashMap, a repeated
                            // key keeps the value of its last occurrence.
                            HashMap mapEntries = new HashMap<>();
                            String endBrace = StringFog.decrypt("", "");
                            ArrayList mapPairs = parseDelimitedList(tokens, endBrace, new FlushCallback(this, 9));
                            for (int size = mapPairs.size(), idx = 0; idx < size; ++idx) {
                                Pair pair = (Pair) mapPairs.get(idx);
                                mapEntries.put((String) pair.first, (Action) pair.second);
                            }
                            return internExpression(new MapNode(mapEntries));
                        }
                    } else if (currentText.equals(StringFog.decrypt("", ""))) {
                        // A list literal: the items are full expressions parsed by TaskItemParser
                        // with code 5, wrapped in a CompositeEvaluator.
                        String endBracket = StringFog.decrypt("", "");
                        ArrayList listItems = parseDelimitedList(tokens, endBracket, new TaskItemParser(this, 5));
                        return internExpression(new CompositeEvaluator(listItems));
                    }
                } else if (currentText.equals(StringFog.decrypt("", ""))) {
                    // The prefix form is rewritten as a kind 3 BinaryNode, the same kind
                    // parseAdditive builds, with an integer constant 0 on the left. Its operand is
                    // a single primary, so later suffixes are not part of it.
                    Integer zero = 0;
                    Action zeroExpr = internExpression(new ConstantExpression(zero, 1));
                    Action subExpr = parsePrimary(tokens);
                    return internExpression(new BinaryNode(zeroExpr, subExpr, 3));
                }
            } else if (currentText.equals(StringFog.decrypt("", ""))) {
                // Grouping: a full expression followed by one closing token. The wrapper node
                // keeps the grouping in the tree.
                Action inner = parseLogicalAnd(tokens);
                Action wrapped = internExpression(new WrapperExpression(inner));
                String endParen2 = StringFog.decrypt("", "");
                String msgParen2 = StringFog.decrypt("", "");
                expectToken(nextToken(tokens), endParen2, wrapped, msgParen2);
                return wrapped;
            }
        } else if (currentText.equals(StringFog.decrypt("", ""))) {
            // This prefix form takes a postfix-level operand, so member and index suffixes bind
            // before it, and the result is UnaryNode kind 2.
            Action operand = parseLogicalOr(tokens);
            return internExpression(new UnaryNode(operand, 2));
        }

        fail(StringFog.decrypt("", "") + token.text);
        throw null;
    }

    /**
     * Returns the token at position without moving it.
     */
    public final Token peekToken(ArrayList tokens) {
        try {
            if (position < tokens.size()) {
                return (Token) tokens.get(position);
            }
            // at the end of input, nextToken throws its parse error
            return nextToken(tokens);
        } catch (Exception inner) {
            // Every failure, including the end-of-input ParseException from nextToken, comes out
            // wrapped in one more ParseException.
            throw new ParseException(statementCount, StringFog.decrypt("", ""), inner);
        }
    }

    /**
     * Parses one additive operand and at most one comparison token. The right side recurses into
     * this method, so a chain groups to the right: a op (b op c). Four tokens build RelationalNode
     * kinds 0 to 3, and two build ComparisonOp kinds 0 and 1.
     */
    public final Action parseComparison(ArrayList tokens) {
        Action left = parseAdditive(tokens);
        if (position < tokens.size()) {
            String text = nextToken(tokens).text;
            int hashCode = text.hashCode();
            if (hashCode != 60) {
                if (hashCode != 62) {
                    if (hashCode != 1084) {
                        if (hashCode != 1921) {
                            if (hashCode != 1952) {
                                if (hashCode == 1983 && text.equals(StringFog.decrypt("", ""))) {
                                    return internExpression(new RelationalNode(left, parseComparison(tokens), 0));
                                }
                            } else if (text.equals(StringFog.decrypt("", ""))) {
                                return internExpression(new ComparisonOp(left, parseComparison(tokens), 0));
                            }
                        } else if (text.equals(StringFog.decrypt("", ""))) {
                            return internExpression(new RelationalNode(left, parseComparison(tokens), 2));
                        }
                    } else if (text.equals(StringFog.decrypt("", ""))) {
                        return internExpression(new ComparisonOp(left, parseComparison(tokens), 1));
                    }
                } else if (text.equals(StringFog.decrypt("", ""))) {
                    return internExpression(new RelationalNode(left, parseComparison(tokens), 1));
                }
            } else if (text.equals(StringFog.decrypt("", ""))) {
                return internExpression(new RelationalNode(left, parseComparison(tokens), 3));
            }
            // No comparison token follows, so the one read is given back.
            position--;
        }
        return left;
    }

    /**
     * Reads the first token and picks the statement form by matching keyword or symbol text. The
     * form then reads its own required tokens through expectToken or skipExpected. If nothing
     * matches, the token is pushed back and the statement is parsed as an expression followed by a
     * terminator.
     */
    public final Node parseStatement(ArrayList tokens) {
        String currentText = nextToken(tokens).text;
        int hashCode = currentText.hashCode();
        String blockStart = BLOCK_START;
        Action forIncrement = null;
        Node elseBody = null;
        // The case labels are hash codes of the expected texts; each case confirms with equals,
        // and a hash that matches with different text breaks out to the expression path.
        switch (hashCode) {
            case -934396624:
                if (currentText.equals(EXIT_KEYWORD)) {
                    Token next = peekToken(tokens);
                    String endParenReturn = StringFog.decrypt("", "");
                    Node returnStatement;
                    // The peek does not consume the token, so if it is the matching token the
                    // return has no value; the terminator check below then reads that same token.
                    if (next.text.equals(endParenReturn)) {
                        returnStatement = internStatement(new ReturnAction(null));
                    } else {
                        returnStatement = internStatement(new ReturnAction(parseLogicalAnd(tokens)));
                    }
                    String terminator = StringFog.decrypt("", "");
                    String terminatorSuffix = StringFog.decrypt("", "");
                    expectToken(nextToken(tokens), terminator, returnStatement, terminatorSuffix);
                    return returnStatement;
                }
                break;
            case -567202649:
                if (currentText.equals(LOOP_SKIP_KEYWORD)) {
                    // Both jump forms only require one following token. JumpStatement code 1 is
                    // used here and code 0 for LOOP_EXIT_KEYWORD.
                    skipExpected(tokens, StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""));
                    return internStatement(new JumpStatement(1));
                }
                break;
            case 59:
                if (currentText.equals(StringFog.decrypt("", ""))) {
                    // A lone matching symbol is an empty statement, built as an
                    // ExpressionStatement with a null expression.
                    return internStatement(new ExpressionStatement(null));
                }
                break;
            case 123:
                if (currentText.equals(blockStart)) {
                    // The block start has already been consumed by nextToken, which is the state
                    // parseBlock expects.
                    return parseBlock(tokens);
                }
                break;
            case 3357:
                if (currentText.equals(CONDITION_KEYWORD)) {
                    skipExpected(tokens, StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""));
                    // The condition sits between two required tokens, and the body is any single
                    // statement, including a block.
                    Action condition = parseLogicalAnd(tokens);
                    String endParenCondition = StringFog.decrypt("", "");
                    String endParenArgs = StringFog.decrypt("", "");
                    expectToken(nextToken(tokens), endParenCondition, condition, endParenArgs);
                    Node ifBody = parseStatement(tokens);
                    // The alternative branch is optional and is checked only while tokens remain.
                    // The inner parseStatement runs first, so an alternative keyword binds to the
                    // nearest unfinished conditional.
                    if (position < tokens.size()) {
                        Token next = peekToken(tokens);
                        if (next.text.equals(ALTERNATIVE_KEYWORD)) {
                            position++;
                            elseBody = parseStatement(tokens);
                        }
                    }
                    // The current depth is stored with the statement.
                    return internStatement(new IfStatement(condition, ifBody, elseBody, depth));
                }
                break;
            case 101577:
                if (currentText.equals(COUNTED_LOOP_KEYWORD)) {
                    skipExpected(tokens, StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""));
                    String separator = StringFog.decrypt("", "");
                    Action initExpr;
                    // The initial part may be absent, in which case initExpr stays null; the
                    // condition is always parsed.
                    if (!peekToken(tokens).text.equals(separator)) {
                        initExpr = parseLogicalAnd(tokens);
                        String separatorSuffix = MessageBuilder.compose("", "", separator);
                        expectToken(nextToken(tokens), separator, initExpr, separatorSuffix);
                    } else {
                        initExpr = null;
                    }
                    Action forCondition = parseLogicalAnd(tokens);
                    String conditionEnd = StringFog.decrypt("", "");
                    String conditionSuffix = StringFog.decrypt("", "");
                    expectToken(nextToken(tokens), conditionEnd, forCondition, conditionSuffix);
                    String closing = StringFog.decrypt("", "");
                    // The final part is optional as well; when the peek finds the closing text,
                    // forIncrement keeps its null default.
                    if (!peekToken(tokens).text.equals(closing)) {
                        forIncrement = parseLogicalAnd(tokens);
                        String closingSuffix = MessageBuilder.compose("", "", closing);
                        expectToken(nextToken(tokens), closing, forIncrement, closingSuffix);
                    }
                    return internStatement(new CountedLoopAction(initExpr, forCondition, forIncrement, parseStatement(tokens)));
                }
                break;
            case 115131:
                // Reads a protected block, a handler keyword, a bracketed variable that must be an
                // IDENTIFIER token, and a second block.
                if (currentText.equals(GUARDED_BLOCK_KEYWORD)) {
                    skipExpected(tokens, blockStart,
                            StringFog.decrypt("", ""));
                    BlockNode target = parseBlock(tokens);
                    String handlerSuffix = StringFog.decrypt("", "");
                    skipExpected(tokens, HANDLER_KEYWORD, handlerSuffix);
                    skipExpected(tokens, StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""));
                    Token varToken = nextToken(tokens);
                    TokenType identifier = TokenType.IDENTIFIER;
                    String typeSuffix = StringFog.decrypt("", "");
                    // The variable check compares token types, not text, and the error names the
                    // expected and actual types with the first block as context.
                    if (!varToken.type.equals(identifier)) {
                        fail(buildErrorMessage(identifier.toString(), varToken.type.toString(), target, typeSuffix));
                        throw null;
                    }
                    Matcher2 varExpr = (Matcher2) internExpression(new Matcher2(varToken.text));
                    skipExpected(tokens, StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""));
                    skipExpected(tokens, blockStart,
                            StringFog.decrypt("", ""));
                    BlockNode loopBlock = parseBlock(tokens);
                    // The first block, the second block and the variable become a ForEachStatement
                    // in that order.
                    return internStatement(new ForEachStatement(target, loopBlock, varExpr));
                }
                break;
            case 116519:
                if (currentText.equals(DECLARATION_KEYWORD)) {
                    // The items come from BatchCallback with code 8, and the list ends at its
                    // delimiter; no separate terminator is read after it.
                    ArrayList variableList = parseDelimitedList(tokens, StringFog.decrypt("", ""), new BatchCallback(this, 8));
                    return internStatement(new MatchStatement(variableList));
                }
                break;
            case 94001407:
                if (currentText.equals(LOOP_EXIT_KEYWORD)) {
                    skipExpected(tokens, StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""));
                    return internStatement(new JumpStatement(0));
                }
                break;
            case 113101617:
                if (currentText.equals(LOOP_KEYWORD)) {
                    skipExpected(tokens, StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""));
                    // The loop condition sits between two required tokens and is followed by a
                    // single body statement.
                    Action loopCondition = parseLogicalAnd(tokens);
                    skipExpected(tokens, StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""));
                    return internStatement(new LoopAction(loopCondition, parseStatement(tokens)));
                }
                break;
            default:
                break;
        }
        // No statement form matched, so the first token goes back and the whole statement is an
        // expression that must end with the expected terminator.
        position--;
        Action expr = parseLogicalAnd(tokens);
        String endParenFor1 = StringFog.decrypt("", "");
        String endParenFor2 = StringFog.decrypt("", "");
        expectToken(nextToken(tokens), endParenFor1, expr, endParenFor2);
        return internStatement(new ExpressionStatement(expr));
    }

    /**
     * Parses a member name after b2. Followed by one token it becomes a call, with an optional
     * extra list read first when another token comes; with neither, it is a plain PropertyNode.
     */
    public final Action parseSuffix(Action b2, ArrayList tokens) {
        Token t = nextToken(tokens);
        ArrayList args = null;
        // The member name must be an IDENTIFIER; otherwise this throws a ParseException directly
        // rather than through fail.
        if (t.type != TokenType.IDENTIFIER) {
            String message = StringFog.decrypt("", "") + t;
            throw new ParseException(this.statementCount, message, null);
        }
        String key = t.text;
        Token t2 = nextToken(tokens);
        String listStart = StringFog.decrypt("", "");
        // The extra list uses Arguments with code 9 for its items and must be followed by one more
        // expected token before the main argument list.
        if (t2.text.equals(listStart)) {
            args = parseDelimitedList(tokens, StringFog.decrypt("", ""), new Arguments(this, 9));
            String q6 = StringFog.decrypt("", "");
            String o7 = StringFog.decrypt("", "");
            expectToken(nextToken(tokens), q6, args, o7);
        } else {
            String callStart = StringFog.decrypt("", "");
            // Neither start token follows, so it is pushed back and the node is a property read.
            if (!t2.text.equals(callStart)) {
                this.position--;
                return internExpression(new PropertyNode(b2, key));
            }
        }
        // args is null unless the extra list was present; args2 is always parsed.
        ArrayList args2 = parseDelimitedList(tokens, StringFog.decrypt("", ""), new TaskItemParser(this, 5));
        return internExpression(new CallExpression(b2, key, args, args2));
    }

    /**
     * Returns the token at position and advances it. Reading past the end throws a ParseException
     * carrying statementCount.
     */
    public final Token nextToken(List tokens) {
        try {
            if (position >= tokens.size()) {
                String message = StringFog.decrypt("", "");
                throw new ParseException(statementCount, message, null);
            }
            // A non-Token element makes the cast throw ClassCastException, which the catch below
            // turns into a ParseException.
            return (Token) tokens.get(position++);
        } catch (Exception inner) {
            String message = StringFog.decrypt("", "");
            throw new ParseException(statementCount, message, inner);
        }
    }

    /**
     * Expects the opening token to be consumed already. Parses statements until the peeked token
     * is the closing text, then consumes it. If input ends before the closing token, peekToken
     * throws.
     */
    public final BlockNode parseBlock(ArrayList tokens) {
        ArrayList statements = new ArrayList<>();
        // The recorded depth is the incremented value, so a block opened at depth 0 records 1.
        // Being a byte, it turns negative past 127 nested levels.
        byte blockDepth = ++depth;
        Token token = peekToken(tokens);

        // An empty block exits at once with no statements; each statement adds one to
        // statementCount before it is parsed.
        while (!token.text.equals(StringFog.decrypt("", ""))) {
            ++statementCount;
            statements.add(parseStatement(tokens));
            token = peekToken(tokens);
        }

        // Consumes the closing token that was only peeked, adds one to the statement count for it
        // and restores the outer depth.
        ++position;
        ++statementCount;
        --depth;
        return (BlockNode) internStatement(new BlockNode(statements, blockDepth));
    }

    /**
     * Reads items made by itemFunc, split by a fixed separator token and ended by endDelimiter,
     * and always consumes the delimiter. If the first token is the delimiter, the result is empty.
     * With items a and b, the layout item, separator, item, delimiter gives a list of size two.
     */
    public final ArrayList parseDelimitedList(ArrayList tokens, String endDelimiter, ListFunction itemFunc) {
        ArrayList list = new ArrayList<>();
        // The first token is not the delimiter, so it is pushed back for itemFunc to read as the
        // start of the first item.
        if (!nextToken(tokens).text.equals(endDelimiter)) {
            --position;
        } else {
            return list;
        }

        list.add(itemFunc.apply(tokens));
        Token t = nextToken(tokens);

        // Each separator must be followed by one more item, so a separator just before the
        // delimiter makes itemFunc parse the delimiter as an item.
        while (t.text.equals(StringFog.decrypt("", ""))) {
            list.add(itemFunc.apply(tokens));
            t = nextToken(tokens);
        }

        StringBuilder sb = new StringBuilder();
        MessageText.appendPart("", "", endDelimiter, sb);
        // The token after the last item must be the delimiter; the list parsed so far goes into
        // the error as its context.
        expectToken(t, endDelimiter, list, MessageText.finish("", "", sb));
        return list;
    }

    /**
     * Compares the token's text exactly with the expected text and fails with a composed message
     * on any difference. On a match it does nothing; the caller has already consumed the token.
     */
    public final void expectToken(Token token, String expected, Object context, String suffix) {
        if (!token.text.equals(expected)) {
            StringBuilder sb = new StringBuilder();
            MessageText.appendPart("", "", expected, sb);
            fail(buildErrorMessage(MessageText.finish("", "", sb),
                    MessageText.finish("", "",
                    new StringBuilder().append(StringFog.decrypt("", "")).append(token.text)), context, suffix));
            throw null;
        }
    }

    /**
     * Always throws, using the current statementCount and no cause, so code after any call to it
     * is unreachable.
     */
    public final void fail(String message) {
        throw new ParseException(this.statementCount, message, null);
    }

    /**
     * Consumes the next token and requires its text to be endToken, with no context in the error;
     * a missing token fails in nextToken first.
     */
    public final void skipExpected(ArrayList tokens, String endToken, String suffix) {
        expectToken(nextToken(tokens), endToken, null, suffix);
    }
}

/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * the query language of the InfoStore. */
package com.crystaldecisions.sdk.cms;

import com.crystaldecisions.sdk.exception.SDKException;

import java.util.ArrayList;
import java.util.List;

/**
 * A query "SELECT properties FROM table [WHERE condition]". The condition compares properties
 * with = to quoted strings or numbers, joined by AND and OR (AND binds tighter) and grouped with
 * parentheses. Keywords and property names are case-insensitive; the selected properties are
 * not used, since copies always carry every property.
 */
final class Query {

	/** A token: 'w' word (upper case), 's' quoted string, 'n' number, 'p' punctuation. */
	private static final class Token {
		final char type;
		final String text;

		Token(char type, String text) {
			this.type = type;
			this.text = text;
		}
	}

	final String table;
	private final String text;
	private final List<Token> tokens;
	private final int where;
	private int pos;
	private Entry entry;

	Query(String text) throws SDKException {
		if (text == null) {
			throw new SDKException("No query");
		}
		this.text = text;
		this.tokens = tokenize(text);
		expectWord("SELECT");
		while (pos < tokens.size() && !isWord("FROM")) {
			pos++;
		}
		expectWord("FROM");
		table = word();
		if (pos < tokens.size()) {
			expectWord("WHERE");
			where = pos;
			matches(null);
		} else {
			where = -1;
		}
	}

	/** Whether the object satisfies the condition; null only checks the syntax. */
	boolean matches(Entry e) throws SDKException {
		if (where < 0) {
			return true;
		}
		entry = e;
		pos = where;
		boolean result = or();
		if (pos < tokens.size()) {
			throw error("unexpected " + tokens.get(pos).text);
		}
		return result;
	}

	private boolean or() throws SDKException {
		boolean result = and();
		while (isWord("OR")) {
			pos++;
			boolean next = and();
			result = result || next;
		}
		return result;
	}

	private boolean and() throws SDKException {
		boolean result = comparison();
		while (isWord("AND")) {
			pos++;
			boolean next = comparison();
			result = result && next;
		}
		return result;
	}

	private boolean comparison() throws SDKException {
		if (is('p', "(")) {
			pos++;
			boolean result = or();
			expect('p', ")");
			return result;
		}
		String property = word();
		expect('p', "=");
		Token literal = pos < tokens.size() ? tokens.get(pos++) : null;
		if (literal == null || (literal.type != 's' && literal.type != 'n')) {
			throw error("expected a quoted string or a number after " + property + "=");
		}
		String value = entry == null ? null : entry.property(property);
		if (value == null) {
			return false;
		}
		if (literal.type == 's') {
			return literal.text.equals(value);
		}
		try {
			return Long.parseLong(literal.text) == Long.parseLong(value);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private boolean is(char type, String text) {
		return pos < tokens.size() && tokens.get(pos).type == type && tokens.get(pos).text.equals(text);
	}

	private boolean isWord(String word) {
		return is('w', word);
	}

	private void expect(char type, String text) throws SDKException {
		if (!is(type, text)) {
			throw error("expected " + text);
		}
		pos++;
	}

	private void expectWord(String word) throws SDKException {
		expect('w', word);
	}

	private String word() throws SDKException {
		if (pos >= tokens.size() || tokens.get(pos).type != 'w') {
			throw error("expected a name");
		}
		return tokens.get(pos++).text;
	}

	private SDKException error(String message) {
		return new SDKException("Invalid query, " + message + ": " + text);
	}

	private List<Token> tokenize(String s) throws SDKException {
		List<Token> out = new ArrayList<Token>();
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			int j = i + 1;
			if (Character.isWhitespace(c)) {
				i = j;
				continue;
			}
			if (c == '\'') {
				StringBuilder b = new StringBuilder();
				while (true) {
					if (j >= s.length()) {
						throw error("unterminated string");
					}
					if (s.charAt(j) == '\'' && j + 1 < s.length() && s.charAt(j + 1) == '\'') {
						b.append('\'');
						j += 2;
					} else if (s.charAt(j) == '\'') {
						j++;
						break;
					} else {
						b.append(s.charAt(j++));
					}
				}
				out.add(new Token('s', b.toString()));
			} else if (Character.isDigit(c) || (c == '-' && j < s.length() && Character.isDigit(s.charAt(j)))) {
				while (j < s.length() && Character.isDigit(s.charAt(j))) {
					j++;
				}
				out.add(new Token('n', s.substring(i, j)));
			} else if (Character.isLetter(c) || c == '_') {
				while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_')) {
					j++;
				}
				out.add(new Token('w', s.substring(i, j).toUpperCase()));
			} else if ("=(),*".indexOf(c) >= 0) {
				out.add(new Token('p', String.valueOf(c)));
			} else {
				throw error("unexpected character " + c);
			}
			i = j;
		}
		return out;
	}
}

// Generated from ZAZE.g4 by ANTLR 4.9.3
package com.zalnerex.launcher.assist.antlr;
import org.antlr.v4.runtime.Lexer;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.misc.*;

@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast"})
public class ZAZELexer extends Lexer {
	static { RuntimeMetaData.checkVersion("4.9.3", RuntimeMetaData.VERSION); }

	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	public static final int
		T__0=1, T__1=2, T__2=3, T__3=4, T__4=5, T__5=6, T__6=7, BooleanLiteral=8, 
		INT=9, Identifier=10, StringLiteral=11, LINE_COMMENT=12, WS=13;
	public static String[] channelNames = {
		"DEFAULT_TOKEN_CHANNEL", "HIDDEN"
	};

	public static String[] modeNames = {
		"DEFAULT_MODE"
	};

	private static String[] makeRuleNames() {
		return new String[] {
			"T__0", "T__1", "T__2", "T__3", "T__4", "T__5", "T__6", "BooleanLiteral", 
			"INT", "Identifier", "StringLiteral", "LINE_COMMENT", "WS"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

	private static String[] makeLiteralNames() {
		return new String[] {
			null, "'='", "'{'", "'}'", "'loop'", "'('", "')'", "','"
		};
	}
	private static final String[] _LITERAL_NAMES = makeLiteralNames();
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, null, null, null, null, null, null, null, "BooleanLiteral", "INT", 
			"Identifier", "StringLiteral", "LINE_COMMENT", "WS"
		};
	}
	private static final String[] _SYMBOLIC_NAMES = makeSymbolicNames();
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		tokenNames = new String[_SYMBOLIC_NAMES.length];
		for (int i = 0; i < tokenNames.length; i++) {
			tokenNames[i] = VOCABULARY.getLiteralName(i);
			if (tokenNames[i] == null) {
				tokenNames[i] = VOCABULARY.getSymbolicName(i);
			}

			if (tokenNames[i] == null) {
				tokenNames[i] = "<INVALID>";
			}
		}
	}

	@Override
	@Deprecated
	public String[] getTokenNames() {
		return tokenNames;
	}

	@Override

	public Vocabulary getVocabulary() {
		return VOCABULARY;
	}


	public ZAZELexer(CharStream input) {
		super(input);
		_interp = new LexerATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	@Override
	public String getGrammarFileName() { return "ZAZE.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public String[] getChannelNames() { return channelNames; }

	@Override
	public String[] getModeNames() { return modeNames; }

	@Override
	public ATN getATN() { return _ATN; }

	public static final String _serializedATN =
		"\3\u608b\ua72a\u8133\ub9ed\u417c\u3be7\u7786\u5964\2\17b\b\1\4\2\t\2\4"+
		"\3\t\3\4\4\t\4\4\5\t\5\4\6\t\6\4\7\t\7\4\b\t\b\4\t\t\t\4\n\t\n\4\13\t"+
		"\13\4\f\t\f\4\r\t\r\4\16\t\16\3\2\3\2\3\3\3\3\3\4\3\4\3\5\3\5\3\5\3\5"+
		"\3\5\3\6\3\6\3\7\3\7\3\b\3\b\3\t\3\t\3\t\3\t\3\t\3\t\3\t\3\t\3\t\5\t8"+
		"\n\t\3\n\6\n;\n\n\r\n\16\n<\3\13\3\13\7\13A\n\13\f\13\16\13D\13\13\3\f"+
		"\3\f\3\f\3\f\7\fJ\n\f\f\f\16\fM\13\f\3\f\3\f\3\r\3\r\3\r\3\r\7\rU\n\r"+
		"\f\r\16\rX\13\r\3\r\3\r\3\16\6\16]\n\16\r\16\16\16^\3\16\3\16\2\2\17\3"+
		"\3\5\4\7\5\t\6\13\7\r\b\17\t\21\n\23\13\25\f\27\r\31\16\33\17\3\2\b\3"+
		"\2\62;\5\2C\\aac|\6\2\62;C\\aac|\6\2\f\f\17\17$$^^\4\2\f\f\17\17\6\2\13"+
		"\f\17\17\"\"==\2h\2\3\3\2\2\2\2\5\3\2\2\2\2\7\3\2\2\2\2\t\3\2\2\2\2\13"+
		"\3\2\2\2\2\r\3\2\2\2\2\17\3\2\2\2\2\21\3\2\2\2\2\23\3\2\2\2\2\25\3\2\2"+
		"\2\2\27\3\2\2\2\2\31\3\2\2\2\2\33\3\2\2\2\3\35\3\2\2\2\5\37\3\2\2\2\7"+
		"!\3\2\2\2\t#\3\2\2\2\13(\3\2\2\2\r*\3\2\2\2\17,\3\2\2\2\21\67\3\2\2\2"+
		"\23:\3\2\2\2\25>\3\2\2\2\27E\3\2\2\2\31P\3\2\2\2\33\\\3\2\2\2\35\36\7"+
		"?\2\2\36\4\3\2\2\2\37 \7}\2\2 \6\3\2\2\2!\"\7\177\2\2\"\b\3\2\2\2#$\7"+
		"n\2\2$%\7q\2\2%&\7q\2\2&\'\7r\2\2\'\n\3\2\2\2()\7*\2\2)\f\3\2\2\2*+\7"+
		"+\2\2+\16\3\2\2\2,-\7.\2\2-\20\3\2\2\2./\7v\2\2/\60\7t\2\2\60\61\7w\2"+
		"\2\618\7g\2\2\62\63\7h\2\2\63\64\7c\2\2\64\65\7n\2\2\65\66\7u\2\2\668"+
		"\7g\2\2\67.\3\2\2\2\67\62\3\2\2\28\22\3\2\2\29;\t\2\2\2:9\3\2\2\2;<\3"+
		"\2\2\2<:\3\2\2\2<=\3\2\2\2=\24\3\2\2\2>B\t\3\2\2?A\t\4\2\2@?\3\2\2\2A"+
		"D\3\2\2\2B@\3\2\2\2BC\3\2\2\2C\26\3\2\2\2DB\3\2\2\2EK\7$\2\2FJ\n\5\2\2"+
		"GH\7^\2\2HJ\13\2\2\2IF\3\2\2\2IG\3\2\2\2JM\3\2\2\2KI\3\2\2\2KL\3\2\2\2"+
		"LN\3\2\2\2MK\3\2\2\2NO\7$\2\2O\30\3\2\2\2PQ\7\61\2\2QR\7\61\2\2RV\3\2"+
		"\2\2SU\n\6\2\2TS\3\2\2\2UX\3\2\2\2VT\3\2\2\2VW\3\2\2\2WY\3\2\2\2XV\3\2"+
		"\2\2YZ\b\r\2\2Z\32\3\2\2\2[]\t\7\2\2\\[\3\2\2\2]^\3\2\2\2^\\\3\2\2\2^"+
		"_\3\2\2\2_`\3\2\2\2`a\b\16\2\2a\34\3\2\2\2\n\2\67<BIKV^\3\b\2\2";
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}
// Assist script language of the remote-assist interpreter (MyVisitor / AssistFunc).
// ZAZELexer and ZAZEParser in com.zalnerex.launcher.assist.antlr are generated from this file by
// the ANTLR tool 4.9.3:  java -cp antlr4-4.9.3-complete org.antlr.v4.Tool -listener -visitor
//   -package com.zalnerex.launcher.assist.antlr ZAZE.g4 (ZAZEListener, ZAZEVisitor and their Base classes
// come with the program; only ZAZELexer.java and ZAZEParser.java are taken from the output)
grammar ZAZE;

prog
    : statement* EOF
    ;

statement
    : assignStatement
    | loopStatement
    | functionStatement
    ;

// a = 2
assignStatement
    : Identifier '=' expression
    ;

blockStatement
    : '{' statement* '}'
    ;

// loop(n) { ... }
loopStatement
    : 'loop' quoteExpr blockStatement
    ;

// name(param1, param2)
functionStatement
    : Identifier quoteExpr
    ;

quoteExpr
    : '(' argumentList? ')'
    ;

argumentList
    : expression (',' expression)*
    ;

expression
    : variableExpression
    ;

variableExpression
    : INT
    | BooleanLiteral
    | StringLiteral
    | Identifier
    ;

BooleanLiteral : 'true' | 'false' ;
INT : [0-9]+ ;
Identifier : [a-zA-Z_] [a-zA-Z_0-9]* ;
StringLiteral : '"' (~["\\\r\n] | '\\' .)* '"' ;
LINE_COMMENT : '//' ~[\r\n]* -> skip ;
WS : [ \t\r\n;]+ -> skip ;

package com.zalnerex.launcher.assist.antlr;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link ZAZEParser}.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public interface ZAZEVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Visit a parse tree produced by {@link ZAZEParser#prog}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProg(ZAZEParser.ProgContext ctx);
	/**
	 * Visit a parse tree produced by {@link ZAZEParser#statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStatement(ZAZEParser.StatementContext ctx);
	/**
	 * Visit a parse tree produced by {@link ZAZEParser#assignStatement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAssignStatement(ZAZEParser.AssignStatementContext ctx);
	/**
	 * Visit a parse tree produced by {@link ZAZEParser#blockStatement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBlockStatement(ZAZEParser.BlockStatementContext ctx);
	/**
	 * Visit a parse tree produced by {@link ZAZEParser#loopStatement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitLoopStatement(ZAZEParser.LoopStatementContext ctx);
	/**
	 * Visit a parse tree produced by {@link ZAZEParser#functionStatement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFunctionStatement(ZAZEParser.FunctionStatementContext ctx);
	/**
	 * Visit a parse tree produced by {@link ZAZEParser#quoteExpr}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitQuoteExpr(ZAZEParser.QuoteExprContext ctx);
	/**
	 * Visit a parse tree produced by {@link ZAZEParser#argumentList}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArgumentList(ZAZEParser.ArgumentListContext ctx);
	/**
	 * Visit a parse tree produced by {@link ZAZEParser#expression}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExpression(ZAZEParser.ExpressionContext ctx);
	/**
	 * Visit a parse tree produced by {@link ZAZEParser#variableExpression}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitVariableExpression(ZAZEParser.VariableExpressionContext ctx);
}

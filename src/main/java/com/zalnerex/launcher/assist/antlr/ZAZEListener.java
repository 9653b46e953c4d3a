package com.zalnerex.launcher.assist.antlr;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link ZAZEParser}.
 */
public interface ZAZEListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link ZAZEParser#prog}.
	 * @param ctx the parse tree
	 */
	void enterProg(ZAZEParser.ProgContext ctx);
	/**
	 * Exit a parse tree produced by {@link ZAZEParser#prog}.
	 * @param ctx the parse tree
	 */
	void exitProg(ZAZEParser.ProgContext ctx);
	/**
	 * Enter a parse tree produced by {@link ZAZEParser#statement}.
	 * @param ctx the parse tree
	 */
	void enterStatement(ZAZEParser.StatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ZAZEParser#statement}.
	 * @param ctx the parse tree
	 */
	void exitStatement(ZAZEParser.StatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ZAZEParser#assignStatement}.
	 * @param ctx the parse tree
	 */
	void enterAssignStatement(ZAZEParser.AssignStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ZAZEParser#assignStatement}.
	 * @param ctx the parse tree
	 */
	void exitAssignStatement(ZAZEParser.AssignStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ZAZEParser#blockStatement}.
	 * @param ctx the parse tree
	 */
	void enterBlockStatement(ZAZEParser.BlockStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ZAZEParser#blockStatement}.
	 * @param ctx the parse tree
	 */
	void exitBlockStatement(ZAZEParser.BlockStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ZAZEParser#loopStatement}.
	 * @param ctx the parse tree
	 */
	void enterLoopStatement(ZAZEParser.LoopStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ZAZEParser#loopStatement}.
	 * @param ctx the parse tree
	 */
	void exitLoopStatement(ZAZEParser.LoopStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ZAZEParser#functionStatement}.
	 * @param ctx the parse tree
	 */
	void enterFunctionStatement(ZAZEParser.FunctionStatementContext ctx);
	/**
	 * Exit a parse tree produced by {@link ZAZEParser#functionStatement}.
	 * @param ctx the parse tree
	 */
	void exitFunctionStatement(ZAZEParser.FunctionStatementContext ctx);
	/**
	 * Enter a parse tree produced by {@link ZAZEParser#quoteExpr}.
	 * @param ctx the parse tree
	 */
	void enterQuoteExpr(ZAZEParser.QuoteExprContext ctx);
	/**
	 * Exit a parse tree produced by {@link ZAZEParser#quoteExpr}.
	 * @param ctx the parse tree
	 */
	void exitQuoteExpr(ZAZEParser.QuoteExprContext ctx);
	/**
	 * Enter a parse tree produced by {@link ZAZEParser#argumentList}.
	 * @param ctx the parse tree
	 */
	void enterArgumentList(ZAZEParser.ArgumentListContext ctx);
	/**
	 * Exit a parse tree produced by {@link ZAZEParser#argumentList}.
	 * @param ctx the parse tree
	 */
	void exitArgumentList(ZAZEParser.ArgumentListContext ctx);
	/**
	 * Enter a parse tree produced by {@link ZAZEParser#expression}.
	 * @param ctx the parse tree
	 */
	void enterExpression(ZAZEParser.ExpressionContext ctx);
	/**
	 * Exit a parse tree produced by {@link ZAZEParser#expression}.
	 * @param ctx the parse tree
	 */
	void exitExpression(ZAZEParser.ExpressionContext ctx);
	/**
	 * Enter a parse tree produced by {@link ZAZEParser#variableExpression}.
	 * @param ctx the parse tree
	 */
	void enterVariableExpression(ZAZEParser.VariableExpressionContext ctx);
	/**
	 * Exit a parse tree produced by {@link ZAZEParser#variableExpression}.
	 * @param ctx the parse tree
	 */
	void exitVariableExpression(ZAZEParser.VariableExpressionContext ctx);
}

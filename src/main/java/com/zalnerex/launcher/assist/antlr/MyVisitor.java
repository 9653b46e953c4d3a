/*
 * Interprets a parsed script by walking its tree: assignments store values in a variable map that
 * lasts for the whole walk, loops walk their block again on each pass, and function statements
 * call the AssistFunc method of the same name by reflection. Each call result becomes a text line,
 * nested lists are flattened, and visitProg merges everything into one AssistTaskResult.
 */
package com.zalnerex.launcher.assist.antlr;

import com.zalnerex.launcher.assist.AssistInstruction;
import com.zalnerex.launcher.common.data.entity.AssistTaskResult;
import com.zaze.utils.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * 结构的解析，最终的执行交于外部，可带参数回传
 */
public class MyVisitor extends ZAZEBaseVisitor<Object> {

    /**
     * A later assignment to the same name replaces the earlier value; identifier expressions read
     * from here.
     */
    private final Map<String, Object> valMap;
    private final boolean showLog;
    private final AssistFunc assistFunc;

    public MyVisitor(AssistInstruction AssistInstruction) {
        this.valMap = new HashMap<>();
        // Always true here, so every logged visit prints its text.
        showLog = true;
        assistFunc = new AssistFunc(AssistInstruction);
    }

    @Override
    public AssistTaskResult visitProg(ZAZEParser.ProgContext ctx) {
        // Children that yield null, such as assignments, add no line, but they still create the
        // content list, so a script of only assignments gives empty content.
        AssistTaskResult assistTaskResult = new AssistTaskResult();
        int size = ctx.getChildCount();
        for (int i = 0; i < size; i++) {
            dealResult(ctx.getChild(i).accept(this), assistTaskResult);
        }
        // Set to 1 after every walk, whatever the calls returned.
        assistTaskResult.setResult(1);

        return assistTaskResult;
    }

    /**
     * Recursively flattens nested lists. Strings are appended as they are and other objects via
     * toString, so an exception object from a loop or call appears as its toString text.
     */
    private AssistTaskResult dealResult(Object obj, AssistTaskResult assistTaskResult) {
        if (obj instanceof List) {
            List<Object> list = (List<Object>) obj;
            for (Object subObj : list) {
                dealResult(subObj, assistTaskResult);
            }
        } else {
            List<String> content = assistTaskResult.getContent();
            if (content == null) {
                content = new ArrayList<>();
            }
            if (obj != null) {
                if (obj instanceof AssistTaskResult) {
                    AssistTaskResult preResult = (AssistTaskResult) obj;
                    assistTaskResult.addResources(preResult.getResources());
                    content.addAll(preResult.getContent());
                } else if (obj instanceof String){
                    content.add((String)obj);
                }else {
                    content.add(obj.toString());
                }
            }
            assistTaskResult.setContent(content);
        }
        return assistTaskResult;
    }

    /**
     * loop 功能
     *      loop(n) { ... } ：重复执行代码块 n 次
     */
    @Override
    public List<Object> visitLoopStatement(ZAZEParser.LoopStatementContext ctx) {
        if (showLog) System.out.println("visitLoopStatement : " + ctx.getText());
        List<Object> resultList = new ArrayList<>();
        List<Object> paramList = visitQuoteExpr(ctx.quoteExpr());
        // Exactly one argument is required. For loop(a) after a = 2 it resolves to Integer 2, and
        // the block runs twice, each pass appending its own lines; a count of zero or less runs
        // nothing.
        if (paramList.size() == 1) {
            Object objParam = paramList.get(0);
            if (objParam instanceof Integer) {
                int count = (Integer) objParam;
                for (int i = 0; i < count; i++) {
                    resultList.addAll(visitBlockStatement(ctx.blockStatement()));
                }
            } else {
                // A count that is not an Integer, such as a string, is stored as a result entry
                // rather than thrown.
                resultList.add(new NumberFormatException("参数类型错误！"));
            }
        } else {
            resultList.add(new IllegalArgumentException("参数错误！"));
        }
        return resultList;
    }

    @Override
    public List<Object> visitBlockStatement(ZAZEParser.BlockStatementContext ctx) {
        List<Object> retList = new ArrayList<>();
        // Each call visits every statement again, so inside a loop the function calls run again on
        // every pass.
        ctx.statement().forEach(o -> {
            retList.add(o.accept(this));
        });
        return retList;
    }

    /**
     * 方法执行：d(param1, param2, param3)
     */
    @Override
    public Object visitFunctionStatement(ZAZEParser.FunctionStatementContext ctx) {
        if (showLog) System.out.println("visitFunctionStatement : " + ctx.getText());
        String methodName = ctx.Identifier().getText();
        Object ret;
        // Arguments are evaluated first; with no argument list this is an empty array.
        Object[] objects = visitQuoteExpr(ctx.quoteExpr()).toArray();
        try {
            ret = ReflectUtil.executeMethod(assistFunc, methodName, objects);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is not rethrown; it becomes the return value and shows in the text.
            ret = e;
        }

        // Statement text plus the return value, for example test():true when test returns null.
        String showName = ctx.getText() + ":";
        if (ret != null) {
            showName += ret.toString();
        } else {
            showName += "true";
        }
        return showName;
    }

    @Override
    public List<Object> visitQuoteExpr(ZAZEParser.QuoteExprContext ctx) {
        if (showLog) System.out.println("visitQuoteExpr : " + ctx.getText());
        return visitArgumentList(ctx.argumentList());
    }

    /**
     * a=b
     */
    @Override
    public Object visitAssignStatement(ZAZEParser.AssignStatementContext ctx) {
        if (showLog) System.out.println("visitAssignStatement : " + ctx.getText());
        // Stores null if the expression names an unassigned variable; returning null means an
        // assignment adds no result line.
        if (!ctx.getText().isEmpty()) {
            valMap.put(ctx.Identifier().getText(), visitExpression(ctx.expression()));
        }
        return null;
    }

    @Override
    public List<Object> visitArgumentList(ZAZEParser.ArgumentListContext ctx) {
        List<Object> valList = new ArrayList<>();
        if (ctx != null) {
            if (showLog) System.out.println("visitArgumentList : " + ctx.getText());
            ctx.expression().forEach(o -> {
                Object var = visitExpression(o);
                // Null values are dropped, so later arguments shift left: f(x, 1) with x
                // unassigned passes only 1.
                if (var != null) {
                    valList.add(var);
                }
            });
        }
        return valList;
    }

    @Override
    public Object visitExpression(ZAZEParser.ExpressionContext ctx) {
        // super visits the children and, by ANTLR's default aggregation, returns the last child's
        // result.
        return super.visitExpression(ctx);
    }

    /**
     * 具体的变量
     */
    @Override
    public Object visitVariableExpression(ZAZEParser.VariableExpressionContext ctx) {
        TerminalNode var;
        if ((var = ctx.INT()) != null) {
            // Integer.parseInt throws NumberFormatException for literals beyond int range.
            return Integer.parseInt(var.getText());
        } else if ((var = ctx.Identifier()) != null) {
            return valMap.get(var.getText());
        } else if ((var = ctx.BooleanLiteral()) != null) {
            return Boolean.parseBoolean(var.getText());
        } else if ((var = ctx.StringLiteral()) != null) {
            // Removes every double quote, inner ones included, so "ab" becomes ab.
            return var.getText().replaceAll("\"", "");
        } else {
            return super.visitVariableExpression(ctx);
        }
    }
}

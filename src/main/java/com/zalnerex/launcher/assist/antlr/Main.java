/*
 * Runs a fixed script that sets a to 2 and then loops twice over test(): it lexes and parses the
 * script into a tree, walks the tree with MyVisitor, and prints the combined result.
 */
package com.zalnerex.launcher.assist.antlr;

import com.zalnerex.launcher.assist.AssistInstruction;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;

public class Main {
    public static void main(String[] args) throws Exception {
        String script = "a = 2\n" +
                "loop(a) {\n" +
                "\ttest()\n" +
                "}\n";
        execute(script);
    }

    private static void execute(String script) {
        ZAZELexer lexer = new ZAZELexer(CharStreams.fromString(script));
        CommonTokenStream tokens = new CommonTokenStream(lexer);
        ZAZEParser parser = new ZAZEParser(tokens);
        // Parsing must start at prog, because MyVisitor builds its result object in visitProg.
        ZAZEParser.ProgContext tree = parser.prog();

        MyVisitor visitor = new MyVisitor(new AssistInstruction());
        Object result = visitor.visit(tree);
        System.out.println("execute result : " + result);
    }
}

package com.zalnerex.launcher.assist.antlr

import com.zalnerex.launcher.assist.AssistInstruction
import com.zalnerex.launcher.common.data.entity.AssistTaskResult
import org.antlr.v4.runtime.CharStreams
import org.antlr.v4.runtime.CommonTokenStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssistScriptTest {

    private fun run(script: String): AssistTaskResult {
        val parser = ZAZEParser(CommonTokenStream(ZAZELexer(CharStreams.fromString(script))))
        return MyVisitor(AssistInstruction()).visit(parser.prog()) as AssistTaskResult
    }

    @Test
    fun loopRunsTheBlockAsOftenAsTheVariableSays() {
        val result = run("a = 2\nloop(a) {\n\ttest()\n}\n")
        assertEquals(1, result.result)
        assertEquals(listOf("test():true", "test():true"), result.content)
    }

    @Test
    fun loopWithAnUnsetCountReportsTheArgumentError() {
        val result = run("loop(b) {\n\ttest()\n}\n")
        assertEquals(listOf(IllegalArgumentException("参数错误！").toString()), result.content)
    }
}

package com.zalnerex.launcher.assist.antlr

import com.zalnerex.launcher.assist.AssistInstruction
import com.zalnerex.launcher.common.data.entity.AssistTaskResult
import org.antlr.v4.runtime.CharStreams
import org.antlr.v4.runtime.CommonTokenStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The interpreter needs no program start, so the plain Application hosts it.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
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
        // Main prints the result by its text form
        assertEquals("AssistTaskResult{result=1, content=[test():true, test():true], resources=null}", result.toString())
    }

    @Test
    fun loopWithAnUnsetCountReportsTheArgumentError() {
        val result = run("loop(b) {\n\ttest()\n}\n")
        assertEquals(listOf(IllegalArgumentException("参数错误！").toString()), result.content)
    }
}

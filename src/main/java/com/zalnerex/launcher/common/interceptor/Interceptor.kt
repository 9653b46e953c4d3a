package com.zalnerex.launcher.common.interceptor

/**
 * One step of a chain: it reads the chain's input, may hand it on (chain.process) and gives the
 * output.
 */
interface Interceptor<I, O> {

    fun intercept(chain: Chain<I, O>): O

    interface Chain<I, O> {
        fun input(): I

        /** Hands the input to the next interceptor and gives its output. */
        fun process(input: I): O
    }
}

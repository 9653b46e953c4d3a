package com.zalnerex.launcher.common.interceptor

/**
 * Runs the interceptors in order, each one seeing the chain from its own position.
 */
class RealInterceptorChain<I, O>(
    private val interceptors: List<Interceptor<I, O>>,
    private val input: I,
    private val index: Int = 0
) : Interceptor.Chain<I, O> {

    override fun input(): I = input

    override fun process(input: I): O {
        if (index >= interceptors.size) {
            throw IllegalStateException("no interceptor left to process $input")
        }
        return interceptors[index].intercept(RealInterceptorChain(interceptors, input, index + 1))
    }
}

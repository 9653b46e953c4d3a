package com.daltezo.text.core

import com.daltezo.text.listener.ITagHandler
import com.daltezo.text.listener.ITagHandlerConfig

/**
 * Gives each tag name its handler, made once per factory (a handler may count its tags through a
 * document), by the create method of that tag; other names go to initSupplementHandler.
 */
abstract class AbsTagHandlerFactory<Config : ITagHandlerConfig> {

    private val handlers = HashMap<String, ITagHandler<Config>>()

    fun getHandler(tagName: String): ITagHandler<Config>? {
        val name = tagName.lowercase()
        handlers[name]?.let { return it }
        val handler = when (name) {
            "body" -> createTagBodyHandler()
            "p" -> createTagPHandler()
            "br" -> createTagBrHandler()
            "img" -> createTagImgHandler()
            "sup" -> createTagSupHandler()
            else -> initSupplementHandler(name)
        } ?: return null
        handlers[name] = handler
        return handler
    }

    abstract fun createTagBodyHandler(): ITagHandler<Config>?
    abstract fun createTagPHandler(): ITagHandler<Config>?
    abstract fun createTagBrHandler(): ITagHandler<Config>?
    abstract fun createTagImgHandler(): ITagHandler<Config>?
    abstract fun createTagSupHandler(): ITagHandler<Config>?
    abstract fun initSupplementHandler(tagName: String): ITagHandler<Config>?
}

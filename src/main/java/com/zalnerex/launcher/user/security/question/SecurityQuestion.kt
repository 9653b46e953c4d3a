package com.zalnerex.launcher.user.security.question

/**
 * @ClassName : SecurityQuestion
 */
data class SecurityQuestion(var question: String? = null, var answer: String? = null)

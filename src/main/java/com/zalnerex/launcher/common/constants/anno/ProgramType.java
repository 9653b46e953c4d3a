/*
 * Integer codes for kinds of program, held in a source-only annotation.
 */
package com.zalnerex.launcher.common.constants.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * package: com.zalnerex.launcher.common.constants.anno
 * description: 应用类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface ProgramType {
    /**
     * Codes run from 0 to 4 with no gaps.
     */
    int APP = 0;
    int PLUG = 1;
    int THIRD_PARTY_APP = 2;
    int LINK_PARTY = 3; //友链
    int PERSONAL_APP = 4;//个人空间
}

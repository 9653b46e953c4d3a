// Stand-in for the maker's provider client library (com.zalnerex.provider): one downloadable font of the platform's font configuration.
package com.zalnerex.provider.core.font;

import java.io.Serializable;
import java.util.Objects;

public class FontEntity implements Serializable {
    private String fontCode;
    private String fontType;
    private String fontUri;
    private String md5;
    /** 1 add, 2 update, 3 replace. */
    private int operationType;

    public String getFontCode() { return fontCode; }
    public void setFontCode(String fontCode) { this.fontCode = fontCode; }
    public String getFontType() { return fontType; }
    public void setFontType(String fontType) { this.fontType = fontType; }
    public String getFontUri() { return fontUri; }
    public void setFontUri(String fontUri) { this.fontUri = fontUri; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public int getOperationType() { return operationType; }
    public void setOperationType(int operationType) { this.operationType = operationType; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FontEntity)) return false;
        FontEntity that = (FontEntity) o;
        return operationType == that.operationType && Objects.equals(fontCode, that.fontCode)
                && Objects.equals(fontType, that.fontType) && Objects.equals(fontUri, that.fontUri)
                && Objects.equals(md5, that.md5);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fontCode, fontType, fontUri, md5, operationType);
    }
}

package com.lorravik.jmm.utils.language;

/**
 * 语言类型: the codes stored under JmmConfig "language" (see InternationalizationActivity and App).
 */
public enum LanguageType {
    CHINESE("ch"),
    CHINESE_TW("tw"),
    CHINESE_HK("hk"),
    ENGLISH("en");

    private final String language;

    LanguageType(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}

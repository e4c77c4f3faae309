/*
 * Lists the interface languages and converts each one to and from a two-letter code and a
 * localized label taken from string resources. fromCode and getCode are inverses over ru, en, es,
 * de, fr, pt and it. The label methods use the same resource ids that LangPair uses for its
 * single-language constants.
 */
package com.velredex;

import android.app.Application;

public enum UiLanguage {
    RUS, ENG, ES, DE, FR, POR, IT;

    /**
     * The chained ternaries compare case-insensitively, so "PT" gives POR. Any unrecognized code
     * gives ENG, and a null code throws NullPointerException on the first comparison.
     */
    public static UiLanguage fromCode(String lang) {
        return lang.equalsIgnoreCase("ru") ? RUS
                : lang.equalsIgnoreCase("en") ? ENG
                        : lang.equalsIgnoreCase("es") ? ES : lang.equalsIgnoreCase("de") ? DE
                                : lang.equalsIgnoreCase("fr") ? FR : lang.equalsIgnoreCase("pt") ? POR : lang
                                        .equalsIgnoreCase("it") ? IT : ENG;
    }

    /**
     * Checks labels in a fixed order and takes the first match, like LangPair.fromLabel. Unlike
     * it, an unmatched label falls back to ENG rather than RUS.
     */
    public static UiLanguage fromLabel(String label, Application app) {
        return label.equalsIgnoreCase(app.getString(R.string.lbl_rus_rus)) ? RUS
                : label.equalsIgnoreCase(app.getString(R.string.lbl_eng_eng)) ? ENG
                        : label.equalsIgnoreCase(app.getString(R.string.lbl_es)) ? ES : label
                                .equalsIgnoreCase(app.getString(R.string.lbl_de)) ? DE : label
                                .equalsIgnoreCase(app.getString(R.string.lbl_fr)) ? FR : label
                                .equalsIgnoreCase(app.getString(R.string.lbl_por)) ? POR : label
                                .equalsIgnoreCase(app.getString(R.string.lbl_it)) ? IT : ENG;
    }

    /**
     * Portuguese maps to "pt" even though its constant is named POR, which keeps this method the
     * inverse of fromCode.
     */
    public String getCode() {
        switch (this) {
            case DE:
                return "de";
            case ENG:
                return "en";
            case ES:
                return "es";
            case FR:
                return "fr";
            case IT:
                return "it";
            case POR:
                return "pt";
            case RUS:
                return "ru";
            default:
                return "en";
        }
    }

    public String getLabel(Application app) {
        switch (this) {
            case DE:
                return app.getString(R.string.lbl_de);
            case ENG:
                return app.getString(R.string.lbl_eng_eng);
            case ES:
                return app.getString(R.string.lbl_es);
            case FR:
                return app.getString(R.string.lbl_fr);
            case IT:
                return app.getString(R.string.lbl_it);
            case POR:
                return app.getString(R.string.lbl_por);
            case RUS:
                return app.getString(R.string.lbl_rus_rus);
            default:
                return app.getString(R.string.lbl_eng_eng);

        }
    }
}

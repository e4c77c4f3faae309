/*
 * Enumerates dictionary language pairs and converts each pair to and from a numeric index, a
 * localized label taken from string resources, and a UI language code. It also gives the names of
 * each pair's data and stat text files. fromIndex and getIndex are matching tables in declaration
 * order, so index 5 gives RUS_ENG and back. Unknown inputs fall back to RUS, except in fromCode,
 * which falls back to ENG.
 */
package com.velredex;

public enum LangPair {
	RUS,
	ENG,
	RUS_ES,
	ES_RUS,
	ENG_RUS,
	RUS_ENG,
	DE_RUS,
	FR_RUS,
	IT_RUS,
	RUS_DE,
	RUS_FR,
	RUS_IT,
	RUS_TR,
	TR_RUS,
	ES,
	DE,
	FR,
	POR,
	IT;

	/**
	 * Maps 0 to 18 onto the constant at that declaration position. Any other value, including
	 * negatives, yields RUS rather than throwing.
	 */
	public static LangPair fromIndex(int idx) {
		switch (idx) {
		case 0:
			return RUS;
		case 1:
			return ENG;
		case 2:
			return RUS_ES;
		case 3:
			return ES_RUS;
		case 4:
			return ENG_RUS;
		case 5:
			return RUS_ENG;
		case 6:
			return DE_RUS;
		case 7:
			return FR_RUS;
		case 8:
			return IT_RUS;
		case 9:
			return RUS_DE;
		case 10:
			return RUS_FR;
		case 11:
			return RUS_IT;
		case 12:
			return RUS_TR;
		case 13:
			return TR_RUS;
		case 14:
			return ES;
		case 15:
			return DE;
		case 16:
			return FR;
		case 17:
			return POR;
		case 18:
			return IT;
		default:
			return RUS;
		}
	}

	/**
	 * Only single-language constants can result. The codes ru, es, de, fr, pt and it go to their
	 * matching constants, while en and any unrecognized code reach ENG through
	 * UiLanguage.fromCode's fallback and the default here. A null code throws NullPointerException
	 * inside UiLanguage.fromCode.
	 */
	public static LangPair fromCode(String uilang) {
		UiLanguage uiLang = UiLanguage.fromCode(uilang);
		switch (uiLang) {
		case RUS:
			return RUS;
		case ES:
			return ES;
		case DE:
			return DE;
		case FR:
			return FR;
		case POR:
			return POR;
		case IT:
			return IT;
		default:
			return ENG;
		}
	}

	/**
	 * Compares the label case-insensitively against each resource string in turn and returns the
	 * first match, so if two resources held equal text the earlier branch wins. A label matching
	 * none returns RUS, and a null label throws NullPointerException on the first comparison.
	 */
	public static LangPair fromLabel(String label, VelreDexApp app) {
		if (label.equalsIgnoreCase(app.getString(R.string.lbl_rus_rus))) {
			return RUS;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_eng_eng))) {
			return ENG;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_es))) {
			return LangPair.ES;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_de))) {
			return LangPair.DE;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_fr))) {
			return LangPair.FR;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_por))) {
			return LangPair.POR;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_it))) {
			return LangPair.IT;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_rus_es))) {
			return RUS_ES;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_es_rus))) {
			return ES_RUS;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_eng_rus))) {
			return ENG_RUS;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_rus_eng))) {
			return RUS_ENG;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_de_rus))) {
			return LangPair.DE_RUS;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_fr_rus))) {
			return LangPair.FR_RUS;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_it_rus))) {
			return LangPair.IT_RUS;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_rus_de))) {
			return LangPair.RUS_DE;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_rus_fr))) {
			return LangPair.RUS_FR;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_rus_it))) {
			return LangPair.RUS_IT;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_rus_tr))) {
			return LangPair.RUS_TR;
		} else if (label.equalsIgnoreCase(app.getString(R.string.lbl_tr_rus))) {
			return LangPair.TR_RUS;
		} else {
			return RUS;
		}
	}

	/**
	 * Must stay in step with fromIndex, since neither switch uses ordinal(). Reordering or adding
	 * a constant means editing both.
	 */
	public int getIndex() {
		switch (this) {
		case RUS:
			return 0;
		case ENG:
			return 1;
		case RUS_ES:
			return 2;
		case ES_RUS:
			return 3;
		case ENG_RUS:
			return 4;
		case RUS_ENG:
			return 5;
		case DE_RUS:
			return 6;
		case FR_RUS:
			return 7;
		case IT_RUS:
			return 8;
		case RUS_DE:
			return 9;
		case RUS_FR:
			return 10;
		case RUS_IT:
			return 11;
		case RUS_TR:
			return 12;
		case TR_RUS:
			return 13;
		case ES:
			return 14;
		case DE:
			return 15;
		case FR:
			return 16;
		case POR:
			return 17;
		case IT:
			return 18;
		default:
			return 0;
		}
	}

	/**
	 * Uses the same resource ids as fromLabel, so fromLabel(p.getLabel(app), app) returns p as
	 * long as all the label strings differ when case is ignored.
	 */
	public String getLabel(VelreDexApp app) {
		switch (this) {
		case ENG:
			return app.getString(R.string.lbl_eng_eng);
		case ES:
			return app.getString(R.string.lbl_es);
		case DE:
			return app.getString(R.string.lbl_de);
		case FR:
			return app.getString(R.string.lbl_fr);
		case POR:
			return app.getString(R.string.lbl_por);
		case IT:
			return app.getString(R.string.lbl_it);
		case RUS:
			return app.getString(R.string.lbl_rus_rus);
		case RUS_ES:
			return app.getString(R.string.lbl_rus_es);
		case ES_RUS:
			return app.getString(R.string.lbl_es_rus);
		case ENG_RUS:
			return app.getString(R.string.lbl_eng_rus);
		case RUS_ENG:
			return app.getString(R.string.lbl_rus_eng);
		case DE_RUS:
			return app.getString(R.string.lbl_de_rus);
		case FR_RUS:
			return app.getString(R.string.lbl_fr_rus);
		case IT_RUS:
			return app.getString(R.string.lbl_it_rus);
		case RUS_DE:
			return app.getString(R.string.lbl_rus_de);
		case RUS_FR:
			return app.getString(R.string.lbl_rus_fr);
		case RUS_IT:
			return app.getString(R.string.lbl_rus_it);
		case RUS_TR:
			return app.getString(R.string.lbl_rus_tr);
		case TR_RUS:
			return app.getString(R.string.lbl_tr_rus);
		default:
			return app.getString(R.string.lbl_rus_rus);
		}
	}

	/**
	 * Two single-language constants break the pattern of the others: ES maps to es_es.txt, while
	 * DE, FR, POR and IT use one-part names such as de.txt.
	 */
	public String getFileName() {
		switch (this) {
		case RUS:
			return "rus_rus.txt";
		case ENG:
			return "eng_eng.txt";
		case RUS_ES:
			return "rus_es.txt";
		case ES_RUS:
			return "es_rus.txt";
		case ENG_RUS:
			return "eng_rus.txt";
		case RUS_ENG:
			return "rus_eng.txt";
		case DE_RUS:
			return "de_rus.txt";
		case FR_RUS:
			return "fr_rus.txt";
		case IT_RUS:
			return "it_rus.txt";
		case RUS_DE:
			return "rus_de.txt";
		case RUS_FR:
			return "rus_fr.txt";
		case RUS_IT:
			return "rus_it.txt";
		case RUS_TR:
			return "rus_tr.txt";
		case TR_RUS:
			return "tr_rus.txt";
		case ES:
			return "es_es.txt";
		case DE:
			return "de.txt";
		case FR:
			return "fr.txt";
		case POR:
			return "por.txt";
		case IT:
			return "it.txt";
		default:
			return "rus_rus.txt";
		}
	}

	/**
	 * Each name equals the getFileName result prefixed with stat_, so ES_RUS gives stat_es_rus.txt
	 * and DE gives stat_de.txt.
	 */
	public String getStatFileName() {
		switch (this) {
		case RUS:
			return "stat_rus_rus.txt";
		case ENG:
			return "stat_eng_eng.txt";
		case RUS_ES:
			return "stat_rus_es.txt";
		case ES_RUS:
			return "stat_es_rus.txt";
		case ENG_RUS:
			return "stat_eng_rus.txt";
		case RUS_ENG:
			return "stat_rus_eng.txt";
		case DE_RUS:
			return "stat_de_rus.txt";
		case FR_RUS:
			return "stat_fr_rus.txt";
		case IT_RUS:
			return "stat_it_rus.txt";
		case RUS_DE:
			return "stat_rus_de.txt";
		case RUS_FR:
			return "stat_rus_fr.txt";
		case RUS_IT:
			return "stat_rus_it.txt";
		case RUS_TR:
			return "stat_rus_tr.txt";
		case TR_RUS:
			return "stat_tr_rus.txt";
		case ES:
			return "stat_es_es.txt";
		case DE:
			return "stat_de.txt";
		case FR:
			return "stat_fr.txt";
		case POR:
			return "stat_por.txt";
		case IT:
			return "stat_it.txt";
		default:
			return "stat_rus_rus.txt";
		}
	}

	public char getStartLetter() {
		// The same value for every pair: the Latin capital A, char value 0x41.
		return 'A';
	}

	public char getEndLetter() {
		// The same value for every pair: the Cyrillic small letter ya, char value 0x44F. Together
		// with getStartLetter, this gives a char range running from Latin into Cyrillic.
		return 'я';
	}
}
